/*
 * Backs a RecyclerView with a list of T items, inflating one layout resource for every row and
 * leaving the filling of each row to the subclass's convert. onCreateViewHolder builds a
 * BaseViewHolder and attaches click listeners. onBindViewHolder hands the item at the position to
 * convert. The add, remove, clear and setData methods change the shared data list and then send
 * the matching RecyclerView notification. Each overridable method first asks PatchProxy, through
 * changeQuickRedirect, whether a replacement handles the call, and returns that result when
 * isSupported is true.
 */
package com.ralbetec.jalnoren.pc.account.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pc.account.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The list is kept by reference and never copied, so changes made through the caller's own
     * reference show up in the adapter without any notification.
     */
    protected List<T> data;
    /**
     * context and resources stay null until the first onCreateViewHolder call fills them from the
     * parent view.
     */
    protected Context context;
    protected Resources resources;
    protected OnRecyclerViewItemClickListener itemClickListener;
    protected OnRecyclerViewItemDataClickListener<T> itemDataClickListener;
    protected int layoutId;

    public BaseAdapter(int layoutId) {
        this(layoutId, new ArrayList<>());
    }

    public BaseAdapter(int layoutId, List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (layoutId != 0)
            this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        context = parent.getContext();
        resources = context.getResources();
        View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final BaseViewHolder viewHolder = new BaseViewHolder(root);
        // The listener fields are checked here only once per holder, so a listener set after a
        // holder exists is never attached to that holder.
        if (itemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // getLayoutPosition is read at click time, so the reported index follows
                    // inserts and removals made after the holder was bound.
                    itemClickListener.onItemClick(viewHolder.getLayoutPosition());
                }
            });
        }
        // A data click listener replaces the plain click listener when both are set
        if (itemDataClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // getData turns out-of-range errors into null, so a click with a stale
                    // position, such as -1, passes null as the item instead of throwing.
                    itemDataClickListener.onItemDataClick(getData(viewHolder.getLayoutPosition()), viewHolder.getLayoutPosition());
                }
            });
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "onBindViewHolder(BaseViewHolder,int)", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // position comes from RecyclerView and must lie inside the list; unlike getData, this get
        // is not guarded.
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getItemCount()", new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // setData may store null, so this check keeps the count at zero instead of throwing.
        return data == null ? 0 : data.size();
    }

    public void add(T item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, "add(Object,int)", new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        data.add(position, item);
        // Single-item insertion uses notifyItemInserted so only that row changes, while bulk add,
        // clear and setData fall back to notifyDataSetChanged.
        notifyItemInserted(position);
    }

    public void add(List<T> datas) {
        if (PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, "add(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        data.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clear()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "remove(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setData(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "setData(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the constructor, this does not replace null with an empty list; getItemCount
        // tolerates null, but add, clear and remove would then throw NullPointerException.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getData(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "getData(int)", new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // Any exception, such as an index outside 0..size-1 or a null list, becomes a null return.
        try {
            return this.data.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemDataClickListener(OnRecyclerViewItemDataClickListener<T> itemDataClickListener) {
        this.itemDataClickListener = itemDataClickListener;
    }

    /**
     * Called on every bind with the row's holder and its item; this is where subclasses fill the
     * row's views.
     */
    public abstract void convert(BaseViewHolder baseViewHolder, T t);

    public interface OnRecyclerViewItemDataClickListener<S> {
        void onItemDataClick(S s, int i);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int i);
    }
}
