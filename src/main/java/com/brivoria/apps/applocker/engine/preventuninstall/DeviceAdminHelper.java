package com.brivoria.apps.applocker.engine.preventuninstall;

import android.app.admin.DeviceAdminReceiver;

/**
 * The device admin that PreventUninstallManager turns on, so the app can't be uninstalled while it
 * is active.
 */
public class DeviceAdminHelper extends DeviceAdminReceiver {
}
