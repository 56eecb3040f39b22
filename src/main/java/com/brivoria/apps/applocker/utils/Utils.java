/*
 * Holds process-wide flags and the ad-consent state, and checks whether a network is connected.
 * makeConsentDialog builds a consent form, loads it, shows it once it has loaded and stores the
 * user's choice in m_consentStatus. makeAdRequest later reads m_use_eu and m_consentStatus to
 * build a personalized or non-personalized AdRequest, or returns null. The network checks query
 * ConnectivityManager and turn any exception into false.
 */
package com.brivoria.apps.applocker.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import java.net.MalformedURLException;
import java.net.URL;

public class Utils {

    public static final String TEST_DEVICE_ID = "31BFAEB1BB9330B31BA56AB92A69F86A";
    public static final String ENTER_FOLDER = "/";
    public static boolean isPro = false;
    public static ConsentStatus m_consentStatus = ConsentStatus.UNKNOWN;
    /**
     * Defaults to true, so ad requests depend on the stored consent status until this is changed.
     */
    public static Boolean m_use_eu = true;
    public static Boolean blockAllStatus = false;
    /**
     * Kept in a field because the listener's onConsentFormLoaded refers to it. It is assigned
     * before load() is called, so the field is already set when that callback runs.
     */
    static ConsentForm consentForm;
    public static boolean isShowedSplash = false;
    public static boolean isSwitchScreen = false;
    public static boolean isFetchedFailed = false;

    /**
     * Check Wi-Fi connection
     *
     * @param context
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null NetworkInfo for Wi-Fi, or any other exception, is caught, printed and reported as
        // no connection.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            boolean isConnectedWIFI = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            if (isConnectedWIFI) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns true when either Wi-Fi or mobile data is connected; any exception gives false.
     */
    public static boolean isFullNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            boolean isConnectedWIFI = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            // mobile network is only queried when Wi-Fi is not connected
            if (isConnectedWIFI || manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected()) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void makeConsentDialog(Context context) {
        // If the configured URL is malformed, the exception is printed and privacyUrl stays null
        // when it is passed to the builder.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(Config.CONSENT_PRIVACY_URL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        DBG("Consent consentForm is loaded ");
                        showConsentForm(consentForm);
                    }

                    @Override
                    public void onConsentFormOpened() {
                        DBG("Consent consentForm is opened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Stored statically so that later calls to makeAdRequest pick up the
                        // user's choice.
                        Utils.m_consentStatus = consentStatus;
                        DBG("Consent from is close with status " + consentStatus.toString());
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        DBG(errorDescription);
                    }
                })
                .withPersonalizedAdsOption()           //Add personalized ads option
                .withNonPersonalizedAdsOption()        //Add non-personalized ads option
                .withAdFreeOption()                    //Add ad-free option
                .build();

        consentForm.load();
    }

    private static void showConsentForm(ConsentForm consentForm) {
        consentForm.show();
    }

    public static AdRequest makeAdRequest() {
        AdRequest request = null;
        // With m_use_eu false, this first branch is always taken and a personalized request is
        // built. With it true, PERSONALIZED takes this branch, NON_PERSONALIZED takes the next one
        // and UNKNOWN only logs. Callers must handle the null that results.
        if (!m_use_eu || m_consentStatus == ConsentStatus.PERSONALIZED) {
            DBG("Request personalized ads");
            request = new AdRequest.Builder()
                    .addTestDevice(Utils.TEST_DEVICE_ID)
                    .build();
        } else if (!m_use_eu || m_consentStatus == ConsentStatus.NON_PERSONALIZED) {
            Bundle bundle = new Bundle();
            // The "npa" extra set to "1" is passed to the AdMob adapter to request
            // non-personalized ads.
            bundle.putString("npa", "1");

            DBG("Request npa ads");
            request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                    .addTestDevice(Utils.TEST_DEVICE_ID)
                    .build();
        } else if (!m_use_eu || m_consentStatus == ConsentStatus.UNKNOWN) {
            DBG("Consent status is unknown");
        }

        return request;
    }

    /**
     * The body is empty, so every debug message passed here is discarded.
     */
    public static void DBG(String msg) {
    }

    public enum ModeRenderer {
        NORMAL, FIXED, FULL
    }
}
