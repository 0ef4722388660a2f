/*
 * Hosts the member center screen: a scroll view of optional widgets, with a loading view, an error
 * view and a back-to-top arrow. onCreate reads the launch extras and runs init, which sets up
 * views, then widgets, then listeners, then starts loading. Loading runs through one
 * ConcurrencyEventManager; the global-config request and any events widgets register via
 * performAction join it, and onDataLoaded is its completion callback. Lifecycle calls are passed
 * to every attached widget through visitWidgets. finish is routed through the dialog chain
 * manager, and a static counter tracks live instances so the VIP activity entry is closed when the
 * last one is destroyed.
 */
package com.ralbetec.jalnoren.membercenter.core.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.module.IConfigManager;
import com.ralbetec.jalnoren.baseservice.template.BaseActivity;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics;
import com.ralbetec.jalnoren.membercenter.core.main.widget.BannerEntitlementWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.BottomLinkWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.BottomMenuWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.BrandIntroWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.LongImageWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.MemberBannerWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.MemberPrivilegeWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.MemberVipBoneWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.ProductRecommendWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.PurchaseTipsWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.PurchaseWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.UserInfoWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.VouchsafeRecommendWidget;
import com.ralbetec.jalnoren.membercenter.core.main.widget.WidgetHost;
import com.ralbetec.jalnoren.membercenter.core.main.widget.WidgetLifecycle;
import com.ralbetec.jalnoren.membercenter.core.manager.ConcurrencyEventManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAudioManager;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberDialogChainManager;
import com.ralbetec.jalnoren.membercenter.core.manager.PackageWebPayManager;
import com.ralbetec.jalnoren.membercenter.core.manager.WeMediaManager;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseLoading;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.ArrowBoxView;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberErrorLayout;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberScrollView;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.MemberUpLayout;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterAdHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.utils.HandlerUtil;
import com.ralbetec.jalnoren.utils.NetUtil;
import com.ralbetec.jalnoren.utils.ToastUtil;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

import java.util.ArrayList;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * @Package: com.ralbetec.jalnoren.membercenter.core.main
 * @Description: 会员中心主页面
 */
public class MemberCenterActivity extends BaseActivity implements WidgetHost {

    /**
     * Callback that visitWidgets applies to each attached widget in turn.
     */
    protected interface WidgetVisitor {
        /**
         * 访问部件
         */
        boolean visit(WidgetLifecycle widget);
    }

    private View backView;
    private MemberScrollView scrollView;
    private View purchaseLayout;//购买部分布局
    private View privilegeLayout;//会员权益部分布局
    private AutoFrameLayout activityLayout;//活动布局
    private BaseLoading loadingView;
    private ViewGroup contentLayout;
    private MemberErrorLayout errorLayout;//数据展示处理
    private MemberUpLayout upLayout;
    private IAccountListener accountListener;//登录监听
    private UserInfoWidget memberInfoWidget;
    /**
     * Attached widgets in the order addWidget accepted them; every lifecycle, scroll and refresh
     * pass walks them in this order.
     */
    List<WidgetLifecycle> widgets = new ArrayList<>();
    /**
     * Tag from the launch intent, handed to the dialog chain when the page exits.
     */
    private String callbackMethod = null;

    /**
     * Shared loader: the config request and widget events are registered here, and requestData
     * starts it with onDataLoaded as its callback.
     */
    private final ConcurrencyEventManager loader = new ConcurrencyEventManager();
    private PurchaseWidget headerWidget;//购买部分布局
    private ConcurrencyEventManager.EventHandle configRequest;
    private ArrowBoxView notchHandler;//箭头部件
    /**
     * Starts from the launch extra (default true) and is cleared after the first exposure sound,
     * so later reloads stay silent.
     */
    private boolean playExposureSoundEnabled = true;//开启声音展示

    public static void start(Activity activity, String tag, boolean flag, boolean playExposureSound) {
        startForResult(activity, tag, flag, playExposureSound, 0);
    }
    //进入会员中心
    public static void startForResult(Activity activity, String tag, boolean flag, boolean playExposureSound, int requestCode) {
        // Debounce: if the page was launched within the last 800 ms, this call is dropped, so a
        // double tap opens one screen.
        if (Once.beenDone(800L, MemberCenterActivity.class.getCanonicalName())) {
            return;
        }
        //埋点
        MemberAnalytics.reportDefaultEvent();
        Once.markDone(MemberCenterActivity.class.getCanonicalName());
        AnalysisManager.recordEvent("BAF2962CF_6F96_2577_61A0_BEC986266FB0");
        Intent intent = new Intent(activity, MemberCenterActivity.class);
        intent.putExtra("CALLBACK_METHOD_KEY", tag);
        intent.putExtra("EXTRAS_KEY_PLAY_EXPOSURE_SOUND", playExposureSound);

        if (flag) {
            MemberCenterDelegate.attachPushFlag(intent, MemberCenterActivity.class.getCanonicalName());
        }
        // A request code of 0 means no result is wanted, so a plain startActivity is used.
        if (requestCode == 0) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
        // Zero animations make the page appear without the default transition.
        activity.overridePendingTransition(0, 0);
    }

