package com.brivoria.apps.applocker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.permissionhelper.PermissionManager;

public class PermissionCheckerActivity extends AppCompatActivity {
    CardView overlayPermissionCv;
    CardView accessibilityPermissionCv;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_permissions);

        initViews();
        clickListeners();
    }

    private void clickListeners() {
        overlayPermissionCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh the cards before leaving for the overlay settings screen.
                removeCardIfPermissionOk();
                PermissionManager.requestOverlayPermission(activity);
            }
        });

        accessibilityPermissionCv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager.requestAccesibility(activity);
            }
        });
    }

    private void initViews() {
        overlayPermissionCv = findViewById(R.id.enable_permission_overlay_cardview);
        accessibilityPermissionCv = findViewById(R.id.enable_permission_accesibility_cardview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on each resume because the user grants these permissions in system settings
        // and then comes back.
        removeCardIfPermissionOk();
    }

    /**
     * Each card is shown only while its permission is missing.
     */
    private void removeCardIfPermissionOk() {
        if (PermissionManager.isAccessibilityEnabled(this)) {
            accessibilityPermissionCv.setVisibility(View.GONE);
        } else {
            accessibilityPermissionCv.setVisibility(View.VISIBLE);
        }
        if (PermissionManager.isOverlayEnabled(this)) {
            overlayPermissionCv.setVisibility(View.GONE);
        } else {
            overlayPermissionCv.setVisibility(View.VISIBLE);
        }
        // Once both permissions are granted, open MainActivity and finish so that Back does not
        // return here.
        if (PermissionManager.isOverlayEnabled(this) && PermissionManager.isAccessibilityEnabled(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
