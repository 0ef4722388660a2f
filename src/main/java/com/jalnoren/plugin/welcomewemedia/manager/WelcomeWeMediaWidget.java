package com.jalnoren.plugin.welcomewemedia.manager;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.bean.MagicView4LogoBean;
import com.jalnoren.bean.MagicViewMessageBean;
import com.jalnoren.bean.WeMediaData;
import com.jalnoren.homepage.IHomePageWidget;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.plugin.welcomewemedia.PluginWelcomeWeMedia;
import com.jalnoren.plugin.welcomewemedia.bus.BusIconManager;
import com.jalnoren.plugin.welcomewemedia.common.CommonUnNetworkActivity;
import com.jalnoren.plugin.welcomewemedia.common.LayoutMode;
import com.jalnoren.plugin.welcomewemedia.common.WeMediaPolicy;
import com.jalnoren.plugin.welcomewemedia.imp.WeMediaClickHandler;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.BoxPao;
import com.jalnoren.plugins.pao.DuerosPao;
import com.jalnoren.plugins.pao.LittleFriendPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.presenter.IWelcomeUIPresenter;
import com.jalnoren.svgaplayer.SVGACallback;
import com.jalnoren.svgaplayer.SVGAImageView;
import com.jalnoren.svgaplayer.SVGAParser;
import com.jalnoren.svgaplayer.SVGAVideoEntity;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.base.thread.TaskDisposable;
import com.ralbetec.jalnoren.baseservice.BBActivityResultManager;
import com.ralbetec.jalnoren.baseservice.BBHomePageLifecycleManager;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityResult;
import com.ralbetec.jalnoren.baseservice.interfaces.IBBHomePageLifecycle;
import com.ralbetec.jalnoren.plugin.welcomewemedia.R;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jonathanfinerty.once.Once;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主界面自媒体
 */
public class WelcomeWeMediaWidget implements View.OnTouchListener, View.OnClickListener, IHomePageWidget, IBBHomePageLifecycle, IBBActivityResult, IWelcomeUIPresenter  {

/**
 * Handed to each PatchProxy.proxy call below; when the returned result reports isSupported, the
 * method returns immediately, passing on the patched result where the method has a return value.
 */
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Asset path parsed by showBubbleAnimation on the first icon tap that qualifies for a bubble;
     * the parsed entity is then kept in bubbleVideo for later taps.
     */
    private static final String bubbleSvgaPath = "svga/qipao_bones.svga";
    //logo图标显示的个数
    public static final int KIND_EMPTY = 0;      //无图标
    public static final int KIND_SINGLE = 1;     //1个
    /**
     * Multi mode is 3, not 2, so code must compare against the constant rather than the icon
     * count; refreshView assigns it for any list of two or more beans.
     */
    public static final int KIND_MULTI = 3;      //2个及以上
    //0 无图标 1 单个图标 3 多个图标
    public static int viewKind = KIND_EMPTY;
    /**
     * Static switch written by setEnableToClick; while false, onClick and the bus entry listener
     * ignore taps, and onTouch swallows every event without scaling.
     */
    public static boolean clickEnabled = true;
    /**
     * Cap returned by getMaxIconCount; refreshData cuts the bean list to this many entries, so
     * five beans become the first three.
     */
    private static final int MAX_ICON_COUNT = 3;
    /**
     * Stays null when the layout mode is outside 1 to 4; the constructor then stops early, and
     * every view lookup below stays null.
     */
    private View welcomeView;           //主view
    private FrameLayout webBusEntry;                //自由分入口
    private ImageView busIcon;                //巴士入口图标
    private ViewGroup container;               //全部容器
    private View oneIconLayout;                  //One节点的图标的容器
    private LinearLayout fourIconLayout;               //多个图标的容器
    private ImageView downArrowImg;                //向下的小图标
    private ImageView downArrowTagImg;             //向下的小标签
    private ImageView iconImg1;                    //第一个logo图标
    private ImageView tagImg1;                     //第一个logo标签
    private ImageView iconImg2;                    //第二个logo图标
    private ImageView tagImg2;                     //第二个logo标签
    private ImageView iconImg3;                    //第三个logo图标
    private ImageView tagImg3;                     //第三个logo标签
    private ImageView iconImg4;                    //第四个logo图标
    private ImageView tagImg4;                     //第四个logo标签
    private RelativeLayout iconImg1Layout;         //第一个图标及标签的容器
    private RelativeLayout iconImg2Layout;         //第二个图标及标签的容器
    private RelativeLayout iconImg3Layout;         //第三个图标及标签的容器
    private RelativeLayout iconImg4Layout;         //第四个图标及标签的容器
    private SVGAImageView bubbleSvgaView;               //点击图标时的气泡动画
    private View iconBackground;                   //图标背景
    /**
     * Looked up only in landscape mode and null elsewhere; adjustLayoutPadding pads them only in
     * its landscape branch.
     */
    private RelativeLayout iconLayout1;               //图标容器1
    private RelativeLayout iconLayout2;               //图标容器2
    private RelativeLayout iconLayout3;               //图标容器3
    private RelativeLayout iconLayout4;               //图标容器4

    /**
     * 四个下载图标
     */
    private ImageView downloadImg1;
    private ImageView downloadImg2;
    private ImageView downloadImg3;
    private ImageView downloadImg4;

    /**
     * Static. Once any open path sets it, refreshData only replays the intro and refreshView skips
     * rebuilding. This lasts until goBackToHomePage, resetShowFlag, onHomePageResume or a
     * StartupViewPao refresh request clears it. While it is set, intoGame also skips closing the
     * welcome.
     */
    public static boolean isWelcomeHandled;//当前是否已经处理过欢迎页的跳转
    /**
     * Static; set together with isWelcomeHandled on the paths that open the bus, box or web
     * navigator, and never cleared in this class.
     */
    public static boolean hasOpenedWeMedia; //记录巴士界面是否已经打开过

    /**
     * Shared debounce key: handleClick and onBusClicked both check it against a 500 ms window, so
     * a tap on any icon or on the entry blocks all the others for that long. releaseSubscriptions
     * clears it.
     */
    private final String clickRepeatKey = "click_repetition_check";//防连点key
    /**
     * Key passed to GameCallbackManager after the delayed box entry in openLocalBoxOrWeb.
     */
    private final String busCallbackKey = "WELCOME_UI_BUS_CALLBACK";//点击图标跳转进游戏 各游戏需要的回调操作
    /**
     * Written on every logo tap, even when the tag is null, and read after verification results by
     * onBeanClicked and cancelClickedBean.
     */
    private MagicView4LogoBean clickedBean; //保存点击的节点，为了验证之后的回调操作
    /**
     * Maps appKey to the handler built in refreshData; with duplicate appKeys, the later bean's
     * handler wins here while each bean still keeps its own.
     */
    private Map<String,WeMediaClickHandler> callbackMap;

    /**
     * Holds the id of the no-network voice last played by handleBusIconClick, so the next tap
     * stops it first; after each play it holds a single id.
     */
    private final List<Integer> soundIds = new LinkedList<>();
    /**
     * Background tasks started by openLocalBoxOrWeb; releaseSubscriptions cancels them and sets
     * the list to null, after which new tasks are not tracked.
     */
    private List<TaskDisposable> tasks;
    /**
     * Created once by registerMagicViewMessages and unsubscribed in releaseSubscriptions.
     */
    private Subscription busSubscription;

    /**
     * Order matters: the layout must be inflated before initIconViews looks up views, and the
     * listener binding and padding need those lookups. If no layout was inflated, the constructor
     * returns before tasks exists and before registering any listener, leaving getWidget returning
     * null.
     */
    public WelcomeWeMediaWidget() {
        LogUtil.i("magic_view","===========WelcomeWeMedia======getMagicViewKind==========start=========");
        inflateWelcomeLayout();
        LogUtil.i("magic_view","===========WelcomeWeMedia======getMagicViewKind==========end=========");
        if (welcomeView == null) {
            return;
        }
        tasks = new ArrayList<>();
        initIconViews();
        //绑定监听事件
        bindClickListeners();
        //设置与缺口派相关的间距
        adjustLayoutPadding();
        
        // 注册监听
        BBHomePageLifecycleManager.getInstance().addListener(this);
        // Together with the lifecycle registration above, this routes onActivityResult and the
        // home-page callbacks to this instance; the RxBus subscription is opened last.
        BBActivityResultManager.getInstance().addListener(this);
        registerMagicViewMessages();
    }