    private void bindListeners() {
        accountListener = new IAccountListener() {//账号监听回调
            @Override
            public void loginStateChange(boolean isLastLoggedIn, boolean isLogin) {
                IAccountListener.super.loginStateChange(isLastLoggedIn, isLogin);
                // The pay-success flow flag follows the new login state on every change.
                MemberDialogChainManager.getInstance().setPaySuccessFlow(isLogin);
                if (isLogin) {
                    requestData();
                    //进入会员中心弹窗链
                    MemberDialogChainManager.getInstance().shouldEnterMemberCenter();
                } else {
                    // The user info widget is refreshed only on a real logout, when the user was
                    // logged in before; a logged-out to logged-out event does nothing.
                    if (isLastLoggedIn && memberInfoWidget != null) {
                        //登出
                        memberInfoWidget.refresh();
                    }
                }
            }
        };
        AccountCallback.INSTANCE.addAccountListener(accountListener);
        AccountManager.getAccountCore().synAccountData();

        //MemberScrollView 的滚动监听
        scrollView.setOnScrollListener(scrollY -> {
            // Forward the offset to every widget first, then decide the arrow state.
            visitWidgets(widget -> {
                widget.onScroll(scrollY);
                return false;
            });

            // The arrow appears once the view scrolls past the bottom of the purchase plans: with
            // a plans bottom of 600 and scrollY 700 it shows; at 600 or less it hides.
            int height = headerWidget.getPlansBottom();
            if (scrollY > height) {//展示回到顶部箭头
                upLayout.show();
            } else {
                upLayout.hide();
            }
        });
    }

    private void loadData() {
        visitWidgets(new WidgetVisitor() {
            @Override
            public boolean visit(WidgetLifecycle widget) {
                // Widgets get an onResume here as well as from the activity callback, so they may
                // see it twice at startup.
                widget.onResume();
                return false;
            }
        });

        //初始化并发事件
        configRequest = loader.register(new ConcurrencyEventManager.ConcurrentEvent() {
            @Override
            public String getName() {
                // Name of the concurrent event for the global config fetch.
                return "全局配置";
            }

            @Override
            public void execute() {
                //请求数据
                ConfigManager.getInstance().requestCategoryData("MembershipCenter",
                        new IConfigManager.RequestCallback() {
                            @Override
                            public void onResult(boolean status) {
                                // The status is ignored: the handle is ended on success and
                                // failure alike, and the null check covers a result that comes
                                // before register has returned the handle.
                                if (configRequest != null) {
                                    configRequest.end();
                                }
                            }
                        });
            }
        });

        //请求数据
        if (NetUtil.isNetActive()) {
            //有网显示加载View
            requestData();
        } else {
            //无网显示无网View
            dismiss();
        }
    }

    private void initViews() {
        backView = findViewById(R.id.rlBack);
        scrollView = findViewById(R.id.scrollView);
        // Below Lollipop the scroll view renders in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //关闭当前视图的硬件加速 软件渲染
            scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        backView.setOnClickListener(view -> {
            finish();
        });

        upLayout = findViewById(R.id.layUp);
        //回到顶部  箭头
        upLayout.setOnClickListener(v -> scrollView.fullScroll(ScrollView.FOCUS_UP));

        errorLayout = findViewById(R.id.layError);
        //返回
        errorLayout.setBackListener(view -> finish());
        //网络失败监听
        errorLayout.setOnClickListener(view -> {
            // Retrying while still offline only shows a toast and keeps the error view up.
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(MemberCenterDelegate.getNoNetworkTip());
                return;
            }
            // Hide the error view before retrying, because onDataLoaded stops early while it is
            // visible.
            errorLayout.hide();
            requestData();
        });
        // Needs contentLayout, which onCreate assigns before init runs.
        loadingView = LayoutViewHelper.getLoadingLayout(contentLayout);

        initActivityLayout();

        //统一白色圆角矩形背景
        purchaseLayout = findViewById(R.id.purchaseLayout);
        privilegeLayout = findViewById(R.id.privilegeLayout);

        // The purchase block rounds all corners; the privilege block sets radius only on its last
        // two corners, so it can sit flush under another block.
        float roundSize = LayoutViewHelper.defaultUnitValue;

        ShapeBuilder.create()
                .radius(roundSize)
                .solid(R.color.member_color_common_bg)
                .build(purchaseLayout);

