/*
 * Hosts a landscape web page inside a WebView activity and connects that page to native code. The
 * page address comes from the launch intent or from a default address that carries version, mask
 * and landscape query parameters. initView creates the WebView and an SVGA loading overlay, and
 * once the animation file has parsed (or failed to parse) loadUrl starts the page. load either
 * shows the error page or plays a bundled background track. The inner WebBoxJsBridge lets page
 * script close the activity, hide the overlay and open or install recommended apps, and install
 * progress goes back to the page through javascript:updateInstallState. The lifecycle methods
 * pause and resume the audio, add up the time spent in the foreground for a report on destroy, and
 * on each resume compare the installed apps against a stored baseline.
 */
package com.jalnoren.plugin.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.base.BaseWebViewActivity;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.WebBoxManager;
import com.jalnoren.plugin.webview.analysis.WebBoxAnalytics;
import com.jalnoren.svgaplayer.SVGAImageView;
import com.jalnoren.svgaplayer.SVGAParser;
import com.jalnoren.svgaplayer.SVGAVideoEntity;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.DrawableUtil;
import com.jalnoren.utils.ExtendApkUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Almost every method starts by calling PatchProxy.proxy with changeQuickRedirect. When the result
 * reports isSupported, the method returns at once, or returns the proxied result, and its own body
 * is skipped. getWebTitle, goBackImpl and the empty bridge hooks have no such guard.
 */
public class OldWebBoxActivity extends BaseWebViewActivity implements View.OnClickListener {
    /**
     * Static hook passed to each PatchProxy.proxy call in this class and its inner classes;
     * nothing shown here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Asset path handed to SVGAParser in initLoadingView; the parsed result drives the loading
     * overlay animation.
     */
    private static final String loadingSvgaPath = "svga/qiqi_loading.svga";
    private SVGAImageView loadingView;
    private AutoLinearLayout loadingLayout;
    private SVGAVideoEntity loadingVideoEntity;
    /**
     * Wall-clock time of the latest onResume; onPause subtracts it to get the length of that
     * foreground interval.
     */
    private long resumeTimeMillis;
    /**
     * Total milliseconds spent between resume and pause, summed across intervals and sent in whole
     * seconds by reportStayDuration.
     */
    private long stayDuration;
    private String url;
    /**
     * Baseline of installed apps used by reportNewInstalledApps. While it is empty, every
     * installed app counts as new. The market callback isStartToDownloadApkOrOpenMarket replaces
     * it.
     */
    private List<String> installedApps = new ArrayList<>();
    private RelativeLayout backButton;
    private LinearLayout errorView;
    private FrameLayout webViewContainer;
    /** 长声音管理器 */
    MediaPlayer mediaPlayer;
    /** 音频是否暂停 */
    private boolean paused;

