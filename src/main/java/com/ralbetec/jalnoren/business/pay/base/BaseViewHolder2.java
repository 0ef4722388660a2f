/*
 * Holds one row view for BaseListAdapter and adds no fields or lookups of its own beyond
 * RecyclerView.ViewHolder.
 */
package com.ralbetec.jalnoren.business.pay.base;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder2 extends RecyclerView.ViewHolder {
    public BaseViewHolder2(View view) {
        super(view);
        new SparseArray<>();
    }
}