        ShapeBuilder.create()
                .radius(0, 0, roundSize, roundSize)
                .solid(R.color.member_color_common_bg)
                .build(privilegeLayout);

        //埋点
        MemberAnalytics.reportSourceDefaultEvent();
        MemberAnalytics.reportMemberPageGlow();
    }

    private void initActivityLayout() {
        activityLayout = findViewById(R.id.activityFl);
        // The activity entry is shown only if an ad is already loaded; otherwise its frame is GONE
        // and takes no space.
        if (MemberCenterAdHelper.isVipActivityEntryLoaded()) {
            activityLayout.setVisibility(View.VISIBLE);
            //是否有缓存广告直接添加
            MemberCenterAdHelper.showVipActivityEntry(this, activityLayout);
        } else {
            activityLayout.setVisibility(View.GONE);
        }
    }

    private void initWidgets() {
        addWidget(memberInfoWidget = new UserInfoWidget());
        addWidget(new BannerEntitlementWidget());
        addWidget(new MemberBannerWidget());
        // The cast result is kept because the scroll listener reads the plans bottom from it.
        headerWidget = (PurchaseWidget) addWidget(new PurchaseWidget());

        addWidget(new LongImageWidget());
        addWidget(new ProductRecommendWidget());
        addWidget(new VouchsafeRecommendWidget());
        addWidget(new MemberVipBoneWidget());
        addWidget(new MemberPrivilegeWidget());
        addWidget(new BrandIntroWidget());
        addWidget(new PurchaseTipsWidget());
        addWidget(new BottomMenuWidget());
        addWidget(new BottomLinkWidget());

        // Kept so onNotchUpdate can relayout the arrow box.
        notchHandler = (ArrowBoxView) addWidget(new ArrowBoxView());
    }

    private void onDataLoaded() {
        // Posted to the UI thread because the loader may call back from another thread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingView != null) {
                    //关闭Loading
                    loadingView.hideLoading();
                }
                // A visible error view means the load failed or the device is offline, so the
                // sound, dialog chain, audio download and widget refresh are all skipped.
                if (errorLayout == null || errorLayout.getVisibility() == View.VISIBLE) {
                    return;
                }
                playExposureSound();
                //进入会员中心弹窗链
                MemberDialogChainManager.getInstance().enterMemberCenter(MemberCenterActivity.this);
                //下载音频
                MemberAudioManager.getInstance().downloadAudio();
                visitWidgets(widget -> {
                    widget.refresh();
                    return false;
                });
            }
        });
    }

    private void init() {
        // Order matters: views must exist before widgets bind to them, the scroll listener needs
        // headerWidget and upLayout, and the config event must be registered before loadData
        // starts the loader.
        initViews();
        initWidgets();
        bindListeners();
        loadData();
    }

    /**
     * 播放曝光时的声音
     */
    private void playExposureSound() {
        //只播放新打开页面第一次的曝光声音
        if (playExposureSoundEnabled) {
            // Cleared before the delayed post, so a second call inside the 200 ms window does not
            // queue another sound.
            playExposureSoundEnabled = false;

            //延时 200ms 播放
            HandlerUtil.postTaskDelay(() -> {
                try {
                    // Failures from the audio player are printed and swallowed so they never reach
                    // the posted task.
                    MemberAudioManager.getInstance().playExposureSound();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 200L);
        }
    }

    private void requestData() {
        if (loadingView != null) {
            loadingView.showLoading();
        }
        // Each call restarts the shared loader, used for the first load, error retries and login.
        loader.start(this::onDataLoaded);
    }

    //---------------------------------
    //----------- WidgetHost ----------
    //---------------------------------
    @Override
    public Activity getActivity() {
        return this;
    }

    public WidgetLifecycle addWidget(WidgetLifecycle widget) {
        // A widget is attached only if its view is in contentLayout; otherwise it is never bound,
        // created or listed, and null is returned.
        if (widget.hasView(contentLayout)) {
            widget.setHost(this);
            widget.bindFromView(contentLayout);
            // onCreate runs after the host and views are bound, so the widget can use both.
            widget.onCreate();
            widgets.add(widget);
            return widget;
        }
        return null;
    }

    @Override
    public ConcurrencyEventManager.EventHandle performAction(ConcurrencyEventManager.ConcurrentEvent event) {
        // Lets widgets add their own requests to the same loader, so onDataLoaded waits on them as
        // well.
        return loader.register(event);
    }

    @Override
    public void showState(int scrollY) {
        // Scrolls vertically to the given offset and keeps the current horizontal offset.
        scrollView.scrollTo(scrollView.getScrollX(), scrollY);
    }

    public void visitWidgets(WidgetVisitor visitor) {
        for (WidgetLifecycle widget : widgets) {
            // A null visitor is skipped for each widget, so the call does nothing.
            if (visitor != null) {
                try {
                    visitor.visit(widget);
                } catch (Throwable t) {
                    t.printStackTrace();
                    // Debug builds rethrow so a failing widget is seen at once; release builds
                    // print it and go on to the next widget.
                    if (BBHelper.isDebug()) {
                        throw t;
                    }
                }
            }
        }
    }

    //---------------------------------
    //----------  override ------------
    //---------------------------------

    @Override
    public void dismiss() {
        //数据请求失败且无网
        errorLayout.showNoNetwork();
        // Called when loadData finds no network: shows the no-network view and drops any spinner.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }

    @Override
    public void finish() {
        //退出会员中心弹窗链
        MemberDialogChainManager.getInstance().tryExitMemberCenter(this, callbackMethod, new Runnable() {
            @Override
            public void run() {
                // The real finish happens only when the dialog chain runs this callback, so back
                // presses and the error view's back action may first show exit dialogs.
                MemberCenterActivity.super.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 257 starts the pay-success flow; 9050 reports a return from web payment.
        if (requestCode == 257) {
            //支付
            MemberDialogChainManager.getInstance().startPaySuccess();
        } else if (requestCode == 9050) {
            //网页支付返回
            PackageWebPayManager.getInstance().onH5Return();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_main);
        // Assigned before init, because initViews and every addWidget use it.
        contentLayout = findViewById(R.id.rlContent);
        //获取上游传过来的跳转tag
        callbackMethod = getIntent().getStringExtra("CALLBACK_METHOD_KEY");
        // Missing extra defaults to true, so the exposure sound plays unless the caller turned it
        // off.
        playExposureSoundEnabled = getIntent().getBooleanExtra(
                "EXTRAS_KEY_PLAY_EXPOSURE_SOUND",
                true);
        //baseUnit +1
        LayoutViewHelper.baseUnit++;
        //设置上下文
        MemberDialogChainManager.getInstance().setActivity(this);
        // The dialog chain holds this activity before init runs.
        init();
        WeMediaManager.getInstance().loadWeMedia();
        //MemberCenterInitHelper没有初始化
        if (!MemberCenterInitHelper.hasInnit()) {
            MemberCenterDelegate.restartHostApp();
        }
        MemberAnalytics.reportSourceDefaultEvent();
    }

    @Override
    public void onDestroy() {
        //baseUnit -1
        if (--LayoutViewHelper.baseUnit <= 0) {
            // The static counter drops back; only when no member center instance is left is the
            // VIP activity entry closed.
            MemberCenterAdHelper.closeVipActivityEntry(this);
        }
        //释放上下文
        MemberDialogChainManager.getInstance().release();
        visitWidgets(widget -> {
            widget.onDestroy();
            return false;
        });
        // The account listener is removed here, so login changes after destruction no longer reach
        // this page.
        AccountCallback.INSTANCE.removeAccountListener(accountListener);
        accountListener = null;
        super.onDestroy();
        // Audio is released after super.onDestroy, once widgets and the dialog chain are already
        // torn down.
        MemberAudioManager.getInstance().release();
    }

    @Override
    public boolean registerOrientationEventListener() {
        return true;
    }

    @Override
    public void onNotchUpdate(int left, int right, int top, int bottom) {
        super.onNotchUpdate(left, right, top, bottom);
        // The error view and arrow box take the cutout insets as margins.
        errorLayout.setContentMargin(left, right, top, bottom);//无网状态展示View重新布局，兼容异形
        if (notchHandler != null) {
            //箭头位置重新布局，兼容异形
            notchHandler.adjustLayout(left, right, top, bottom);
        }
        // The ad frame is shifted left by the top inset: a top inset of 40 moves it 40 pixels
        // left.
        activityLayout.setTranslationX(-top);//广告位布局调整，兼容异形
    }

    @Override
    public void onPause() {
        // Widgets pause before the activity, and resume after it below, so teardown and setup
        // mirror each other.
        visitWidgets(widget -> {
            widget.onPause();
            return false;
        });
        super.onPause();
        // Audio is paused after the activity pauses.
        MemberAudioManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        //尝试恢复动流程
        MemberDialogChainManager.getInstance().resumeAll();
        visitWidgets(widget -> {
            widget.onResume();
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        visitWidgets(new WidgetVisitor() {
            @Override
            public boolean visit(WidgetLifecycle widget) {
                // Widgets start after the activity; in onStop they stop before it.
                widget.onStart();
                return false;
            }
        });
    }

    @Override
    public void onStop() {
        visitWidgets(widget -> {
            widget.onStop();
            return false;
        });
        super.onStop();
    }
}
