/*
 * Wraps a RecyclerView row view and caches its child views by id, so repeated lookups during
 * binding skip findViewById. Each setter resolves its target through getView, casts it to the
 * widget type it needs, applies one property and returns the same holder so that calls can be
 * chained. Every method except the constructor and getRootView first lets PatchProxy, through
 * changeQuickRedirect, supply a replacement result when isSupported is true.
 */
package com.ralbetec.jalnoren.pc.account.base;

import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the same object as the inherited itemView, and the cache searches only beneath it.
     */
    private final View rootView;
    /**
     * SparseArray maps int view ids to views without boxing the keys, and its entries live as long
     * as the holder does.
     */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
    }

    public View getRootView() {
        return rootView;
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T getView(int viewId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A miss is stored too, but as null, so an id with no matching child is searched again on
        // every call and still yields null.
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.rootView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // uses the result.
        return (T) view;
    }

    /**
     * The target must be a TextView or a subclass of it; a missing id yields null and then a
     * NullPointerException.
     */
    public BaseViewHolder setText(int viewId, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), value}, this, changeQuickRedirect, false, "do(int,String)", new Class[]{Integer.TYPE, String.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    /**
     * The target must be an ImageView, because the view is cast to ImageView before its background
     * color is set; any other widget throws ClassCastException.
     */
    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, "if(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ((ImageView) getView(viewId)).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(color)}, this, changeQuickRedirect, false, "new(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    /**
     * Like setImageResource, this requires an ImageView with the given id.
     */
    public BaseViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), bitmap}, this, changeQuickRedirect, false, "do(int,Bitmap)", new Class[]{Integer.TYPE, Bitmap.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ((ImageView) getView(viewId)).setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(resId)}, this, changeQuickRedirect, false, "for(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * setBackgroundResource and setVisibility call View methods directly, so they work on any
     * widget type.
     */
    public BaseViewHolder setBackgroundResource(int viewId, int resId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(resId)}, this, changeQuickRedirect, false, "do(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        getView(viewId).setBackgroundResource(resId);
        return this;
    }

    /**
     * visible takes View.VISIBLE, INVISIBLE or GONE, and the value is passed through unchanged.
     */
    public BaseViewHolder setVisibility(int viewId, int visible) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(visible)}, this, changeQuickRedirect, false, "try(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        getView(viewId).setVisibility(visible);
        return this;
    }
}
