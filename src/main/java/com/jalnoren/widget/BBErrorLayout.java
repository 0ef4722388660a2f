/*
 * Builds its own children in code: a centred tip label and a back label at the top start. The
 * whole layout starts hidden. showEmpty and showNoNet set the tip text and show the layout,
 * hideLayout hides all of it, and the back label has its own visibility and click listener.
 */
package com.jalnoren.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面错误视图：空数据或无网络时的提示（点击整体重试），左上角返回键；默认隐藏
 */
public class BBErrorLayout extends FrameLayout {

    private final TextView tipView;
    private final TextView backView;

    public BBErrorLayout(Context context) {
        super(context);
        tipView = new TextView(context);
        tipView.setTextColor(Color.DKGRAY);
        tipView.setGravity(Gravity.CENTER);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        backView = new TextView(context);
        backView.setTextColor(Color.DKGRAY);
        backView.setText("返回");
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        // Stays hidden until showEmpty or showNoNet is called.
        setVisibility(View.GONE);
    }

    public void showEmpty() {
        tipView.setText("暂无数据");
        setVisibility(View.VISIBLE);
    }

    public void showNoNet() {
        tipView.setText("网络未连接，请检查网络设置");
        setVisibility(View.VISIBLE);
    }

    /**
     * Only the back label is hidden, and nothing here shows it again, so it stays hidden when the
     * layout is next shown.
     */
    public void hideBackView() {
        backView.setVisibility(View.GONE);
    }

    public void hideLayout() {
        setVisibility(View.GONE);
    }

    /**
     * The listener goes on the back label only, not on the whole layout.
     */
    public void setBackOnClick(View.OnClickListener onClickListener) {
        backView.setOnClickListener(onClickListener);
    }
}
