package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener;
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView;
import com.ralbetec.jalnoren.membercenter.MemberCenterManagerImpl;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.manager.VipHintRecommendManager;
import com.ralbetec.jalnoren.membercenter.core.ui.dialog.FeedbackDialog;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.UnReadNumberTextView;
import com.ralbetec.jalnoren.membercenter.helper.CustomServiceHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import jonathanfinerty.once.Once;

import rx.Observable;
import rx.functions.Action1;

/**
 * 底部菜单单元模块
 */
public class BottomMenuWidget extends BaseWidget2 {
    private AutoRoundShadowView serviceButton;//客服按钮
    private TextView serviceLabel;//文字说明
    private UnReadNumberTextView unreadView;//未读消息
    /**
     * Shown only on Lollipop or later when a recommendation loads. Scrolling it into view reports
     * an exposure.
     */
    private View wealShadowView;
    //免费领阴影展示

    private VipHintRecommendManager wealManager = new VipHintRecommendManager();


    /**
     * Created lazily in initWealShadow. It also gates onScroll: exposure is reported only after
     * the shadow has been set up once.
     */
    private Rect visibleRect;
    /**
     * Only the latest registration is kept here, and onDestroy unregisters only this one.
     */
    private Observable<Integer> unreadSubscription;

    @Override
    public int getLayoutId() {
        return R.id.bottomMenu;
    }

    @Override
    public void bindView(View view) {
        serviceButton = view.findViewById(R.id.rlCustomerService);
        serviceLabel = view.findViewById(R.id.customerServiceTV);
        unreadView = view.findViewById(R.id.unReadNumberTv);
        wealShadowView = view.findViewById(R.id.getWealShadow);
        serviceButton.setOnClickListener(v -> {
            // This listener uses the same fixed key as the one set in initCustomerService, so the
            // two debounce together. The first refresh replaces it.
            if (Once.beenDone(800L, "BottomMenuWidget")) {
                return;
            }
            Once.clearDone("BottomMenuWidget"); Once.markDone("BottomMenuWidget");
            if (CustomServiceHelper.isCustomServiceOpen()) {
                //检测网络
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(MemberCenterDelegate.getNoNetworkTip());
                    return;
                }
                MemberAnalytics.reportEvent("在线客服", "入口点击");
                if (AccountManager.getUserData().isLogin()) {
                    // The unread count is cleared before the service page opens.
                    CustomServiceHelper.setUserUnreadCount(0);
                    openOnlineService();
                } else {
                    //弹出引导页面
                    AccountManager.login()
                            .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心"))
                            .setStyle(2)
                            .setListener(new ILoginListener() {
                                @Override
                                public void success() {
                                    super.success();
                                    openOnlineService();
                                }
                            })
                            .start(getHost().getActivity());
                }
            } else {
                MemberAnalytics.reportFeedbackEvent("入口点击");
                new FeedbackDialog(getHost().getActivity()).show();
            }
        });
    }


    @Override
    public void refresh() {
        // Runs on every refresh, so the service label, click listener and bus subscription are all
        // set up again each time.
        initWealShadow();
        initCustomerService();
    }

    private void showUnreadCount(int unreadCount) {
        unreadView.setUnReadNumber(unreadCount);
        //调整位置
        unreadView.post(new Runnable() {
            @Override
            public void run() {
                //按自身宽高的一半偏移，再下移 9、右移 16
                int offsetX = (int) (unreadView.getWidth() / 2.0f / AutoLayout.getUnitSize());
                int offsetY = (int) (unreadView.getHeight() / 2.0f / AutoLayout.getUnitSize());
                LayoutUtil.adapterView4RL(unreadView, 0, 0, 0, -offsetY + 9, -offsetX + 16, 0);
            }
        });
    }

    private void initCustomerService() {
        unreadSubscription = RxBus.get().register(MemberCenterManagerImpl.getInstance().getUnreadNumberKey(), Integer.class);
        unreadSubscription.subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer unreadNumber) {
                showUnreadCount(unreadNumber);
            }
        });

        CustomServiceHelper.initCustomService();
        CustomServiceHelper.syncUnreadCount();

        // The label reflects the switch at refresh time. The click handler checks the switch again
        // when tapped.
        if (CustomServiceHelper.isCustomServiceOpen()) {
            serviceLabel.setText("专属客服");
        } else {
            serviceLabel.setText("问题反馈");
        }
        serviceButton.setOnClickListener(v -> {
            if (Once.beenDone(800L, "BottomMenuWidget")) {
                return;
            }
            Once.markDone("BottomMenuWidget");
            if (CustomServiceHelper.isCustomServiceOpen()) {
                //检测网络
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort(MemberCenterDelegate.getNoNetworkTip());
                    return;
                }
                MemberAnalytics.reportEvent("在线客服", "入口点击");
                if (AccountManager.getUserData().isLogin()) {
                    CustomServiceHelper.setUserUnreadCount(0);
                    openOnlineService();
                } else {
                    //弹出引导页面
                    AccountManager.login()
                            .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心"))
                            .setStyle(2)
                            .setListener(new ILoginListener() {
                                @Override
                                public void success() {
                                    super.success();
                                    openOnlineService();
                                }
                            })
                            .start(getHost().getActivity());
                }
            } else {
                MemberAnalytics.reportFeedbackEvent("入口点击");
                new FeedbackDialog(getHost().getActivity()).show();
            }
        });
        ShapeBuilder.create().radius(20, 23, 23, 12)
                .gradient(GradientDrawable.Orientation.TOP_BOTTOM, R.color.member_customer_service_unread_bg_1, R.color.member_customer_service_unread_bg_2)
                .build(unreadView);
        // Shows the cached count right away. Later changes arrive through the bus subscription.
        showUnreadCount(CustomServiceHelper.getUserUnreadCount());
    }

    private void initWealShadow() {
        // Below Lollipop the shadow is always hidden and no recommendation is loaded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            wealShadowView.setVisibility(View.GONE);
            return;
        }
        wealManager.loadRecommend();
        // Without a recommendation there is no shadow and no click handler.
        if (wealManager.getRecommendBean() == null) {
            wealShadowView.setVisibility(View.GONE);
            return;
        }
        if (visibleRect == null) {
            visibleRect = new Rect();
        }
        wealShadowView.setVisibility(View.VISIBLE);
        wealShadowView.setOnClickListener(v -> wealManager.onClickRecommend());
    }

    @Override
    public void onScroll(int scrollY) {
        super.onScroll(scrollY);
        // This runs on every scroll event, so onExpose can fire many times while the shadow stays
        // on screen.
        if (wealShadowView != null && visibleRect != null && wealShadowView.getGlobalVisibleRect(visibleRect)) {
            wealManager.onExpose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the first refresh.
        if (unreadSubscription != null) {
            RxBus.get().unregister(MemberCenterManagerImpl.getInstance().getUnreadNumberKey(), unreadSubscription);
            unreadSubscription = null;
        }
    }

    private void openOnlineService() {
        MemberAnalytics.reportEvent("在线客服", "页面曝光");
        CustomServiceHelper.showCustomServicePage(getHost().getActivity());
    }
}
