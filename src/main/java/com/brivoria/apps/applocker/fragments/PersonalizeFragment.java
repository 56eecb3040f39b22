/*
 * Preference screen built entirely from the fragment_personalize XML resource; the support
 * preference library displays each entry and saves its value.
 */
package com.brivoria.apps.applocker.fragments;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.brivoria.apps.applocker.R;

public class PersonalizeFragment extends PreferenceFragmentCompat {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.fragment_personalize);
    }
}
