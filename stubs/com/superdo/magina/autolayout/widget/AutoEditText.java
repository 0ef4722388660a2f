// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// A EditText whose text size and padding written in px are design units.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AutoEditText extends EditText {

    public AutoEditText(Context context) {
        this(context, null);
    }

    public AutoEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Reads the view's attributes; subclasses read their own after calling this. */
    protected void init(Context context, AttributeSet attrs) {
        AutoAttrs.scaleView(this, attrs);
    }
}
