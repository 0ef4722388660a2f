package com.jalnoren.plugin.verify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.plugin.verify.R;

/**
 * Asks the parent whether mobile-data downloads keep asking for the gate. The choice goes back as
 * IS_NEED_FLOW_VERIFY (and is stored at once); closing without a choice returns no data.
 */
public class FlowRemindSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_activity_flow_remind);
        findViewById(R.id.tv_flow_remind_keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        });
        findViewById(R.id.tv_flow_remind_off).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        });
    }

    private void choose(boolean need) {
        FlowVerifyLogic.INSTANCE.setVerifySettingConfig(need);
        Intent data = new Intent();
        data.putExtra("IS_NEED_FLOW_VERIFY", need);
        setResult(RESULT_OK, data);
        finish();
    }
}
