package com.brivoria.apps.applocker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brivoria.apps.applocker.data.DataVariables;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.locksystem.lockpattern.LockPatternActivity;

public class ResetPatternActivity extends AppCompatActivity {

    private static final int REQ_CREATE_PATTERN = 1;
    private String patternString="";
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Opens the pattern creator at once. This activity sets no layout of its own.
        startActivityForResult(
                new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, getApplicationContext(),
                        LockPatternActivity.class), REQ_CREATE_PATTERN);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_CREATE_PATTERN: {
                if (resultCode == RESULT_OK) {
                    // The pattern comes back as a char array and is stored as a string under
                    // PATTERN_KEY.
                    char[] pattern = data.getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN);
                    patternString=new String(pattern);
                    //and save this to sharedpreference
                    SharedPrefsManager.putString(DataVariables.PATTERN_KEY,patternString);
                } 
                break;
            }
        }
        // Finishes on any result, including a cancel, so the user returns to the previous screen.
        finish();
    }

}
