package com.brivoria.apps.applocker.utils;

public class Config {
    public static final String CONSENT_PRIVACY_URL = "https://www.example.com/privacy-policy";
}
