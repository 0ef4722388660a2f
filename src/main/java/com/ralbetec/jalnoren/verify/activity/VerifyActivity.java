/*
 * Reads the title kind, verify type, request code and orientation from the launching Intent. Shows
 * a random question whose right answer sits on one of three buttons, next to the values one above
 * and one below it. Each tap goes to onAnswer: a right answer resets the helper's error count and
 * reports 1. A wrong one counts an error with the helper, then either shows a fresh question or,
 * once the helper locks the gate, reports 0. Every exit goes through report, which acts only once.
 */
package com.ralbetec.jalnoren.verify.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.VerifyFormHelper;
import com.ralbetec.jalnoren.verify.base.analytics.Analytics;
import com.ralbetec.jalnoren.verify.base.result.ResultManager;
import com.ralbetec.jalnoren.verify.base.utils.ToastUtils;

import java.util.Random;

/**
 * The parental gate form: a sum (or a product for verify type 2) with three answers. A right
 * answer reports 1; a wrong one asks again until the helper locks the gate, which reports 0, as
 * does closing the form. The result is both the activity result and the ResultManager's.
 */
public class VerifyActivity extends Activity {
    public static final String KEY_TITLE_KIND = "TITLE_KIND";
    public static final String KEY_VERIFY_TYPE = "VERIFY_TYPE";
    public static final String KEY_VERTICAL = "VERTICAL";
    public static final String KEY_REQUEST_CODE = "REQUEST_CODE";

    private static final int[] ANSWER_IDS = {R.id.btn_answer_0, R.id.btn_answer_1, R.id.btn_answer_2};

    private final Random random = new Random();
    private int titleKind;
    private int verifyType;
    private int requestCode;
    private int answer;
    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleKind = getIntent().getIntExtra(KEY_TITLE_KIND, 0);
        // Without the extra the type is 3, which like every type but 2 gives a sum.
        verifyType = getIntent().getIntExtra(KEY_VERIFY_TYPE, 3);
        requestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        // A true vertical extra fixes the screen to portrait (either way up, by the sensor);
        // otherwise it is fixed to landscape.
        setRequestedOrientation(getIntent().getBooleanExtra(KEY_VERTICAL, false)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        setContentView(R.layout.verify_activity_form);
        String title = VerifyFormHelper.get().getTitle();
        ((TextView) findViewById(R.id.tv_verify_title)).setText(TextUtils.isEmpty(title) ? getString(R.string.verify_title_default) : title);
        findViewById(R.id.iv_verify_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.get().cancel(titleKind, verifyType, requestCode);
                report(0);
            }
        });
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            final TextView button = findViewById(ANSWER_IDS[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped button's own text is taken as the answer, so the buttons must
                    // only hold numbers, as newQuestion writes them.
                    onAnswer(Integer.parseInt(button.getText().toString()));
                }
            });
        }
        newQuestion();
        Analytics.get().onVerifyShow(titleKind, verifyType, requestCode);
    }

    private void newQuestion() {
        // Operands run from 2 to 9, so a sum is 4 to 18 and a product 4 to 81; the wrong choices
        // answer-1 and answer+1 are then never below 3.
        int a = 2 + random.nextInt(8);
        int b = 2 + random.nextInt(8);
        String sign;
        if (verifyType == 2) {
            answer = a * b;
            sign = " × ";
        } else {
            answer = a + b;
            sign = " + ";
        }
        ((TextView) findViewById(R.id.tv_question)).setText(a + sign + b + " = ?");
        // Example: 3 + 5 with right = 1 puts 9, 8 and 7 on the three buttons; k hands out the two
        // wrong values in order to the other slots.
        int right = random.nextInt(ANSWER_IDS.length);
        int[] others = {answer + 1, answer - 1};
        int k = 0;
        for (int i = 0; i < ANSWER_IDS.length; i++) {
            int value = i == right ? answer : others[k++];
            ((TextView) findViewById(ANSWER_IDS[i])).setText(String.valueOf(value));
        }
    }

    void onAnswer(int value) {
        if (value == answer) {
            Analytics.get().onClickRight(titleKind, verifyType, requestCode);
            VerifyFormHelper.get().recordRight();
            Analytics.get().onVerifySuccess(titleKind, verifyType, requestCode);
            report(1);
            return;
        }
        Analytics.get().onClickError(titleKind, verifyType, requestCode);
        if (VerifyFormHelper.get().recordError()) {
            Analytics.get().onLock(titleKind, verifyType, requestCode);
            ToastUtils.showLong(this, R.string.verify_locked);
            report(0);
        } else {
            ToastUtils.showShort(this, R.string.verify_wrong_answer);
            newQuestion();
        }
    }

    @Override
    public void onBackPressed() {
        Analytics.get().cancel(titleKind, verifyType, requestCode);
        report(0);
    }

    private void report(int result) {
        // Guards against a second report when, say, close and back are both hit before finish
        // takes effect.
        if (reported) {
            return;
        }
        reported = true;
        // Result 1 or 0 goes to the caller's onActivityResult; 0 is the same value as
        // RESULT_CANCELED.
        setResult(result);
        ResultManager.get().onResult(requestCode, result, null, 0);
        finish();
    }
}
