/*
 * Implements BaseLoading by switching its own visibility over a centred spinner it adds in the
 * constructor.
 */
package com.jalnoren.widget.loading;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中视图：居中的进度圈，铺满所在容器，默认隐藏
 */
public class BBLoadingLayout extends FrameLayout implements BaseLoading {

    public BBLoadingLayout(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // GONE, so while hidden it takes no layout space.
        setVisibility(View.GONE);
        // 显示时挡住下面内容的点击
        setClickable(true);
    }

    @Override
    public void showLoading() {
        // Covers the container it fills until hideLoading is called.
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        setVisibility(View.GONE);
    }
}
