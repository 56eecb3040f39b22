/*
 * Shows a full-screen lock overlay while this service runs, built in onCreate from the stored lock
 * type: pattern, PIN or fingerprint. A correct pattern, PIN or fingerprint removes the overlay,
 * stops the service and broadcasts APIKeys.APP_UNLOCKED carrying StaticStats.LAST_LOCKED.
 * ForegroundMonitor starts and stops the service as apps change. Because the overlay is built only
 * in onCreate, a start request while it is already running reaches just onStartCommand and does
 * not add a second overlay. The overlay is not added when the accessibility or overlay permission
 * is missing, or when a one-shot skip flag is set.
 */
package com.brivoria.apps.applocker.engine.lock;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.marcoscg.fingerauth.FingerAuth;
import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.StaticStats;
import com.brivoria.apps.applocker.activities.ResetPatternActivity;
import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DataVariables;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.LocktypeKeys;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.engine.api.APIKeys;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternUtils;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternView;
import com.brivoria.apps.applocker.locksystem.pin.PinView;
import com.brivoria.apps.applocker.permissionhelper.PermissionManager;
import com.brivoria.apps.applocker.utils.Helper;

import java.util.List;

public class LockService extends Service {

    /**
     * Window type for the overlay, picked by API level in onCreate.
     */
    int LAYOUT_FLAG;
    private WindowManager windowManager;
    private View floatingView;
    WindowManager.LayoutParams params;
    /**
     * Filled from the start intent's APIKeys.LOCKED_APP extra.
     */
    private String lockedApp = "";
    private LockPatternView mLockPatternView;
    private PinView mPinView;

    public LockService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is used only through startService and stopService.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @SuppressLint("InlinedApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        lockedApp = intent.getStringExtra(APIKeys.LOCKED_APP);
        // If the system kills the service it is not recreated, so the overlay does not return
        // without a new start.
        return START_NOT_STICKY;
    }

    //overlays the activity that the user is on with the selected lock screen
    @Override
    public void onCreate() {
        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; earlier releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
        super.onCreate();
        stopForeground(true);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // Full-screen, translucent window drawn over the current app, with flags that keep it from
        // taking key focus.
        params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                ,
                PixelFormat.TRANSLUCENT
        );
        params.gravity = Gravity.CENTER;

        // Pins the overlay to the device's default orientation so it does not rotate with the app
        // underneath.
        params.screenOrientation = Helper.getDeviceDefaultOrientation();


