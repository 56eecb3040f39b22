package com.brivoria.apps.applocker.engine.ads;

public class StaticContent {
    public static int LOCK_COUNT=0;
    public static boolean LOCK_ON_NEXT_ACTION=false;

}
