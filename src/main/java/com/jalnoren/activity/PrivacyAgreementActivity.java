/*
 * Shows the agreement layout and ends with one of two results set by its buttons.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.R;

/**
 * The privacy agreement page shown at first start: Agree answers RESULT_OK, Disagree (or back)
 * RESULT_CANCELED.
 */
public class PrivacyAgreementActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_privacy_agreement);
        // Set before any button is pressed, so leaving by back, or in any way other than Agree,
        // reports cancel.
        setResult(RESULT_CANCELED);
        findViewById(R.id.start_agreement_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button produces RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.start_agreement_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