        String lockType =  DatabaseManager.getCurrentLockType();
        // fall back to the PIN lock when the device can't read fingerprints
        if(FingerAuth.hasFingerprintSupport(this)==false && LocktypeKeys.FINGERPRINT_LOCK.equals(lockType)){
            Toast.makeText(this, "Your FINGERPRINT is not ready. Please config FINGERPRINT to use FINGERPRINT to unlock",Toast.LENGTH_SHORT ).show();
            lockType=LocktypeKeys.PIN_LOCK;
            // The fallback is saved, so later starts use PIN without showing the toast again.
            DatabaseManager.setCurrentLockType(LocktypeKeys.PIN_LOCK);
        }
        switch (lockType) {
            case LocktypeKeys.PATTERN_LOCK:
                floatingView = View.inflate(getBaseContext(), R.layout.alp_42447968_lock_pattern_activity, null);

                mLockPatternView = floatingView.findViewById(R.id.alp_42447968_view_lock_pattern);
                mLockPatternView.setOnPatternListener(mLockPatternViewListener);
                TextView tv_forget = floatingView.findViewById(R.id.pattern_forget_pattern_text);
                tv_forget.setVisibility(View.VISIBLE);
                tv_forget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // switch to the PIN lock briefly so the reset screen isn't locked itself
                        DatabaseManager.setCurrentLockType(LocktypeKeys.PIN_LOCK);
                        // Timing of this sequence: the home screen opens at once,
                        // ResetPatternActivity after 1000 ms, and the pattern lock type is
                        // restored at 2500 ms. The overlay itself is not removed here.
                        Intent startMain = new Intent(Intent.ACTION_MAIN);
                        startMain.addCategory(Intent.CATEGORY_HOME);
                        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(startMain);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(getApplicationContext(),ResetPatternActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            }
                        }, 1000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                DatabaseManager.setCurrentLockType(LocktypeKeys.PATTERN_LOCK);
                            }
                        }, 2500);
                    }
                });
                // Applies the saved hide-pattern and vibration settings to the new pattern view.
                setLockPatternPrefs();
                break;
            case LocktypeKeys.PIN_LOCK:
                floatingView = View.inflate(getBaseContext(), R.layout.pin_layout, null);
                mPinView = floatingView.findViewById(R.id.pinview);
                mPinView.setOnPINEnteredListener(new PinView.OnPINEnteredListener() {
                    @Override
                    public void pinEntered(String pin) {
                        String pin_code = DatabaseManager.getPIN();
                        // An entry of another length is ignored without wrong-PIN feedback; with a
                        // stored "1234", entering "12" does nothing.
                        if (pin_code.length() != pin.length()) {
                            return;
                        }
                        if (pin.equals(pin_code)) {
                            // The overlay is removed before the unlock broadcast goes out.
                            removeView();
                            sendUnlockedBroadcast();
                        } else {
                            mPinView.wrongPINEntered();
                        }
                    }
                });
                break;
                case  LocktypeKeys.FINGERPRINT_LOCK:
                    floatingView = View.inflate(getBaseContext(), R.layout.fingertprint_layout, null);
                    final TextView tv= floatingView.findViewById(R.id.tv_result);
                    FingerAuth fingerAuth=new FingerAuth(getBaseContext());
                    // The counter starts at the same value as the failure limit, so the label
                    // counts down remaining tries: the first failure shows "(9)".
                    fingerAuth.setMaxFailedCount(10).setOnFingerAuthListener(new FingerAuth.OnFingerAuthListener() {
                        int tryTime=10;
                    @Override
                    public void onSuccess() {
                        // A single 500 ms tick shows the success text for about half a second
                        // before the overlay is removed.
                        new CountDownTimer(500,500){
                            @Override
                            public void onTick(long millisUntilFinished) {
                                tv.setText(getBaseContext().getResources().getString(R.string.fingerauth_dialog_success));
                                tv.setTextColor(getBaseContext().getResources().getColor(R.color.fingerauth_dialog_color_accent));
                            }
                            @Override
                            public void onFinish() {
                                removeView();
                                sendUnlockedBroadcast();
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure() {
                        tryTime--;
                        tv.setText(getBaseContext().getResources().getString(R.string.input_finger)+"("+tryTime+")");
                        YoYo.with(Techniques.Shake).duration(500).playOn(tv);
                    }

                    @Override
                    public void onError() {
                    }
                });
                    break;
        }


        // Both permissions are needed to draw the overlay; without them the start-up screen opens
        // instead.
        if (PermissionManager.isAccessibilityEnabled(this) && PermissionManager.isOverlayEnabled(this)) {
            // One-shot skip set by PackageInstalledReceiver before the new-app dialog; clearing it
            // here means only this one lock is skipped.
            if (DatabaseManager.getDisableLockForNextActivity()) {
                DatabaseManager.enableLockForNextActivity();
            } else {
                windowManager.addView(floatingView, params);
            }
        } else {
            startActivity(new Intent(this, StartUpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay when ForegroundMonitor stops the service.
        removeView();
        Log.w("lockService", "onDestroy");

    }

    private void setLockPatternPrefs() {
        mLockPatternView.setInStealthMode(SharedPrefsManager.getBoolean(DataVariables.HIDE_PATTERN, false));
        mLockPatternView.setTactileFeedbackEnabled(SharedPrefsManager.getBoolean(DataVariables.PATTERN_VIBRATION, false));
    }


    //try to stop service and delete lock screen
    private void removeView() {
        // Failures, such as removing a view that was never added or was already removed, are
        // caught.
        try {
            stopSelf();
            windowManager.removeView(floatingView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the drawn pattern and calls the listener's cleared hook.
     */
    private final Runnable mLockPatternViewReloader = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
            mLockPatternViewListener.onPatternCleared();
        }
    };
    private final LockPatternView.OnPatternListener mLockPatternViewListener
            = new LockPatternView.OnPatternListener() {
        public void onPatternStart() {
        }

        public void onPatternCleared() {
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> cells) {
        }

        public void onPatternDetected(List<LockPatternView.Cell> cells) {
            // The drawn cells are hashed and compared with the stored hash. The default "none" is
            // returned when no pattern is saved, and it never equals a hash.
            String enteredPattern = LockPatternUtils.patternToSha1(cells);
            String key = SharedPrefsManager.getString(DataVariables.PATTERN_KEY, "none");
            if (key.equals(enteredPattern)) {
                removeView();
                sendUnlockedBroadcast();
            } else {
                try {
                    // Failures while shaking the info text are swallowed, so the pattern below is
                    // still cleared.
                    YoYo.with(Techniques.Shake)
                            .duration(500)
                            .playOn(floatingView.findViewById(R.id.alp_42447968_textview_info));
                } catch (Exception e) {
                }

                mLockPatternView.clearPattern();
            }
        }
    };

    private void sendUnlockedBroadcast() {
        Intent broadcastIntent = new Intent(APIKeys.APP_UNLOCKED);

        broadcastIntent.putExtra(APIKeys.UNLOCKED_APP, StaticStats.LAST_LOCKED);
        // Records which package was last unlocked, alongside the broadcast.
        StaticStats.LAST_UNLOCKED = StaticStats.LAST_LOCKED;
        sendBroadcast(broadcastIntent);
    }
}
