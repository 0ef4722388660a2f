/*
 * Adds single selection to BaseAdapter. setSelectPosition stores the new index and refreshes only
 * the old and new rows, skipping any index outside 0 to itemCount-1. Passing -1 therefore clears
 * the selection and refreshes only the previously selected row.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import androidx.annotation.NonNull;

/**
 * 单选列表适配器：记住当前选中位置，选中变化时刷新旧项和新项
 */
public abstract class BaseSingleSelectAdapter<T> extends BaseAdapter<T> {

    protected int currentSelectPosition = -1;

    public BaseSingleSelectAdapter(int layoutRes) {
        super(layoutRes);
    }

    public void setSelectPosition(int position) {
        int old = currentSelectPosition;
        currentSelectPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }
}
