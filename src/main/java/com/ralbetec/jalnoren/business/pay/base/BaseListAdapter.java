/*
 * Generic RecyclerView adapter that inflates one layout, layoutId, for every row and wraps each
 * row in a BaseViewHolder2. Binding casts the adapter itself to CouponItemBinder and each item to
 * DiscountCouponResultBean, so it works only for a subclass that is a CouponItemBinder and holds
 * coupon beans.
 */
package com.ralbetec.jalnoren.business.pay.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.business.pay.dialog.CouponDialog.CouponItemBinder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Never null after construction, because a null list is replaced by an empty ArrayList. A
     * non-null list is kept as passed, so later changes the caller makes to it are what the
     * adapter shows.
     */
    public List<T> data;
    public int layoutId;
    public Context context;

    public BaseListAdapter(int layoutResId, List<T> list) {
        this.data = list == null ? new ArrayList<>() : list;
        // A zero id leaves layoutId at its default of 0, so a subclass must set it before any row
        // is created.
        if (layoutResId != 0) {
            this.layoutId = layoutResId;
        }
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getItemCount()", new Class[0], Integer.TYPE);
        // The size of data, or 0 when the public field has been set to null.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.data != null ? this.data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, changeQuickRedirect, false, "onCreateViewHolder(ViewGroup,int)", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (proxy.isSupported) {
            return (RecyclerView.ViewHolder) proxy.result;
        }
        // Taken from the parent on each view creation, so context is null until the first row is
        // created.
        this.context = viewGroup.getContext();
        this.context.getResources();
        return new BaseViewHolder2(LayoutInflater.from(this.context).inflate(this.layoutId, viewGroup, false));
    }

    /**
     * Hands each row to bindItem with the item at that position; the position must be within data.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, "onBindViewHolder(RecyclerView$ViewHolder,int)", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((CouponItemBinder) this).bindItem((BaseViewHolder2) viewHolder, (DiscountCouponResultBean) this.data.get(position));
    }
}
