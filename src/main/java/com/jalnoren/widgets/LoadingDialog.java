/*
 * A dialog whose whole content is a spinner with no title. The constructor is private, so
 * Builder.create is the only way to make one.
 */
package com.jalnoren.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A plain "loading" dialog: a spinner on a see-through window.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        // The feature must be requested before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        Window window = getWindow();
        // getWindow can return null. The transparent drawable removes the dialog's own background
        // from behind the spinner.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static class Builder {
        public LoadingDialog create(Context context) {
            return new LoadingDialog(context);
        }
    }
}
