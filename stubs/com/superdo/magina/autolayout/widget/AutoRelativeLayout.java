// Stand-in for the outside autolayout library com.superdo.magina.autolayout (not served by any registry).
// A RelativeLayout whose own padding and children's sizes and margins written in px are design units.
package com.superdo.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context) {
        this(context, null);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoAttrs.scaleView(this, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoAttrs.scaleLayoutParams(getContext(), attrs, super.generateLayoutParams(attrs));
    }
}
