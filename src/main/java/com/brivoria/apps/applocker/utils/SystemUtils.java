package com.brivoria.apps.applocker.utils;

import android.content.res.Resources;

public class SystemUtils {
    /**
     * Get the current screen orientation of the device
     *
     * @return Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE
     */
    public static int getScreenOrientation() {
        // Reads the system configuration, so no application context is needed.
        return Resources.getSystem().getConfiguration().orientation;
    }
}
