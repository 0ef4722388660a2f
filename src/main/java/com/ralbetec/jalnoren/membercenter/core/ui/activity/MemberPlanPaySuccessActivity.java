/*
 * Builds the screen shown after a membership plan purchase. initView wires the back button, then
 * fills the page in a fixed order: the VIP end date from account data, app recommendations (the
 * we-media list first, the product list as fallback), a marketing grid, and up to two VIP bone
 * cards built from server coupons followed by config items. The loaders clear hasMarketingData and
 * hasCouponData when their source is empty, and initView reads both flags only after every loader
 * has run, to decide whether the coupon title stays. An account listener registered at start keeps
 * the end date current and is removed in onDestroy. Each of the activity's own methods first lets
 * PatchProxy supply a patched result and skips its body when one is supported.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean;
import com.ralbetec.jalnoren.membercenter.core.bean.VipBoneBean;
import com.ralbetec.jalnoren.membercenter.core.manager.PaySuccessRecommendManager;
import com.ralbetec.jalnoren.membercenter.core.manager.RecommendManager;
import com.ralbetec.jalnoren.membercenter.core.manager.WeMediaManager;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager2;
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.PaySuccessMarketingAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseAppActivity;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.LoadingDialog2;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 会员套餐支付成功页
 *
 */
public class MemberPlanPaySuccessActivity extends BaseAppActivity {
    /**
     * Patch hook read by the PatchProxy.proxy calls throughout this activity.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private AutoRelativeLayout contentLayout;
    private ImageView backButton;
    private TextView vipEndTimeView, productTitleView, couponTitleView;
    private AutoLinearLayout productContainer, couponContainer;
    private RecyclerView marketingRecycler;
    private IAccountListener accountListener;
    /**
     * Both start true and are set false only by loadMarketing and loadVipBones when their source
     * is empty; initView reads them once, after both loaders, and hides the coupon title only when
     * neither section has data.
     */
    private boolean hasMarketingData = true, hasCouponData = true;

