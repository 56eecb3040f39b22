/*
 * Asks with a dialog whether to lock a package whose name comes in the "packageName" extra,
 * showing its app name. Yes locks the package through DatabaseManager and shows a toast; no, or
 * cancelling, closes the screen. Every path calls finish, since the dialog is all this screen
 * shows.
 */
package com.brivoria.apps.applocker.engine.newappnotify;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Helper;

/**
 * Shows a dialog offering to lock a newly installed app.
 */
public class NewAppInstalledDialogActivity extends AppCompatActivity {

    Activity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the click listener can use this screen as the toast's context.
        activity = this;

        Intent i = getIntent();
        // Set by PackageInstalledReceiver when it starts this screen.
        final String packageName = i.getStringExtra("packageName");

        final String appName = Helper.packageNameToAppName(packageName);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_lock_app))
                .setMessage(appName + " ?")
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Once saved, ForegroundMonitor treats the package as locked the next time
                        // it comes to the front.
                        DatabaseManager.lockApp(packageName);
                        Toast.makeText(activity, appName + getString(R.string.enable_locked), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The later setCancelable(true) takes effect, so back or an outside tap
                        // lands here and closes the screen.
                        finish();
                    }
                })
                .setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
