/*
 * Routes the user through setup each time the activity resumes: a PIN screen first, then an unlock
 * pattern, then the permission checker. When no pattern is stored, pattern creation is started for
 * a result. onActivityResult saves the returned pattern and relaunches this activity so that the
 * checks run again. A home-screen shortcut is created once, and DatabaseManager records that it
 * was added. onCreate only starts Crashlytics.
 */
package com.brivoria.apps.applocker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.brivoria.apps.applocker.data.DataVariables;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.locksystem.lockpattern.LockPatternActivity;
import com.brivoria.apps.applocker.utils.Helper;

import io.fabric.sdk.android.Fabric;

public class StartUpActivity extends Activity {

    private String patternString = "";
    private static final int REQ_CREATE_PATTERN = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
    }


    private void doControls() {

        if (DatabaseManager.getPIN().equals("0")) // pin is  not set
        {
            startActivity(new Intent(this, ResetPINActivity.class));
        } else if (SharedPrefsManager.getString(DataVariables.PATTERN_KEY, "none").equals("none")) {
            Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null,
                    getApplicationContext(), LockPatternActivity.class);
            intent.putExtra("RESET_LOCK", true);
            startActivityForResult(intent, REQ_CREATE_PATTERN);

        } else {
            startActivity(new Intent(this, PermissionCheckerActivity.class));
            finish();
        }

        // This runs on every resume, but the stored flag limits it to the first time.
        if (!DatabaseManager.getShortcutAdded()) {
            Helper.createShortcutIcon(this);
            DatabaseManager.setShortcutAdded();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQ_CREATE_PATTERN && resultCode == RESULT_OK) {
            Log.i("pattern", patternString = new String(data
                    .getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
            SharedPrefsManager.putString(DataVariables.PATTERN_KEY, patternString);

            // The new instance finds a saved pattern on resume and moves on to the permission
            // checker.
            startActivity(new Intent(this, StartUpActivity.class));
        }
        // This runs for any result, so cancelling pattern creation also closes this activity.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doControls();
    }


}
