package com.brivoria.apps.applocker.locksystem.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A 3 by 3 grid of dots that the user joins with a finger to draw a pattern. */
public class LockPatternView extends View {

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mJoined = new boolean[3][3];
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener mListener;
    private boolean mStealthMode;
    private boolean mTactileFeedback;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setInStealthMode(boolean inStealthMode) {
        mStealthMode = inStealthMode;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        mTactileFeedback = enabled;
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mJoined) {
            Arrays.fill(row, false);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                clearPattern();
                joinAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    joinAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                joinAt(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                joinAt(event.getX(), event.getY());
                if (!mPattern.isEmpty() && mListener != null) {
                    mListener.onPatternDetected(new ArrayList<>(mPattern));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void joinAt(float x, float y) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float radius = Math.min(cellW, cellH) / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                float dx = x - (c + 0.5f) * cellW;
                float dy = y - (r + 0.5f) * cellH;
                if (!mJoined[r][c] && dx * dx + dy * dy <= radius * radius) {
                    mJoined[r][c] = true;
                    mPattern.add(new Cell(r, c));
                    if (mTactileFeedback) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    if (mListener != null) {
                        if (mPattern.size() == 1) {
                            mListener.onPatternStart();
                        }
                        mListener.onPatternCellAdded(new ArrayList<>(mPattern));
                    }
                    invalidate();
                    return;
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 3f;
        float cellH = getHeight() / 3f;
        float dot = Math.min(cellW, cellH) / 10f;
        mPaint.setStrokeWidth(dot / 2f);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                boolean lit = mJoined[r][c] && !mStealthMode;
                mPaint.setColor(lit ? Color.rgb(33, 150, 243) : Color.GRAY);
                canvas.drawCircle((c + 0.5f) * cellW, (r + 0.5f) * cellH, lit ? dot * 1.5f : dot, mPaint);
            }
        }
        if (mStealthMode) {
            return;
        }
        mPaint.setColor(Color.rgb(33, 150, 243));
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine((a.column + 0.5f) * cellW, (a.row + 0.5f) * cellH,
                    (b.column + 0.5f) * cellW, (b.row + 0.5f) * cellH, mPaint);
        }
    }
}
