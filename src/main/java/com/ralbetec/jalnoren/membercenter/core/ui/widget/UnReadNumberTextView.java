/*
 * A badge text view for an unread count. It is hidden for zero or negative values and otherwise
 * shows the number, capped at the text 99+.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 未读消息数角标：0 时隐藏，超过 99 显示 99+
 */
public class UnReadNumberTextView extends AutoTextView {

    public UnReadNumberTextView(Context context) {
        super(context);
    }

    public UnReadNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUnReadNumber(int number) {
        if (number <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        // For example, 100 shows as 99+, while 99 shows as 99.
        setText(number > 99 ? "99+" : String.valueOf(number));
    }
}
