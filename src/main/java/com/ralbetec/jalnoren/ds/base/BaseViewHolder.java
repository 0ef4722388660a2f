/*
 * Holds one row view that BaseAdapter inflates, adding nothing to RecyclerView.ViewHolder.
 */
package com.ralbetec.jalnoren.ds.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of BaseAdapter's rows.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
