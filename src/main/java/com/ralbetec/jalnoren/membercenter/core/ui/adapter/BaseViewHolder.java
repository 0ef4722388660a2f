/*
 * ViewHolder that caches child views by id, so findViewById runs once per id for each holder.
 * getView casts the result to whatever type the caller expects, so asking for the wrong type
 * throws ClassCastException at the call site.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项 ViewHolder：按 id 查找子 View 并缓存
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
