/*
 * Preference screen that adds no preferences in onCreatePreferences, so it shows an empty list.
 */
package com.brivoria.apps.applocker.fragments;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

public class ExtraSecurityFragment extends PreferenceFragmentCompat {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }
}
