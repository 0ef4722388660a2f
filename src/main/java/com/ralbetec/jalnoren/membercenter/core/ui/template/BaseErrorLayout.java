/*
 * Contract for an error page that can show an empty state or a no-network state, hide itself or
 * its back view, and take click listeners.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.template;

import android.view.View;

/**
 * 错误页（空数据、无网络）的显示接口，由业务层绑定具体布局
 */
public interface BaseErrorLayout {
    void showEmpty();

    void showNoNet();

    void hideBackView();

    void hideLayout();

    void setBackOnClick(View.OnClickListener onClickListener);

    void setOnClick(View.OnClickListener onClickListener);
}
