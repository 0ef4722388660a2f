/*
 * Pager adapter for a looping banner. With more than one view it reports 50 times mSize pages and
 * maps page p to mViewList[p % mSize], so a few views serve many pages. mViewList and mSize are
 * public and set by the caller. mSize must not exceed the list size, or instantiateItem reads past
 * the end.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心 Banner 的循环翻页适配器：页数可大于 mSize，第 position 页显示 mViewList[position % mSize]
 */
public class BannerPagerAdapter extends PagerAdapter {

    public List<View> mViewList = new ArrayList<>();
    public int mSize;

    @Override
    public int getCount() {
        if (mSize <= 0) {
            return 0;
        }
        // 多于一页时页数扩大50倍，实现循环滑动
        return mSize > 1 ? mSize * 50 : mSize;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // For example, with 3 views, page 7 shows view 7 % 3 = 1. The view is detached from its
        // old parent first, because a View can have only one parent.
        View view = mViewList.get(position % mSize);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 同一个 View 可能已被后面的页复用，只有仍挂在容器上且不在当前页时才移除
        View view = (View) object;
        // With 3 or fewer views nothing is removed here; instantiateItem detaches and re-adds a
        // view when another page needs it.
        if (view.getParent() == container && mSize > 3) {
            container.removeView(view);
        }
    }
}
