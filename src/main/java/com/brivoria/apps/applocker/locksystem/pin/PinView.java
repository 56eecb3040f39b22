/*
 * A PIN keypad that inflates its layout into itself, joins ten digit keys and a delete key to one
 * growing string, and mirrors that string into an EditText. After every change it reports the
 * whole current text to an optional listener, which decides what a complete or correct PIN is. The
 * host answers through wrongPINEntered or clearPIN to reset the entry.
 */
package com.brivoria.apps.applocker.locksystem.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.brivoria.apps.applocker.R;

public class PinView extends LinearLayout {

    private TextView btnOne, btnTwo, btnThree, btnFour, btnFive, btnSix, btnSeven, btnEight, btnNine, btnZero, btnDel;
    private EditText enterPinEditText;
    private Context context;

    /**
     * Holds the PIN typed so far; the EditText only displays it. It starts empty and this class
     * sets no length limit, so each digit tap makes it longer.
     */
    private String pin_text = "";

    /**
     * May be null, in which case taps still update the display but nobody is told.
     */
    private OnPINEnteredListener onPINEnteredListener;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        final LayoutInflater in = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the keypad views to this layout, which is what
        // lets the findViewById calls in initLayout find them.
        in.inflate(R.layout.pinview, this);

        // initLayout must run before setClickListeners, or the button fields are still null when
        // listeners are attached.
        initLayout();
        setClickListeners();
    }

    private void setClickListeners() {
        // Deleting on an empty PIN leaves it empty, but updatePINState still runs, so the listener
        // receives "" again.
        btnDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pin_text = removeLastChar(pin_text);
                updatePINState();
            }
        });

        // Each digit key appends its digit and notifies; pressing 1 then 2 makes the listener see
        // "1" and then "12".
        btnOne.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pin_text = pin_text + "1";
                updatePINState();
            }
        });
        btnTwo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "2";
                updatePINState();
            }
        });
        btnThree.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "3";
                updatePINState();
            }
        });
        btnFour.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "4";
                updatePINState();
            }
        });
        btnFive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "5";
                updatePINState();
            }
        });
        btnSix.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "6";
                updatePINState();
            }
        });
        btnSeven.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "7";
                updatePINState();
            }
        });
        btnEight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "8";
                updatePINState();
            }
        });
        btnNine.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "9";
                updatePINState();
            }
        });
        btnZero.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                pin_text = pin_text + "0";
                updatePINState();
            }
        });
    }

    /**
     * Null or empty input comes back unchanged; otherwise the last character is dropped, e.g.
     * "123" becomes "12".
     */
    private String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return s.substring(0, s.length() - 1);
    }

    /**
     * The listener is called on every change, deletions included, with the text read back from the
     * EditText rather than pin_text itself.
     */
    private void updatePINState() {
        enterPinEditText.setText(pin_text);
        if (onPINEnteredListener != null) {
            onPINEnteredListener.pinEntered(enterPinEditText.getText().toString());
        }
    }

    /**
     * The casts assume the layout uses these ids for TextView and EditText views; any other view
     * type there throws ClassCastException.
     */
    private void initLayout() {
        btnOne = (TextView) findViewById(R.id.pin_button_1);
        btnTwo = (TextView) findViewById(R.id.pin_button_2);
        btnThree = (TextView) findViewById(R.id.pin_button_3);
        btnFour = (TextView) findViewById(R.id.pin_button_4);
        btnFive = (TextView) findViewById(R.id.pin_button_5);
        btnSix = (TextView) findViewById(R.id.pin_button_6);
        btnSeven = (TextView) findViewById(R.id.pin_button_7);
        btnEight = (TextView) findViewById(R.id.pin_button_8);
        btnNine = (TextView) findViewById(R.id.pin_button_9);
        btnZero = (TextView) findViewById(R.id.pin_button_0);
        btnDel = (TextView) findViewById(R.id.pin_button_del);

        enterPinEditText = (EditText) findViewById(R.id.enterPinEditText);
    }

    public interface OnPINEnteredListener {
        void pinEntered(String enteredValue);
    }

    /**
     * Clears the PIN without calling the listener, then shakes the field for 500 ms as feedback.
     */
    public void wrongPINEntered() {
        pin_text = "";
        enterPinEditText.setText(pin_text);
        YoYo.with(Techniques.Shake)
                .duration(500)
                .playOn(enterPinEditText);
    }

    /**
     * Same reset as wrongPINEntered but with no animation; the listener is not notified either.
     */
    public void clearPIN() {
        pin_text = "";
        enterPinEditText.setText("");
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnPINEnteredListener(OnPINEnteredListener onPINEnteredListener) {
        this.onPINEnteredListener = onPINEnteredListener;
    }
}
