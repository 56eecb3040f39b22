package com.brivoria.apps.applocker.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.brivoria.apps.applocker.R;
import com.brivoria.apps.applocker.data.DatabaseManager;
import com.brivoria.apps.applocker.locksystem.pin.PinView;

public class ResetPINActivity extends Activity {

    String firstStatePIN;
    String enteredPIN;
    PinView pinview;
    Button resetButton;
    Button continueButton;
    TextView titleText;
    int screenState=0;
    //0-create pin 1-confirm pin
    private Activity activity;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.create_pin_activity_layout);

        initLayouts();
        OnPINEnteredListener();
        setButtonClickListeners();
    }

    //implement onclick listener for pinview to get the final pin when enterd using the key pad in pinview
    private void OnPINEnteredListener(){
        pinview.setOnPINEnteredListener(new PinView.OnPINEnteredListener() {
            @Override
            public void pinEntered(String pin) {
                // Holds the latest PIN from the pin view. It stays null until a PIN is entered.
                enteredPIN=pin;
            }
        });
    }


    private void setButtonClickListeners(){
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetToFirstState();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means nothing has been entered yet. The minimum PIN length is 4 digits.
                if(enteredPIN==null){
                    Toast.makeText(activity, R.string.please_enter_a_valid_pin, Toast.LENGTH_SHORT).show();
                }else if(enteredPIN.length()<4){
                    Toast.makeText(activity, R.string.minimum_four_digits, Toast.LENGTH_SHORT).show();
                }else{
                    continuePressed();
                }
            }
        });
    }

    //Now initialize all the layout elements as object declared earlier
    private void initLayouts(){
        pinview=findViewById(R.id.create_pin_pinview);
        resetButton=findViewById(R.id.create_pin_reset_button);
        continueButton=findViewById(R.id.create_pin_continue_button);
        titleText=findViewById(R.id.create_pin_title_text);
    }

    private void continuePressed(){
        // Keeps the first PIN so the confirm step can compare against it.
        firstStatePIN=enteredPIN;
        switchStateToConfirmation();
    }

    private void switchStateToConfirmation(){
        pinview.clearPIN();
        enteredPIN=null;
        screenState=1;
        titleText.setText(R.string.confirm_your_pin);
        continueButton.setText(R.string.confirm);
        // Replaces the continue listener, so the next click compares PINs instead of checking
        // length.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a mismatch the screen stays in confirm mode and keeps the first PIN.
                if(firstStatePIN.equals(enteredPIN)){
                    //If PIN is confirmed, save it and close this screen
                    DatabaseManager.setPIN(enteredPIN);
                    Toast.makeText(activity, R.string.pin_configured_succesfully, Toast.LENGTH_SHORT).show();
                    finish();
                }else{
                    Toast.makeText(activity, R.string.does_not_match, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void resetToFirstState(){
        screenState=0;
        pinview.clearPIN();
        titleText.setText(R.string.enter_your_pin);
        continueButton.setText(R.string.continue_text);
        // Reinstalls the first-step listeners, which replaces the confirm listener set in
        // switchStateToConfirmation.
        setButtonClickListeners();
    }

}
