package com.brivoria.apps.applocker.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the screens that host fragments.
 */
public class BaseActivity extends AppCompatActivity {
}
