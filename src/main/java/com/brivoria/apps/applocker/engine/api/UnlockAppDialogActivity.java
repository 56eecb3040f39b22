package com.brivoria.apps.applocker.engine.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.utils.Helper;

public class UnlockAppDialogActivity extends AppCompatActivity{

    Activity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity=this;

        final String packageName=getIntent().getStringExtra("packageName");
        final String appName=Helper.packageNameToAppName(packageName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.unlock_app_dialog_title))
                .setMessage(appName)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DatabaseManager.unlockApp(packageName);
                        Toast.makeText(activity, appName + getString(R.string.x_app_unlocked), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }).setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        }).setCancelable(false)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        finish();
                    }
                })
                .setCancelable(true);

        AlertDialog dialog = builder.create();
        dialog.show();
        }
}
