/*
 * Binds coupon beans to list rows: it shows each coupon's value, name, description and end time,
 * and picks the look of the use button or status image from the coupon status. A tap on the use
 * button of a coupon with status 0 or 1 first calls the listener set through setClickListener,
 * then calls openJumpUrl. openJumpUrl either opens the coupon's URL through MemberCenterDelegate,
 * reporting trace data for web view routes, or opens the member center with trace data. When no
 * listener has been set, a tap on the use button does nothing.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager;
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BaseViewHolder;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponListAdapter extends BaseAdapter<DiscountCouponResultBean> {


    public CouponListAdapter() {
        super(R.layout.member_recycler_item_coupon_list);
    }


    /**
     * Set by the host and read at tap time. The use button acts only while this is non-null, and
     * it runs before the jump, so the host reacts first (CouponListFragment finishes its activity
     * here).
     */
    private View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }



    /**
     * 打开跳转页。
     */
    private void openJumpUrl(String url,long vouvherId) {
        // A non-empty URL that is not a member center route is opened as a protocol. An empty URL
        // or a member center route falls to the else branch and opens the member center directly
        // instead.
        if(!TextUtils.isEmpty(url) && !PurchaseRouter.isMemberCenterRoute(url)){
            // Only web view routes are reported. The current trace's name and source go into a new
            // PurchaseTraceData that carries this page's name and the coupon id, and only the new
            // object is changed.
            if(PurchaseRouter.isOpenWebViewRoute(url)){
                PurchaseTraceData traceData =
                        PayActionDelegate.getPurchaseTraceData();
                if (traceData != null) {
                    PurchaseTraceData reportData =
                            new PurchaseTraceData(
                                    traceData.getName(),
                                    traceData.getFrom());
                    reportData.setNewName("我的优惠券页");
                    reportData.getResult().put("coupons_id",""+vouvherId);
                    // The activity id is read from the resolved route URL, not from the raw url,
                    // and that resolved URL is the one that gets reported.
                    String realUrl = PurchaseRouter.getRouteUrl(url);
                    reportData.setActivity(PurchaseRouter.getActivityId(realUrl));
                    PayActionDelegate.reportDecodedUrl(
                            realUrl, reportData);
                }
            }
            // Runs for every non-empty, non-member-center URL, whether or not a report was sent
            // above.
            MemberCenterDelegate.openProtocol(url, "4");
        }else {
            PurchaseTraceData traceData =
                    PayActionDelegate.getPurchaseTraceData();
            // With no current trace, a fixed trace name with an empty source is used instead, so
            // the member center still opens.
            if (traceData != null) {
                PurchaseTraceData reportData =
                        new PurchaseTraceData(
                                traceData.getName(),
                                traceData.getFrom());
                reportData.setNewName("我的优惠券页");
                reportData.getResult().put("coupons_id",""+vouvherId);
                MemberCenterManager.getInstance().toMemberCenter(
                        BBHelper.getCurActivity(),
                        reportData);
            }else {
                MemberCenterManager
                        .getInstance().toMemberCenter(
                        BBHelper.getCurActivity(),
                        new PurchaseTraceData(
                                "优惠券弹窗","")
                );
            }
        }
    }


    @Override
    public void convert(BaseViewHolder holder, DiscountCouponResultBean bean) {
        // Any exception while binding is printed, and the row keeps whatever was bound before it.
        // One example is a null voucher value reaching toString.
        try {
            TextView tvPrice = holder.getView(R.id.tvPrice);
            TextView tvTag = holder.getView(R.id.tvTag);
            TextView tvExpired = holder.getView(R.id.tvExpired);
            TextView tvDes = holder.getView(R.id.tvDes);
            TextView tvMark = holder.getView(R.id.tvMark);
            TextView tvUse = holder.getView(R.id.tvUse);
            View vUse = holder.getView(R.id.vUse);
            ImageView ivStatus = holder.getView(R.id.ivStatus);


            tvPrice.setText(bean.getVoucherValue().toString());
            tvDes.setText(bean.getVoucherName());
            tvMark.setText(bean.getVoucherDesc());

            // The end date is read as epoch milliseconds and formatted to the minute inside the
            // expiry string resource.
            tvExpired.setText(mContext.getString(R.string.member_txt_expired, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(bean.getEndDate()))));

            // A new listener is attached on every bind, so a recycled holder always acts on the
            // bean it currently shows.
            tvUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only statuses 0 and 1 act, which are the same rows where vUse is made
                    // visible below.
                    if (clickListener != null && (bean.getStatus() == 0 || bean.getStatus() == 1)) {
                        clickListener.onClick(tvUse);
                        openJumpUrl(bean.getJumpUrl(),bean.getVoucherID());
                    }
                }
            });

            // Sets a top-to-bottom gradient background with a corner radius of 47 on the use
            // button on every bind.
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor("#fea443"), Color.parseColor("#fa8838")}, null)
                    .radius(47f)
                    .build(tvUse);


            // Every branch sets visibility and alpha explicitly because holders are reused.
            // Without this, a recycled used or expired row would keep its 0.6 alpha when it shows
            // a usable coupon.
            ivStatus.setVisibility(View.GONE);
            switch (bean.getStatus()) {
                case 0:
                case 1:
                    vUse.setVisibility(View.VISIBLE);
                    ivStatus.setVisibility(View.GONE);
                    tvPrice.setAlpha(1f);
                    tvDes.setAlpha(1f);
                    tvMark.setAlpha(1f);
                    tvExpired.setAlpha(1f);
                    tvTag.setAlpha(1f);
                    break;
                case 10://已使用
                    vUse.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.member_ic_coupon_used);
                    tvPrice.setAlpha(.6f);
                    tvDes.setAlpha(.6f);
                    tvMark.setAlpha(.6f);
                    tvExpired.setAlpha(.6f);
                    tvTag.setAlpha(.6f);
                    break;
                // Any status other than 0, 1 or 10 gets the expired icon and the same 0.6 dimming.
                default:
                    vUse.setVisibility(View.GONE);
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.mipmap.member_ic_coupon_expired);
                    tvPrice.setAlpha(.6f);
                    tvDes.setAlpha(.6f);
                    tvMark.setAlpha(.6f);
                    tvExpired.setAlpha(.6f);
                    tvTag.setAlpha(.6f);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
