/*
 * Shows a modal text dialog with a title, a close icon and a confirm button. Text given to the
 * constructor replaces the layout's title only when it is non-empty. Both buttons share one Once
 * tag, so a second tap on either within 500 ms is ignored. Confirm runs the listener from
 * setConfirmListener or, when none is set, opens a mini program, then dismisses. The back key is
 * consumed, and outside taps do not cancel.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterAdHelper;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

import jonathanfinerty.once.Once;

/**
 * 文字遮罩弹窗
 */
public class MemberDialog extends BaseDialog {
    private String text;
    private ImageView closeButton;
    private View confirmButton;
    private AutoTextView titleView;
    private View.OnClickListener confirmListener = null;

    public MemberDialog(@NonNull Context context) {
        super(context, R.style.MemberCenterCommon_Dialog);
        initView();
    }

    public MemberDialog(@NonNull Context context, String text1) {
        super(context, R.style.MemberCenterCommon_Dialog);
        // This must be set before initView, which reads the text only once. The one-argument
        // constructor leaves it null, so the layout's own title stays.
        text = text1;
        initView();
    }

    public void initView() {
        setContentView(R.layout.member_dialog_member_center);

        setCanceledOnTouchOutside(false);

        AutoRelativeLayout rootLayout = findViewById(R.id.root);
        titleView = findViewById(R.id.tvTitle);
        closeButton = findViewById(R.id.ivClose);
        confirmButton = findViewById(R.id.tvBtn);

        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }


        closeButton.setOnClickListener(v -> {
            // Debounce: a tap within 500 ms of the last marked tap on either button returns
            // without acting.
            if (Once.beenDone(500L, "MemberCenterDialog")) {
                return;
            }
            Once.markDone("MemberCenterDialog");
            dismiss();
        });

        confirmButton.setOnClickListener(v -> {
            if (Once.beenDone(500L, "MemberCenterDialog")) {
                return;
            }
            Once.markDone("MemberCenterDialog");

            // If the listener or openMiniProgram throws, the stack trace is printed and dismiss is
            // skipped, so the dialog stays open.
            try {
                // The listener is read at click time, so setConfirmListener can be called at any
                // point after construction.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                else {
                    MemberCenterAdHelper.openMiniProgram(0, "", "");
                }
                dismiss();
            } catch (Exception e){
                e.printStackTrace();
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true for the back key consumes it, so back cannot close the dialog,
                // while other keys fall through to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
