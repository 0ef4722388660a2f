// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// A LinearLayout whose own padding and children's sizes and margins written in px are design units.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        this(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoAttrs.scaleView(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoAttrs.scaleLayoutParams(getContext(), attrs, super.generateLayoutParams(attrs));
    }
}
