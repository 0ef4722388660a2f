/*
 * Shows a RecyclerView of marketing banners, one per recommendation bean in the list given to the
 * constructor. Binding a row loads the bean's image into the holder's banner view, with a bundled
 * default, and reports an event keyed by the bean's config id. Clicking a row passes its position
 * to the recommend manager and reports a second event for the same config id.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.PaySuccessMarketingAnalysis;
import com.ralbetec.jalnoren.membercenter.core.manager.PaySuccessRecommendManager;
import com.ralbetec.jalnoren.membercenter.core.modules.pay.PayBannerViewHolder;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;

import java.util.List;

public class PaySuccessMarketingAdapter extends RecyclerView.Adapter<PayBannerViewHolder> {
    /**
     * Assigned, not copied, so the item count and bound data follow any change to the caller's
     * list.
     */
    private List<OperationRecommendBean> list;

    public PaySuccessMarketingAdapter(List<OperationRecommendBean> beanList) {
        list = beanList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PayBannerViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        MemberCenterDelegate.loadImage(viewHolder.getBannerView(), list.get(position).getImage(), R.mipmap.member_pay_success_banner_default);
        // This runs on every bind, so a row that scrolls back into view reports again.
        PaySuccessMarketingAnalysis.reportStringEventB(list.get(position).getConfigId());
        // The listener captures the position from bind time, and the lint suppression on the
        // parameter allows this. It stays correct only while the list is not changed without
        // rebinding.
        viewHolder.getBannerView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PaySuccessRecommendManager.getInstance().clickPaySuccessRecommend(position);
                PaySuccessMarketingAnalysis.reportSourceEvent(list.get(position).getConfigId());
            }
        });
    }

    @NonNull
    @Override
    public PayBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the application context and a null root means the root layout params of
        // the item are not resolved against the RecyclerView.
        return new PayBannerViewHolder(View.inflate(BBHelper.getAppContext(), R.layout.member_layout_item_marketing, null));
    }
}
