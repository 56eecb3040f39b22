/*
 * Checks the two-step PIN entry in ResetPINActivity: a PIN is typed and confirmed with the
 * continue button, then typed again. Only a match is saved, and a match also closes the screen.
 * Each test gets a freshly set-up activity from the field initializer.
 */
package com.brivoria.apps.applocker;

import static com.brivoria.apps.applocker.TestSupport.toast;
import static com.brivoria.apps.applocker.TestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brivoria.apps.applocker.activities.ResetPINActivity;
import com.brivoria.apps.applocker.data.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinSetupTest {
    /**
     * JUnit makes a new test instance for each test method, so no test sees another's typed digits
     * or title state.
     */
    private final Activity activity = Robolectric.buildActivity(ResetPINActivity.class).setup().get();

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int stringId) {
        return activity.getString(stringId);
    }

    @Test
    public void thePinTypedTwiceIsSaved() {
        typePin(activity.getWindow().getDecorView(), "2580");
        tap(R.id.create_pin_continue_button);
        typePin(activity.getWindow().getDecorView(), "2580");
        tap(R.id.create_pin_continue_button);
        assertEquals("2580", DatabaseManager.getPIN());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyShortAndDifferentPinsAreRefusedAndResetStartsOver() {
        // Refusals come first: an empty entry gets the invalid-PIN toast and 123 gets the
        // four-digit minimum toast. After one more digit, the title switches to the confirm
        // prompt, which shows that the first entry was accepted.
        tap(R.id.create_pin_continue_button);
        assertEquals(text(R.string.please_enter_a_valid_pin), toast());
        typePin(activity.getWindow().getDecorView(), "123");
        tap(R.id.create_pin_continue_button);
        assertEquals(text(R.string.minimum_four_digits), toast());
        typePin(activity.getWindow().getDecorView(), "4");
        tap(R.id.create_pin_continue_button);
        TextView title = activity.findViewById(R.id.create_pin_title_text);
        assertEquals(text(R.string.confirm_your_pin), title.getText().toString());
        typePin(activity.getWindow().getDecorView(), "4321");
        tap(R.id.create_pin_continue_button);
        assertEquals(text(R.string.does_not_match), toast());
        // The PIN still reads 0, so the mismatch saved nothing.
        assertEquals("0", DatabaseManager.getPIN());

        // Reset returns the title to the first prompt, and a two-digit entry is refused again by
        // the same minimum.
        tap(R.id.create_pin_reset_button);
        assertEquals(text(R.string.enter_your_pin), title.getText().toString());
        typePin(activity.getWindow().getDecorView(), "12");
        tap(R.id.create_pin_continue_button);
        assertEquals(text(R.string.minimum_four_digits), toast());
    }
}
