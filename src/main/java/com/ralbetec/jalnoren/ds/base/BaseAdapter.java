/*
 * RecyclerView adapter over a List whose rows all use one layout: onCreateViewHolder inflates
 * layoutId into a BaseViewHolder, and onBindViewHolder hands the item at that position to the
 * subclass's convert.
 */
package com.ralbetec.jalnoren.ds.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of one row layout; subclasses fill each row in convert.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final int layoutId;
    private List<T> list;

    public interface OnRecyclerViewItemDataClickListener<T> {
        void onItemClick(T data, int position);
    }

    public BaseAdapter(int layoutId, List<T> list) {
        this.layoutId = layoutId;
        // A null list becomes an empty ArrayList, here and in setData, so getItemCount and
        // onBindViewHolder never see null.
        this.list = list == null ? new ArrayList<>() : list;
    }

    public List<T> getList() {
        return list;
    }

    public void setData(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        // Replaces the whole list and redraws every row; getList returns this same list object,
        // not a copy.
        notifyDataSetChanged();
    }

    protected abstract void convert(BaseViewHolder holder, T item);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