    /**
     * 启动页
     */
    public static void startForResult(Activity activity, String link) {
        if (PatchProxy.proxy(new Object[]{activity, link}, null, changeQuickRedirect, true, "a(Activity,String)", new Class[]{Activity.class, String.class}, void.class).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, MemberPlanPaySuccessActivity.class);
        // Started for a result with request code 257; the back button sets RESULT_OK before
        // finishing, and the caller receives that result with this code.
        activity.startActivityForResult(intent, 257);
    }

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return View.inflate(this, R.layout.member_activity_member_pay_success, null);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initView()", new Class[0], void.class).isSupported) {
            return;
        }
        super.initView();
        backButton = findViewById(R.id.ivBack);
        TextView titleView = findViewById(R.id.tvTitle);
        TextView vipDesView = findViewById(R.id.tvVipDes);
        vipEndTimeView = findViewById(R.id.tvTime);
        backButton.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, MemberPlanPaySuccessActivity.this, changeQuickRedirect, false, "a(View)", new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // The result must be set before finish() so that it is delivered to the starting
            // activity.
            setResult(RESULT_OK);
            finish();
        });

        contentLayout = findViewById(R.id.rlContent);
        //强制设置圆角
        ShapeBuilder.create().radius(0f, 0f, 50f, 50f).solid(R.color.white).build(contentLayout);

        productTitleView = findViewById(R.id.tvProductTitle);
        productContainer = findViewById(R.id.llProduct);

        couponTitleView = findViewById(R.id.tvCouponTitle);
        couponContainer = findViewById(R.id.llCoupon);

        //监听登录相关状态
        registerAccountListener();

        //展示会员过期时间
        showVipEndTime();

        //加载app推荐
        loadAppRecommendations();

        //加载营销位
        loadMarketing();

        //加载vip骨头
        VoucherManager.INSTANCE.refresh();
        // loadVipBones builds its cards from whatever CouponManager2 and the config return at this
        // moment; nothing here rebuilds them later.
        loadVipBones();

        //营销位和vip骨头均无数据则隐藏领权益
        if (!hasMarketingData && !hasCouponData) {
            // Only the title is hidden here: an empty bone list has already hidden
            // couponContainer, and an empty marketing list leaves the recycler without an adapter.
            // If either section has data, the title stays.
            couponTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 创建GridLayoutManager
     *
     * @return layoutManager
     */
    private GridLayoutManager createLayoutManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a()", new Class[0], GridLayoutManager.class);
        if (result.isSupported) {
            return (GridLayoutManager) result.result;
        }
        // Two columns; vertical scrolling is turned off so the grid never scrolls on its own.
        return new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    /**
     * 设置体验按钮样式
     *
     * @param contentView 体验点击item
     */
    private void styleExperienceButton(RelativeLayout contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect, false, "a(RelativeLayout)", new Class[]{RelativeLayout.class}, void.class).isSupported) {
            return;
        }
        TextView experienceBtn = contentView.findViewById(R.id.tvExperience);
        // Sizes are layout units that LayoutUtil converts to pixels; the 26 corner radius below is
        // half of the 52 height, so the ends come out fully rounded.
        experienceBtn.setWidth(LayoutUtil.unit2Px(152f));
        experienceBtn.setHeight(LayoutUtil.unit2Px(52f));
        experienceBtn.setText("点击体验");
        LayoutUtil.adapterTextSize(experienceBtn, 28);
        ShapeBuilder.create().stroke(2f, R.color.member_customer_pay_success_recommend_experience).radius(26f).build(experienceBtn);
    }

    /**
     * 处理vip骨头点击
     *
     * @param itemData  item数据
     * @param actionBtn action按钮，用于刷新领取状态
     */
    private void handleVipBoneClick(VipBoneBean itemData, TextView actionBtn) {
        if (PatchProxy.proxy(new Object[]{itemData, actionBtn}, this, changeQuickRedirect, false, "a(VipBoneBean,TextView)", new Class[]{VipBoneBean.class, TextView.class}, void.class).isSupported) {
            return;
        }
        //上报点击
        if (itemData.isCoupon() && itemData.isHasGain()) {
            MemberAnalytics.reportSuffixedEventC("购买成功页面", itemData.getVoucherID(), itemData.getTitle());
        } else {
            MemberAnalytics.reportSuffixedEvent("购买成功页面", itemData.getVoucherID(), itemData.getTitle());
        }

        //会员身份判断
        if (!AccountManager.getMemberData().isMembers()) {
            ToastUtil.showToastLong("请先订购VIP套餐");
            return;
        }

        //会员区判断
        if (itemData.isCoupon() && !itemData.isHasGain()) {
            //弹出领取菊花
            LoadingDialog2 loadingDialog = new LoadingDialog2.Builder().build(this);
            loadingDialog.show();
            //领取优惠券
            CouponManager2.getInstance().receiveCoupon(itemData.getVoucherID(), isSuccess -> {
                if (PatchProxy.proxy(new Object[]{loadingDialog, itemData, actionBtn, isSuccess}, null, changeQuickRedirect, true, "a(a,VipBoneBean,TextView,Boolean)", new Class[]{LoadingDialog2.class, VipBoneBean.class, TextView.class, Boolean.class}, void.class).isSupported) {
                    return;
                }
                loadingDialog.dismiss();
                //领取成功修改item按钮状态
                if (isSuccess) {
                    // Updating the bean as well as the button makes the next click on this card
                    // skip the claim branch and run the item action.
                    itemData.setHasGain(true);
                    actionBtn.setText("去使用");
                    actionBtn.setBackgroundResource(R.drawable.member_bg_item_vip_bone_btn_use);
                    RxBus.get().post("REFRESH_COUPON", true);
                }
            });
            return;
        }

        //执行点击动作
        if (itemData.isOpenWebView()) {
            PayActionDelegate.reportDecodedEvent(itemData.getUrl(), "会员中心领取VIP福利");
        }
        itemData.performClick();
    }

    /**
     * 监听账号相关
     */
    private void registerAccountListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b()", new Class[0], void.class).isSupported) {
            return;
        }
        // Kept in a field so that onDestroy can remove the same instance from AccountCallback.
        accountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean isLogin, boolean isLastLogin) {
                if (PatchProxy.proxy(new Object[]{new Byte(isLogin ? (byte) 1 : (byte) 0), new Byte(isLastLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "loginStateChange(boolean,boolean)", new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                IAccountListener.super.loginStateChange(isLogin, isLastLogin);
                // Every login or logout re-reads the member data, so the end date follows the
                // account that is now signed in.
                showVipEndTime();
            }
        };
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }

    /**
     * 加载VIP骨头
     */
    private void loadVipBones() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c()", new Class[0], void.class).isSupported) {
            return;
        }
        // An exception anywhere in building the cards is printed and swallowed; cards already
        // added stay on screen, and hasCouponData keeps its value.
        try {
            List<VipBoneBean> datasource = new ArrayList<>();
            //服务端配置的优惠券
            List<VipBoneBean> coupons = CouponManager2.getInstance().getVipBones();
            //线上配置的跳转
            List<VipBoneBean> onlineBones = ConfigManager.getInstance().getAllConfig("matrix_VIP_Coupon", VipBoneBean.class);
            //顺序 -> 服务器配置优惠券 > 线上配置
            if (!coupons.isEmpty()) {
                // Server coupons come first, so with the cap of two below, config items appear
                // only when there are fewer than two coupons. For example, 3 coupons and 1 config
                // item show the first 2 coupons, while 1 coupon and 3 config items show that
                // coupon and the first config item.
                datasource.addAll(coupons);
            }
            if (onlineBones != null) {
                datasource.addAll(onlineBones);
            }

            //无数据
            if (datasource.isEmpty()) {
                // Hiding the container and clearing the flag lets initView decide whether the
                // coupon title stays.
                couponContainer.setVisibility(View.GONE);
                hasCouponData = false;
                return;
            }

            //最多显示2个
            if (datasource.size() > 2) {
                datasource = datasource.subList(0, 2);
            }
            for (VipBoneBean itemData : datasource) {
                // Each card is inflated without a parent and attached to couponContainer at the
                // end of its iteration.
                RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(R.layout.member_layout_item_vip_bone, null);

                LinearLayout priceContainer = contentView.findViewById(R.id.llPrice);
                TextView priceValueView = contentView.findViewById(R.id.tvPrice);
                ImageView iconView = contentView.findViewById(R.id.ivIcon);
                TextView actionBtn = contentView.findViewById(R.id.tvBtn);
                TextView couponNameView = contentView.findViewById(R.id.tvCouponName);
                TextView couponDesView = contentView.findViewById(R.id.tvCouponDes);
                TextView expireDateView = contentView.findViewById(R.id.tvDate);

                //优惠券显示
                if (itemData.isCoupon()) {
                    // Coupons show the price block instead of the icon. The button text and
                    // background follow the claim state, 领取 before the claim and 去使用 after,
                    // matching what handleVipBoneClick sets on success.
                    priceContainer.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                    priceValueView.setText(itemData.getPrice());
                    if (itemData.isHasGain()) {
                        actionBtn.setText("去使用");
                        actionBtn.setBackgroundResource(R.drawable.member_bg_item_vip_bone_btn_use);
                    } else {
                        actionBtn.setText("领取");
                        actionBtn.setBackgroundResource(R.drawable.member_bg_item_vip_bone_btn_check);
                    }
                } else {
                    // Non-coupon items show their icon, falling back to the default drawable, and
                    // their button always reads 查看; its background stays as the layout defines it.
                    priceContainer.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                    actionBtn.setText("查看");
                    MemberCenterDelegate.loadImage(iconView, itemData.getIcon(), R.drawable.member_ic_default_icon);
                }

                //上报曝光
                MemberAnalytics.reportSuffixedEventB("购买成功页面", itemData.getVoucherID(), itemData.getTitle());
                // Exposure is reported for each card built, so at most twice per call; items that
                // open a web page also report their URL.
                if (itemData.isOpenWebView()) {
                    PayActionDelegate.reportEvent(itemData.getUrl(), "会员中心领取VIP福利");
                }

                //数据展示
                expireDateView.setText(itemData.getValidity_period());
                couponNameView.setText(itemData.getTitle());
                couponDesView.setText(itemData.getDesc());
                //过期时间
                expireDateView.setText(itemData.getValidity_period() + "内可用");
                //数据点击
                contentView.setOnClickListener(v -> {
                    if (PatchProxy.proxy(new Object[]{itemData, actionBtn, v}, MemberPlanPaySuccessActivity.this, changeQuickRedirect, false, "a(VipBoneBean,TextView,View)", new Class[]{VipBoneBean.class, TextView.class, View.class}, void.class).isSupported) {
                        return;
                    }
                    // Debounce: Once records when the shared tag was last marked, so a second
                    // click on any card within 500 ms is dropped. markDone must follow the check,
                    // or every click would pass.
                    if (Once.beenDone(500L, "MemberPlanPaySuccessActivity")) {
                        return;
                    }
                    Once.markDone("MemberPlanPaySuccessActivity");
                    //登录判断
                    if (AccountManager.getUserData().isLogin()) {
                        //业务实现
                        handleVipBoneClick(itemData, actionBtn);
                    }
                    //通知刷新优惠券
                    RxBus.get().post("REFRESH_COUPON", true);
                });
                //优惠券模块
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                // Weight 1 with wrap_content makes the cards share the container's spare space
                // equally.
                couponContainer.addView(contentView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载营销位
     */
    private void loadMarketing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d()", new Class[0], void.class).isSupported) {
            return;
        }
        // The list is read straight after requestPaySuccessConfig; nothing here rebuilds the grid
        // if the config changes later.
        PaySuccessRecommendManager.getInstance().requestPaySuccessConfig();
        marketingRecycler = findViewById(R.id.rvMarketing);
        List<OperationRecommendBean> datasource = PaySuccessRecommendManager.getInstance().getPaySuccessRecommendList();
        if (datasource == null || datasource.isEmpty()) {
            LogUtil.i("MemberPlanPaySuccessActivity", "营销位无数据");
            // A null or empty list only clears the flag; the recycler is given no layout manager
            // or adapter, so it shows nothing.
            hasMarketingData = false;
        } else {
            //上报显示界面
            for (OperationRecommendBean itemData : datasource) {
                // Null entries are skipped only for reporting; the adapter below still receives
                // the whole list.
                if (itemData == null) {
                    continue;
                }
                // Only entries whose open type is a URL action send the URL event.
                if (BusinessUtil.isOpenUrlAction(itemData.getOpenType())) {
                    PayActionDelegate.reportUrlEvent(itemData.getOpenUrl(), "会员中心支付成功页面");
                }
            }
            marketingRecycler.setLayoutManager(createLayoutManager());
            marketingRecycler.setAdapter(new PaySuccessMarketingAdapter(datasource));
        }
    }

    /**
     * 显示VIP到期时间
     */
    private void showVipEndTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e()", new Class[0], void.class).isSupported) {
            return;
        }
        // The pattern gives year, month and day with the Chinese unit characters, in the device's
        // default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The Date constructor takes getVipEndTime as epoch milliseconds.
        String endTime = sdf.format(new Date(AccountManager.getMemberData().getVipEndTime()));
        vipEndTimeView.setText(endTime);
        // Called from initView and from the account listener, so the outlined badge is rebuilt on
        // every login change.
        ShapeBuilder.create().stroke(2f, R.color.white).radius(25f).build(vipEndTimeView);
    }

    /**
     * 加载自媒体推荐，无数据时加载产品推荐
     */
    @SuppressWarnings("ConstantConditions")
    private void loadAppRecommendations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f()", new Class[0], void.class).isSupported) {
            return;
        }
        try {
            List<AppRecommendBean> datasource;

            //自媒体
            boolean isWeMedia;
            // The we-media list is used whenever it is non-empty; the product list is fetched only
            // as a fallback.
            datasource = WeMediaManager.getInstance().getAppRecommendList();
            if (datasource != null && !datasource.isEmpty()) {
                isWeMedia = true;
            } else {
                //兜底 -> 取产品推荐
                isWeMedia = false;
                datasource = RecommendManager.getInstance().getRecommendList(4, true);
                if (datasource == null || datasource.isEmpty()) {
                    // Both the container and its title are hidden when neither source has items;
                    // initView's coupon-title check does not involve this section.
                    productContainer.setVisibility(View.GONE);
                    productTitleView.setVisibility(View.GONE);
                    return;
                }
            }
            //item展示样式
            int resId = isWeMedia ? R.layout.member_layout_pay_success_wemedia : R.layout.member_layout_pay_success_product;
            int index = 0;
            for (AppRecommendBean appBean : datasource) {
                RelativeLayout contentView = (RelativeLayout) getLayoutInflater().inflate(resId, null);
                // index counts from 1, so the test below matches exactly the fourth item, whose
                // appContent margins are set to zero while every other item keeps the layout's
                // margins.
                index++;
                if (index == 4) {
                    RelativeLayout appContent = contentView.findViewById(R.id.appContent);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) appContent.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, 0);
                }
                TextView appNameTv = contentView.findViewById(R.id.tvAppName);
                ImageView appIconImg = contentView.findViewById(R.id.appIcon);

                String appName = appBean.getAppName();
                // Names longer than 8 characters are cut to 8 plus an ellipsis: a 10-character
                // name shows its first 8 characters followed by ..., 11 characters in all.
                if (appName.length() > 8) {
                    appName = appName.substring(0, 8) + "...";
                }
                appNameTv.setText(appName);

                //自媒体
                if (isWeMedia) {
                    // Only we-media items get a click handler and the experience-button styling;
                    // product items are shown here without either.
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                                return;
                            }
                            // Each listener captures its own appBean, so the request uses the key
                            // of the card that was clicked.
                            WeMediaManager.getInstance().requestWeMedia(appBean.getAppKey());
                        }
                    });
                    styleExperienceButton(contentView);
                }
                MemberCenterDelegate.loadImage(appIconImg, appBean.getAppLogo(), R.drawable.member_ic_default_icon);
                //添加
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                productContainer.addView(contentView, layoutParams);
            }

            // Once shown, the we-media list is cleared through the manager; onDestroy later calls
            // loadWeMedia on the same manager.
            if (isWeMedia) {
                WeMediaManager.getInstance().clearWeMedia();
            }
        } catch (Exception e) {
            // An exception stops adding further items; items added before it stay on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], void.class).isSupported) {
            return;
        }
        // super.onDestroy runs before the cleanup. The listener removal and loadWeMedia share one
        // try block, so a failure in the removal skips loadWeMedia.
        super.onDestroy();
        try {
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
            WeMediaManager.getInstance().loadWeMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], void.class).isSupported) {
            return;
        }
        // Only forwards to the base class after the patch check.
        super.onResume();
    }
}
