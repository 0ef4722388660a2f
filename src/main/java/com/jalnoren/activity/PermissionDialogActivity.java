/*
 * Fills the list from PermissionsServiceManager's missing permissions and waits for one of three
 * buttons. The result is set to RESULT_CANCELED first, so closing the screen with back also
 * answers cancel. Allow with an empty list answers RESULT_OK without asking the system. Otherwise
 * the system prompt is shown, and its reply is passed to RequestPermissionResultManager before the
 * screen ends with RESULT_OK.
 */
package com.jalnoren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.jalnoren.R;
import com.jalnoren.managers.PermissionsServiceManager;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.ralbetec.jalnoren.agreement.core.view.AgreementPermissionItemView;

import java.util.List;

/**
 * Explains the runtime permissions the app lacks (a row each: icon, name, what it is for). Allow asks the system for them and answers
 * RESULT_OK once it has replied; Not now answers RESULT_CANCELED; Exit answers 1 (the app exits).
 */
public class PermissionDialogActivity extends Activity {
    public static final int RESULT_EXIT = 1;
    /**
     * Identifies this screen's own permission request in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 10014;
    /**
     * Read once in onCreate; Allow requests exactly this list.
     */
    private List<String> permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity_permission_dialog);
        setResult(RESULT_CANCELED);
        permissions = PermissionsServiceManager.get().getMissingPermissions();
        LinearLayout list = findViewById(R.id.start_permission_list);
        for (String permission : permissions) {
            AgreementPermissionItemView item = new AgreementPermissionItemView(this);
            item.setPermission(permission);
            list.addView(item);
        }
        findViewById(R.id.start_permission_allow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to ask for, so no system prompt is shown and the screen answers
                // RESULT_OK at once.
                if (permissions.isEmpty()) {
                    setResult(RESULT_OK);
                    finish();
                    return;
                }
                ActivityCompat.requestPermissions(PermissionDialogActivity.this, permissions.toArray(new String[0]), REQUEST_CODE);
            }
        });
        findViewById(R.id.start_permission_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.start_permission_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_EXIT is 1, the value of RESULT_FIRST_USER, which keeps it distinct from
                // RESULT_OK (-1) and RESULT_CANCELED (0).
                setResult(RESULT_EXIT);
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replies to other request codes are ignored; the permissions parameter here is the
        // system's reply and hides the field of the same name.
        if (requestCode == REQUEST_CODE) {
            RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
            // RESULT_OK means only that the system replied; grantResults is not read, so this
            // result does not say which permissions were granted.
            setResult(RESULT_OK);
            finish();
        }
    }
}
