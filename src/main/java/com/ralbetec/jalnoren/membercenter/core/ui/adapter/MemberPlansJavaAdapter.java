/*
 * Renders membership package cards in a RecyclerView and tracks which card is selected. The item
 * count picks both the layout and the sizing: two or fewer items use the wide two-up layout, and
 * more use the compact one. onBindViewHolder fetches the bean and runs a fixed chain of handlers:
 * size, background, top tag, price, activity text, pay button, clicks. It then draws the selection
 * border. Clicks are debounced, update currentSelectPosition through setSelectPosition, which
 * rebinds the old and new cards, and are forwarded to the OnItemClickListener.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.adapter;

import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.manager.UserGroupDiscountManager;
import com.ralbetec.jalnoren.membercenter.core.modules.vippackage.VipPackageViewHolder;
import com.ralbetec.jalnoren.membercenter.helper.PayInterfaceDelegate;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2;
import com.ralbetec.jalnoren.membercenter.utils.StringUtil2;
import com.superdo.magina.autolayout.widget.AutoTextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jonathanfinerty.once.Once;

public class MemberPlansJavaAdapter extends RecyclerView.Adapter<VipPackageViewHolder> {

    /**
     * View type values returned by getItemViewType and mapped to a layout by getItemLayout.
     */
    public static final int        VIEW_TYPE_TWO        = 0;
    public static final int        VIEW_TYPE_FOUR       = 2;
    /**
     * Default card width in handleItemSize, kept when the list holds two or fewer packages.
     */
    public static final int        LAYOUT_TOW_TYPE_WIDTH=770;

    /**
     * Read once in the constructor; while true, handlePrice never shows the after-coupon price,
     * even when a voucher exists.
     */
    private        boolean                   isSupportHuaweiPay   = false; //整个库是否支持华为支付渠道
    /**
     * setData copies the caller's elements into this list rather than keeping the caller's list.
     * No shown code reassigns the field.
     */
    private        List<VipPackageInfoBean>  dataSet              = new CopyOnWriteArrayList<>();
    /**
     * Overwritten on every getItemViewType call. handleBg and handleActivityText read this field
     * rather than the holder's type, which works because the value depends only on the current
     * item count.
     */
    private        int                       viewType             = VIEW_TYPE_FOUR;
    /**
     * Index of the highlighted card, or -1 for none; kept in step by setSelectPosition and
     * removeItem.
     */
    public         int                       currentSelectPosition= -1;  //当前选中的item
    private        OnItemClickListener       onItemClickListener;
    /**
     * Static, so it is shared by every adapter instance. Each new adapter resets it to false, and
     * any debounced click sets it to true.
     */
    public  static boolean                   isClicked;
    private final  String TAG = "MemberPlansJavaAdapter_TAG";

    public MemberPlansJavaAdapter() {
        isClicked = false;
        isSupportHuaweiPay = DeviceHelper2.hasHuaweiPayModule();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: 2 items give VIEW_TYPE_TWO for every position; 3 items give VIEW_TYPE_FOUR. An
        // empty list or a single item also yields VIEW_TYPE_TWO.
        if (getItemCount() <= 2) {
            viewType = VIEW_TYPE_TWO;
        } else {
            viewType = VIEW_TYPE_FOUR;
        }
        return viewType;
    }

    private int getItemLayout(int viewType) {
        if (viewType == VIEW_TYPE_TWO) {
            return R.layout.member_layout_member_plan_item_two;
        }
        return R.layout.member_layout_member_plan_item_four;
    }

    @Override
    public VipPackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        return new VipPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VipPackageViewHolder holder, int position) {
        // Guards against a stale position after the list shrank; a null bean is likewise skipped,
        // leaving the holder's previous content.
        if (position >= getItemCount()) {
            return;
        }
        VipPackageInfoBean data = dataSet.get(position);
        if (data == null) {
            return;
        }

        // Sizing runs on every bind because width and margin depend on the current item count,
        // which removeItem and setData change.
        handleItemSize(holder, position);

        //推荐："isRecommend": 1
        boolean isRecommend = false;
        // Only the exact value 1 marks a package as recommended; any other value styles it as
        // normal.
        if (data.getIsRecommend() == 1) {
            isRecommend = true;
        }


        showLog("套餐："+data.getName());

        holder.titleText.setText(data.getName());

        handleBg(holder, data, isRecommend);
        handleTopTag(holder, data, isRecommend);
        handlePrice(holder, data, isRecommend);
        handleActivityText(holder, data, isRecommend);
        handlePay(holder, data, isRecommend);
        handleClick(holder, data, isRecommend, position);

        // Holders are recycled, so the else branch must clear a border left from an earlier
        // binding. With a single item the border is never drawn, even when that item is selected.
        if (currentSelectPosition == position && getItemCount() > 1) {
            ShapeBuilder.create()
                    .solid(R.color.transparent)
                    .stroke(6, R.color.member_vip_package_bg_border)
                    .radius(32)
                    .build(holder.bgView);
        } else {
            holder.bgView.setBackgroundColor(getColor(R.color.transparent));
        }

    }

    private void handleTopTag(VipPackageViewHolder holder, VipPackageInfoBean data, boolean isRecommend) {
        // A hidden package whose ID matches the group-discount package shows the countdown instead
        // of the mark tag. Every other package shows the mark text only when it is non-empty.
        if ((data.getIsHide() == 1) && UserGroupDiscountManager.getInstance().isSamePackageId(data.getPackageID())) {
            holder.countdownLayout.setVisibility(View.VISIBLE);
            holder.recommendText.setVisibility(View.GONE);
            holder.showCountdown();

        } else {
            //如果有热销、超值推荐、最受欢迎标签,包括玩一次直接解锁， 注册页面不需要展示。
            if (TextUtils.isEmpty(data.getMarkText())) {
                holder.countdownLayout.setVisibility(View.GONE);
                holder.recommendText.setVisibility(View.GONE);
            } else {
                holder.countdownLayout.setVisibility(View.GONE);
                holder.recommendText.setVisibility(View.VISIBLE);
                holder.recommendText.setText(data.getMarkText());
                ShapeBuilder.create()
                        .gradient(GradientDrawable.Orientation.LEFT_RIGHT,
                                R.color.member_vip_package_recommend_tag_bg_start,
                                R.color.member_vip_package_recommend_tag_bg_end)
                        .radius(28, 28, 28, 0)
                        .build(holder.recommendText);
            }
        }

    }

    private void handlePrice(final VipPackageViewHolder holder, VipPackageInfoBean data,
                             boolean isRecommend) {


        // Without a pay business the method returns before the colour step too, so prices and
        // their colours keep whatever the recycled holder last showed.
        if (!PayInterfaceDelegate.hasPayBusiness()) {
            return;
        }
        if (PayInterfaceDelegate.getPayBusiness().isCny()) {
            showLog("套餐，isCny：是");

            holder.priceUnitText.setVisibility(View.VISIBLE);
            String sPrice = data.getPrice();
            // A trial type of 2 replaces the regular price with the trial price as the base for
            // the coupon maths.
            if (2 == data.getTrialType()) {
                sPrice = "" + data.getTrialPrice();
            }
            double couponPrice = data.getVoucherPrice();
            showLog("套餐，账号内符合条件最大的优惠券：" + couponPrice);

            // Example: price "30" with voucher 5 shows 25 and a struck-through ¥30. A voucher of
            // 40 gives -10, which the floor below raises to 0.01.
            double originPrice = StringUtil2.parseDoubleSafely(sPrice);
            if (couponPrice > 0 && (!isSupportHuaweiPay)) {
                showLog("套餐，展示券后价");
                double priceExCoupon = originPrice - couponPrice;
                if (priceExCoupon < 0.01) {
                    //支付的金额必须大于0
                    priceExCoupon = 0.01;
                }
                //有优惠券：展示券后价格,原价灰色划线显示
                holder.priceText.setText(StringUtil2.formatPrice(priceExCoupon, false));
                holder.originalPriceText.setVisibility(View.VISIBLE);


                holder.originalPriceText.setText("¥" + StringUtil2.formatPrice(originPrice, false));
                holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//给原价加上删除线


                holder.couponPriceTagText.setVisibility(View.VISIBLE);
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_has_coupon_price_tag_bg)
                        .radius(30)
                        .build(holder.couponPriceTagText);
                holder.couponPriceTagText.setTextColor(getColor(R.color.member_vip_package_has_coupon_price_tag_text));
            } else {
                showLog("套餐，不展示券后价");
                //没优惠券：展示原价/活动价
                holder.priceText.setText( StringUtil2.formatPrice(originPrice, false));
                // INVISIBLE rather than GONE keeps the space of the original-price and coupon
                // views, so cards with and without coupons line up.
                holder.originalPriceText.setVisibility(View.INVISIBLE);

                holder.couponPriceTagText.setVisibility(View.INVISIBLE);
            }

        }else{
            showLog("套餐：isCny：否");
            // In non-CNY mode the raw price string is shown as given, with no unit, coupon or
            // trial substitution.
            holder.priceText.setText(data.getPrice());
            holder.priceUnitText.setVisibility(View.GONE);
            holder.couponPriceTagText.setVisibility(View.INVISIBLE);
            holder.originalPriceText.setVisibility(View.INVISIBLE);
        }


            if (isRecommend) {
                holder.priceText.setTextColor(getColor(R.color.member_vip_package_recommend_price));
                holder.priceUnitText.setTextColor(getColor(R.color.member_vip_package_recommend_price));
            } else {
                holder.priceText.setTextColor(getColor(R.color.member_vip_package_normal_price));
                holder.priceUnitText.setTextColor(getColor(R.color.member_vip_package_normal_price));
            }


    }



    private void handlePay(VipPackageViewHolder holder, final VipPackageInfoBean data, boolean isRecommend) {
        final AutoTextView tvPay = holder.payText;
        // Recommended cards get a gradient pay button and a running animation. The else branch
        // stops it, so a recycled holder doesn't keep animating on a normal card.
        if (isRecommend) {
            tvPay.setTextColor(getColor(R.color.member_vip_package_recommend_pay_text));
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.LEFT_RIGHT, R.color.member_vip_package_recommend_pay_bg_start,
                            R.color.member_vip_package_recommend_pay_bg_end)
                    .radius(44)
                    .build(holder.payText);

            holder.startPayAnimation();
        } else {
            tvPay.setTextColor(getColor(R.color.member_vip_package_normal_pay_text));
            ShapeBuilder.create()
                    .solid(R.color.member_vip_package_normal_pay_bg)
                    .radius(44)
                    .build(holder.payText);

            holder.stopPayAnimation();
        }


        // Price rendering runs a second time here, after the pay button styling, with the same
        // inputs as the earlier direct call.
        handlePrice(holder, data, isRecommend);
    }

    private void handleActivityText(VipPackageViewHolder holder, VipPackageInfoBean data, boolean isRecommend) {
        // The visible text comes from getDescription, while handleClick decides clickability from
        // getActivityText, a different getter.
        String activity = data.getDescription();
        holder.activityText.setText(activity);

        //活动文案
        if (TextUtils.isEmpty(activity)) {
            holder.activityText.setVisibility(View.GONE);
        } else {
            holder.activityText.setVisibility(View.VISIBLE);
        }

        // The four-up layout styles the description as a coloured bar with rounded bottom corners.
        // The two-up layout leaves it transparent and instead swaps the VIP hint image for
        // recommended or normal.
        if (isRecommend) {
            if (viewType == VIEW_TYPE_FOUR) {
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_v4_recommend_activity_bg)
                        .radius(0, 0, 18, 18)
                        .build(holder.activityText);
                holder.activityText.setTextColor(getColor(R.color.member_vip_package_v4_recommend_activity_text));
            } else {
                ShapeBuilder.create()
                        .solid(R.color.transparent)
                        .build(holder.activityText);

                holder.activityText.setTextColor(getColor(R.color.member_vip_package_activity_text));
                holder.vipHintImage.setImageResource(R.mipmap.member_ic_recommend_vip_hint);
            }
        } else {
            if (viewType == VIEW_TYPE_FOUR) {
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_v4_normal_activity_bg)
                        .radius(0, 0, 18, 18)
                        .build(holder.activityText);
                holder.activityText.setTextColor(getColor(R.color.member_vip_package_v4_normal_activity_text));

            } else {
                ShapeBuilder.create()
                        .solid(R.color.transparent)
                        .build(holder.activityText);

                holder.activityText.setTextColor(getColor(R.color.member_vip_package_activity_text));
                holder.vipHintImage.setImageResource(R.mipmap.member_ic_normal_vip_hint);

            }

        }
    }


    /**
     * Styles three nested layers: parentLayout as the outer card, contentLayout inside it, and
     * contentTopLayout, whose builder is chosen per branch and finished after the branches. Each
     * of the four branches assigns shapeBuilder, so the final build never runs on null.
     */
    private void handleBg(VipPackageViewHolder holder, VipPackageInfoBean data, boolean isRecommend) {
        ShapeBuilder shapeBuilder = null;
        if (isRecommend) {
            ShapeBuilder.create()
                    .gradient(GradientDrawable.Orientation.TOP_BOTTOM,
                            R.color.member_vip_package_recommend_bg_start,
                            R.color.member_vip_package_recommend_bg_end)
                    .stroke(1, R.color.member_vip_package_recommend_bg_border)
                    .radius(32)
                    .build(holder.parentLayout);

            if (viewType == VIEW_TYPE_FOUR) {
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_recommend_content_bg)
                        .stroke(1, R.color.member_vip_package_recommend_content_border)
                        .radius(25, 25, 18, 18)
                        .build(holder.contentLayout);

                shapeBuilder = ShapeBuilder.create()
                        .solid(R.color.transparent);
            } else {
                //两列模式
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_recommend_content_bg)
                        .radius(25, 25, 18, 18)
                        .build(holder.contentLayout);

                shapeBuilder = ShapeBuilder.create()
                        .solid(R.color.transparent)
                        .stroke(1, R.color.member_vip_package_recommend_content_border);
            }
        } else {
            ShapeBuilder.create()
                    .solid(R.color.member_vip_package_normal_bg)
                    .stroke(1, R.color.member_vip_package_normal_bg_border)
                    .radius(32)
                    .build(holder.parentLayout);
            if (viewType == VIEW_TYPE_FOUR) {
                ShapeBuilder.create()
                        .solid(R.color.transparent)
                        .radius(25, 25, 18, 18)
                        .build(holder.contentLayout);

                shapeBuilder = ShapeBuilder.create()
                        .solid(R.color.member_vip_package_normal_content_bg)
                        .stroke(1, R.color.member_vip_package_normal_content_border);
            } else {
                ShapeBuilder.create()
                        .solid(R.color.member_vip_package_normal_content_bg)
                        .radius(25, 25, 18, 18)
                        .build(holder.contentLayout);
                shapeBuilder = ShapeBuilder.create()
                        .solid(R.color.transparent)
                        .stroke(1, R.color.member_vip_package_normal_content_border);
            }
        }

        // The shared corner radius is applied after the branches; each branch sets only the fill
        // and stroke.
        shapeBuilder
                .radius(25, 25, 18, 18)
                .build(holder.contentTopLayout);
    }

    private void handleClick(VipPackageViewHolder holder,  VipPackageInfoBean data, boolean isRecommend, int position) {
        String activity = data.getActivityText();

        // A null or whitespace-only activity text counts as empty. The top view then passes true,
        // and otherwise false; the bottom pay view passes true in both cases.
        if (TextUtils.isEmpty(activity != null ? activity.trim()
                : null)) {
            //若无活动信息，item可选中。
            clickView(holder, holder.topSelectClickView, position, data, true);
            clickView(holder, holder.bottomPayClickView, position, data, true);
        } else {
            //有活动信息，只能选中item
            clickView(holder, holder.topSelectClickView, position, data, false);
            clickView(holder, holder.bottomPayClickView, position, data, true);
        }
    }

    /**
     * The last flag goes unchanged to onItemClick and inverted to setSelectPosition. So a true
     * flag reports isRecommend false to onHandleDescribe.
     */
    private void clickView(VipPackageViewHolder holder, View view,
                           final int position, final VipPackageInfoBean data, final boolean isRecommend) {
        view.setOnClickListener(v -> {
            // 500ms 内重复点击同一控件不处理
            if (Once.beenDone(500L, String.valueOf(view.getId()))) {
                return;
            } else {
                Once.markDone(String.valueOf(view.getId()));
            }
            isClicked = true;
            setSelectPosition(position, !isRecommend);
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, data, isRecommend);
            }
        });

        //已是会员则显示续费，不是会员则显示购买
        boolean isMember = AccountManager.getAccountData().getMemberData().isMembers();
        holder.payText.setText(isMember ? "确认协议并续费" : "确认协议并购买");
    }


    /**
     * Resolves colours through the application context, so it can be called from static code
     * without a view.
     */
    public static int getColor(int res) {
        return ContextCompat.getColor(BBHelper.getApplication(), res);
    }

    /**
     * 移除套餐
     *
     * @param position 套餐下标
     */
    public void removeItem(int position) {
        try {
            dataSet.remove(position);
            notifyItemRemoved(position);
            // The rest move up: their click positions, the selection and every item's size change.
            if (position < currentSelectPosition) {
                currentSelectPosition--;
            }
            // A full-range rebind is needed because positions captured in click listeners and the
            // per-count sizes are now stale.
            notifyItemRangeChanged(0, getItemCount());
        } catch (Exception e) {
            // Failures such as an out-of-range position are printed and swallowed, leaving the
            // list and selection as they were.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    /**
     * Replaces the whole list but leaves currentSelectPosition unchanged, so the same index stays
     * selected, or points past the end when the new list is shorter.
     */
    public void setData(List<VipPackageInfoBean> data) {
        // Serialises the whole list on every call, logged at error level regardless of debug mode.
        LogUtil.e("Orbit", "【setData】" + JsonUtil.toJson(data));
        dataSet.clear();
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position, boolean isRecommend) {
        // Out-of-range positions, including -1, are ignored without notifying the listener.
        if (position < 0 || getItemCount() <= position) {
            return;
        }
        // The description callback fires even when the same card is chosen again; only the
        // rebinding below is skipped then.
        if (onItemClickListener!=null){
            onItemClickListener.onHandleDescribe( dataSet.get(position),isRecommend);
        }
        if (currentSelectPosition == position) {
            return;
        } else {
            // Example: selection 0, tap on card 2, so cards 0 and 2 are rebound and the field
            // becomes 2. With no earlier selection only the new card is rebound.
            if (currentSelectPosition!=-1){
                notifyItemChanged(currentSelectPosition);
            }
            notifyItemChanged(position);
        }
        currentSelectPosition = position;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Writes only in debug builds.
     */
    private void showLog(String msg) {
        if (BBHelper.isDebug()) {
            LogUtil.d(TAG, msg);
        }
    }


    private void handleItemSize(VipPackageViewHolder holder, int position) {
        int itemCount = getItemCount();
        int marginRight = 0;
        //宽度与右边距按套餐数量决定，最后一个item无右边距
        int itemWidth = LAYOUT_TOW_TYPE_WIDTH;
        if (itemCount <= 4){
            if (itemCount == 4) {
                itemWidth = 360;
                if (position != itemCount - 1){
                    marginRight = 56;
                }
            } else if (itemCount == 3) {
                itemWidth = 492;
                if (position != itemCount - 1){
                    marginRight = 68;
                }
            } else if (itemCount == 2) {
                if (position != itemCount - 1){
                    marginRight = 72;
                }
            }
        }else {
            // From five items on, every card, the last included, is 360 wide with a 22 right
            // margin.
            itemWidth = 360;
            marginRight = 22;
        }


        // Only the right side of the rect is non-zero, so it carries just the right margin; 416
        // below is the fixed card height.
        RectF rectF = new RectF(0, 0, marginRight, 0);

        LayoutViewHelper.applyUnitLayout(holder.parentLayout, itemWidth, 416, rectF, null);
    }

    /**
     * Implemented by the host screen to react to card taps and to show the description of the
     * chosen package.
     */
    public interface OnItemClickListener {

        /**
         * 当Item点击时
         *
         * @param position 下标
         * @param data     数据
         */
        void onItemClick(int position, VipPackageInfoBean data, boolean isRecommend);

        /**
         * 处理套餐内容描述显示
         * @param item 套餐数据
         */
         void onHandleDescribe( VipPackageInfoBean item,boolean isRecommend);
    }

}
