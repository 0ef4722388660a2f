/*
 * Renders one own-ad native view and drives what happens after it is shown or tapped. prepare sets
 * the logo and starts optional audio. For mode 4 it builds a TextureView video in the video
 * layout, then attaches OwnClickListener to each click view and reports the show. A tap flows
 * through OwnClickListener, and through ParentCheckCallback when a check is needed, into
 * recordClick. recordClick saves the click for limits, fires the click URL and runs the configured
 * action in handleOwnClick. Stat settings are static and are loaded by the first instance in the
 * process. placementId is assigned only by setPlacementId.
 */
package com.ralbetec.jalnoren.ad.own.render;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.ad.apibase.interfaces.DownloadDialogInterface;
import com.ralbetec.jalnoren.ad.apibase.util.AudioHelper;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil;
import com.ralbetec.jalnoren.ad.apibase.util.PackageUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoHelper;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdOpenProviderType;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.JalnoRenAd;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenParam;
import com.ralbetec.jalnoren.ad.core.BaseAdOpenProvider;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.IOpenAppCallback;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdOpenProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.render.BaseNativeViewRender;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.ApkUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.LogUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.own.R;
import com.ralbetec.jalnoren.ad.own.support.OwnAdReporter;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnApplet;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnBusiness;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnDownloadApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenExternalApp;
import com.ralbetec.jalnoren.ad.own.internal.bean.AdOwnOpenWeb;
import com.ralbetec.jalnoren.ad.own.internal.bean.OwnBean;
import com.ralbetec.jalnoren.ad.own.material.MaterialSelector;
import com.ralbetec.jalnoren.ad.own.nativead.OwnNativeHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnNativeViewRender extends BaseNativeViewRender {

    /**
     * Hot-patch hook read by each PatchProxy.proxy call in this class. When a patch supports the
     * called method, the patch's result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the first constructor so that initStatConfig runs once per process; later instances
     * reuse the static stat fields it filled.
     */
    private static boolean sInitialized = false;
    /**
     * Switch for self-product stats. reportDownloadStat and recordSelfProductEvent return at once
     * while it is false.
     */
    private static boolean sEnableOwnStat = false;
    private static IAnalyticsEventRecorder sEventRecorder;
    /**
     * Maps a numeric placement id to a stat event id. It is replaced by the host's map when one is
     * supplied, and otherwise filled with defaults in initStatConfig.
     */
    private static Map<Integer, String> sOwnStatMap = new HashMap<>();

    /**
     * When true, notifyShow saves each show with OwnAdLimitManager. Clicks are saved in
     * recordClick whatever this flag says.
     */
    private final boolean limitEnabled;
    private final AdParam.Native nativeParam;
    /**
     * Wrapped listener from getNativeViewCallback, set in prepare. notifyShow and notifyClick skip
     * it while it is null, so neither reports anything before prepare.
     */
    private IBaseNativeViewListener listener;

    /**
     * Placement id as text. It is parsed to an int for host callbacks and stat lookups, and used
     * as the key for the VideoHelper and AudioHelper players and the log tag.
     */
    String placementId;
    /**
     * Playback helper. It is paused while a dialog, market page or business page is in front and
     * resumed when that closes; each use checks it for null first.
     */
    OwnNativeHelper controller;

    /**
     * The first instance in the process also loads the static stat configuration from JalnoRenAd's
     * AdConfig.
     */
    public OwnNativeViewRender(AdParam.Native param, boolean limitEnabled) {
        super(param);
        this.nativeParam = param;
        this.limitEnabled = limitEnabled;

        if (!sInitialized) {
            sInitialized = true;
            initStatConfig();
        }
    }

    /**
     * Solid-color bitmap the size of the video container. It is used as the background on
     * low-performance devices in place of a blurred first frame.
     */
    private Bitmap createColorBitmap(int color, int width, int height) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color), new Integer(width), new Integer(height)},
                this, changeQuickRedirect, false, "a(int,int,int)", new Class[]{int.class, int.class, int.class},
                Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080x600 container costs 1080*600*4 = 2,592,000
        // bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);

        return bitmap;
    }

    /**
     * Picks the label an install button would show for appKey; reportDownloadStat sends it only as
     * a stat property. The checks run in priority order: installed, then downloaded, then market
     * redirect (not direct), then direct download.
     */
    private String getButtonText(final Context context, final String appKey, final boolean isAppDownloaded,
                                 final boolean isDirectDownload) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, appKey, new Byte(isAppDownloaded ? (byte) 1 : (byte) 0),
                        new Byte(isDirectDownload ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "a(Context,String,boolean,boolean)",
                new Class[]{Context.class, String.class, boolean.class, boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String buttonText = "";
        // An empty app key gives an empty label without any install or network check.
        if (TextUtils.isEmpty(appKey)) {
            return buttonText;
        }

        if (ApkUtil.isInstalled(context, appKey)) {
            buttonText = "打开";
        } else if (isAppDownloaded) {
            buttonText = "安装";
        } else if (!isDirectDownload) {
            buttonText = "跳转渠道";
        } else {
            buttonText = "下载";
        }

        // The market and download labels need the network, so they become empty when offline. The
        // installed and downloaded labels are kept offline.
        if ((TextUtils.equals("跳转渠道", buttonText) || TextUtils.equals("下载", buttonText))
                && !NetworkUtils.isConnected(context)) {
            buttonText = "";
        }
        return buttonText;
    }

    /**
     * Reads the stat switch, the event recorder and the placement-to-event map from JalnoRenAd.
     * Only the first constructor calls it.
     */
    private static void initStatConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        sEnableOwnStat = JalnoRenAd.getInstance().getAdConfig().isEnableOwnStat();
        sEventRecorder = JalnoRenAd.getInstance().getAnalyticsEventRecorder();
        Map<Integer, String> statMap = JalnoRenAd.getInstance().getAdConfig().getOwnStatMap();

        // A host map replaces the default map as a whole; the defaults below are used only when
        // the host returns null.
        if (statMap != null) {
            sOwnStatMap = statMap;
        } else {
            sOwnStatMap.put(17, "ZK001");
            sOwnStatMap.put(1, "ZK002");
            sOwnStatMap.put(27, "ZK003");
            sOwnStatMap.put(2, "ZK004");
            sOwnStatMap.put(16, "ZK005");
            sOwnStatMap.put(4, "ZK006");
            sOwnStatMap.put(24, "ZK007");
            sOwnStatMap.put(28, "ZK008");
            sOwnStatMap.put(10, "ZK009");
        }
    }

    /**
     * Sets up video for a mode-4 ad. With no URL or no video layout it switches back to the images
     * and returns. Otherwise it shows the video layout, makes it clickable when no other click
     * view exists, and creates a fresh TextureView. When the video is cached on disk, sizing and
     * the background wait for VideoLayoutListener. VideoHelper is initialised in both cases.
     */
    private void handleVideo(Context context, final ViewGroup group, String videoUrl,
                             final List<View> clickViewList, final ViewGroup videoLayout,
                             final List<ImageView> imageViewList, boolean visible) {
        if (PatchProxy.proxy(new Object[]{context, group, videoUrl, clickViewList, videoLayout, imageViewList,
                        new Byte(visible ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, "a(Context,ViewGroup,String,List,ViewGroup,List,boolean)",
                new Class[]{Context.class, ViewGroup.class, String.class, List.class, ViewGroup.class, List.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (videoUrl == null || TextUtils.isEmpty(videoUrl) || videoLayout == null) {
            changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, false);
            return;
        }
        changeVideoAndImageVisible(imageViewList, videoLayout, clickViewList, true);
        // Puts the video layout into the shared click list so the tap handler attached later in
        // setClickListeners covers it. This relies on prepare calling handleVideo before
        // setClickListeners.
        if (clickViewList.isEmpty()) {
            clickViewList.add((View) videoLayout);
        }

        final TextureView videoView = new TextureView(context);
        // Clears any earlier video view so that preparing the same layout again does not stack
        // views.
        videoLayout.removeAllViews();
        String localPath = VideoUtil.getVideoDownloadPath(context.getApplicationContext(), videoUrl);
        // Only a cached file is decoded for a first frame and waits on a layout listener. An
        // uncached URL skips both and goes straight to VideoHelper.
        if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
            if (videoLayout instanceof LinearLayout) {
                ((LinearLayout) videoLayout).setGravity(Gravity.CENTER);
            }

            // The first frame supplies both the aspect ratio and the source for the blurred
            // background. showVideoBackground falls back to 16:9 when the frame is null or has a
            // zero side.
            Bitmap bitmap = VideoUtil.getFrameAtFirstTime(localPath);
            ViewTreeObserver observer = videoLayout.getViewTreeObserver();
            if (observer != null) {
                videoLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                        new VideoLayoutListener(this, videoLayout, bitmap, videoView));
            }
        }

        // The player is keyed by placementId. prepare always passes visible as true, and localPath
        // may name a file that does not exist yet.
        VideoHelper.getDefault().init(context, placementId, visible, videoView, videoUrl, localPath, null, false);
    }

    /**
     * Runs the click action chosen by the invoke type, parsing the adConfig JSON into the matching
     * bean; bean values override data values. Most branches end in notifyClick. The not-installed
     * download branch and NoOperate return early, so their click is reported only by a later
     * callback or not at all. Any exception, including JSON or number parse errors, is printed and
     * the listener is not told.
     */
    private void handleOwnClick(Context context, final AdPlacement.AdUnit.AdOwnData data, final OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{context, data, bean}, this, changeQuickRedirect, false,
                "a(Context,AdPlacement$AdUnit$AdOwnData,OwnBean)",
                new Class[]{Context.class, AdPlacement.AdUnit.AdOwnData.class, OwnBean.class},
                void.class).isSupported) {
            return;
        }
        try {
            AdConfig.IApiClickCallBack mIApiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();

            String invokeTypeCode = bean != null && bean.invokeTypeCode != null ? bean.invokeTypeCode : data.invokeTypeCode;
            String adConfig = bean != null && bean.adConfig != null ? bean.adConfig : data.adConfig;
            // An empty adConfig stops here before the switch. Even a NoOperate ad with no config
            // then neither resumes the controller nor reports a click.
            if (TextUtils.isEmpty(adConfig)) {
                return;
            }
            int type = -1;
            // A null invoke type throws inside this switch and lands in the catch below. An
            // unknown type leaves type at -1, which runs no action but still reaches notifyClick.
            switch (invokeTypeCode) {
                case "OpenWeb":
                    type = 0;
                    break;
                case "OpenExternalApp":
                    type = 1;
                    break;
                case "DownLoadApp":
                    type = 2;
                    break;
                case "Business":
                    type = 3;
                    break;
                case "NoOperate":
                    type = 4;
                    break;
                case "OpenProgram":
                    type = 5;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0: {
                    AdOwnOpenWeb web = new Gson().fromJson(adConfig, new TypeToken<AdOwnOpenWeb>() {
                    }.getType());
                    String link = web.link;
                    String title = web.title;
                    boolean isLandscape = web.isLandscape == 1;
                    boolean isShowTitle = web.isShowTitle == 1;
                    // The host web view is the default. It is skipped only when the ad asks for
                    // the system opener and PackageUtil.openApp succeeds with the link.
                    boolean isUseBrowser = true;
                    if (web.isSystemBrowser == 1) {
                        if (PackageUtil.openApp(context, link)) {
                            isUseBrowser = false;
                        } else {
                            isUseBrowser = true;
                        }
                    }
                    // The host opens the in-app web view through toWebView. Without a host
                    // callback nothing opens, but the click is still reported below.
                    if (isUseBrowser && mIApiClickCallBack != null) {
                        mIApiClickCallBack.toWebView(Integer.parseInt(placementId), data.adID, title, link,
                                isLandscape, isShowTitle, data.dotTag);
                    }
                }
                break;
                case 1: {
                    AdOwnOpenExternalApp app = new Gson().fromJson(adConfig, new TypeToken<AdOwnOpenExternalApp>() {
                    }.getType());
                    String title = app.h5LinkTitle;
                    String link = app.h5Link;
                    String deeplink = app.deeplink;

                    // The provider path needs openType 0 plus an app key, a secret and a deeplink.
                    // Any missing value falls back to openAppOrWeb.
                    if (app.openType == 0 && !TextUtils.isEmpty(app.openAppKey)
                            && !TextUtils.isEmpty(app.openSecretKey) && !TextUtils.isEmpty(deeplink)) {
                        BaseAdOpenProvider loader = AdOpenProviderLoader.loadAdProvider(context,
                                AdOpenProviderType.getAdOpenProviderType(app.openApp));
                        if (loader != null) {
                            String openAppKey = app.openAppKey;
                            String openSecretKey = app.openSecretKey;
                            // If the provider cannot open the app, the H5 link is shown in the
                            // host web view instead, in portrait and with a title bar.
                            IOpenAppCallback callback = new IOpenAppCallback() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onFailed() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onFailed()",
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    if (mIApiClickCallBack != null) {
                                        mIApiClickCallBack.toWebView(Integer.parseInt(placementId), data.adID, title, link, false, true, data.dotTag);
                                    }
                                }
                            };
                            loader.open(context, new BaseAdOpenParam(openAppKey, openSecretKey, deeplink, callback));
                        } else {
                            // No provider is loaded for this openApp type, so the same fallback as
                            // a missing key applies.
                            openAppOrWeb(context, app, data.adID, title, link, data.dotTag);
                        }
                    } else {
                        openAppOrWeb(context, app, data.adID, title, link, data.dotTag);
                    }
                }
                break;
                case 2: {
                    AdOwnDownloadApp app = new Gson().fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
                    }.getType());
                    boolean isDirectDownload = app.isDirectDownload == 1;
                    String appKey = app.appKey;
                    String link = app.link;
                    // Tablets switch to the pad key and link only when both are set. For example,
                    // an empty padLink keeps the phone pair. reportDownloadStat repeats this same
                    // choice.
                    if (MaterialSelector.isTablet(context) && !TextUtils.isEmpty(app.padAppKey)
                            && !TextUtils.isEmpty(app.padLink)) {
                        appKey = app.padAppKey;
                        link = app.padLink;
                    }
                    // The stat is sent before the install state is checked, so installed apps are
                    // tracked too.
                    reportDownloadStat(context, app);
                    // If the app is not installed, the user is either sent to the market or a
                    // system download starts. Both return before notifyClick and leave the click
                    // report to their callbacks.
                    if (!PackageUtil.checkPackage(context, appKey)) {
                        if (!isDirectDownload) {
                            if (mIApiClickCallBack != null) {
                                // The click is reported only when the host calls onClick back from
                                // the market flow.
                                mIApiClickCallBack.toMarket(Integer.parseInt(placementId), data.adID, appKey, app.title, link,
                                        new AdConfig.IToMarketCallBack() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void onClick() {
                                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onClick()",
                                                        new Class[0], void.class).isSupported) {
                                                    return;
                                                }
                                                notifyClick(bean);
                                            }
                                        });
                            }
                        } else {
                            // The download is keyed by appKey, title and link, the same fields
                            // reportDownloadStat uses to find it again in DownloadDao.
                            SystemDownloadBean mSystemDownloadBean = new SystemDownloadBean();
                            mSystemDownloadBean.setUniqueId(appKey);
                            mSystemDownloadBean.setName(app.title);
                            mSystemDownloadBean.setUrl(link);
                            mSystemDownloadBean.setShowNotification(true);
                            // The dialog callbacks pause playback while the confirmation shows and
                            // resume it when it closes. Only onConfirm reports the click; a cancel
                            // does not.
                            DownloadUtil.startDownload(context, mSystemDownloadBean, new DownloadDialogInterface() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onShow() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onShow()",
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    if (controller != null) {
                                        controller.pause();
                                        controller.pauseNoDelivery();
                                    }
                                    AdConfig.IApiClickCallBack callback = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                    if (callback != null) {
                                        // Stays 0 when the placement id is not numeric, so the
                                        // host dialog call still goes through.
                                        int placementId = 0;
                                        try {
                                            placementId = Integer.parseInt(nativeParam.getPlacementId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        callback.showDownloadDialog(placementId);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()",
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    if (controller != null) {
                                        controller.resume();
                                        controller.resumeNoDelivery();
                                    }
                                    AdConfig.IApiClickCallBack callback = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                    if (callback != null) {
                                        int placementId = 0;
                                        try {
                                            placementId = Integer.parseInt(nativeParam.getPlacementId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        callback.closeDownloadDialog(placementId);
                                    }
                                }

                                @Override
                                public void onConfirm() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onConfirm()",
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    if (controller != null) {
                                        controller.resume();
                                        controller.resumeNoDelivery();
                                    }
                                    AdConfig.IApiClickCallBack callback = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
                                    if (callback != null) {
                                        int placementId = 0;
                                        try {
                                            placementId = Integer.parseInt(nativeParam.getPlacementId());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        callback.closeDownloadDialog(placementId);
                                    }
                                    notifyClick(bean);
                                }
                            }, false);
                        }
                        return;
                    } else {
                        // The app is already installed, so it is launched and the click is then
                        // reported after the switch.
                        PackageUtil.launchApp(context, appKey);
                    }
                }
                break;
                case 3: {
                    AdOwnBusiness app = new Gson().fromJson(adConfig, new TypeToken<AdOwnBusiness>() {
                    }.getType());
                    if (mIApiClickCallBack != null) {
                        // The host opens the business deeplink. onPause and onResume let it stop
                        // and restart playback around that page.
                        mIApiClickCallBack.toAppBusiness(
                                new AdConfig.DeepLinkBean(Integer.parseInt(placementId), data.adID, data.title, app.deeplink, data.dotTag),
                                new AdConfig.IDeepLinkBack() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onResume() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()",
                                                new Class[0], void.class).isSupported) {
                                            return;
                                        }
                                        if (controller != null) {
                                            controller.resume();
                                            controller.resumeNoDelivery();
                                        }
                                    }

                                    @Override
                                    public void onPause() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()",
                                                new Class[0], void.class).isSupported) {
                                            return;
                                        }
                                        if (controller != null) {
                                            controller.pause();
                                            controller.pauseNoDelivery();
                                        }
                                    }
                                });
                    }
                }
                break;
                // NoOperate only resumes playback and returns, so the listener hears of no click.
                case 4: {
                    if (controller != null) {
                        controller.resume();
                        controller.resumeNoDelivery();
                    }
                }
                return;
                case 5: {
                    AdOwnApplet app = new Gson().fromJson(adConfig, new TypeToken<AdOwnApplet>() {
                    }.getType());
                    // Gson returns null for a JSON null, and this branch skips the host call in
                    // that case.
                    if (app != null && mIApiClickCallBack != null) {
                        mIApiClickCallBack.toApplet(Integer.parseInt(placementId), data.adID, app.miniprogramType, app.miniprogramID,
                                app.miniprogramPath, new AdConfig.IToAppletCallBack() {
                                    // Only cancel is handled here: playback resumes when the user
                                    // backs out of the applet.
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onCancel() {
                                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onCancel()",
                                                new Class[0], void.class).isSupported) {
                                            return;
                                        }
                                        if (controller != null) {
                                            controller.resume();
                                            controller.resumeNoDelivery();
                                        }
                                    }
                                });
                    }
                }
                break;
                default:
                    break;
            }
            // Reached by OpenWeb, OpenExternalApp, installed DownLoadApp, Business, OpenProgram
            // and unknown types.
            notifyClick(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a track event for a self-product download ad when stats are on. The event carries the
     * button label the user would see for the chosen app key. That label depends on whether
     * DownloadDao holds a finished system download whose file still exists.
     */
    private void reportDownloadStat(Context context, AdOwnDownloadApp app) {
        if (PatchProxy.proxy(new Object[]{context, app}, this, changeQuickRedirect,
                false, "a(Context,AdOwnDownloadApp)", new Class[]{Context.class, AdOwnDownloadApp.class},
                void.class).isSupported) {
            return;
        }
        if (!sEnableOwnStat) {
            return;
        }
        try {
            String appKey = app.appKey;
            String link = app.link;
            if (MaterialSelector.isTablet(context) && !TextUtils.isEmpty(app.padAppKey)
                    && !TextUtils.isEmpty(app.padLink)) {
                appKey = app.padAppKey;
                link = app.padLink;
            }
            // Only self-product apps that have a key are tracked.
            if (app.isSelfProduct == 1 && !TextUtils.isEmpty(appKey)) {
                int placementId = 0;
                try {
                    // A non-numeric placement id leaves 0, so the event id becomes the mapping for
                    // 0 or else ZK0.
                    placementId = Integer.parseInt(this.placementId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sEventRecorder != null) {
                    HashMap<String, String> properties = new HashMap<>();
                    SystemDownloadBean mSystemDownloadBean = new SystemDownloadBean();
                    mSystemDownloadBean.setUniqueId(appKey);
                    mSystemDownloadBean.setName(app.title);
                    mSystemDownloadBean.setUrl(link);
                    mSystemDownloadBean.setShowNotification(true);
                    AdDownloadBean bean = DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(
                            mSystemDownloadBean.getType(),
                            mSystemDownloadBean.getUniqueId(),
                            mSystemDownloadBean.getUrl());
                    boolean isAppDownloaded = false;
                    if (bean != null) {
                        int downloadState = DownloadUtil.queryDownloadState(context, bean.downloadId);
                        // Counts as downloaded only if DownloadManager reports success and the
                        // file is still on disk. A deleted APK therefore reads as not downloaded.
                        isAppDownloaded = downloadState == DownloadManager.STATUS_SUCCESSFUL
                                && new File(bean.path).exists();
                    }

                    // A single property maps the app key to its label. For example, an uninstalled
                    // direct-download app on a connected device gets the download label.
                    properties.put(appKey, getButtonText(context, appKey, isAppDownloaded, app.isDirectDownload == 1));
                    // With the default map, placement 2 gives ZK004. A placement missing from the
                    // map, such as 25, gives ZK25.
                    String eventId = sOwnStatMap.get(placementId);
                    if (eventId == null) {
                        eventId = "ZK" + placementId;
                    }
                    sEventRecorder.startTrack(eventId, properties);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the app by deeplink when the phone app or the pad app is installed and has its own
     * deeplink. Otherwise it shows the H5 link in the host web view, in portrait with a title bar.
     */
    private void openAppOrWeb(Context context, AdOwnOpenExternalApp app, int id, String title, String link, String dotTag) {
        if (PatchProxy.proxy(
                new Object[]{context, app, new Integer(id), title, link, dotTag},
                this, changeQuickRedirect, false, "a(Context,AdOwnOpenExternalApp,int,String,String,String)",
                new Class[]{Context.class, AdOwnOpenExternalApp.class, int.class, String.class, String.class, String.class},
                void.class).isSupported) {
            return;
        }
        String deeplink = "";
        // The phone key wins when both apps are installed; the pad deeplink is tried only if the
        // phone check fails.
        if (PackageUtil.checkPackage(context, app.appKey) && !TextUtils.isEmpty(app.deeplink)) {
            deeplink = app.deeplink;
        } else if (PackageUtil.checkPackage(context, app.padAppKey) && !TextUtils.isEmpty(app.padDeeplink)) {
            deeplink = app.padDeeplink;
        }
        if (!TextUtils.isEmpty(deeplink)) {
            PackageUtil.openApp(context, deeplink);
        } else {
            AdConfig.IApiClickCallBack mIApiClickCallBack = JalnoRenAd.getInstance().getAdConfig().getApiClickCallBack();
            if (mIApiClickCallBack != null) {
                mIApiClickCallBack.toWebView(Integer.parseInt(placementId), id, title, link, false, true, dotTag);
            }
        }
    }

    /**
     * Starts the ad's audio from the material cache. It does nothing when there is no link,
     * autoplay is disabled in nativeParam, or the cached file is absent. prepare calls it once,
     * and each tap on an audio view calls it again.
     */
    private void playAudio(Context context, String localPath) {
        if (PatchProxy.proxy(new Object[]{context, localPath}, this, changeQuickRedirect, false,
                "a(Context,String)", new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(localPath) || nativeParam == null || nativeParam.isDisableOwnAudioAutoPlay()) {
            return;
        }
        // Audio plays only from a cached copy, so a link that is not cached yet plays nothing.
        String realPath = MaterialSelector.getCachedPath(context.getApplicationContext(), localPath);
        if (TextUtils.isEmpty(realPath) || !new File(realPath).exists()) {
            return;
        }
        AudioHelper.getDefault().init(context, placementId, realPath, null);
    }

    /**
     * Adds the video view to the container at the first frame's aspect ratio. Unless it is
     * disabled in ExtraConfig, it then builds a background on a worker thread and sets it on the
     * UI thread. VideoLayoutListener or VideoLayoutTask calls it once the container has a non-zero
     * size.
     */
    void showVideoBackground(Bitmap bitmap, final ViewGroup group, TextureView videoView) {
        if (PatchProxy.proxy(new Object[]{bitmap, group, videoView}, this,
                changeQuickRedirect, false, "a(Bitmap,ViewGroup,TextureView)",
                new Class[]{Bitmap.class, ViewGroup.class, TextureView.class},
                void.class).isSupported) {
            return;
        }
        final Bitmap br = bitmap;
        // 16:9 is used when there is no usable frame. A 720x1280 frame, for example, gives
        // 720/1280 = 0.5625 instead.
        float ratio = 16.0f / 9.0f;
        try {
            if (bitmap != null && bitmap.getWidth() != 0 && bitmap.getHeight() != 0) {
                ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            }

            // Null when the container is not a RelativeLayout, FrameLayout or LinearLayout; in
            // that case the video view is not added.
            ViewGroup.LayoutParams params = createAspectLayoutParams(group, ratio);
            if (params != null) {
                LogUtil.iP(placementId, () -> {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true,
                            "a(ViewGroup$LayoutParams)", new Class[]{ViewGroup.LayoutParams.class}, String.class);
                    if (result.isSupported) {
                        return (String) result.result;
                    }
                    return "handleVideo addView params:" + params.toString();
                });
                group.addView(videoView, params);
            } else {
                LogUtil.iP(placementId, () ->
                        "handleVideo params is null");
            }

            if (!ExtraConfig.Own.disableBlurImageBackgroud) {
                ThreadHelper.postWorkThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                "run()", new Class[0], void.class).isSupported) {
                            return;
                        }
                        // Skips the background if the container has lost its size by the time the
                        // worker runs.
                        if (group.getWidth() <= 0 || group.getHeight() <= 0) {
                            return;
                        }

                        try {
                            Bitmap bitmapResult = null;
                            // Low-performance devices get a plain color sized to the container
                            // instead of a blur. The color is black unless nativeParam supplies
                            // one.
                            if (JalnoRenAd.getInstance().getAdConfig().isLowPerformanceDevice()) {
                                int bgColor = Color.BLACK;
                                if (nativeParam != null) {
                                    bgColor = nativeParam.getOwnBackgroundColor();
                                }
                                bitmapResult = createColorBitmap(bgColor, group.getWidth(), group.getHeight());
                            } else {
                                if (br != null) {
                                    // The blur needs the first frame; with none, bitmapResult
                                    // stays null and no background is set.
                                    bitmapResult = ImageBlurUtil.blurBitmap(br, group.getWidth(), group.getHeight());
                                }
                            }

                            final Bitmap bitmap = bitmapResult;
                            // View changes must run on the UI thread, so only the bitmap work
                            // stays on the worker thread.
                            ThreadHelper.postUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()",
                                            new Class[0], void.class).isSupported) {
                                        return;
                                    }

                                    if (group == null || bitmap == null) {
                                        return;
                                    }

                                    group.setBackground(
                                            new BitmapDrawable(JalnoRenAd.getInstance().getContext().getResources(), bitmap));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports one show: the self-product stat, listener onAdShow, the view-tracking URL and, when
     * limits are on, a saved show for this placement and ad id.
     */
    private void notifyShow(IBaseNativeViewListener listener, Context context, AdPlacement.AdUnit.AdOwnData data, OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{listener, context, data, bean}, this, changeQuickRedirect,
                false, "a(IBaseNativeViewListener,Context,AdPlacement$AdUnit$AdOwnData,OwnBean)",
                new Class[]{IBaseNativeViewListener.class, Context.class, AdPlacement.AdUnit.AdOwnData.class, OwnBean.class},
                void.class).isSupported) {
            return;
        }
        recordSelfProductEvent(context, data, bean);
        if (listener != null) {
            listener.onAdShow();
        }
        if (!TextUtils.isEmpty(data.viewUrl)) {
            sendViewUrl(context, data.viewUrl);
        }
        // Show counting is skipped when the renderer was built with limits off.
        if (limitEnabled) {
            OwnAdLimitManager.getInstance().saveOwnAdShow(context, nativeParam.getPlacementId(), data.adID);
        }
    }

    /**
     * Forwards a click to the listener set in prepare. It is called after a finished action or
     * from a host callback, and never by the tap itself.
     */
    private void notifyClick(OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false,
                "a(OwnBean)", new Class[]{OwnBean.class}, void.class).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * Entry point for a click that passed any parent check, called by OwnClickListener or
     * ParentCheckCallback. It saves the click for the limit manager, fires the click URL, then
     * runs the action.
     */
    final void recordClick(Context context, AdPlacement.AdUnit.AdOwnData data, OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{context, data, bean}, this, changeQuickRedirect,
                false, "b(Context,AdPlacement$AdUnit$AdOwnData,OwnBean)",
                new Class[]{Context.class, AdPlacement.AdUnit.AdOwnData.class, OwnBean.class},
                void.class).isSupported) {
            return;
        }
        // The click is saved before the action runs, so it counts even if handleOwnClick fails or
        // returns early.
        OwnAdLimitManager.getInstance().saveOwnAdClick(context, nativeParam.getPlacementId(), data.adID);
        if (!TextUtils.isEmpty(data.clickUrl)) {
            sendClickUrl(context, data.clickUrl);
        }
        handleOwnClick(context, data, bean);
    }

    /**
     * Fires the click-tracking URL on an IO thread after MaterialSelector.buildTrackingUrl adds
     * its parameters. The response and any error are both ignored.
     */
    public static void sendClickUrl(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true,
                "b(Context,String)", new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }

        try {
            if (url == null || url.isEmpty()) {
                return;
            }
            // A URL-building failure is caught below, and no request is sent.
            String realClickUrl = MaterialSelector.buildTrackingUrl(context, url);

            OwnAdReporter reporter = new OwnAdReporter();
            reporter.reportClick(realClickUrl)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(String responseBody) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each non-null click view in OnLimitClickHelper around a new OwnClickListener. Each
     * view gets its own listener, but all of them share this render, bean and data.
     */
    private void setClickListeners(Context context, final AdPlacement.AdUnit.AdOwnData data,
                                   final OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{context, data, bean}, this,
                changeQuickRedirect, false, "c(Context,AdPlacement$AdUnit$AdOwnData,OwnBean)",
                new Class[]{Context.class, AdPlacement.AdUnit.AdOwnData.class, OwnBean.class},
                void.class).isSupported) {
            return;
        }
        if (mClickViewList != null && !mClickViewList.isEmpty()) {
            for (View view : mClickViewList) {
                if (view != null) {
                    view.setOnClickListener(new OnLimitClickHelper(new OwnClickListener(this, bean, data, context)));
                }
            }
        }
    }

    /**
     * Works like sendClickUrl but for the view-tracking URL, except that request errors are
     * printed instead of ignored.
     */
    public static void sendViewUrl(Context context, String originalViewUrl) {
        if (PatchProxy.proxy(new Object[]{context, originalViewUrl}, null, changeQuickRedirect,
                true, "c(Context,String)", new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }

        try {
            if (originalViewUrl == null || originalViewUrl.isEmpty()) {
                return;
            }
            String realViewUrl = MaterialSelector.buildTrackingUrl(context, originalViewUrl);

            OwnAdReporter reporter = new OwnAdReporter();
            reporter.reportView(realViewUrl)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<String>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(String responseBody) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect,
                                    false, "a(Throwable)", new Class[]{Throwable.class}, void.class).isSupported) {
                                return;
                            }

                            throwable.printStackTrace();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records a show event for self-product download ads, with the ad id and app key. It uses the
     * same enable flag and the same event-id lookup as reportDownloadStat.
     */
    private void recordSelfProductEvent(Context context, AdPlacement.AdUnit.AdOwnData data, OwnBean bean) {
        if (PatchProxy.proxy(new Object[]{context, data, bean}, this, changeQuickRedirect,
                false, "d(Context,AdPlacement$AdUnit$AdOwnData,OwnBean)", new Class[]{Context.class,
                        AdPlacement.AdUnit.AdOwnData.class, OwnBean.class}, void.class).isSupported) {
            return;
        }

        if (!sEnableOwnStat) {
            return;
        }
        try {
            String invokeType = bean != null && bean.invokeTypeCode != null ? bean.invokeTypeCode : data.invokeTypeCode;
            String adConfig = bean != null && bean.adConfig != null ? bean.adConfig : data.adConfig;
            if (!"DownLoadApp".equals(invokeType) || TextUtils.isEmpty(adConfig)) {
                return;
            }
            AdOwnDownloadApp app = new Gson().fromJson(adConfig, new TypeToken<AdOwnDownloadApp>() {
            }.getType());
            String appKey = app.appKey;
            // Tablets take padAppKey whenever it is set.
            if (MaterialSelector.isTablet(context) && !TextUtils.isEmpty(app.padAppKey)) {
                appKey = app.padAppKey;
            }
            if (app.isSelfProduct == 1 && !TextUtils.isEmpty(appKey)) {
                int placementId = 0;
                try {
                    placementId = Integer.parseInt(this.placementId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sEventRecorder != null) {
                    String eventId = sOwnStatMap.get(placementId);
                    if (eventId == null) {
                        eventId = "ZK" + placementId;
                    }
                    // The ad id is sent as text, so adID 123 becomes "123".
                    sEventRecorder.recordEvent(eventId, data.adID + "", appKey);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds match-parent, centered params of the container's own LayoutParams type. Any other
     * ViewGroup type gets null, which showVideoBackground treats as "do not add the view".
     */
    public ViewGroup.LayoutParams createLayoutParams(ViewGroup group) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false,
                "a(ViewGroup)", new Class[]{ViewGroup.class}, ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        ViewGroup.LayoutParams params = null;
        if (group instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);

        } else if (group instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;

        } else if (group instanceof LinearLayout) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        return params;
    }

    /**
     * Fits the ratio inside the group's current size, keeping one side. Portrait example: group
     * 1080x600, ratio 1.778. curRatio = 1080/600 = 1.8, which is above the ratio, so width =
     * 600*1.778 = 1066 and the result is 1066x600.
     */
    public ViewGroup.LayoutParams createAspectLayoutParams(ViewGroup group, float ratio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{group, new Float(ratio)}, this, changeQuickRedirect, false,
                "a(ViewGroup,float)", new Class[]{ViewGroup.class, float.class},
                ViewGroup.LayoutParams.class);
        if (result.isSupported) {
            return (ViewGroup.LayoutParams) result.result;
        }
        // The params start as match-parent; width and height are then overwritten with the fitted
        // size.
        ViewGroup.LayoutParams params = createLayoutParams(group);
        if (params != null) {
            // This is the container size at call time. Callers check that both sides are non-zero,
            // because a zero height makes curRatio infinite or NaN.
            int width = group.getWidth();
            int height = group.getHeight();

            // The context only picks the orientation branch; both branches apply the same fit.
            Context context = JalnoRenAd.getInstance().getContext() != null
                    ? JalnoRenAd.getInstance().getContext() : group.getContext();
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                double curRatio = width * 1.0 / height;
                if (curRatio > ratio) {
                    width = (int) (height * 1.0f * ratio);
                } else {
                    height = (int) (width * 1.0f / ratio);
                }
            } else {
                //横屏
                double curRatio = width * 1.0 / height;
                // Landscape example: a 1000x1000 group with ratio 1.778 gives curRatio 1.0, below
                // the ratio, so height = 1000/1.778 = 562 and the result is 1000x562.
                if (curRatio > ratio) {
                    width = (int) (height * 1.0f * ratio);
                } else {
                    height = (int) (width * 1.0f / ratio);
                }
            }
            final int finalWidth = width;
            final int finalHeight = height;
            LogUtil.iP(placementId, () -> {
                PatchProxyResult result1 = PatchProxy.proxy(new Object[]{new Integer(finalWidth), new Integer(finalHeight)},
                        null, changeQuickRedirect, true, "a(int,int)", new Class[]{int.class, int.class}, String.class);
                if (result1.isSupported) {
                    return (String) result1.result;
                }
                return "handleVideo setWidthAndHeight width:" + finalWidth
                        + ",height:" + finalHeight;
            });

            params.width = width;
            params.height = height;
        }
        return params;
    }

    /**
     * Playback helper that dialogs and host pages pause and resume. It may stay null, and every
     * use checks for that.
     */
    public void setController(OwnNativeHelper controller) {
        this.controller = controller;
    }

    /**
     * The only place placementId is assigned. Video, audio, logs and the host callbacks all read
     * it afterwards.
     */
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Fallback logo that prepare uses when the native view supplies none.
     */
    @Override
    public int getLogoRes() {
        return R.drawable.ad_own_ad_logo;
    }

    /**
     * Pauses base playback and this placement's audio; resume restarts both.
     */
    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "pause()", new Class[0],
                void.class).isSupported) {
            return;
        }
        super.pause();
        AudioHelper.getDefault().pause(placementId);
    }

    /**
     * Renders the ad into the native view and wires every interaction. Any exception is logged and
     * reported to the caller's listener as render failure 50004 rather than thrown.
     */
    @Override
    public void prepare(Activity activty, BaseNativeView nativeView, AdNativeBean nativeBean,
                        ViewGroup adContainer, IBaseNativeViewListener listener, int interactionTyp) {
        if (PatchProxy.proxy(
                new Object[]{activty, nativeView, nativeBean, adContainer, listener, new Integer(interactionTyp)},
                this, changeQuickRedirect, false,
                "prepare(Activity,BaseNativeView,AdNativeBean,ViewGroup,IBaseNativeViewListener,int)",
                new Class[]{Activity.class, BaseNativeView.class, AdNativeBean.class, ViewGroup.class,
                        IBaseNativeViewListener.class, int.class}, void.class).isSupported) {
            return;
        }
        try {
            // Rendering stops here, before the base class prepares, when checkNull reports a
            // missing argument.
            if (checkNull(activty, nativeView, nativeBean, adContainer, listener)) {
                return;
            }
            super.prepare(activty, nativeView, nativeBean, adContainer, listener, interactionTyp);
            // Prefers JalnoRenAd's context and falls back to the container's.
            final Context context = JalnoRenAd.getInstance().getContext() != null ? JalnoRenAd.getInstance()
                    .getContext() : adContainer.getContext();
            // notifyShow and notifyClick use this wrapped listener, while the raw listener is
            // still used for the render failure below.
            this.listener = getNativeViewCallback(listener);

            AdNativeContentBean content = nativeBean.getContent();
            nativeView.getRootView();
            int mode = nativeBean.getMode();
            final ViewGroup videoLayout = nativeView.getVideoLayout();
            List<View> listenAudioViewList = nativeView.getPlayAudioViewList();
            List<ImageView> imageViewList = nativeView.getImageViewList();
            ImageView logoImageView = nativeView.getLogoView();
            // These casts expect content produced by the own-ad source; a different type throws
            // and is reported as failure 50004.
            final AdPlacement.AdUnit.AdOwnData data = (AdPlacement.AdUnit.AdOwnData) content.getObject();
            final OwnBean bean = (OwnBean) content.getOwnBean();

            int logoRes = 0;
            // Logo priority is the native view's resource first, then this renderer's own.
            if (nativeView.getLogoRes() != 0) {
                logoRes = nativeView.getLogoRes();
            } else if (getLogoRes() != 0) {
                logoRes = getLogoRes();
            }
            if (logoRes != 0) {
                Drawable logoIcon = context.getResources().getDrawable(logoRes);
                if (logoImageView != null) {
                    // The logo shows only when the ad data sets the mark flag to 1; otherwise it
                    // is hidden.
                    if (data.isShowMark == 1) {
                        logoImageView.setImageDrawable(logoIcon);
                        logoImageView.setVisibility(View.VISIBLE);
                    } else {
                        logoImageView.setVisibility(View.GONE);
                    }
                }
            }

            // Audio starts once during rendering. Taps on the audio views replay it through the
            // rate-limited click wrapper.
            playAudio(context, data.audioLink);
            if (listenAudioViewList != null) {
                for (View view : listenAudioViewList) {
                    if (view != null) {
                        view.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                        "onClick(View)", new Class[]{View.class}, void.class).isSupported) {
                                    return;
                                }
                                playAudio(context, data.audioLink);
                            }
                        }));
                    }
                }
            }

            // mode 4 renders the first material as a video inside videoLayout
            if (mode == 4 && videoLayout != null) {
                // The video URL comes from the first image entry. An empty list throws and is
                // reported as a render failure.
                String videoUrl = nativeBean.getContent().getImgList().get(0);
                handleVideo(context, adContainer, videoUrl, mClickViewList, videoLayout, imageViewList, true);
            }

            // Click listeners are attached after handleVideo, so the video layout also gets one
            // when it was added to an empty mClickViewList.
            setClickListeners(context, data, bean);
            // The show is reported last, after all views are wired.
            notifyShow(this.listener, context, data, bean);
        } catch (Exception e) {
            LogUtil.e(() -> "OwnNativeViewRender prepare", e);
            if (listener != null) {
                // The caller's original listener gets code 50004 with the stack trace text in the
                // message.
                listener.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, StackTraceUtil.getString(e)));
            }
        }

    }

    /**
     * Restarts base playback and audio, but keeps the controller paused while the download
     * confirmation dialog is still showing.
     */
    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "resume()", new Class[0],
                void.class).isSupported) {
            return;
        }
        super.resume();
        AudioHelper.getDefault().start(placementId);
        // Without this check, returning to the screen would restart playback behind the open
        // download dialog.
        if (DownloadUtil.isDialogShowing() && controller != null) {
            controller.pause();
            controller.pauseNoDelivery();
        }
    }
}
