/*
 * Single-layout RecyclerView adapter. Each row inflates layoutRes, a subclass binds one item in
 * convert, and a row click reports the row's position to the registered listener. setData swaps in
 * a new list and redraws every row. mContext is set only once the first view holder is created, so
 * it is null before then.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的列表适配器：子类在 convert 中绑定每一项，点击回调位置
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final int layoutRes;
    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    private OnRecyclerViewItemClickListener itemClickListener;

    public BaseAdapter(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void convert(BaseViewHolder holder, T item);

    /**
     * 替换全部数据并刷新；null 视为空列表
     */
    public void setData(List<T> data) {
        // The data is copied, so later changes to the caller's list do not reach the adapter until
        // setData is called again.
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setItemClickListner(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
        // A fresh click listener is set on each bind. It reads itemClickListener and
        // getAdapterPosition at click time, so a listener registered later still fires and the
        // position follows moved rows. The position can be -1 (NO_POSITION) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
