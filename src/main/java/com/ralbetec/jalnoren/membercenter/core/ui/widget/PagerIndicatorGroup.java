/*
 * A row of dot indicators for a pager, built from PagerIndicatorItem children. setCount must be
 * called first: it rebuilds the row with the first item checked. setCurrentIndex then moves the
 * checked state by unchecking the item at the stored index and checking the new one; the items
 * animate both changes.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.R;

/**
 * des   : 会员中心 PagerIndicatorGroup
 */

public class PagerIndicatorGroup extends RelativeLayout {
    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 指示器组合容器
     */
    private LinearLayout indicatorContainer;

    /**
     * 个数
     */
    private int count;

    /**
     * 当前位置
     */
    private int currentIndex = 0;

    public PagerIndicatorGroup(Context context) {
        super(context);
        init();
    }

    public PagerIndicatorGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerIndicatorGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, PagerIndicatorGroup.changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        inflate(getContext(), R.layout.member_layout_pager_indicator_group, this);
        indicatorContainer = (LinearLayout) findViewById(R.id.llGroup);
    }

    /**
     * 设置个数
     *
     * @param count 个数
     */
    public void setCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, PagerIndicatorGroup.changeQuickRedirect, false, "a(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // A zero or negative count leaves the old row and count untouched.
        if (count <= 0) {
            return;
        }
        // Old items are removed, so repeated calls replace the row instead of appending to it.
        // Only item 0 is checked and given setIndex(0), and currentIndex is reset to 0 to match.
        indicatorContainer.removeAllViews();
        this.count = count;
        for (int i = 0; i < count; i++) {
            PagerIndicatorItem pagerIndicatorItem = new PagerIndicatorItem(getContext());
            indicatorContainer.addView(pagerIndicatorItem);
            if (i == 0) {
                pagerIndicatorItem.setCheckedView(true);
                pagerIndicatorItem.setIndex(0);
                currentIndex = 0;
            }
        }
    }

    /**
     * 设置当前index
     *
     * @param currentIndex 当前index
     */
    public void setCurrentIndex(int currentIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, PagerIndicatorGroup.changeQuickRedirect, false, "setCurrentIndex(int)", new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        /**
         * 如果index越界
         */
        if (currentIndex >= count) {
            // Before any setCount, count is 0, so every index is rejected here and only logged.
            LogUtil.e("PagerIndicatorGroup", "下标越界");
            return;
        }
        /**
         * 如果重复更新
         */
        if (this.currentIndex == currentIndex) {
            // Asking for the already selected index only logs, so no item animates twice.
            LogUtil.e("PagerIndicatorGroup", "重复选中");
            return;
        }
        ((PagerIndicatorItem) indicatorContainer.getChildAt(this.currentIndex)).setCheckedView(false);
        // The child at the old index is unchecked before the field moves, then the child at the
        // new index is checked. For example, going from 1 to 3 collapses child 1 and expands child
        // 3.
        this.currentIndex = currentIndex;
        ((PagerIndicatorItem) indicatorContainer.getChildAt(currentIndex)).setCheckedView(true);
    }
}
