package com.brivoria.apps.applocker.locksystem.lockpattern;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternUtils;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternView;

import java.util.List;

/** Asks the user to draw a new pattern twice and returns its SHA-1 in EXTRA_PATTERN. */
public class LockPatternActivity extends Activity {

    public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".CREATE_PATTERN";
    public static final String EXTRA_PATTERN = LockPatternActivity.class.getName() + ".PATTERN";

    private TextView mInfo;
    private LockPatternView mLockPatternView;
    private String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alp_42447968_lock_pattern_activity);
        mInfo = findViewById(R.id.alp_42447968_textview_info);
        mLockPatternView = findViewById(R.id.alp_42447968_view_lock_pattern);
        mLockPatternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                if (mFirstPattern == null) {
                    if (pattern.size() < 4) {
                        mInfo.setText(R.string.pattern_too_short);
                    } else {
                        mFirstPattern = LockPatternUtils.patternToSha1(pattern);
                        mInfo.setText(R.string.pattern_confirm);
                    }
                } else if (mFirstPattern.equals(LockPatternUtils.patternToSha1(pattern))) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_PATTERN, mFirstPattern.toCharArray()));
                    finish();
                    return;
                } else {
                    mFirstPattern = null;
                    mInfo.setText(R.string.pattern_mismatch);
                }
                mLockPatternView.clearPattern();
            }
        });
    }
}
