/*
 * Covers creating and storing lock patterns: LockPatternActivity asks for a pattern twice and
 * returns the result. StartUpActivity or ResetPatternActivity then save its SHA-1 hash under the
 * pattern key. drawTwiceFor links the two sides by taking the caller's pending request, running
 * the creator on that intent and passing the creator's result back. L_SHAPE is the expected hash
 * of cells 0, 3, 6, 7, and LockScreenTest uses it too.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.app;
import static com.brivoria.apps.applocker.TestSupport.broadcasts;
import static com.brivoria.apps.applocker.TestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brivoria.apps.applocker.activities.ResetPatternActivity;
import com.brivoria.apps.applocker.activities.StartUpActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.data.SharedPrefsManager;
import com.brivoria.apps.applocker.locksystem.lockpattern.LockPatternActivity;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternUtils;
import com.brivoria.apps.applocker.locksystem.lockpattern.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {
    /**
     * This is the hash that drawing cells 0, 3, 6, 7 stores, as two tests below assert.
     */
    static final String L_SHAPE = "06cf96f30a7283ff7258fcef5cf587ed51156c37";

    /** Opens the pattern screen that the caller asked for, draws the cells twice and hands the result back. */
    private Activity drawTwiceFor(Activity caller, int... cells) {
        // The caller must already have started the creator for a result; with no pending request
        // this fails before any drawing.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, request.intent.getAction());
        Activity creator = Robolectric.buildActivity(LockPatternActivity.class, request.intent).setup().get();
        LockPatternView view = creator.findViewById(R.id.alp_42447968_view_lock_pattern);
        // The first drawing is taken as the new pattern and the second as its confirmation; after
        // a match the creator is expected to be finishing.
        draw(view, cells);
        draw(view, cells);
        assertTrue(creator.isFinishing());
        // Handing the creator's result code and intent to the caller is what triggers the caller's
        // result handling.
        shadowOf(caller).receiveResult(request.intent, shadowOf(creator).getResultCode(), shadowOf(creator).getResultIntent());
        return creator;
    }

    @Test
    public void firstStartStoresTheDrawnPatternAndStartsAgain() {
        DatabaseManager.setPIN("1234");
        // With a PIN set but no pattern, the start screen is expected to have asked for one by the
        // time it has paused and resumed.
        ActivityController<StartUpActivity> startUp = Robolectric.buildActivity(StartUpActivity.class).setup();
        startUp.pause().resume();
        drawTwiceFor(startUp.get(), 0, 3, 6, 7);
        // After storing the pattern, the start screen restarts itself and broadcasts exactly one
        // install-shortcut request.
        assertEquals(L_SHAPE, SharedPrefsManager.getString("pattern", "none"));
        assertEquals(StartUpActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").size());
    }

    @Test
    public void resetPatternStoresTheNewPatternAndClosesOnAnyResult() {
        // A successful drawing replaces the prior value. A cancelled request below closes the
        // screen but leaves the stored hash as it was.
        SharedPrefsManager.putString("pattern", "old");
        Activity reset = Robolectric.buildActivity(ResetPatternActivity.class).setup().get();
        drawTwiceFor(reset, 0, 3, 6, 7);
        assertEquals(L_SHAPE, SharedPrefsManager.getString("pattern", "none"));
        assertTrue(reset.isFinishing());

        Activity cancelled = Robolectric.buildActivity(ResetPatternActivity.class).setup().get();
        Intent request = shadowOf(cancelled).getNextStartedActivityForResult().intent;
        shadowOf(cancelled).receiveResult(request, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(L_SHAPE, SharedPrefsManager.getString("pattern", "none"));
    }

    @Test
    public void shortAndMismatchedPatternsStartOver() {
        // Walks through the creator's states. Three cells are too short. Four cells become the
        // first entry. A different four is a mismatch and starts over. Two equal drawings are then
        // accepted, and the hash comes back in EXTRA_PATTERN as a char array.
        Activity creator = Robolectric.buildActivity(LockPatternActivity.class,
                new Intent(LockPatternActivity.ACTION_CREATE_PATTERN)).setup().get();
        LockPatternView view = creator.findViewById(R.id.alp_42447968_view_lock_pattern);
        TextView info = creator.findViewById(R.id.alp_42447968_textview_info);
        draw(view, 0, 1, 2);
        assertEquals(creator.getString(R.string.pattern_too_short), info.getText().toString());
        draw(view, 0, 1, 2, 5);
        assertEquals(creator.getString(R.string.pattern_confirm), info.getText().toString());
        draw(view, 0, 1, 2, 4);
        assertEquals(creator.getString(R.string.pattern_mismatch), info.getText().toString());
        draw(view, 0, 3, 6, 7);
        draw(view, 0, 3, 6, 7);
        assertEquals(L_SHAPE, new String(shadowOf(creator).getResultIntent().getCharArrayExtra(LockPatternActivity.EXTRA_PATTERN)));
    }

    @Test
    public void patternToSha1HashesTheCellOrder() {
        // The list order is the drawing order that the hash is computed over.
        assertEquals(L_SHAPE, LockPatternUtils.patternToSha1(Arrays.asList(new LockPatternView.Cell(0, 0),
                new LockPatternView.Cell(1, 0), new LockPatternView.Cell(2, 0), new LockPatternView.Cell(2, 1))));
    }
}
