/*
 * Shows the settings preferences and ties the prevent_uninstall checkbox to the device admin state
 * kept by PreventUninstallManager.
 */
package com.brivoria.apps.applocker.fragments;

import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.engine.preventuninstall.PreventUninstallManager;

public class SettingsFragment extends PreferenceFragmentCompat {

    CheckBoxPreference mPreventInstallPreference;


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_settings);
        initPrefs();
        initPrefChangedListener();
    }

    private void initPrefChangedListener() {
        mPreventInstallPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Toggles protection from the actual admin state, not from the checkbox value;
                // returning true marks the click as handled.
                PreventUninstallManager.switchState(getActivity());
                return true;
            }
        });
    }

    private void initPrefs() {
        // The key must name a CheckBoxPreference in fragment_settings, or the cast fails or the
        // listener setup hits null.
        mPreventInstallPreference = (CheckBoxPreference) findPreference("prevent_uninstall");
    }

    /**
     * Enabling goes through a system prompt the user may cancel, so the checkbox is resynced from
     * the real admin state each time the screen resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkSetStates();
    }

    private void checkSetStates() {
        if (PreventUninstallManager.isPreventUninstallEnabled()) {
            mPreventInstallPreference.setChecked(true);
        }
        else {
            mPreventInstallPreference.setChecked(false);
        }
    }


}
