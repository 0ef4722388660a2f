/*
 * A FragmentTabHost that only passes through the two standard constructors, so it can be created
 * from code or from an XML layout.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * 我的优惠券页的页签容器（Fragment 页签）
 */
public class FastFragmentTabHost extends FragmentTabHost {

    public FastFragmentTabHost(Context context) {
        super(context);
    }

    public FastFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
