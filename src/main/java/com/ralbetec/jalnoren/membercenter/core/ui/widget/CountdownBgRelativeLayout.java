/*
 * Shows a countdown bar whose hour, minute and second texts follow the remaining milliseconds
 * posted on the RxBus event MEMBER_CENTER_USER_GROUP_COUNTDOWN. bindViews looks up the three text
 * views and, when asked to show, subscribes once. Each event is passed to the UI thread, where
 * update turns it into two-digit fields. The bar hides and drops its subscription in three cases:
 * when it is bound with show false, when the remaining time reaches zero or below, and when the
 * view leaves the window.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import rx.Subscription;

/**
 * 用户分群套餐的倒计时条：显示时、分、秒，随 MEMBER_CENTER_USER_GROUP_COUNTDOWN 事件（剩余毫秒）刷新，到 0 隐藏
 */
public class CountdownBgRelativeLayout extends AutoRelativeLayout {

    private TextView hourView, minuteView, secondView;
    /**
     * Non-null only while the bar follows the countdown. Resetting it to null on hide is what lets
     * a later bindViews subscribe again.
     */
    private Subscription subscription;

    public CountdownBgRelativeLayout(Context context) {
        super(context);
    }

    public CountdownBgRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param itemView 含倒计时文字的条目
     * @param show     是否显示并开始跟随倒计时
     */
    public void bindViews(View itemView, boolean show) {
        hourView = itemView.findViewById(R.id.tvHour);
        minuteView = itemView.findViewById(R.id.tvMin);
        secondView = itemView.findViewById(R.id.tvSecond);
        if (!show) {
            setVisibility(View.GONE);
            unsubscribe();
            return;
        }
        setVisibility(View.VISIBLE);
        // Prevents a second subscription when the same bar is bound again while it is already
        // shown.
        if (subscription == null) {
            subscription = RxBus.get()
                    .autoUnRegister("MEMBER_CENTER_USER_GROUP_COUNTDOWN", Long.class)
                    .subscribe(millis -> HandlerUtil.runOnUiThread(() -> update(millis)));
        }
    }

    private void update(long millis) {
        if (millis <= 0) {
            setVisibility(View.GONE);
            unsubscribe();
            return;
        }
        // Integer division drops the sub-second part. For example, 3,725,999 ms gives 3725 s,
        // which shows as 01, 02 and 05. Hours are not capped, so 100 hours prints three digits.
        long seconds = millis / 1000;
        if (hourView != null) {
            hourView.setText(String.format("%02d", seconds / 3600));
        }
        if (minuteView != null) {
            minuteView.setText(String.format("%02d", seconds % 3600 / 60));
        }
        if (secondView != null) {
            secondView.setText(String.format("%02d", seconds % 60));
        }
    }

    private void unsubscribe() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribe();
    }
}
