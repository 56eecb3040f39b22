package com.brivoria.apps.applocker;

import android.content.Context;

public class AppContextHelper {

    /**
     * Process-wide context, set by init. It stays null until init is called.
     */
    public static Context APP_CONTEXT;

    public static void init(Context context)
    {
        APP_CONTEXT = context;
    }
}