    //region initIconViews() 初始化图标视图引用
    private void initIconViews() {
        // Returns early when inflation gave no container. Which groups of views are looked up
        // depends on the layout mode, and anything not looked up stays null, which is why later
        // code null-checks most view fields.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "break()", new Class[0], void.class).isSupported) return;
        if (container == null){
            return;
        }
        // 公共：巴士入口
        busIcon = container.findViewById(R.id.magic_view_bus_icon);

        // The four outer icon containers exist only in the landscape layout.
        if (LayoutMode.isLandscapeMode()) {
            iconLayout1 = container.findViewById(R.id.magic_rl_view_app_icon_img1);
            iconLayout2 = container.findViewById(R.id.magic_rl_view_app_icon_img2);
            iconLayout3 = container.findViewById(R.id.magic_rl_view_app_icon_img3);
            iconLayout4 = container.findViewById(R.id.magic_rl_view_app_icon_img4);
        }
        iconBackground = container.findViewById(R.id.magic_view_app_icon_bg);

        // 竖屏 / 横屏：四个图标布局引用
        if(LayoutMode.isVerticalMode() || LayoutMode.isLandscapeMode()) {
            oneIconLayout = container.findViewById(R.id.magic_view_app_icon_one_layout);
            fourIconLayout = container.findViewById(R.id.magic_view_app_icon_four_layout);
            downArrowImg = container.findViewById(R.id.magic_view_app_icon_img_down_arrow);
            iconImg1Layout = container.findViewById(R.id.magic_view_app_icon_img1_layout);
            iconImg2Layout = container.findViewById(R.id.magic_view_app_icon_img2_layout);
            iconImg3Layout = container.findViewById(R.id.magic_view_app_icon_img3_layout);
            iconImg4Layout = container.findViewById(R.id.magic_view_app_icon_img4_layout);
            iconImg1 = container.findViewById(R.id.magic_view_app_icon_img1);
            iconImg2 = container.findViewById(R.id.magic_view_app_icon_img2);
            iconImg3 = container.findViewById(R.id.magic_view_app_icon_img3);
            iconImg4 = container.findViewById(R.id.magic_view_app_icon_img4);
            tagImg1 = container.findViewById(R.id.magic_view_app_icon_img1_tag);
            tagImg2 = container.findViewById(R.id.magic_view_app_icon_img2_tag);
            tagImg3 = container.findViewById(R.id.magic_view_app_icon_img3_tag);
            tagImg4 = container.findViewById(R.id.magic_view_app_icon_img4_tag);
            downloadImg1 = container.findViewById(R.id.magic_view_app_icon_download_img1);
            downloadImg2 = container.findViewById(R.id.magic_view_app_icon_download_img2);
            downloadImg3 = container.findViewById(R.id.magic_view_app_icon_download_img3);
            downloadImg4 = container.findViewById(R.id.magic_view_app_icon_download_img4);
            downArrowTagImg = container.findViewById(R.id.magic_view_app_icon_img_down_arrow_tag);
        }
        // 仅竖屏：气泡 SVGA 视图
        if (LayoutMode.isVerticalMode()) {
            bubbleSvgaView = container.findViewById(R.id.bubble_svga_image_view);
        }
        // 软件层（横屏）
        if (LayoutMode.isLandscapeMode()) {
            // Runs without null checks in landscape, so the landscape layout must contain both
            // icon layouts.
            oneIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            fourIconLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 竖屏：单独对 busIcon 使用软件层
        if (App.get().isScreenVertical){
            // This choice follows App's isScreenVertical flag rather than LayoutMode: either
            // busIcon alone or the whole container is drawn with a software layer.
            busIcon.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }else {
            // 横屏：对整个容器使用软件层
            container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
    //endregion

    //region adjustLayoutPadding() 调整布局内边距
    private void adjustLayoutPadding() {
        // Only the first true LayoutMode check is applied, tested in the order vertical,
        // landscape, foreign, domestic.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "catch()", new Class[0], void.class).isSupported) return;
        if (LayoutMode.isVerticalMode()) {
            // 竖屏：图标左侧加缩进，缺口派兼容
            LayoutUtil.setViewPadding(busIcon, 24f, 0, 0, 0);
            LayoutUtil.setViewPadding(downArrowImg, 24f, 24f, 24f, 24f);
            LayoutUtil.setViewPadding(iconImg1, 24f, 24f, 24f, 24f);
            LayoutUtil.setViewPadding(iconImg2, 24f, 24f, 24f, 24f);
            LayoutUtil.setViewPadding(iconImg3, 24f, 24f, 24f, 24f);
            LayoutUtil.setViewPadding(iconImg4, 24f, 24f, 24f, 24f);
            LayoutUtil.setViewPadding(tagImg1, 0, 0, 0, 115f);
            LayoutUtil.setViewPadding(tagImg2, 0, 0, 0, 115f);
            LayoutUtil.setViewPadding(tagImg3, 0, 0, 0, 115f);
            LayoutUtil.setViewPadding(tagImg4, 0, 0, 0, 115f);
            LayoutUtil.setViewPadding(downArrowTagImg, 0f, 0f, 0f, 115f);
            // On notched devices the notch size goes to adapterView4RL for the container in the
            // third value slot. Landscape passes it for busIcon in the fourth slot, and domestic
            // mode passes it for the container in the fourth slot.
            if (NotchScreenUtil.hasNotch(App.get())) {
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0, 0, 0);
            }
        } else if (LayoutMode.isLandscapeMode()) {
            // 横屏：图标四边均有缩进，缺口派兼容
            LayoutUtil.setViewPadding(busIcon, 21f, 21f, 0, 0);
            LayoutUtil.setViewPadding(downArrowImg, 0, 0, 0, 6);
            LayoutUtil.setViewPadding(iconLayout1, 20f, 35f, 20f, 20f);
            LayoutUtil.setViewPadding(iconLayout2, 20f, 35f, 20f, 20f);
            LayoutUtil.setViewPadding(iconLayout3, 20f, 35f, 20f, 20f);
            LayoutUtil.setViewPadding(iconLayout4, 20f, 35f, 20f, 20f);
            LayoutUtil.setViewPadding(tagImg1, 170f, 0, 0, 140f);
            LayoutUtil.setViewPadding(tagImg2, 170f, 0, 0, 140f);
            LayoutUtil.setViewPadding(tagImg3, 170f, 0, 0, 140f);
            LayoutUtil.setViewPadding(tagImg4, 170f, 0, 0, 140f);
            if (NotchScreenUtil.hasNotch(App.get())) {
                LayoutUtil.adapterView4RL(busIcon, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0, 0);
            }
        } else if (LayoutMode.isForeignMode()) {
            // 国外：仅处理缺口派
            if (NotchScreenUtil.hasNotch(App.get())) {
                LayoutUtil.adapterView4RL(container, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0, 0, 0);
            }
        } else if (LayoutMode.isDomesticMode()) {
            // 国内：仅处理缺口派
            if (NotchScreenUtil.hasNotch(App.get())) {
                LayoutUtil.adapterView4RL(container, 0, 0, 0, NotchScreenUtil.getNotchUnitSize(App.get()), 0, 0);
            }
        }
    }
    //endregion

    //region setupWebBusEntry() 初始化自由分入口区域
    private void setupWebBusEntry() {
        // Called by refreshView for single and multi modes, so each call may switch between the
        // two entry frames.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "class()", new Class[0], void.class).isSupported) return;

        // Hides whichever frame was used last before picking one, so switching between single and
        // multi mode never leaves the old frame showing.
        if (null!=webBusEntry) {
            webBusEntry.setVisibility(View.GONE);
        }

        ImageView entryIconImg;
        // Single mode uses one entry frame and every other kind the "more" frame; KIND_EMPTY does
        // not reach here because refreshView returns first.
        if (isSingleIconMode()) {
            webBusEntry = container.findViewById(R.id.magic_view_web_bus_entry_fl);
            entryIconImg = container.findViewById(R.id.magic_view_web_bus_entry_iv);
        } else {
            webBusEntry = container.findViewById(R.id.magic_view_web_bus_entry_more_fl);
            entryIconImg = container.findViewById(R.id.magic_view_web_bus_entry_more_iv);
        }

        // duros版隐藏
        if (ApkUtil.isDuerosApp()) {
            webBusEntry.setVisibility(View.GONE);
            return;
        }

        // Only an open box shows the entry. The icon, the analytics event and a new click listener
        // are applied on every call, replacing the earlier listener.
        if (AdManagerPao.isBoxOpen()) {
            webBusEntry.setVisibility(View.VISIBLE);
            //设置icon
            loadBusIconImage(entryIconImg);
            //数据收集
            AiolosAnalysisManager.getInstance().recordEvent("VDB7CF830_BD66_B92A_847E_A68183790076");
            // The click is gated by clickEnabled but does not go through handleClick, so
            // onBusClicked carries its own debounce check.
            webBusEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickEnabled) {
                        onBusClicked();
                    }
                }
            });
        } else {
            webBusEntry.setVisibility(View.GONE);
        }
    }
    //endregion

    //region playEntryAnimation() 播放入场动画，返回总时长
    /**
     * @return 动画总时长(ms)
     */
    private int playEntryAnimation() {
        // Animates webBusEntry, or nothing if no entry frame has been found yet, and returns the
        // end time of the set. The slide runs from 500 to 950 ms, the grow to 1100 ms and the
        // shrink to 1250 ms, so 1250 is returned. The slide starts one phone width below the
        // view's place.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "continue()", new Class[0], int.class);
        if (patchProxyResult.isSupported) return (Integer) patchProxyResult.result;
        AnimationSet animationSet = new AnimationSet(true);

        //动画1:从屏幕下方弹进屏幕内部
        TranslateAnimation upAnimation = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
        upAnimation.setDuration(450);
        upAnimation.setStartOffset(500);
        int time = (int) (upAnimation.getStartOffset() + upAnimation.getDuration());

        //动画2:放大
        ScaleAnimation bigAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        bigAnimation.setDuration(150);
        bigAnimation.setStartOffset(time);
        time += bigAnimation.getDuration();

        //动画3:缩小
        ScaleAnimation smallAnimation = new ScaleAnimation(1f, 0.77f, 1f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Composed in the set, the scales multiply: 1.3 × 0.77 ≈ 1.001, so the view ends the
        // bounce at about its normal size.
        smallAnimation.setDuration(150);
        smallAnimation.setStartOffset(time);
        time += bigAnimation.getDuration();

        //合并动画
        animationSet.addAnimation(upAnimation);
        animationSet.addAnimation(bigAnimation);
        animationSet.addAnimation(smallAnimation);

        if (null!=webBusEntry) {
            webBusEntry.startAnimation(animationSet);
        }

        return time;
    }
    //endregion

    //region updateVisibility() 更新视图和icon的显示和隐藏
    /**
     * 显示logo
     */
    private void updateVisibility() {
        // Called from goBackToHomePage and removeWelcomeDialog. Logo data and views refresh only
        // when WeMediaPolicy enables the logo. The container is shown if either the logo or the
        // bus is enabled, and is left as it was when neither is.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "default()", new Class[0], void.class).isSupported) return;
        boolean isShowLogo = WeMediaPolicy.isWeMediaEnabled();
        boolean isBus = WeMediaPolicy.isWeMediaAvailable();
        if (isShowLogo) {
            // A pending refresh request from StartupViewPao clears isWelcomeHandled, so
            // refreshData reloads and refreshView rebuilds; refreshView then clears the request.
            if(StartupViewPao.INSTANCE.isNeedRefreshData()){
                isWelcomeHandled = false;
            }
            refreshData();
            refreshView();
        }
        if(isShowLogo || isBus) {
            if (null!=container) {
                container.setVisibility(View.VISIBLE);
            }
        }
        //自由分
        if(isBus) {
            //加载自由分图标
            if(LayoutMode.isDomesticMode() || LayoutMode.isForeignMode()){
                // busIcon is loaded here only when LayoutMode reports domestic or foreign mode; in
                // other modes the entry icon is loaded by setupWebBusEntry instead.
                loadBusIconImage(busIcon);
            }
            playBusEntryAnimation();
        }
        //播放动画
        if(isShowLogo){
            //竖屏时标记为动画中
            if (LayoutMode.isVerticalMode()) {
                // isAnimating makes onIconClicked drop taps until the delayed reset in
                // playIntroAnimation or playIconsEntryAnimation. Outside vertical mode it is not
                // set here, so taps are accepted at once.
                isAnimating=true;
            }
            //播放动画
            playIntroAnimation();
        }
    }
    //endregion

    //region bindClickListeners() 绑定点击和触摸监听
    private void bindClickListeners() {
        // busIcon is bound first without a null check; any exception stops the remaining bindings
        // and is only printed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], void.class).isSupported) return;
        try {
            // 巴士入口：非国际版时加放大点击效果
            if (!ApkUtil.isInternationalApp()){
                // Outside the international app, busIcon gets the same scale touch listener as the
                // logo icons; its click is still handled by this class.
                busIcon.setOnTouchListener(new BBAnimatorUtil.OnScaleTouchListener(1.1f, 100));
            }
            busIcon.setOnClickListener(this);

            // 四个图标：处理手势和点击，带放大效果
            if (null!=downArrowImg) {
                // This class's onTouch returns true for every event, so Android skips the view's
                // own touch handling and the click listener does not fire from taps; onTouch calls
                // handleClick itself.
                downArrowImg.setOnTouchListener(this);
                downArrowImg.setOnClickListener(this);
            }
            if (null!=iconImg1) {
                iconImg1.setOnTouchListener(new BBAnimatorUtil.OnScaleTouchListener(1.1f, 100));
                iconImg1.setOnClickListener(this);
            }
            if (null!=iconImg2) {
                iconImg2.setOnTouchListener(new BBAnimatorUtil.OnScaleTouchListener(1.1f, 100));
                iconImg2.setOnClickListener(this);
            }
            if (null!=iconImg3) {
                iconImg3.setOnTouchListener(new BBAnimatorUtil.OnScaleTouchListener(1.1f, 100));
                iconImg3.setOnClickListener(this);
            }
            if (null!=iconImg4) {
                iconImg4.setOnTouchListener(new BBAnimatorUtil.OnScaleTouchListener(1.1f, 100));
                iconImg4.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region playBusEntryAnimation() 播放bus入场动画
    private void playBusEntryAnimation(){
        // Shows busIcon before animating it. In layout modes 3 and 4, the foreign layouts in
        // inflateWelcomeLayout, a GIF icon stays visible but is not animated.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "extends()", new Class[0], void.class).isSupported) return;
        if (!WeMediaPolicy.isWeMediaAvailable()) {
            return;
        }
        //准备好显示对象
        //显示背景
        if (null!=busIcon) {
            busIcon.setVisibility(View.VISIBLE);
        }
        //国外布局下gif图标不显示动画
        if (BusIconManager.getInstance().isGifImage()) {
            int mode = LayoutMode.getLayoutMode();
            if (mode == 4 || mode == 3) {
                return;
            }
        }
        // 播放动画
        AnimationSet animationSet = new AnimationSet(true);
        // 动画1：左侧滑入
        int start = -UIUtil.dip2Px(130);
        // Starts 130 dp left of its place, and further left by the notch size on notched screens
        // in vertical mode.
        if (LayoutMode.isVerticalMode() && NotchScreenUtil.hasNotch(App.get())) {
            start -= NotchScreenUtil.getNotchUnitSize(App.get());
        }
        TranslateAnimation bigAnimation = new TranslateAnimation(start, UIUtil.dip2Px(10) , 0, 0);
        bigAnimation.setDuration(300);
        bigAnimation.setStartOffset(0);
        int time = (int) (bigAnimation.getStartOffset() + bigAnimation.getDuration());
        // 动画2：右侧撞回
        TranslateAnimation smallAnimation = new TranslateAnimation(0, -UIUtil.dip2Px(15), 0, 0);
        smallAnimation.setDuration(100);
        smallAnimation.setStartOffset(time);
        time += smallAnimation.getDuration();
        // 动画3：再次撞回
        TranslateAnimation littleAnimation = new TranslateAnimation(0, UIUtil.dip2Px(5), 0, 0);
        littleAnimation.setDuration(100);
        littleAnimation.setStartOffset(time);
        // 合并动画
        animationSet.addAnimation(bigAnimation);
        // Translations in the set add up: +10 dp, then −15 dp, then +5 dp gives 0, so after 500 ms
        // of slide and two rebounds the icon rests at its layout position.
        animationSet.addAnimation(smallAnimation);
        animationSet.addAnimation(littleAnimation);
        //播放动画
        if (null!=busIcon) {
            busIcon.startAnimation(animationSet);
        }
    }
    //endregion

    //region inflateWelcomeLayout() 加载横屏/竖屏欢迎页布局
    private void inflateWelcomeLayout() {
        // Modes 1 and 2 select the domestic vertical and landscape layouts, and 3 and 4 the
        // foreign ones; any other value leaves welcomeView null, which the constructor treats as
        // nothing to show.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goto()", new Class[0], void.class).isSupported) return;
        int audioLayoutMode = LayoutMode.getLayoutMode();
        switch (audioLayoutMode) {
            case 1: {
                //国内竖屏
                welcomeView = View.inflate(App.get(), R.layout.layout_welcome_page_wemedia_vertical, null);
                PluginWelcomeWeMedia.showLog("\u7ad6\u5c4f\u56fd\u5185");
                break;
            }
            case 2: {
                //国内横屏
                welcomeView = View.inflate(App.get(), R.layout.layout_welcome_page_wemedia_landscape, null);
                PluginWelcomeWeMedia.showLog("\u6a2a\u5c4f\u56fd\u5185");
                break;
            }
            case 3: {
                //国外竖屏
                welcomeView = View.inflate(App.get(), R.layout.layout_welcome_page_wemedia_foreign_vertical, null);
                PluginWelcomeWeMedia.showLog("\u7ad6\u5c4f\u56fd\u5916");
                break;
            }
            case 4: {
                //国外横屏
                welcomeView = View.inflate(App.get(), R.layout.layout_welcome_page_wemedia_foreign_landscape, null);
                PluginWelcomeWeMedia.showLog("\u6a2a\u5c4f\u56fd\u5916");
                break;
            }
        }
        if (null!=welcomeView) {
            // The container is cast to RelativeLayout, which showBubbleAnimation relies on. The
            // WeMediaNavigator callback is registered only when a layout was inflated.
            container = (RelativeLayout) welcomeView.findViewById(R.id.magic_view_bus_and_4logo_layout);
            //向导航注册回调
            WeMediaNavigator.getInstance().setCallback(this);
        }
        LogUtil.i("magic_view","===========WelcomeWeMediaUtil.getMagicViewKind()===============:"+LayoutMode.getLayoutMode());
    }
    //endregion

    //region playIntroAnimation() 分发节点入场动画（竖屏单独、横屏直接显示）
    private void playIntroAnimation() {
        // Called from updateVisibility and, when the welcome is already handled, from refreshData,
        // so it can run on views bound by an earlier refresh.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "package()", new Class[0], void.class).isSupported) return;
        if (LayoutMode.isVerticalMode()) {
            if (isSingleIconMode()) {
                playEntryAnimation();
                // Shows the single-icon layout and clears isAnimating after 500 ms, the same delay
                // as the entry slide's start offset, while webBusEntry keeps animating.
                UIUtil.postTaskDelay(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "while()", new Class[0], void.class).isSupported) return;
                    //动画开始后显示单个图标容器
                    oneIconLayout.setVisibility(View.VISIBLE);
                    isAnimating=false;
                    }, 500);
            } else {
                //播放动画
                playIconsEntryAnimation();
            }
        } else {
            //横屏不做动画处理
            if (isSingleIconMode()) {
                //显示ICON
                if(null!=oneIconLayout) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
    //endregion

    //region playIconsEntryAnimation() 播放多图标时的入场动画
    private void playIconsEntryAnimation() {
        // Applies the same slide, grow and shrink bounce to each icon layout whose icon carries a
        // bean tag, starting at 500, 800, 1000 and 1200 ms. It clears isAnimating when the last
        // animated one finishes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "private()", new Class[0], void.class).isSupported) return;
        final int duration = playEntryAnimation();
        //--------------icon1动画---------------------
        int bigTime, smallTime, upTime, time;
        // Icon 1 ends at 1250 ms (slide to 950, grow to 1100, shrink to 1250). Without a tagged
        // icon 1, time falls back to the 1250 ms returned for the bus entry.
        if (null!=iconImg1&&null!=iconImg1.getTag()) {
            AnimationSet iconAnimationSet1 = new AnimationSet(true);
            //动画1:从屏幕下方弹进屏幕内部
            TranslateAnimation upAnimation1 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            upAnimation1.setDuration(450);
            upAnimation1.setStartOffset(500);
            upTime = (int) (upAnimation1.getStartOffset() + upAnimation1.getDuration());

            //动画2:放大
            ScaleAnimation bigAnimation1 = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bigAnimation1.setDuration(150);
            bigAnimation1.setStartOffset(upTime);
            bigTime = (int) (bigAnimation1.getStartOffset() + bigAnimation1.getDuration());

            //动画3:缩小
            ScaleAnimation smallAnimation1 = new ScaleAnimation(1f, 0.77f, 1f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            smallAnimation1.setDuration(150);
            smallAnimation1.setStartOffset(bigTime);
            smallTime = (int) (smallAnimation1.getStartOffset() + bigAnimation1.getDuration());

            //合并动画
            iconAnimationSet1.addAnimation(upAnimation1);
            iconAnimationSet1.addAnimation(bigAnimation1);
            iconAnimationSet1.addAnimation(smallAnimation1);
            //显示ICON
            iconImg1Layout.startAnimation(iconAnimationSet1);
            time = smallTime;
        } else {
            time = duration;
        }

        //--------------icon2动画---------------------
        if (null!=iconImg2&&null!=iconImg2.getTag()) {
            AnimationSet iconAnimationSet = new AnimationSet(true);
            //动画1:从屏幕下方弹进屏幕内部
            TranslateAnimation upAnimation = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            upAnimation.setDuration(450);
            upAnimation.setStartOffset(800);
            upTime = (int) (upAnimation.getStartOffset() + upAnimation.getDuration());

            //动画2:放大
            ScaleAnimation bigAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bigAnimation.setDuration(150);
            bigAnimation.setStartOffset(upTime);
            bigTime = (int) (bigAnimation.getStartOffset() + bigAnimation.getDuration());

            //动画3:缩小
            ScaleAnimation smallAnimation = new ScaleAnimation(1f, 0.77f, 1f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            smallAnimation.setDuration(150);
            smallAnimation.setStartOffset(bigTime);
            smallTime = (int) (smallAnimation.getStartOffset() + bigAnimation.getDuration());

            //合并动画
            iconAnimationSet.addAnimation(upAnimation);
            iconAnimationSet.addAnimation(bigAnimation);
            iconAnimationSet.addAnimation(smallAnimation);

            //显示ICON
            iconImg2Layout.startAnimation(iconAnimationSet);
            time = smallTime;
        }

        //--------------icon3动画---------------------
        if (null!=iconImg3&&null!=iconImg3.getTag()) {
            AnimationSet iconAnimationSet2 = new AnimationSet(true);
            //动画1:从屏幕下方弹进屏幕内部
            TranslateAnimation upAnimation2 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            upAnimation2.setDuration(450);
            upAnimation2.setStartOffset(1000);
            upTime = (int) (upAnimation2.getStartOffset() + upAnimation2.getDuration());

            //动画2:放大
            ScaleAnimation bigAnimation2 = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bigAnimation2.setDuration(150);
            bigAnimation2.setStartOffset(upTime);
            bigTime = (int) (bigAnimation2.getStartOffset() + bigAnimation2.getDuration());

            //动画3:缩小
            ScaleAnimation smallAnimation2 = new ScaleAnimation(1f, 0.77f, 1f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            smallAnimation2.setDuration(150);
            smallAnimation2.setStartOffset(bigTime);
            smallTime = (int) (smallAnimation2.getStartOffset() + bigAnimation2.getDuration());

            //合并动画
            iconAnimationSet2.addAnimation(upAnimation2);
            iconAnimationSet2.addAnimation(bigAnimation2);
            iconAnimationSet2.addAnimation(smallAnimation2);
            //显示ICON
            iconImg3Layout.startAnimation(iconAnimationSet2);
            time = smallTime;
        }

        //--------------icon4动画---------------------
        if (null!=iconImg4&&null!=iconImg4.getTag()) {
            AnimationSet iconAnimationSet3 = new AnimationSet(true);
            //动画1:从屏幕下方弹进屏幕内部
            TranslateAnimation upAnimation3 = new TranslateAnimation(0, 0, App.getPhoneConf().getWidth(), 0);
            upAnimation3.setDuration(450);
            upAnimation3.setStartOffset(1200);
            upTime = (int) (upAnimation3.getStartOffset() + upAnimation3.getDuration());

            //动画2:放大
            ScaleAnimation bigAnimation3 = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            bigAnimation3.setDuration(150);
            bigAnimation3.setStartOffset(upTime);
            bigTime = (int) (bigAnimation3.getStartOffset() + bigAnimation3.getDuration());

            //动画3:缩小
            ScaleAnimation smallAnimation3 = new ScaleAnimation(1f, 0.77f, 1f, 0.77f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            smallAnimation3.setDuration(150);
            smallAnimation3.setStartOffset(bigTime);
            smallTime = (int) (smallAnimation3.getStartOffset() + bigAnimation3.getDuration());

            //合并动画
            iconAnimationSet3.addAnimation(upAnimation3);
            iconAnimationSet3.addAnimation(bigAnimation3);
            iconAnimationSet3.addAnimation(smallAnimation3);
            //显示ICON
            iconImg4Layout.startAnimation(iconAnimationSet3);
            time = smallTime;
        }

        // time holds the end of the last tagged icon, which also ends latest; icon 4, for example,
        // ends at 1200+450+150+150 = 1950 ms. So in vertical mode with three beans on icons 2–4,
        // taps are accepted again after 1950 ms.
        UIUtil.postTaskDelay(() -> isAnimating = false, time);
    }
    //endregion

    //region onBusClicked() 自由分入口点击事件
    private void onBusClicked() {
        // Handles taps on webBusEntry. On Wi-Fi, or when neither Wi-Fi nor mobile data is
        // reported, it opens the web bus directly. On mobile data it also opens directly if
        // checkDownloadMarket passes or no flow verification is due. Otherwise it shows
        // verification with request code 10012, whose result reaches openWebBus through
        // onActivityResult.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "strictfp()", new Class[0], void.class).isSupported) return;
        if (Once.beenDone(500L, clickRepeatKey)) {
            return;
        }
        Once.markDone(clickRepeatKey);
        //数据收集:在欢迎页巴士按钮被点击
        AiolosAnalysisManager.getInstance().recordEvent("cf9c91e3-2a3e-4ded-aaf6-02cf469e6989");

        BusIconManager.getInstance().reportClick();

        if (NetUtil.isWiFiActive()) {
            //wifi直接进入
            openWebBus();
        } else if (NetUtil.isUseTraffic()) {
            //优先判断是否下载应用市场
            if (BusinessMarketUtil.checkDownloadMarket()) {
                openWebBus();
            } else {
                if (FlowVerifyLogic.INSTANCE.isShowVerify()) {
                    VerifyPao.showVerify(3, 10012, "\u7f51\u9875\u5df4\u58eb\u8f66\u5165\u53e3-\u6b22\u8fce\u9875", 0);
                } else {
                    openWebBus();
                }
            }
        } else {
            openWebBus();
        }
    }
    //endregion

    //region registerMagicViewMessages() 注册魔法视图消息订阅
    private void registerMagicViewMessages() {
        // Listens on the MAGIC_VIEW channel on the main thread: code 1 pulses busIcon and code 4
        // shakes a random logo. Null messages and other codes are ignored, including the 12 this
        // class posts from openLocalBoxOrWeb. The null check keeps a second call from subscribing
        // twice.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "this()", new Class[0], void.class).isSupported) return;
        if (busSubscription == null) {
            busSubscription = RxBus.get().autoUnRegister("MAGIC_VIEW", MagicViewMessageBean.class)
                    .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                    .subscribe(messageBean -> {
                        if (PatchProxy.proxy(new Object[]{messageBean}, this, changeQuickRedirect, false, "do(MagicViewMessageBean)", new Class[]{MagicViewMessageBean.class}, void.class).isSupported) return;
                        if (messageBean == null) {
                            return;
                        }
                        if (messageBean.messageCode == 0) {
                            return;
                        }
                        if (1 == messageBean.messageCode) {
                            playBusIconPulse();
                            return;
                        }
                        if(4 == messageBean.messageCode){
                            playRandomShake();
                        }
                    });
        }
    }
    //endregion

    //region playRandomShake() 随机选一个可见图标摇晃
    public void playRandomShake() {
        // Skipped in layout modes 3 and 4. In vertical single mode only downArrowImg can shake;
        // otherwise any visible icon among the four can. With no visible candidate nothing
        // happens.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "abstract()", new Class[0], void.class).isSupported) return;
        //国外布局不做动画
        int mode = LayoutMode.getLayoutMode();
        if (mode == 4 || mode == 3) {
            return;
        }
        final List<ImageView> visibleIconChildren = new ArrayList<>(4);
        if (isSingleIconMode() && LayoutMode.isVerticalMode()) {
            if (downArrowImg != null && downArrowImg.getVisibility() == View.VISIBLE) {
                visibleIconChildren.add(downArrowImg);
            }
        } else {
            if (iconImg1 != null && iconImg1.getVisibility() == View.VISIBLE) {
                visibleIconChildren.add(iconImg1);
            }
            if (iconImg2 != null && iconImg2.getVisibility() == View.VISIBLE) {
                visibleIconChildren.add(iconImg2);
            }
            if (iconImg3 != null && iconImg3.getVisibility() == View.VISIBLE) {
                visibleIconChildren.add(iconImg3);
            }
            if (iconImg4 != null && iconImg4.getVisibility() == View.VISIBLE) {
                visibleIconChildren.add(iconImg4);
            }
        }
        if (visibleIconChildren.size() == 0) {
            return;
        }
        // Shuffling and taking the first element picks one candidate at random; a new Random
        // seeded from the clock is made on each call.
        Collections.shuffle(visibleIconChildren, new Random(System.currentTimeMillis()));
        ImageView targetIcon = visibleIconChildren.get(0);
        // The icon's parent view is animated rather than the icon itself, and an icon without a
        // parent is skipped.
        if (targetIcon.getParent() != null) {
            AnimationSet animationSet = new AnimationSet(true);
            // Three bursts start at 0, 1550 and 3100 ms; each lasts 750 ms, leaving 800 ms of rest
            // between them.
            List<Animation> animations = createShakeAnimations(0);
            for (Animation animation : animations) {
                animationSet.addAnimation(animation);
            }
            animations = createShakeAnimations(1550);
            for (Animation animation : animations) {
                animationSet.addAnimation(animation);
            }
            animations = createShakeAnimations(3100);
            for (Animation animation : animations) {
                animationSet.addAnimation(animation);
            }
            ((View) targetIcon.getParent()).startAnimation(animationSet);
        }
    }
    //endregion

    //region isMultiIconMode() 是否多icon模式
    /**
     * 是否是多个ICON显示模式
     */
    public boolean isMultiIconMode() {
        return viewKind == KIND_MULTI;
    }
    //endregion

    //region isOneIcon() 是否单个图标模式
    /**
     * 是否是单个ICON显示模式
     */
    public boolean isSingleIconMode() {
        return viewKind == KIND_SINGLE;
    }
    //endregion

    //region playBusIconPulse() 自由分图标跳动
    public void playBusIconPulse() {
        // Three pulses start at 0, 1500 and 3000 ms; each lasts 600 ms, so busIcon rests 900 ms
        // between them. Modes 3 and 4 and a missing busIcon skip the pulse.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finally()", new Class[0], void.class).isSupported) return;
        int mode = LayoutMode.getLayoutMode();
        if (mode == 4 || mode == 3) {
            return;
        }
        AnimationSet animationSet = new AnimationSet(true);
        List<Animation> animations = createPulseAnimations(0);
        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }
        animations = createPulseAnimations(1500);
        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }
        animations = createPulseAnimations(3000);
        for (Animation animation : animations) {
            animationSet.addAnimation(animation);
        }
        if (null!=busIcon) {
            busIcon.startAnimation(animationSet);
        }
    }
    //endregion
    
    //region IHomePageWidget 接口实现
    @Override
    public int getPriority() {
        return 100;
    }
    
    @Override
    public View getWidget(Context activity) {
        // The passed context is ignored; the view was built once in the constructor and is null
        // when inflation failed.
        return welcomeView;
    }
    
    @Override
    public View getRootView() {
        return welcomeView;
    }
    
    @Override
    public String getTag() {
        return "\u6b22\u8fce\u9875\u81ea\u5a92\u4f53";
    }
    //endregion
    
    //region IWelcomeUIPresenter 接口实现
    @Override
    public void initHomePage() {
        // Only logs and starts the timed analytics event that intoGame and handleBusIconClick
        // later end.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initHomePage()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("initHomePage");
        AiolosAnalysisManager.getInstance().startEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
    }
    
    @Override
    public void goBackToHomePage() {
        // Clears isWelcomeHandled first, so updateVisibility reloads the data and rebuilds the
        // icons instead of only replaying the intro.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "goBackToHomePage()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("goBackToHomePage");
        isWelcomeHandled = false;
        updateVisibility();
        AiolosAnalysisManager.getInstance().startEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
    }
    
    @Override
    public void intoGame() {
        // Hides the container and stops the layout animations. The finally block still closes the
        // welcome through AdBasePao when nothing has been opened, even if hiding threw. The timed
        // event ends afterwards.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "intoGame()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("intoGame");
        try {
            //清除view动画
            container.setVisibility(View.GONE);
            if (null!=downArrowImg) {
                downArrowImg.clearAnimation();
            }
            if (null!=iconImg1Layout) {
                iconImg1Layout.clearAnimation();
            }
            if (null!=iconImg2Layout) {
                iconImg2Layout.clearAnimation();
            }
            if (null!=iconImg3Layout) {
                iconImg3Layout.clearAnimation();
            }
            if (null!=iconImg4Layout) {
                iconImg4Layout.clearAnimation();
            }
            
            PluginWelcomeWeMedia.showLog("clearAnimation");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (!isWelcomeHandled) {
                AdBasePao.Companion.closeWeMediaWelcome(App.get().mainActivity);
            }
        }
        AiolosAnalysisManager.getInstance().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
    }
    
    public void onWeMediaSelected(String appKey) {
        // Runs the success handler for appKey. It does nothing for an empty key, when no beans are
        // loaded, or when the last refreshData built no handler for that key.
        if (PatchProxy.proxy(new Object[]{appKey}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, void.class).isSupported) return;
        if(TextUtils.isEmpty(appKey) || dataList ==null || dataList.isEmpty() || callbackMap ==null || callbackMap.isEmpty()) {
            return;
        }
        WeMediaClickHandler callback = callbackMap.get(appKey);
        if(callback!=null){
            callback.runSuccess();
        }
    }

    public void onWeMediaStateChanged(WeMediaData mediaData) {
        // Same lookup as onWeMediaSelected, but a cancelled state runs the failure handler and any
        // other state runs the success handler.
        if (PatchProxy.proxy(new Object[]{mediaData}, this, changeQuickRedirect, false, "do(WeMediaData)", new Class[]{WeMediaData.class}, void.class).isSupported) return;
        if(mediaData==null || dataList ==null || dataList.isEmpty() || callbackMap ==null || callbackMap.isEmpty()) {
            return;
        }
        WeMediaClickHandler weMediaClickCallback = callbackMap.get(mediaData.getAppKey());
        if(weMediaClickCallback==null){
            return;
        }
        if(mediaData.isCancel()){
            weMediaClickCallback.runFailure();
        }else {
            weMediaClickCallback.runSuccess();
        }
    }
    
    private void onIconClicked(View view) {
        // Reached through handleClick for every view other than busIcon. clickedBean is
        // overwritten before the null check, so tapping an untagged view clears the remembered
        // bean. Taps during the intro animation are dropped after that assignment. Otherwise the
        // bubble plays and the click is reported through DuerosPao with the bean's botid or
        // through AdBasePao with its appKey.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, void.class).isSupported) return;
        MagicView4LogoBean bean = (MagicView4LogoBean) view.getTag();
        clickedBean = bean;
        if (bean == null) {
            return;
        }
        if (isAnimating) {
            return;
        }
        //播泡泡
        if(view instanceof ImageView){
            showBubbleAnimation((ImageView) view);
        }
        if (ApkUtil.isDuerosApp()) {
            DuerosPao.clickAppWithDueros(bean.botid);
        }else {
            AdBasePao.Companion.clickWeMediaWelcomeRe(bean.appKey);
        }
    }
    
    public void onBeanClicked() {
        // Runs the success handler of the last tapped bean; onActivityResult posts it after a
        // successful 8003 verification. Nothing happens without a tapped bean or a matching
        // handler.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], void.class).isSupported) return;
        if (clickedBean == null) {
            return;
        }
        WeMediaClickHandler callback = callbackMap == null ? null : callbackMap.get(clickedBean.appKey);
        if (callback != null) {
            callback.runSuccess();
        }
    }

    public void cancelClickedBean() {
        // Failure counterpart, used when the 8003 verification returns result 0 or −1.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], void.class).isSupported) return;
        if (clickedBean == null) {
            return;
        }
        WeMediaClickHandler callback = callbackMap == null ? null : callbackMap.get(clickedBean.appKey);
        if (callback != null) {
            callback.runFailure();
        }
    }
    
    /**
     * Lets the next refresh rebuild the icons; onHomePageResume calls it when the splash had an
     * ad.
     */
    public void resetShowFlag() {
        isWelcomeHandled = false;
    }
    
    public void openLocalBoxOrWeb() {
        // Chooses between the local box and the web navigator. The box needs the icon directory to
        // exist with at least 100 entries, non-empty box channel data, a box_style of "1" and
        // App.writeSDCard. For example, 99 files or an empty channel string sends the user to
        // WebViewPao.openWebNavigator(1) instead.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], void.class).isSupported) return;
        File file = new File(C.Path.ICON_PATH);
        boolean hasIcon = file.exists();
        int length = 0;
        if (hasIcon) {
            File[] files = file.listFiles();
            length = files != null ? files.length : 0;
        }
        if (hasIcon && length >= 100) {
            boolean hasAccountData = !TextUtils.isEmpty(BoxPao.getBoxChannelData());
            if (!hasAccountData) {
                WebViewPao.openWebNavigator(1);
                return;
            }
            // box_style defaults to "1" when unset, so the local box is chosen unless another
            // value was stored.
            boolean openBoxStyle = SpUtil.getString("box_style", "1").equals("1");
            if (openBoxStyle && App.writeSDCard) {
                // An entry already under way or done returns here, so repeated taps do not queue a
                // second delayed entry.
                if (isWelcomeHandled) {
                    return;
                }
                isWelcomeHandled = true;
                hasOpenedWeMedia = true;
                //延时半秒进游戏
                TaskDisposable task = ThreadManager.run(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throw()", new Class[0], void.class).isSupported) return;
                    // Runs on a ThreadManager worker and spins with Thread.yield until 500 ms have
                    // passed, delaying the scene switch without blocking the UI thread.
                    long startTime = System.currentTimeMillis();
                    while (true) {
                        if ((System.currentTimeMillis() - startTime) >= 500) {
                            break;
                        } else {
                            Thread.yield();
                        }
                    }
                    // Back on the UI thread, this posts MAGIC_VIEW code 12, records an event,
                    // switches scenes and runs the per-game callback registered under
                    // busCallbackKey.
                    UIUtil.postTaskSafely(() -> {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "super()", new Class[0], void.class).isSupported) return;
                        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(12, ""));
                        //数据收集
                        AiolosAnalysisManager.getInstance().recordEvent("2432a5b4-f7aa-4a4e-89f5-3ac4368089a1");
                        MainViewActivatingManager.intoOtherScene("\u4e50\u56ed\u5df4\u58eb\u8f66");
                        //进入游戏后各个游戏需要做的处理
                        GameCallbackManager.gameCallback(busCallbackKey);
                    });
                });
                // Tracked so that releaseSubscriptions can cancel it when the home page is
                // destroyed.
                if(tasks!=null){
                    tasks.add(task);
                }
                return;
            }
            // Reached when box_style is not "1" or the SD card flag is off; opens the web
            // navigator and marks the welcome handled.
            WebViewPao.openWebNavigator(1);
            isWelcomeHandled = true;
            hasOpenedWeMedia = true;
        } else {
            // This path opens the web navigator without setting isWelcomeHandled or
            // hasOpenedWeMedia, unlike the web path above.
            WebViewPao.openWebNavigator(1);
        }
    }
    
    public void openWebBus() {
        // Used by onBusClicked and the 10012 verification result. It opens the web navigator and
        // sets both static flags, which stops later refreshes from rebuilding the icons.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "static()", new Class[0], void.class).isSupported) return;
        WebViewPao.openWebNavigator(1);
        isWelcomeHandled = true;
        hasOpenedWeMedia = true;
    }
    
    @Override
    public void removeWelcomeDialog() {
        // Re-runs updateVisibility without clearing isWelcomeHandled, so after a handled welcome
        // refreshData and refreshView keep the current icons.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "removeWelcomeDialog()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("removeWelcomeDialog");
        updateVisibility();
    }
    
    @Override
    public void setEnableToClick(boolean isEnable) {
        // Writes the static flag, so disabling clicks here affects every instance.
        clickEnabled = isEnable;
    }
    
    public void stopAllAnimations() {
        // Clears the animations on busIcon, the icons and their layouts; busIcon is not
        // null-checked, and any exception stops the remaining clears and is only printed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "public()", new Class[0], void.class).isSupported) return;
        try {
            busIcon.clearAnimation();
            if (null!=iconImg1) {
                iconImg1.clearAnimation();
            }
            if (null!=iconImg2) {
                iconImg2.clearAnimation();
            }
            if (null!=iconImg3) {
                iconImg3.clearAnimation();
            }
            if (null!=iconImg4) {
                iconImg4.clearAnimation();
            }
            if (null!=downArrowImg) {
                downArrowImg.clearAnimation();
            }
            if (null!=iconImg1Layout) {
                iconImg1Layout.clearAnimation();
            }
            if (null!=iconImg2Layout) {
                iconImg2Layout.clearAnimation();
            }
            if (null!=iconImg3Layout) {
                iconImg3Layout.clearAnimation();
            }
            if (null!=iconImg4Layout) {
                iconImg4Layout.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
    
    //region IBBHomePageLifecycle 主界面生命周期回调实现
    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, "onHomePageCreate(Activity,Bundle)", new Class[]{Activity.class, Bundle.class}, void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("onHomePageCreate");
    }
    
    @Override
    public void onHomePageResume(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "onHomePageResume(Activity)", new Class[]{Activity.class}, void.class).isSupported) return;
        // Both branches clear isWelcomeHandled. When SchemeManager reports a splash without an ad,
        // intoGame also runs and, with the flag now false, closes the welcome through AdBasePao.
        IBBHomePageLifecycle.super.onHomePageResume(activity);
        PluginWelcomeWeMedia.showLog("onHomePageResume");
        if (SchemeManager.get().isSplashNoAd) {
            //splash无广告处理
            isWelcomeHandled = false;
            intoGame();
        } else {
            resetShowFlag();
        }
    }
    
    @Override
    public void onHomePagePause(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "onHomePagePause(Activity)", new Class[]{Activity.class}, void.class).isSupported) return;
        IBBHomePageLifecycle.super.onHomePagePause(activity);
        PluginWelcomeWeMedia.showLog("onHomePagePause");
        // Pausing stops all icon and bus animations; the resume callback does not restart them.
        stopAllAnimations();
    }
    
    @Override
    public void onHomePageDestroy(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "onHomePageDestroy(Activity)", new Class[]{Activity.class}, void.class).isSupported) return;
        IBBHomePageLifecycle.super.onHomePageDestroy(activity);
        PluginWelcomeWeMedia.showLog("onHomePageDestroy");
        // Cancels pending entry tasks, drops the RxBus subscription and clears the debounce key.
        releaseSubscriptions();
    }
    
    @Override
    public void onNotchUpdate(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        if (PatchProxy.proxy(new Object[]{new Integer(insetLeft), new Integer(insetTop), new Integer(insetRight), new Integer(insetBottom)}, this, changeQuickRedirect, false, "onNotchUpdate(int,int,int,int)", new Class[]{int.class, int.class, int.class, int.class}, void.class).isSupported) return;
        // Only logs; notch padding is applied once by adjustLayoutPadding using NotchScreenUtil.
        PluginWelcomeWeMedia.showLog("onNotchUpdate");
    }
    
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "onActivityResult(Activity,int,int,Intent)", new Class[]{Activity.class, int.class, int.class, Intent.class}, void.class).isSupported) return;
        // Results are ignored when no layout was inflated.
        if (welcomeView==null) {
            return;
        }
        // For 8003, resultCode 0 and −1 are Activity.RESULT_CANCELED and RESULT_OK, and both run
        // the tapped bean's failure handler. Every request below proceeds only with resultCode 1,
        // RESULT_FIRST_USER.
        if (8003 == requestCode && (resultCode == 0 || -1 == resultCode)) {
            //流控后，取消验证
            cancelClickedBean();
            return;
        }
        if (1 != resultCode) {
            return;
        }
        switch (requestCode) {
            // A passed logo verification is recorded, the tapped bean's success handler is queued
            // through UIUtil.postTaskDelay with zero delay, and the reminder settings may open;
            // their result returns as 10011.
            case 8003:
                //logo验证成功
                FlowVerifyLogic.INSTANCE.flowVerifySucceed();
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        onBeanClicked();
                    }
                }, 0);
                if (FlowVerifyLogic.INSTANCE.isShowVerifySetting()) {
                    VerifyPao.showFlowRemindSetting(10011);
                }
                break;
            // Result of the verification that handleBusIconClick shows on mobile data when no
            // local box is available.
            case 8462:
                //巴士入口验证结果
                openLocalBoxOrWeb();
                break;
            case 10011:
                //流量调窗设置
                boolean isProcessFlow = true;
                // Defaults to true when the intent or its IS_NEED_FLOW_VERIFY extra is missing.
                if (data != null) {
                    isProcessFlow = data.getBooleanExtra("IS_NEED_FLOW_VERIFY", true);
                }
                FlowVerifyLogic.INSTANCE.setVerifySettingConfig(isProcessFlow);
                break;
            // Result of the verification shown by onBusClicked.
            case 10012:
                //巴士
                openWebBus();
                break;
        }
    }
    //endregion
    
    //region View.OnClickListener 和 OnTouchListener 处理点击事件
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, void.class).isSupported) return;
        // Reached by busIcon and the logo icons; taps on downArrowImg arrive through onTouch
        // instead.
        if (clickEnabled) {
            handleClick(v);
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, "onTouch(View,MotionEvent)", new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // Returning true while clicks are disabled consumes the gesture, so no scaling or click
        // happens.
        if (!clickEnabled) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //按下
            v.setScaleX(1.1f);
            v.setScaleY(1.1f);
            touchDownX = event.getX();
            touchDownY = event.getY();
            
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            //抬起
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
            // A tap counts only if the finger moved less than the system touch slop between down
            // and up. For example, a move of 3 px across and 4 px down is a distance of 5 px and
            // counts as a click when the slop is larger.
            float moveX = event.getX() - touchDownX;
            float moveY = event.getY() - touchDownY;
            if (Math.sqrt(Math.pow(moveX, 2) + Math.pow(moveY, 2)) < ViewConfiguration.get(App.get()).getScaledTouchSlop()) {
                //移动距离小于阈值时视为点击
                handleClick(v);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            //取消
            v.setScaleX(1.0f);
            v.setScaleY(1.0f);
        }
        return true;
    }
    //endregion
    
    // region 状态字段
    private boolean isAnimating = false;
    /**
     * Down position in view coordinates, compared with the up position in onTouch.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;
    /**
     * Beans shown by the icons: at most three after refreshData, and reversed in vertical mode.
     * refreshView reads it to choose viewKind and to bind the tags.
     */
    private List<MagicView4LogoBean> dataList = new ArrayList<>();
    //endregion
    
    // region 内部逻辑
    public void releaseSubscriptions() {
        // Called from onHomePageDestroy. Afterwards tasks is null and busSubscription is gone, and
        // only the constructor creates them, so later delayed entries are not tracked and bus
        // messages stop arriving.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "native()", new Class[0], void.class).isSupported) return;
        Once.clearDone(clickRepeatKey);
        try {
            if (null != tasks) {
                for (TaskDisposable task : tasks) {
                    task.cancel();
                }
                tasks.clear();
                tasks = null;
            }
            if (null != busSubscription) {
                busSubscription.unsubscribe();
                busSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleClick(View v) {
        // A second tap within 500 ms of the last marked one, on any icon or on the bus entry, is
        // dropped. The busIcon id goes to the bus flow, and any other view is treated as a logo
        // icon.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "if(View)", new Class[]{View.class}, void.class).isSupported) return;
        //防连点
        if (Once.beenDone(500L, clickRepeatKey)) {
            return;
        }
        Once.markDone(clickRepeatKey);
        int id = v.getId();
        if (R.id.magic_view_bus_icon == id) {
            handleBusIconClick();
        } else {
            onIconClicked(v);
        }
    }

    private void handleBusIconClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], void.class).isSupported) return;
        // International builds report the click and, when online, open the web navigator. Offline,
        // they show a toast and voice in a Chinese locale, or start the no-network activity in any
        // other locale. Domestic builds prefer the local box when offline or on mobile data and
        // use openLocalBoxOrWeb on Wi-Fi; otherwise they show verification with request code 8462.
        if (ApkUtil.isInternationalApp()) {
            //国际版直接进入自媒体界面
            //数据收集
            BusIconManager.getInstance().reportClick();
            if (NetUtil.isNetActive()) {
                WebViewPao.openWebNavigator(1);
                isWelcomeHandled = true;
                hasOpenedWeMedia=true;
            } else {
                // Only a Chinese locale gets the toast and voice; every other locale gets the full
                // no-network page.
                if ("zh".equals(UIUtil.getLanguage())) {//中文环境提示无网络并播放语音
                    try{
                        ToastUtil.showToastShort(App.get().getApplicationContext().getString(R.string.setting_net));
                        // Stops any no-network voice still playing before starting a new one, so
                        // repeated taps do not overlap sounds.
                        for (Integer soundId : soundIds) {
                            MediaPlayerUtil.getInstance().stopSound(soundId);
                        }
                        soundIds.clear();
                        int soundId = MediaPlayerUtil.getInstance().playSound("sound/nowifi_we_re.mp3", false);
                        soundIds.add(soundId);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(App.get().getCurAct(), CommonUnNetworkActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set because the activity is started through
                    // App.get() rather than from an Activity's own startActivity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.get().startActivity(intent);
                }
            }
        } else {
            //国内版打开自媒体或箱子
            //数据收集
            AiolosAnalysisManager.getInstance().recordEvent("01C1F9B0-04AE-CD0F-417B-60312BE46E44");
            if (!NetUtil.isNetActive()) {
                if (BoxPao.isOpenLocalBox()) {
                    BoxPao.openLocalBox();
                    //数据收集
                    AiolosAnalysisManager.getInstance().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
                    isWelcomeHandled = true;
                    hasOpenedWeMedia=true;
                } else {
                    ToastUtil.showToastShort(App.get().getString(R.string.setting_net));
                    SoundUtil.get().playEffect(R.raw.no_wifi_qiqi);
                }
            } else {
                //数据收集
                AiolosAnalysisManager.getInstance().endEvent("L765E1135_3D40_0EBD_4786_2314C7E157A0");
                //3g/4g/5g/wifi界面点击时的网络状态判断
                if (NetUtil.isWiFiActive()) {
                    openLocalBoxOrWeb();
                } else {
                    if (BoxPao.isOpenLocalBox()) {
                        BoxPao.openLocalBox();
                        isWelcomeHandled = true;
                        hasOpenedWeMedia=true;
                    } else {
                        // The verification result returns to onActivityResult as 8462, which runs
                        // openLocalBoxOrWeb.
                        VerifyPao.showVerify(3, 8462, "\u5df4\u58eb\u8f66", 0);
                    }
                }
            }
        }
    }

    //改变左下角logo适配
    private void adjustCaseLayoutMargin() {
        // Called from refreshView in vertical single mode. addRule with 0 removes a rule, so only
        // one of two placements stays in effect: above busIcon with no margin, or aligned to the
        // parent bottom with a 40-unit margin.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], void.class).isSupported) return;
        if (oneIconLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) oneIconLayout.getLayoutParams();
        if (lp == null) {
            return;
        }
        //有巴士入口时放在巴士图标上方，否则贴底
        if (WeMediaPolicy.isWeMediaAvailable() && busIcon != null) {
            lp.addRule(RelativeLayout.ABOVE, busIcon.getId());
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.bottomMargin = (int) LayoutUtil.getUnitSize(0);
        } else {
            lp.addRule(RelativeLayout.ABOVE, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.bottomMargin = (int) LayoutUtil.getUnitSize(40);
        }
        oneIconLayout.setLayoutParams(lp);
    }

    /**
     * Parsed bubble animation, cached after the first successful parse; while it is null, each
     * qualifying tap starts a new parse.
     */
    private SVGAVideoEntity bubbleVideo;
    private void showBubbleAnimation(ImageView targetIcon){
        // Plays only in vertical layouts that have a bubble view, and only for icons that still
        // have a background. loadMagicViewImage gives a background to apps not yet downloaded or
        // installed. Starting the bubble removes that background, so a second tap shows no bubble
        // until the next refresh.
        if (PatchProxy.proxy(new Object[]{targetIcon}, this, changeQuickRedirect, false, "for(ImageView)", new Class[]{ImageView.class}, void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("showQiPaoAnimation111");
        if(targetIcon==null){
            return;
        }
        //横屏不需要泡泡
        boolean isVertical = LayoutMode.isVerticalMode();
        if(!isVertical){
            return;
        }
        if(null==targetIcon.getBackground()){
            return;
        }
        if(null== bubbleSvgaView){
            return;
        }
        PluginWelcomeWeMedia.showLog("showQiPaoAnimation222");
        int[] m = new int[2];
        targetIcon.getLocationInWindow(m);
        // Centres the bubble on the icon. For example, an icon at window position (100, 800), 120
        // px square, with a 200 px bubble gives margins of 100+60−100 = 60 and 800+60−100 = 760.
        // On notched screens the notch size is also taken off x.
        int x = m[0];
        int y = m[1];
        //气泡定位在ICON的正中心
        x += targetIcon.getWidth()/2;
        y += targetIcon.getHeight()/2;
        //气泡大小一半
        x -= bubbleSvgaView.getWidth()/2;
        y -= bubbleSvgaView.getHeight()/2;

        if(NotchScreenUtil.hasNotch(App.get())){
            x -= NotchScreenUtil.getNotchUnitSize(App.get());
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bubbleSvgaView.getLayoutParams();
        lp.setMargins(x, y,0,0);

        container.updateViewLayout(bubbleSvgaView,lp);
        if(bubbleVideo!=null){
            bubbleSvgaView.setVideoItem(bubbleVideo);
            bubbleSvgaView.setLoops(1);
            targetIcon.setBackground(null);
            bubbleSvgaView.startAnimation();
        }else {
            //初始化SVGAParser
            SVGAParser parser = new SVGAParser(targetIcon.getContext());
            // Parsing is asynchronous, so on the first tap the bubble appears only when parsing
            // completes; a failed parse shows nothing and leaves bubbleVideo null.
            parser.parse(bubbleSvgaPath, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    bubbleVideo = videoItem;
                    bubbleVideo.setAntiAlias(true);//防锯齿

                    //使用复用的SVGAVideoEntity对象开始动画
                    bubbleSvgaView.setVideoItem(bubbleVideo);
                    bubbleSvgaView.setLoops(1);
                    targetIcon.setBackground(null);
                    bubbleSvgaView.startAnimation();

                    // Every callback method is empty, so finishing the bubble does not restore the
                    // icon background.
                    bubbleSvgaView.setCallback(new SVGACallback() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onFinished() {

                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int frame, double percentage) {

                        }
                    });
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * 加载自由分icon
     *
     * @param view
     */
    private void loadBusIconImage(ImageView view) {
        // Falls back to the bundled GIF, which also marks the icon as not exposed, when no path is
        // configured or BBFileUtil.checkFile rejects the path. A configured file is marked exposed
        // and loaded as an animated GIF or as a PNG bitmap, chosen by its extension. Any other
        // extension loads nothing, and the view keeps its previous image.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, "do(ImageView)", new Class[]{ImageView.class}, void.class).isSupported) return;
        if (null == view) return;
        String path = BusIconManager.getInstance().getImagePath();
        //未设置图标链接，加载默认gif图
        if (TextUtils.isEmpty(path) || !BBFileUtil.checkFile(path)) {
            loadDefaultImage(view, R.drawable.base_service_web_bus_default);
            return;
        }
        //设置了图标,需要打曝光
        BusIconManager.getInstance().setExposed(true);
        String type = StringUtil.getEndType(path);
        if (".gif".equalsIgnoreCase(type)) {//gif
            RequestOptions options = new RequestOptions();
            Glide.with(App.get())
                    .asGif()
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(options)
                    .into(view);
        } else if (".png".equalsIgnoreCase(type)) {
            view.setImageBitmap(BitmapUtil.getBitmapFromPath(path));
        }
    }

    /**
     * 加载icon图片，并支持gif图片
     */
    private void loadMagicViewImage(ImageView imageView) {
        // Draws the bean stored in the view's tag; a view without a bean tag is left unchanged.
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, "if(ImageView)", new Class[]{ImageView.class}, void.class).isSupported) return;
        if (null == imageView) return;
        MagicView4LogoBean bean = null;
        try {
            bean = (MagicView4LogoBean) imageView.getTag();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == bean) return;
        //标记空的icon
        imageView.setImageBitmap(null);
        //已下载变图
        if (LayoutMode.isVerticalMode()) {
            // In vertical mode a downloaded or installed app gets no background, which also
            // disables the tap bubble; other apps get the single-icon or multi-icon backdrop.
            if (ApkUtil.isDownloaded(bean.appKey) || ApkUtil.isInstalled(bean.appKey)) {
                imageView.setBackground(null);
            } else {
                if (isSingleIconMode()) {
                    imageView.setBackgroundResource(R.drawable.magic_view_app_icon_bg_down_arrow);
                } else {
                    imageView.setBackgroundResource(R.drawable.magic_view_app_icon_bg);
                }
            }
        }
        if (!TextUtils.isEmpty(bean.localImagePath)) {
            // Paths under res/img/ are read from assets, .gif paths go through Glide, and anything
            // else is read as a file bitmap; an empty path leaves only the background.
            if (bean.localImagePath.startsWith("res/img/")) {
                imageView.setImageBitmap(BitmapUtil.getBitmapFromAssets(bean.localImagePath));
            } else if (bean.localImagePath.endsWith(".gif")) {
                //加载gif前暂存tag，加载后恢复
                MagicView4LogoBean mTempMagicViewBean = (MagicView4LogoBean) imageView.getTag();
                imageView.setTag(null);
                RequestOptions options = new RequestOptions();
                Glide.with(App.get())
                        .asGif()
                        .load(bean.localImagePath)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .apply(options)
                        .into(imageView);
                imageView.setTag(mTempMagicViewBean);
            } else {
                imageView.setImageBitmap(BitmapUtil.getBitmapFromPath(bean.localImagePath));
            }
        }
        // The view is made visible whenever a bean is present, even if no image path was given.
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载默认图，并支持gif图片
     */
    private void loadDefaultImage(ImageView view, int resId) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(resId)}, this, changeQuickRedirect, false, "do(ImageView,int)", new Class[]{ImageView.class, int.class}, void.class).isSupported) return;
        // Clears the exposure flag so that only a configured icon is reported, then loads the
        // resource as a GIF.
        BusIconManager.getInstance().setExposed(false);
        RequestOptions options = new RequestOptions();
        Glide.with(App.get())
                .asGif()
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .apply(options)
                .into(view);
    }

    /**
     * 设置标签
     */
    private void setTagBadge(ImageView imageView, MagicView4LogoBean magicViewBean) {
        // Tag "1" shows the new badge and "2" the hot badge; any other value, including null,
        // hides the badge view.
        if (PatchProxy.proxy(new Object[]{imageView, magicViewBean}, this, changeQuickRedirect, false, "do(ImageView,MagicView4LogoBean)", new Class[]{ImageView.class, MagicView4LogoBean.class}, void.class).isSupported) return;
        //标记空的icon
        imageView.setImageBitmap(null);
        if ("1".equals(magicViewBean.tag)) {
            imageView.setImageResource(R.drawable.logo_new_icon);
            imageView.setVisibility(View.VISIBLE);
        } else if ("2".equals(magicViewBean.tag)) {
            imageView.setImageResource(R.drawable.logo_hot_icon);
            imageView.setVisibility(View.VISIBLE);
        } else {
            //其他情况隐藏标签
            imageView.setVisibility(View.GONE);
        }
    }

    private ObjectAnimator createRotationAnimator(View target, int start, int end) {
        // Builds a 100 ms linear ObjectAnimator on the view's rotation property from start to end
        // degrees; it is not started here.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{target, new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, "do(View,int,int)", new Class[]{View.class, int.class, int.class}, ObjectAnimator.class);
        if (patchProxyResult.isSupported) return (ObjectAnimator) patchProxyResult.result;
        ObjectAnimator animation = ObjectAnimator.ofFloat(target, "rotation", start, end);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    //自由分图标跳动动画
    private List<Animation> createPulseAnimations(int pullingOffset) {
        // Four scales pivoted at the bottom centre, starting at the given offset: 150 ms to 0.7,
        // 242 ms to 1.5, 150 ms to 0.75 and 58 ms to 1.27, 600 ms in all. Composed in a set they
        // multiply to 0.7 × 1.5 × 0.75 × 1.27 ≈ 1.0, so the icon ends at its normal size.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(pullingOffset)}, this, changeQuickRedirect, false, "do(int)", new Class[]{int.class}, List.class);
        if (patchProxyResult.isSupported) return (List<Animation>) patchProxyResult.result;
        List<Animation> animations = new ArrayList<>();
        //动画1:缩小0.7倍
        ScaleAnimation smallAnimation = new ScaleAnimation(1f, 0.7f, 1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        smallAnimation.setDuration(150);
        smallAnimation.setFillAfter(true);
        smallAnimation.setStartOffset(pullingOffset);
        pullingOffset += smallAnimation.getDuration();
        //动画2:放大1.5倍
        ScaleAnimation bigAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        bigAnimation.setDuration(242);
        bigAnimation.setFillAfter(true);
        bigAnimation.setStartOffset(pullingOffset);
        pullingOffset += bigAnimation.getDuration();
        //动画3:缩小
        ScaleAnimation finalSmallAnimation = new ScaleAnimation(1f, 0.75f, 1f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        finalSmallAnimation.setDuration(150);
        finalSmallAnimation.setFillAfter(true);
        finalSmallAnimation.setStartOffset(pullingOffset);
        pullingOffset += finalSmallAnimation.getDuration();
        //动画4:放回
        ScaleAnimation finalBigAnimation = new ScaleAnimation(1.0f, 1.27f, 1.0f, 1.27f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        finalBigAnimation.setDuration(58);
        finalBigAnimation.setFillAfter(true);
        finalBigAnimation.setStartOffset(pullingOffset);
        animations.add(smallAnimation);
        animations.add(bigAnimation);
        animations.add(finalSmallAnimation);
        animations.add(finalBigAnimation);
        return animations;
    }

    /**
     * Six rotations about the centre, starting at offset and lasting 75+150+150+150+150+75 = 750
     * ms. Their angles 15, −30, 30, −30, 30 and −15 sum to 0, so the combined tilt swings between
     * +15° and −15° and ends upright.
     */
    private List<Animation> createShakeAnimations(int offset) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, "if(int)", new Class[]{int.class}, List.class);
        if (patchProxyResult.isSupported) return (List<Animation>) patchProxyResult.result;
        List<Animation> animations = new ArrayList<>();

        RotateAnimation rotateAnimation1 = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation1.setDuration(75);
        rotateAnimation1.setFillAfter(true);
        rotateAnimation1.setStartOffset(offset);
        offset += rotateAnimation1.getDuration();
        RotateAnimation rotateAnimation2 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation2.setDuration(150);
        rotateAnimation2.setFillAfter(true);
        rotateAnimation2.setStartOffset(offset);
        offset += rotateAnimation2.getDuration();
        RotateAnimation rotateAnimation3 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation3.setDuration(150);
        rotateAnimation3.setFillAfter(true);
        rotateAnimation3.setStartOffset(offset);
        offset += rotateAnimation3.getDuration();
        RotateAnimation rotateAnimation4 = new RotateAnimation(0, -30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation4.setDuration(150);
        rotateAnimation4.setFillAfter(true);
        rotateAnimation4.setStartOffset(offset);
        offset += rotateAnimation4.getDuration();

        RotateAnimation rotateAnimation5 = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation5.setDuration(150);
        rotateAnimation5.setFillAfter(true);
        rotateAnimation5.setStartOffset(offset);
        offset += rotateAnimation5.getDuration();

        RotateAnimation rotateAnimation6 = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation6.setDuration(75);
        rotateAnimation6.setFillAfter(true);
        rotateAnimation6.setStartOffset(offset);
        animations.add(rotateAnimation1);
        animations.add(rotateAnimation2);
        animations.add(rotateAnimation3);
        animations.add(rotateAnimation4);
        animations.add(rotateAnimation5);
        animations.add(rotateAnimation6);

        return animations;
    }

    /**
     * 获取最大的ICON显示个数
     */
    public static int getMaxIconCount() {
        int maxCount = MAX_ICON_COUNT;
        return maxCount;
    }

    // endregion

    // region 数据与视图刷新
    public void refreshData() {
        // When the welcome is already handled, this only replays the intro and keeps the current
        // list. Otherwise, if AdBasePao reports loaded data, the map is cleared, the list is
        // replaced, and each bean gets a fresh WeMediaClickHandler, stored both on the bean and in
        // the map by appKey. Without loaded data the previous list is kept.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "switch()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("refreshData");
        if (isWelcomeHandled) {
            //重新显示logo动画
            playIntroAnimation();
            return;
        }
        if (AdBasePao.Companion.isWeMediaWelcomeReLoaded()) {
            if(dataList==null){
                dataList = new ArrayList<>();
            }
            if(callbackMap==null){
                callbackMap = new HashMap<>();
            }
            callbackMap.clear();
            // The returned list replaces dataList; it is not copied into the old list.
            dataList = AdBasePao.Companion.getWeMediaWelcomeReData();

            PluginWelcomeWeMedia.showLog("curList:"+new Gson().toJson(dataList));

            // An empty fetch returns with the map cleared and dataList empty, so refreshView then
            // chooses KIND_EMPTY.
            if(dataList.isEmpty()){
                PluginWelcomeWeMedia.showLog("\u81ea\u5a92\u4f53\u5de6\u4e0b\u89d2\u65e0\u6570\u636e1");
                return;
            }
            for (MagicView4LogoBean item : dataList) {
                WeMediaClickHandler clickCallback = new WeMediaClickHandler(item);
                item.mIWeMediaClickCallback = clickCallback;
                callbackMap.put(item.appKey, clickCallback);
            }
        }else {
            PluginWelcomeWeMedia.showLog("\u81ea\u5a92\u4f53\u5de6\u4e0b\u89d2\u65e0\u6570\u636e2");
        }
        //标记空的icon
        if (dataList.size() == 0) {
            PluginWelcomeWeMedia.showLog("\u5237\u65b0\u5de6\u4e0b\u89d2\u6570\u636e\uff0c\u4e2a\u6570\uff1a" + 0);
            return;
        }
        int maxIconCount = getMaxIconCount();
        // Keeps the first three beans, so [A, B, C, D] becomes [A, B, C].
        if (dataList.size() > maxIconCount) {
            dataList = dataList.subList(0, maxIconCount);
        }
        if (LayoutMode.isVerticalMode()) {
            // Vertical mode reverses the list, so [A, B, C] becomes [C, B, A]. Because refreshView
            // fills vertical slots from icon 4 upwards, C lands on icon 4 and A on icon 2.
            Collections.reverse(dataList);
        }
        PluginWelcomeWeMedia.showLog("\u5237\u65b0\u5de6\u4e0b\u89d2\u6570\u636e\uff0c\u4e2a\u6570\uff1a" + dataList.size());
    }

    /**
     * 根据数据个数刷新图标视图：
     * 0个：隐藏图标背景
     * 1个：单图标模式
     * 2个及以上：多图标模式
     */
    public void refreshView() {
        // Skipped once the welcome is handled, so the icons from the last rebuild remain.
        // Otherwise it clears StartupViewPao's refresh request, hides both icon layouts and
        // rebuilds according to the list size, setting viewKind for the animation and click paths.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "throws()", new Class[0], void.class).isSupported) return;
        PluginWelcomeWeMedia.showLog("refreshView");
        if (isWelcomeHandled) {
            //不做view处理
            return;
        }
        StartupViewPao.INSTANCE.setNeedRefreshData(false);
        if (null!=oneIconLayout) {
            oneIconLayout.setVisibility(View.GONE);
        }
        if (null!=fourIconLayout) {
            fourIconLayout.setVisibility(View.GONE);
        }
        // With no beans the kind is KIND_EMPTY and the backdrop is hidden; returning here also
        // skips the exposure reports at the end.
        if (dataList.size() == 0) {
            viewKind = KIND_EMPTY;
            //背景大图隐藏
            if (null!=iconBackground) {
                iconBackground.setVisibility(View.GONE);
            }
            return;
        } else if (dataList.size() == 1) {
            // A single bean is bound to downArrowImg; in vertical mode its badge is set and the
            // layout is placed relative to busIcon.
            viewKind = KIND_SINGLE;
            //更新qiqi、xiaobao的位置和播放动画
            LittleFriendPao.setQiQiLocation();
            if (null!=downArrowImg) {
                downArrowImg.setTag(dataList.get(0));
                loadMagicViewImage(downArrowImg);
                if (LayoutMode.isVerticalMode()) {
                    downArrowTagImg.setVisibility(View.GONE);
                    setTagBadge(downArrowTagImg, dataList.get(0));
                    //竖屏调整单图标容器位置
                    adjustCaseLayoutMargin();
                }
                if (null!=oneIconLayout) {
                    oneIconLayout.setVisibility(View.VISIBLE);
                }
            }
            //背景大图隐藏
            if (null!=iconBackground&&iconBackground.getVisibility()!=View.GONE) {
                iconBackground.setVisibility(View.GONE);
            }
            //设置自由分入口
            setupWebBusEntry();
        } else {
            viewKind = KIND_MULTI;
            //更新qiqi、xiaobao的位置和播放动画
            LittleFriendPao.setQiQiLocation();
            //背景大图显示
            if (null!=iconBackground&&iconBackground.getVisibility()!=View.VISIBLE) {
                iconBackground.setVisibility(View.VISIBLE);
            }
            //更新四个图标的显示问题
            if (null!=iconImg1&& null!=iconImg2&& null!=iconImg3&& null!=iconImg4) {
                // All four icons are hidden, and loadMagicViewImage shows only the ones given a
                // bean below; this step is skipped unless all four views exist.
                iconImg1.setVisibility(View.GONE);
                iconImg2.setVisibility(View.GONE);
                iconImg3.setVisibility(View.GONE);
                iconImg4.setVisibility(View.GONE);
            }
            if (null!=fourIconLayout) {
                fourIconLayout.setVisibility(View.VISIBLE);
            }
            if (LayoutMode.isVerticalMode()) {
                tagImg1.setVisibility(View.GONE);
                tagImg2.setVisibility(View.GONE);
                tagImg3.setVisibility(View.GONE);
                tagImg4.setVisibility(View.GONE);
                downloadImg1.setVisibility(View.GONE);
                downloadImg2.setVisibility(View.GONE);
                downloadImg3.setVisibility(View.GONE);
                downloadImg4.setVisibility(View.GONE);
                // Vertical slots fill from icon 4 upwards: two beans go to icons 3 and 4, three
                // beans to icons 2 to 4, and list index 0 is always on icon 4.
                switch (dataList.size()) {
                    case 2:
                        if (null!=iconImg3) {
                            iconImg3.setTag(dataList.get(1));
                        }
                        loadMagicViewImage(iconImg3);
                        setTagBadge(tagImg3, dataList.get(1));
                        downloadImg3.setVisibility(View.VISIBLE);

                    //case 2 也需要设置dataList.get(0)，不需要break
                    case 1:
                        if (null!=iconImg4) {
                            iconImg4.setTag(dataList.get(0));
                        }
                        loadMagicViewImage(iconImg4);
                        setTagBadge(tagImg4, dataList.get(0));
                        downloadImg4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        if (null!=iconImg1) {
                            iconImg1.setTag(dataList.get(3));
                        }
                        loadMagicViewImage(iconImg1);
                        setTagBadge(tagImg1, dataList.get(3));
                        downloadImg1.setVisibility(View.VISIBLE);

                    case 3:
                        if (null!=iconImg2) {
                            iconImg2.setTag(dataList.get(2));
                        }
                        loadMagicViewImage(iconImg2);
                        setTagBadge(tagImg2, dataList.get(2));
                        downloadImg2.setVisibility(View.VISIBLE);

                        if (null!=iconImg3) {
                            iconImg3.setTag(dataList.get(1));
                        }
                        loadMagicViewImage(iconImg3);
                        setTagBadge(tagImg3, dataList.get(1));
                        downloadImg3.setVisibility(View.VISIBLE);

                        if (null!=iconImg4) {
                            iconImg4.setTag(dataList.get(0));
                        }
                        loadMagicViewImage(iconImg4);
                        setTagBadge(tagImg4, dataList.get(0));
                        downloadImg4.setVisibility(View.VISIBLE);
                        break;
                }
                setupWebBusEntry();
            } else if (LayoutMode.isLandscapeMode()) {
                tagImg1.setVisibility(View.GONE);
                tagImg2.setVisibility(View.GONE);
                tagImg3.setVisibility(View.GONE);
                tagImg4.setVisibility(View.GONE);
                downloadImg1.setVisibility(View.GONE);
                downloadImg2.setVisibility(View.GONE);
                downloadImg3.setVisibility(View.GONE);
                downloadImg4.setVisibility(View.GONE);
                // Landscape slots fill from icon 1: two beans go to icons 1 and 2, three beans to
                // icons 1 to 3, and list index 0 is always on icon 1.
                switch (dataList.size()) {
                    case 2:
                        if (null!=iconImg2) {
                            iconImg2.setTag(dataList.get(1));
                        }
                        loadMagicViewImage(iconImg2);
                        setTagBadge(tagImg2, dataList.get(1));
                        downloadImg2.setVisibility(View.VISIBLE);

                    case 1:
                        if (null!=iconImg1) {
                            iconImg1.setTag(dataList.get(0));
                        }
                        loadMagicViewImage(iconImg1);
                        setTagBadge(tagImg1, dataList.get(0));
                        downloadImg1.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        if (null!=iconImg3) {
                            iconImg3.setTag(dataList.get(2));
                        }
                        loadMagicViewImage(iconImg3);
                        setTagBadge(tagImg3, dataList.get(2));
                        downloadImg3.setVisibility(View.VISIBLE);

                        if (null!=iconImg2) {
                            iconImg2.setTag(dataList.get(1));
                        }
                        loadMagicViewImage(iconImg2);
                        setTagBadge(tagImg2, dataList.get(1));
                        downloadImg2.setVisibility(View.VISIBLE);

                        if (null!=iconImg1) {
                            iconImg1.setTag(dataList.get(0));
                        }
                        loadMagicViewImage(iconImg1);
                        setTagBadge(tagImg1, dataList.get(0));
                        downloadImg1.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        if (null!=iconImg4) {
                            iconImg4.setTag(dataList.get(3));
                        }
                        loadMagicViewImage(iconImg4);
                        setTagBadge(tagImg4, dataList.get(3));
                        downloadImg4.setVisibility(View.VISIBLE);

                        if (null!=iconImg3) {
                            iconImg3.setTag(dataList.get(2));
                        }
                        loadMagicViewImage(iconImg3);
                        setTagBadge(tagImg3, dataList.get(2));
                        downloadImg3.setVisibility(View.VISIBLE);

                        if (null!=iconImg2) {
                            iconImg2.setTag(dataList.get(1));
                        }
                        loadMagicViewImage(iconImg2);
                        setTagBadge(tagImg2, dataList.get(1));
                        downloadImg2.setVisibility(View.VISIBLE);

                        if (null!=iconImg1) {
                            iconImg1.setTag(dataList.get(0));
                        }
                        loadMagicViewImage(iconImg1);
                        setTagBadge(tagImg1, dataList.get(0));
                        downloadImg1.setVisibility(View.VISIBLE);
                }
                setupWebBusEntry();
            }
        }
        // Exposure is reported per icon view in three separate calls, for icons 2 to 4 in vertical
        // mode and 1 to 3 otherwise. Each view that exists is reported, also in single mode.
        List<View> tempList1 = new ArrayList<>();
        List<View> tempList2 = new ArrayList<>();
        List<View> tempList3 = new ArrayList<>();
        if(LayoutMode.isVerticalMode()) {
            if(null!=iconImg2) {
                tempList1.add(iconImg2);
            }
            if(null!=iconImg3) {
                tempList2.add(iconImg3);
            }
            if(null!=iconImg4) {
                tempList3.add(iconImg4);
            }
        }else {
            if(null!=iconImg1) {
                tempList1.add(iconImg1);
            }
            if(null!=iconImg2) {
                tempList2.add(iconImg2);
            }
            if(null!=iconImg3) {
                tempList3.add(iconImg3);
            }
        }
        //上报曝光
        if(!tempList1.isEmpty()){
            AdBasePao.Companion.showWeMediaWelcomeRe(tempList1);
        }
        //上报曝光
        if(!tempList2.isEmpty()){
            AdBasePao.Companion.showWeMediaWelcomeRe(tempList2);
        }
        //上报曝光
        if(!tempList3.isEmpty()){
            AdBasePao.Companion.showWeMediaWelcomeRe(tempList3);
        }
    }
    //endregion

}
