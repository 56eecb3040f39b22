// Stand-in for Google's EU consent SDK ConsentForm: a plain AlertDialog listing the chosen
// options; the choice is stored in ConsentInformation. The privacy URL is not shown.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private enum Option {
        PERSONALIZED("Personalized ads", ConsentStatus.PERSONALIZED),
        NON_PERSONALIZED("Non-personalized ads", ConsentStatus.NON_PERSONALIZED),
        AD_FREE("Ad-free", ConsentStatus.UNKNOWN);

        final String label;
        final ConsentStatus status;

        Option(String label, ConsentStatus status) {
            this.label = label;
            this.status = status;
        }
    }

    private final Context context;
    private final ConsentFormListener listener;
    private final List<Option> options;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        options = new ArrayList<>(builder.options);
    }

    /**
     * Always posts onConsentFormLoaded on the main looper; the real form loads a web page first
     * and can report onConsentFormError instead.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    /**
     * Opens the dialog even if load() never ran, whereas the real form reports onConsentFormError
     * when it is not loaded.
     */
    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i).label;
        }
        new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Option option = options.get(which);
                        ConsentInformation.getInstance(context).setConsentStatus(option.status);
                        listener.onConsentFormClosed(option.status, option == Option.AD_FREE);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {

        private final Context context;
        private final List<Option> options = new ArrayList<>();
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(Option.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(Option.NON_PERSONALIZED);
            return this;
        }

        public Builder withAdFreeOption() {
            options.add(Option.AD_FREE);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
