// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// A TextView whose text size and padding written in px are design units.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /** Sets the text size in design units (scaled like the sizes in the layout). */
    public void setUnitTextSize(float unitSize) {
        setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, unitSize * com.superdo.magina.autolayout.AutoLayout.getUnitSize());
    }

    /** Reads the view's attributes; subclasses read their own after calling this. */
    protected void init(Context context, AttributeSet attrs) {
        AutoAttrs.scaleView(this, attrs);
    }
}