    /**
     * Retry handler for a tap on the error view. Without a network it only shows a toast and
     * leaves the error view up. Otherwise it hides the error view and back button, then reloads.
     */
    private void clickErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "clickErrorView()", new Class[0], Void.TYPE).isSupported)
            return;
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(getString(R.string.setting_net));
            return;
        }
        hideErrorView();
        loadUrl();
    }

    private void loadUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "loadUrl()", new Class[0], Void.TYPE).isSupported)
            return;
        if (!TextUtils.isEmpty(url)) {
            if (mIBaseWebView != null) {
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    url = "http://" + url;
                }
                mIBaseWebView.loadUrl(url);
            }
        }
        // Runs even when url is empty or the WebView is missing, so the overlay can appear with no
        // load in progress.
        showLoadingIndicator();
    }

    /**
     * Steps back in the WebView history and clears the error view. If the page reported by
     * getOriginalUrl is the box address and audio was paused, the background track restarts.
     */
    private void goBackInWebView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "super()", new Class[0], Void.TYPE).isSupported)
            return;
        mIBaseWebView.goBack();
        hideErrorView();
        if (mIBaseWebView.getOriginalUrl().equals(url) && paused) {
            resumeAudio();
        }
    }

    /**
     * Overridden page hook; hiding the overlay goes through the same posted UI task as the
     * bridge's stopLoading.
     */
    @Override
    public void hideLoadingPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "hideLoadingPage()", new Class[0], Void.TYPE).isSupported)
            return;
        hideLoadingIndicator();
    }

    @Override
    public View initContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (result.isSupported)
            return (View) result.result;
        // Set to true when the view is built; onBackPressed and onBackButtonClick set it back to
        // false.
        WebBoxManager.getInstance().setFlag(true);
        return View.inflate(this, R.layout.activity_box_web_view_lan, null);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initData()", new Class[0], Void.TYPE).isSupported)
            return;
        // The base class runs first, then initUrl fills url from the intent or the default
        // address.
        super.initData();
        initUrl();
    }

    /**
     * Needs initView to have run first: backButton and errorView are assigned there, and the
     * WebView client setup uses mIBaseWebView.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initListener()", new Class[0], Void.TYPE).isSupported)
            return;
        initWebViewDownloadListener();
        initWebViewChromeClient();
        initWebViewClient();
        backButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initView()", new Class[0], Void.TYPE).isSupported)
            return;
        // The WebView must exist before initLoadingView, because that method's parse callbacks
        // call loadUrl, which needs mIBaseWebView.
        initWebView();
        backButton = (RelativeLayout) findView(R.id.box_img_back);
        errorView = (LinearLayout) findView(R.id.box_rel_error);
        initLoadingView();
    }

    @Override
    public void initWebViewClient() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "initWebViewClient()", new Class[0], Void.TYPE).isSupported)
            return;
        // Client callbacks keep the overlay and error view in step with navigation.
        mIBaseWebView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, "onPageStarted(IBaseWebView,String,Bitmap)", new Class[]{IBaseWebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported)
                    return;
                // Each page start shows the overlay. showLoadingIndicator skips repeat calls while
                // it is already visible, so the animation is not restarted.
                showLoadingIndicator();
            }

            // Left empty, so the overlay stays visible after a page finishes until hideLoadingPage
            // or the bridge's stopLoading hides it.
            @Override
            public void onPageFinished(IBaseWebView view, String url) {

            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "onReceivedError(IBaseWebView,int,String,String)", new Class[]{IBaseWebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported)
                    return;
                // For these three error codes, the failed page is replaced with about:blank before
                // the error view is shown. Any other code shows the error view over whatever the
                // WebView holds.
                if (errorCode == -2 || errorCode == -6 || errorCode == -8) {
                    view.loadUrl("about:blank");
                }

                showErrorPage();
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, String url) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, "shouldOverrideUrlLoading(IBaseWebView,String)", new Class[]{IBaseWebView.class, String.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // If no activity can handle the scheme, the failure is only logged. The
                        // method still returns true, so the WebView does not try to load that
                        // address.
                        BBLogUtil.e("not http or https");
                    }
                }

                return true;
            }
        });
    }

    /**
     * No page load happens here; the page load starts from initLoadingView. Offline, the error
     * view is shown; online, the background track starts. WebBoxManager is notified in both cases.
     */
    @Override
    public void load() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "load()", new Class[0], Void.TYPE).isSupported)
            return;
        if (!NetUtil.isNetActive()) {
            showErrorPage();
        } else {
            playBackgroundAudio();
        }
        WebBoxManager.getInstance().onLoadRequested();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported)
            return;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onBackPressed()", new Class[0], Void.TYPE).isSupported)
            return;
        // Web history is used first, and the activity finishes only once there is nothing to go
        // back to.
        if (mIBaseWebView.canGoBack()) {
            goBackInWebView();
        } else {
            finishActivity();
        }
        // Cleared even when the press only moved back in web history and the activity stays open.
        WebBoxManager.getInstance().setFlag(false);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        // Clicks are routed by comparing the view object with the two stored views.
        if (v == backButton) {
            onBackButtonClick(v);
        } else if (v == errorView) {
            clickErrorView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE).isSupported)
            return;
        // Stops the MediaPlayerUtil singleton, then stops and releases this activity's own player.
        // Setting the field to null makes later null checks skip it.
        MediaPlayerUtil.getInstance().onDestory();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        // Runs after the base class teardown and reports the total that the onPause calls have
        // already added up.
        reportStayDuration();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported)
            return;
        // pauseAudio sets paused before anything else, so goBackInWebView and onResume can tell
        // the track was interrupted.
        pauseAudio();
        super.onPause();
        // For example, a resume at 10000 ms and a pause at 25000 ms add 15000 ms to stayDuration.
        long resumePauseDuration = System.currentTimeMillis() - resumeTimeMillis;
        stayDuration += resumePauseDuration;
        // Besides the native player, asks the page to pause its own audio through a JavaScript
        // call.
        pauseWebBoxAudio2();
        // Closes the analytics event that onResume opens with the same identifier.
        AiolosAnalytics.get().endEvent("WA4558031_537A_F281_E39E_CCA13C74FF94");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported)
            return;
        // Clears paused and restarts the native player if one exists. After showErrorPage has
        // released the player, there is nothing to restart.
        resumeAudio();
        super.onResume();
        AiolosAnalytics.get().viewActivating("网页巴士车");
        // Starts the next foreground interval that onPause will measure.
        resumeTimeMillis = System.currentTimeMillis();
        // Lets the page learn about apps installed while the activity was in the background.
        reportNewInstalledApps();
        AiolosAnalytics.get().startEvent("WA4558031_537A_F281_E39E_CCA13C74FF94");
    }

    @Override
    public void setScreenRotation() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE).isSupported)
            return;
        // Locks the activity to landscape while still allowing both landscape directions from the
        // sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void showLoadingPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "showLoadingPage()", new Class[0], Void.TYPE).isSupported)
            return;
        showLoadingIndicator();
    }

    @Override
    public void showOffLinePage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "showOffLinePage()", new Class[0], Void.TYPE).isSupported)
            return;
        showErrorPage();
    }

    /**
     * Reads the "URL" extra and passes it through UrlUtil.getHttpsUrl. When that leaves url empty,
     * a default address is built instead.
     */
    private void initUrl() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "break()", new Class[0], Void.TYPE).isSupported)
            return;
        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            url = intent.getExtras().getString("URL");
            url = UrlUtil.getHttpsUrl(url);
        }

        // With versionCode 120, no download-market match and no mobile traffic, the default
        // becomes "...#/android_5?version=120&mask=1&landscape=1". If either check is true, mask
        // is 0.
        if (TextUtils.isEmpty(url)) {
            // 盒子地址
            url = "https://cdn.webbox.example/webbox_react_o/#/android_5";

            url += "?version=";
            url += App.get().versionCode;
            url += "&mask=";
            if (BusinessMarketUtil.checkDownloadMarket()
                    || NetUtil.isUseTraffic()) {
                url += "0";
            } else {
                url += "1";
            }
            url += "&landscape=1";

            LogUtil.e("WebViewBoxDomain", "url:" + url);
        }
    }

    class WebBoxJsBridge extends BaseJsOperation {
        public WebBoxJsBridge(Context context) {
            super(context);
        }

        @Override
        public void goBackImpl() {

        }

        @Override
        @JavascriptInterface
        public void closePage() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "closePage()", new Class[0], Void.TYPE).isSupported)
                return;
            // finish() is posted through UIUtil.postTaskSafely, so it runs on the UI thread rather
            // than the bridge thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                        return;
                    OldWebBoxActivity.this.finishActivity();
                }
            });
        }

        @Override
        @JavascriptInterface
        public void stopLoading() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "stopLoading()", new Class[0], Void.TYPE).isSupported)
                return;
            // hideLoadingIndicator makes its view changes inside a posted task, so it can be
            // called directly from the bridge thread.
            OldWebBoxActivity.this.hideLoadingIndicator();
        }

        /**
         * Takes a JSON description of an app. Calls with empty info, or whose parsed appKey is
         * empty, are ignored. An installed app is launched; otherwise MarketUtil drives download
         * or market opening, and the adapter callbacks record analytics and push install states
         * back to the page.
         */
        @JavascriptInterface
        public void openRecommendApp(String info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, "openRecommendApp(String)", new Class[]{String.class}, Void.TYPE).isSupported)
                return;

            if (TextUtils.isEmpty(info))
                return;

            final Gson gson = new Gson();
            final OpenAppBean openAppBean = gson.fromJson(info, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey))
                return;

            // These fields overwrite any values sent in the JSON, and they are set before the
            // analysis beans are built from the bean.
            openAppBean.type = "7";
            openAppBean.adType = "selfad";
            openAppBean.analysisBeanList = WebBoxAnalytics.buildAnalysisBeans(openAppBean);
            openAppBean.isNetUseTrafficToOpenMarket = true;

            BusinessMarketUtil.checkDownloadMarket();

            //数据埋点上报
            WebBoxAnalytics.recordAppKeyEvent(openAppBean);

            // When the package is already present, the open event is recorded under "打开" and the
            // app is launched directly, with no market flow.
            if (ApkUtil.isInstalled(openAppBean.appKey)) {
                WebBoxAnalytics.recordOpenAppEvent(openAppBean, "打开");
                WebBoxAnalytics.trackAppKey(openAppBean, "打开");
                ApkUtil.launchApp(openAppBean.appKey, false);
            } else {
                MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {

                    @Override
                    public void isNoNetActive(OpenAppBean openAppBean) {
                        // Without a network, a toast is shown and the page receives state "0" for
                        // this app.
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "isNoNetActive(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        ToastUtil.toastShort(OldWebBoxActivity.this.getString(R.string.network_not_available));
                        WebBoxJsBridge.this.updateInstallState(openAppBean.appKey, "0");
                    }

                    @Override
                    public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "isStartToDownloadApkOrOpenMarket(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        // Refreshes the installed-app baseline, so the next onResume reports only
                        // apps that appear after this point.
                        installedApps = ExtendApkUtil.getInstalledAppListWithJalnoRen();
                    }

                    @Override
                    public void openGoogleMarket(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "openGoogleMarket(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        WebBoxAnalytics.applyGoogleUtm(openAppBean);
                    }

                    @Override
                    public void openMarket(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "openMarket(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        WebBoxAnalytics.trackAppKey(openAppBean, "跳转渠道");
                        WebBoxAnalytics.recordOpenAppEvent(openAppBean, "跳转渠道");
                    }

                    @Override
                    public void download(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "download(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        WebBoxAnalytics.trackAppKey(openAppBean, "下载");
                        WebBoxAnalytics.recordOpenAppEvent(openAppBean, "下载");
                    }

                    @Override
                    public void downloadComplete(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "downloadComplete(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        // Tells the page this app's state is "2" once its download has finished.
                        WebBoxJsBridge.this.updateInstallState(openAppBean.appKey, "2");
                    }

                    @Override
                    public void installComplete(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "installComplete(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        // Uses state "3", the same value reportInstalledApps sends for apps found
                        // on resume.
                        WebBoxJsBridge.this.updateInstallState(openAppBean.appKey, "3");
                    }

                    @Override
                    public void installLocalApp(OpenAppBean openAppBean) {
                        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "installLocalApp(OpenAppBean)", new Class[]{OpenAppBean.class}, Void.TYPE).isSupported)
                            return;
                        WebBoxAnalytics.trackAppKey(openAppBean, "安装");
                        WebBoxAnalytics.recordOpenAppEvent(openAppBean, "安装");
                    }

                });
            }
        }

        @Override
        public void updateInstallState(String appKey, String state) {
            // Forwards to the activity's notifyInstallState, which performs the JavaScript call on
            // the UI thread.
            if (PatchProxy.proxy(new Object[]{appKey, state}, this, changeQuickRedirect, false, "updateInstallState(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported)
                return;
            notifyInstallState(appKey, state);
        }

        @JavascriptInterface
        public String getNetworkType() {
            // Wi-Fi is checked first, so a device with both Wi-Fi and mobile data returns "1".
            // Mobile traffic alone returns "2", and every other case, including no network,
            // returns "3".
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getNetworkType()", new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            if (NetUtil.isWiFiActive()) {
                return "1";
            } else if (NetUtil.isUseTraffic()) {
                return "2";
            }
            return "3";
        }

        @Override
        public String getWebTitle() {
            // Returns the base class field mWebViewTitle unchanged.
            return mWebViewTitle;
        }

        /**
         * This hook and the five after it accept calls from page script and do nothing.
         */
        @JavascriptInterface
        public void sendAiolos4SectionExposure(String banner) {
        }

        @JavascriptInterface
        public void sendUmengHomepageExposure() {
        }

        @JavascriptInterface
        public void sendUmengInfixExposure(String infix) {
        }

        @JavascriptInterface
        public void sendUmengRecommendClick() {
        }

        @JavascriptInterface
        public void sendUmengSpecialBannerClick(int index) {
        }

        @JavascriptInterface
        public void sendUmengToggleBtnClick(String type) {
        }
    }

    /**
     * 网页播放暂停
     */
    private void pauseWebBoxAudio2() {
        // Posts a run on the UI thread that calls the page's pauseWebBoxAudio() through a
        // javascript: URL. It does nothing if the WebView is gone, and exceptions from loadUrl are
        // swallowed.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported)
            return;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                    return;
                if (mIBaseWebView == null) {
                    return;
                }

                try {
                    BBLogUtil.d("pauseWebBoxAudio");
                    mIBaseWebView.loadUrl("javascript:pauseWebBoxAudio()");
                } catch (Exception e) {
                }
            }
        });
    }

    private void showErrorPage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "catch()", new Class[0], Void.TYPE).isSupported)
            return;
        // Posted because onReceivedError and the bridge can reach this method off the UI thread.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                    return;
                errorView.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                // The player is released, not paused. After an error the background track stays
                // silent until the activity is recreated, since only load calls
                // playBackgroundAudio.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                hideLoadingIndicator();
            }
        });
    }

    private void showLoadingIndicator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "class()", new Class[0], Void.TYPE).isSupported)
            return;
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                    return;
                // INVISIBLE and GONE both count as hidden here, so the first show after either
                // starts the animation.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    return;
                }

                LogUtil.e("svga", "startLoading");
                loadingLayout.setVisibility(View.VISIBLE);
                loadingView.startAnimation();
            }
        });
    }

    /**
     * Uses INVISIBLE rather than GONE. The log line runs on the caller's thread, while the view
     * changes are posted.
     */
    private void hideLoadingIndicator() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "const()", new Class[0], Void.TYPE).isSupported)
            return;

        LogUtil.e("svga", "stopLoading");
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                    return;
                loadingLayout.setVisibility(View.INVISIBLE);
                loadingView.stopAnimation();
            }
        });
    }

    /**
     * For example, a baseline [a, b] and a current list [a, b, c] send just "c" with state "3". An
     * empty current list sends nothing. An empty baseline sends every app. installedApps is not
     * changed here.
     */
    private void reportNewInstalledApps() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "final()", new Class[0], Void.TYPE).isSupported)
            return;
        final List<String> apps = ExtendApkUtil.getInstalledAppListWithJalnoRen();
        List<String> newInstalledApps = new ArrayList<>();
        if (apps.size() == 0) {
            return;
        }

        if (installedApps == null || installedApps.size() <= 0) {
            newInstalledApps.addAll(apps);
            reportInstalledApps(newInstalledApps);
        } else {
            for (final String app : apps) {
                if (!installedApps.contains(app)) {
                    newInstalledApps.add(app);
                }
            }
            reportInstalledApps(newInstalledApps);
        }
    }

    /**
     * Runs directly, not posted; its callers are the click handler and back navigation, both on
     * the UI thread.
     */
    private void hideErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported)
            return;
        errorView.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    private void resumeAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "goto()", new Class[0], Void.TYPE).isSupported)
            return;
        paused = false;
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Single exit point shared by the back handlers, the error view path and the bridge's
     * closePage.
     */
    private void finishActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported)
            return;
        finish();
    }

    /**
     * Prepares the overlay hidden, with a rounded translucent background, and brings it to the
     * front of the layout. It then parses the SVGA asset. On success, the page loads only when the
     * network is active, because load() has already shown the error view otherwise. On parse
     * failure, the page loads anyway, without an animation.
     */
    private void initLoadingView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported)
            return;

        LogUtil.e("svga", "initLoading");
        loadingView = (SVGAImageView) findViewById(R.id.box_svga_loading);
        loadingLayout = (AutoLinearLayout) findViewById(R.id.box_ll_loading);
        //初始化
        loadingLayout.setVisibility(View.GONE);
        // The corner size scales with AutoLayout: a unit size of 1.5 gives a radius of 60.
        loadingLayout.setBackground(DrawableUtil.getDefaultIconBg(ContextCompat.getColor(this, R.color.black20),
                AutoLayout.getUnitSize() * 40f));
        loadingLayout.bringToFront();

        SVGAParser parser = new SVGAParser(this);
        parser.parse(loadingSvgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoEntity) {
                if (PatchProxy.proxy(new Object[]{videoEntity}, this, changeQuickRedirect, false, "onComplete(SVGAVideoEntity)", new Class[]{SVGAVideoEntity.class}, Void.TYPE).isSupported)
                    return;

                LogUtil.e("svga", "onComplete");
                loadingVideoEntity = videoEntity;
                loadingVideoEntity.setAntiAlias(true);
                loadingView.setVideoItem(loadingVideoEntity);
                if (NetUtil.isNetActive()) {
                    loadUrl();
                }
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "onError()", new Class[0], Void.TYPE).isSupported)
                    return;

                LogUtil.e("svga", "error");
                loadUrl();
            }

        }, true);

    }

    private void reportStayDuration() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "this()", new Class[0], Void.TYPE).isSupported)
            return;
        if (stayDuration > 0) {
            // Integer division drops the remainder, so 15999 ms is sent as "15秒". A total of zero
            // sends nothing.
            UmengAnalytics.get().sendEvent("F7A1D432C386B658235905F00107136B", stayDuration / 1000 + "秒");
        }
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported)
            return;
        webViewContainer = (FrameLayout) findView(R.id.box_fl_webview);
        // The bridge instance is registered when the WebView is created. The WebView then fills
        // the container in both directions.
        mIBaseWebView = WebViewManager.get().createBaseWebView(this, new WebBoxJsBridge(this));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIBaseWebView.getWebView().setLayoutParams(layoutParams);
        webViewContainer.addView(mIBaseWebView.getWebView());
    }

    private void pauseAudio() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[0], Void.TYPE).isSupported)
            return;
        // The flag is set even when no player exists, such as when load never played a track.
        paused = true;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    private void playBackgroundAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported)
            return;
        try {
            //背景音路径
            String audioPath = "jalnoren_main/onlinebox/bg/boxbg.ogg";
            //多语言语音切换
            String languageTag = UIUtil.getLanguage();
            if (!"".equals(languageTag)) {
                if ("zh".equals(languageTag) || "zht".equals(languageTag)) {
                    audioPath = "jalnoren_main/onlinebox/bg/boxbg_zh.ogg";
                }
            }
            //判断文件是否存在
            if (!AssetsUtil.checkFileExist(this, audioPath)) {
                LogUtil.e("巴士车盒子", "背景音不存在");
                return;
            }
            playAudio(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("巴士车盒子", "背景音播放异常");
        }
    }

    private void playAudio(String audioName) {
        if (PatchProxy.proxy(new Object[]{audioName}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported)
            return;
        try {
            // Creates a new player on each call and stores it in the field that onPause, onResume,
            // showErrorPage and onDestroy act on.
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = getAssets().openFd(audioName);
            // The offset and length are needed because an asset sits inside the APK at a position
            // described by the descriptor, not as a separate file.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns, since the player keeps its
            // own reference.
            afd.close();
            mediaPlayer.prepare();
            // prepare() blocks until the player is ready. With looping off, the track plays once
            // and is not restarted on completion.
            mediaPlayer.setLooping(false);
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println("===================");
            System.out.println("长声音播放异常！");
            System.out.println("===================");
            e.printStackTrace();
        }
    }

    private void reportInstalledApps(List<String> apps) {
        if (PatchProxy.proxy(new Object[]{apps}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported)
            return;
        if (apps == null || apps.size() <= 0) {
            return;
        }
        // Joins the list with commas and no trailing separator, so [a, b, c] becomes "a,b,c". The
        // page gets one call with state "3" for the whole group.
        final StringBuilder apps2Append = new StringBuilder();
        for (int i = 0; i < apps.size(); i++) {
            if (i == apps.size() - 1) {
                apps2Append.append(apps.get(i));
            } else {
                apps2Append.append(apps.get(i));
                apps2Append.append(",");
            }
        }
        notifyInstallState(apps2Append.toString(), "3");
    }

    /**
     * If the error view is showing, it finishes at once. Online with web history, it steps back;
     * online with no history, it finishes. Offline, it finishes. The WebBoxManager flag is cleared
     * on every path, and the early return clears it itself.
     */
    private void onBackButtonClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "do(View)", new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            finishActivity();
            WebBoxManager.getInstance().setFlag(false);
            return;
        } else {
            if (NetUtil.isNetActive()) {
                if (mIBaseWebView != null && mIBaseWebView.canGoBack()) {
                    goBackInWebView();
                } else {
                    // Disabling the button before finishing stops a second tap from reaching this
                    // handler while the activity closes.
                    v.setClickable(false);
                    finishActivity();
                }
            } else {
                finishActivity();
            }
        }
        WebBoxManager.getInstance().setFlag(false);
    }

    /**
     * Both values are placed inside single-quoted JavaScript literals, so ("a,b", "3") becomes
     * javascript:updateInstallState('a,b','3'). The call runs on the UI thread, does nothing
     * without a WebView, and swallows exceptions.
     */
    private void notifyInstallState(final String appKey, final String state) {
        if (PatchProxy.proxy(new Object[]{appKey, state}, this, changeQuickRedirect, false, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported)
            return;
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported)
                    return;
                BBLogUtil.e("appKey = " + appKey);
                BBLogUtil.e("state = " + state);
                if (mIBaseWebView == null)
                    return;
                try {
                    mIBaseWebView.loadUrl("javascript:updateInstallState('" + appKey + "','" + state + "')");
                } catch (Exception e) {
                }
            }
        });
    }
}
