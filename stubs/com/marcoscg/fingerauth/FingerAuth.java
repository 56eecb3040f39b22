// Stand-in for the FingerAuth library: a thin wrapper over the platform FingerprintManager
// (Robolectric's ShadowFingerprintManager plays the device in tests).
package com.marcoscg.fingerauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressWarnings("deprecation")
public class FingerAuth {

    public interface OnFingerAuthListener {

        void onSuccess();

        void onFailure();

        void onError();
    }

    private final FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private int maxFailedCount = 5;
    private int failedCount;

    public FingerAuth(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public static boolean hasFingerprintSupport(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public FingerAuth setMaxFailedCount(int maxFailedCount) {
        this.maxFailedCount = maxFailedCount;
        return this;
    }

    public FingerAuth setOnFingerAuthListener(final OnFingerAuthListener listener) {
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                failedCount++;
                listener.onFailure();
                if (failedCount >= maxFailedCount) {
                    cancellationSignal.cancel();
                    listener.onError();
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A cancel after too many failures has already been reported through onError().
                if (!cancellationSignal.isCanceled()) {
                    listener.onError();
                }
            }
        }, null);
        return this;
    }
}
