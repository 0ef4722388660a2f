/*
 * Holds the banner image view for one item of a pay list; the view is looked up once by the
 * iv_banner id when the holder is created and is returned by getBannerView.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.pay;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.membercenter.R;

public class PayBannerViewHolder extends RecyclerView.ViewHolder {
    private final ImageView bannerView;

    public PayBannerViewHolder(View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.iv_banner);
    }

    public ImageView getBannerView() {
        return bannerView;
    }
}
