/*
 * Progress dialog for payment steps, built through Builder. create inflates dialog_loading, sets
 * the optional message and the cancel rule, and returns the dialog without showing it.
 */
package com.ralbetec.jalnoren.pay.internal;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.pay.R;

/**
 * 支付加载框（layout dialog_loading：进度条 pb，文字 tv）
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private String message;
        /**
         * Defaults to false, so back presses do not dismiss the dialog unless this is enabled.
         */
        private boolean cancelable = false;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create(Context context) {
            LoadingDialog dialog = new LoadingDialog(context);
            View view = View.inflate(context, R.layout.dialog_loading, null);
            TextView tv = view.findViewById(R.id.tv);
            // A null or empty message hides the text view, so only the progress bar shows.
            if (TextUtils.isEmpty(message)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(message);
            }
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            // Outside touches never dismiss it, even when cancelable is true.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
