package com.brivoria.apps.applocker.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.base.BaseActivity;
import com.brivoria.apps.applocker.fragments.AppListFragment;
import com.brivoria.apps.applocker.permissionhelper.PermissionManager;

public class AppListActivity extends BaseActivity {

    AppListFragment appListFragment;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity= this;
        setContentView(R.layout.activity_applist);

        setFragments();
        // After a rotation the request that is still open answers this activity.
        if (savedInstanceState == null)
            requestReqPermissions();
    }


    /**
     * Requests every manifest permission under request code 22, which is the code
     * onRequestPermissionsResult handles.
     */
    private void requestReqPermissions() {
        PermissionManager.requestAllManifestPermissions(activity,22);
    }

    private void setFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The fragment is added only once. A fragment restored after a rotation is shown instead.
        appListFragment = (AppListFragment) fragmentManager.findFragmentById(R.id.fragment_content);
        if (appListFragment == null) {
            appListFragment = new AppListFragment();
            transaction.add(R.id.fragment_content, appListFragment);
        } else {
            transaction.show(appListFragment);
        }
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 22: {
                // Only the first result is checked. A denial, or an empty result from a cancelled
                // request, asks for all permissions again.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    // permission denied, ask again
                    requestReqPermissions();
                }
                return;
            }
        }
    }
}
