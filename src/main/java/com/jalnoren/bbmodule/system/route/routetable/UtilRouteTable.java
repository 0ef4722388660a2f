/*
 * Exposes device and app utilities to route requests. startMatchInterface matches the request's
 * interface name against fixed strings and calls one private handler. Each handler reads its
 * arguments through inherited parameter getters and calls a helper: toasts, loading views,
 * vibration, sharing, memory and storage queries, image scaling and cropping, album and camera,
 * audio and notch info. It then reports back through setResult, either a status from
 * BBRouteConstant or a plain value. Some handlers report success at once while the real work
 * finishes later in a callback, so that result means the request was accepted, not completed.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.WebViewMediaPlayerUtil;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.interfaces.IAlbumPickListener;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.GlobalPlatformCallbackManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.plugins.pao.VibratePao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.utils.NotchScreenUtil;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：提供跟系统相关的接口
 */
public class UtilRouteTable extends BBRouteTable {
    /**
     * Codes returned by getDomainState. Callers receive these digit strings, not the
     * DEV/DEBUG/PRE/RELEASE names that BBNetWorkHelper reports.
     */
    private static final String DOMAINSTATE_DEV = "1";// 开发及测试打包工具状态
    private static final String DOMAINSTATE_DEBUG = "2";// 开发或测试环境状态
    private static final String DOMAINSTATE_PRE = "3";// 预发布环境状态
    private static final String DOMAINSTATE_RELEASE = "4";// 正式环境状态
    /**
     * Hot-patch hook read by the PatchProxy guards at the top of the methods. When a loaded patch
     * supports the named method, isSupported is true and the method returns without running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passes the project name to BBRouteTable unchanged. Nothing else is set up here.
     */
    public UtilRouteTable(String projectName) {
        super(projectName);
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        // The request reaches the handlers only through the base class call below. Every handler
        // in the switch takes no arguments and reads its parameters through inherited getters, so
        // the super call has to come before the switch.
        if (PatchProxy.proxy(new Object[]{bbRouteRequest}, this, changeQuickRedirect, false, "startMatchInterface(BBRouteRequest)", new Class[]{BBRouteRequest.class}, Void.TYPE).isSupported) return;
        super.startMatchInterface(bbRouteRequest);

        // A String switch compares with equals, so names are case-sensitive and must match
        // exactly. "showloading" matches, but "showLoading" with a capital L falls to default,
        // which sets no result here. A null interfaceName would throw NullPointerException.
        switch (bbRouteRequest.interfaceName) {
            case "showToast":
                showToast();
                break;
            case "showloading":
                showLoading();
                break;
            case "hideloading":
                hideLoading();
                break;
            case "showOffline":
                showOffline();
                break;
            case "openWebView":
                openWebView();
                break;
            case "openMiniProgram":
                openMiniProgram();
                break;
            case "closeWebClick":
                closeWebClick();
                break;
            case "joinQQGroup":
                joinQQGroup();
                break;
            case "getSystemVersion":
                getSystemVersion();
                break;
            case "needLimitMemoryUsage":
                needLimitMemoryUsage();
                break;
            case "getDomainState":
                getDomainState();
                break;
            case "giveMePraise":
                giveMePraise();
                break;
            case "vibrate":
                vibrate();
                break;
            case "vibrateCancel":
                vibrateCancel();
                break;
            case "vibrateLong":
                vibrateLong();
                break;
            case "share":
                share();
                break;
            case "getAvailMemory":
                getAvailMemory();
                break;
            case "getTotalMemory":
                getTotalMemory();
                break;
            case "shareOne":
                shareOne();
                break;
            case "isCompletePng":
                isCompletePng();
                break;
            case "playBoxMovie":
                playBoxMovie();
                break;
            case "hasSimCard":
                hasSimCard();
                break;
            case "isCurrentHaveSDCardPermission":
                isCurrentHaveSDCardPermission();
                break;
            case "getSDAvailableSizeByte":
                getSDAvailableSizeByte();
                break;
            case "openAlbum":
                openAlbum();
                break;
            case "getNetworkType":
                getNetworkType();
                break;
            case "addGameLog":
                addGameLog();
                break;
            case "openBrowser":
                openBrowser();
                break;
            case "imageScaleByPercentage":
                imageScaleByPercentage();
                break;
            case "imageScaleBySize":
                imageScaleBySize();
                break;
            case "getPaySdk":
                getPaySdk();
                break;
            case "imageCrop":
                imageCrop();
                break;
            case "imagePickAndCrop":
                imagePickAndCrop();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "getNotchSize":
                getNotchSize();
                break;
            case "hasNotch":
                hasNotch();
                break;
            case "supportBundle":
                supportBundle();
                break;
            case "playAudio":
                playAudio();
                break;
            case "stopAudio":
                stopAudio();
                break;
            case "parentCheck":
                parentCheck();
                break;
            case "requestExternalStoragePermission":
                requestExternalStoragePermission();
                break;
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "hasCameraPermission":
                hasCameraPermission();
                break;
            case "takePickture":
                takePickture();
                break;
            default:
                break;
        }
    }

    /**
     * 显示Toast，
     */
    private void showToast() {
        // isLongToast picks the long or short duration. isForce picks between ToastUtil's
        // showToast variants and its toast variants.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showToast()", new Class[0], Void.TYPE).isSupported) return;
        //初始化变量
        String toastStr = getStringParame("toastStr");
        boolean isLongToast = getBooleanParame("isLongToast");
        boolean isForce = getBooleanParame("isForce");
        //判断参数
        if (TextUtils.isEmpty(toastStr)) {
            // A null or empty toastStr gives a parameter error, and no toast is shown.
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //调用接口
        if (isLongToast) {
            if (isForce) {
                ToastUtil.showToastLong(toastStr);
            } else {
                ToastUtil.toastLong(toastStr);
            }
        } else {
            if (isForce) {
                ToastUtil.showToastShort(toastStr);
            } else {
                ToastUtil.toastShort(toastStr);
            }
        }
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示加载条，
     */
    private void showLoading() {
        // Loading, hiding and offline requests all go to the shared GlobalPlatformCallbackManager
        // and report success without checking any outcome, because those calls return nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showLoading()", new Class[0], Void.TYPE).isSupported) return;
        GlobalPlatformCallbackManager.get().showLoading();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 隐藏加载条，
     */
    private void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hideLoading()", new Class[0], Void.TYPE).isSupported) return;
        GlobalPlatformCallbackManager.get().hideLoading();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 显示当前为离线模式，
     */
    private void showOffline() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showOffline()", new Class[0], Void.TYPE).isSupported) return;
        GlobalPlatformCallbackManager.get().showOffline();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开网页，
     */
    private void openWebView() {
        // Opens a URL either in an external browser or in the in-app web view, which may sit
        // behind a parent verification.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "openWebView()", new Class[0], Void.TYPE).isSupported) return;
        final String url               = getUrlParame("url");
        String       openOutWebOrThis  = getStringParame("external");
        final String title             = getStringParame("title");
        // type defaults to "1" when absent, which makes opeUnifyWebViewActivity pass true as its
        // flag.
        final String type              = getStringParame("type", "1");
        JSONObject   parentCheckParame = getJSONObjectParame("parentCheck");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Only the exact string "1" selects the external browser. Any other value, or a missing
        // one, continues to the in-app path.
        if (TextUtils.equals("1", openOutWebOrThis)) {
            //若要在外部浏览器打开
            ApkUtil.openBrowser(url, 0);
            setResult(BBRouteConstant.getRequestSuccess());
            return;
        }
        // Verification is needed only when parentCheck is an object with a non-empty "type", since
        // org.json's optString yields "" for a missing key. For example,
        // {"parentCheck":{"type":"1"}} shows the check, while {"parentCheck":{}} or no parentCheck
        // at all opens the page directly.
        boolean needVerify = !(parentCheckParame == null || TextUtils.isEmpty(parentCheckParame.optString("type")));
        if (needVerify) {
            //需要验证家长，
            String tips = "网页";
            // The page opens only inside verifySuccessful. verifyFailure has an empty body, so a
            // failed or cancelled check leaves the page unopened and sends no further result.
            VerifyPao.showVerify(1, 14001, tips, new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], Void.TYPE).isSupported) return;
                    //验证通过，打开
                    opeUnifyWebViewActivity(url, title, type);
                }

                @Override
                public void verifyFailure(boolean isCancle) {
                }
            });
        } else {
            //无需验证家长，直接打开
            opeUnifyWebViewActivity(url, title, type);
        }
        // This runs before the user answers any verification, so success here means the open was
        // requested, whatever the verification outcome later is.
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 打开统一的WebView Activity，
     *
     * @param url   地址
     * @param title 标题
     * @param type  "1"：活动
     */
    private void opeUnifyWebViewActivity(String url, String title, String type) {
        // Maps type to the boolean flag that BaseUnifyWebViewActivity.toActivity takes. "1" gives
        // true, and any other value, such as "2" or null, gives false. The launch uses App's
        // current activity as its context.
        if (PatchProxy.proxy(new Object[]{url, title, type}, this, changeQuickRedirect, false, "opeUnifyWebViewActivity(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) return;
        boolean isActivity = TextUtils.equals("1", type);
        BaseUnifyWebViewActivity.toActivity(App.get().getCurAct(), isActivity, url, title);
    }

    /**
     * 打开小程序
     */
    private void openMiniProgram() {
        // miniId is not checked for emptiness. path defaults to "" and type to 0. The result is
        // whatever BusinessAdUtil.openMiniProgram returns, so both validation and status come from
        // that helper.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "openMiniProgram()", new Class[0], Void.TYPE).isSupported) return;
        //初始化变量
        String miniId = getStringParame("miniId");
        String path   = getStringParame("path", "");
        int    type   = getIntegerParame("type", 0);
        setResult(BusinessAdUtil.openMiniProgram(type, miniId, path));
    }

    /**
     * 关闭网页点击
     */
    private void closeWebClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "closeWebClick()", new Class[0], Void.TYPE).isSupported) return;
        // Posts true under the "CLOSE_WEBVIEW" tag. The tag string must match the one its
        // receivers listen on.
        RxBus.get().post("CLOSE_WEBVIEW", true);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 加入QQ群
     */
    private void joinQQGroup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "joinQQGroup()", new Class[0], Void.TYPE).isSupported) return;
        // Takes no parameters. Success is reported once the platform call returns.
        PlatformSystem.joinQQGroup();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取操作系统版本号
     */
    private void getSystemVersion() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSystemVersion()", new Class[0], Void.TYPE).isSupported) return;
        // The result is the user-visible release string from Build.VERSION.RELEASE, not the
        // numeric SDK level.
        setResult(Build.VERSION.RELEASE);
    }

    /**
     * 是否需要限制图片内存使用，
     */
    private void needLimitMemoryUsage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "needLimitMemoryUsage()", new Class[0], Void.TYPE).isSupported) return;
        // Passes UIUtil's answer through as the result.
        setResult(UIUtil.needLimitMemoryUsage());
    }

    /**
     * 获取当前版本的域名状态
     */
    private void getDomainState() {
        // Translates BBNetWorkHelper's domain state name into one of the four digit codes. For
        // example, "PRE" gives "3".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getDomainState()", new Class[0], Void.TYPE).isSupported) return;
        String domainState = "";
        String tempState   = BBNetWorkHelper.getDomainState();

        switch (tempState) {
            case "DEV"://开发及测试打包工具状态
                domainState = DOMAINSTATE_DEV;
                break;
            case "DEBUG"://开发或测试环境状态
                domainState = DOMAINSTATE_DEBUG;
                break;
            case "PRE"://预发布环境状态
                domainState = DOMAINSTATE_PRE;
                break;
            case "RELEASE"://正式环境状态
                domainState = DOMAINSTATE_RELEASE;
                break;
            default:
                // Any unrecognised name is resolved by build type: "2" for a debug build and "4"
                // otherwise. Every branch assigns domainState, so the result is never the empty
                // starting value.
                if (BBHelper.isDebugApp()) {
                    domainState = DOMAINSTATE_DEBUG;
                } else {
                    // 正式环境状态
                    domainState = DOMAINSTATE_RELEASE;
                }
        }
        setResult(domainState);
    }

    /**
     * 给我好评
     */
    private void giveMePraise() {
        // A null or empty appKey gives a parameter error, and PlatformSystem is not called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "giveMePraise()", new Class[0], Void.TYPE).isSupported) return;
        //初始化变量
        String appKey = getStringParame("appKey");
        //判断参数
        if (TextUtils.isEmpty(appKey)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //调用接口
        PlatformSystem.giveMePraise(appKey);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 震动
     */
    private void vibrate() {
        // Short vibration. Any exception thrown while reading parameters or vibrating becomes a
        // parameter error instead of propagating.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "vibrate()", new Class[0], Void.TYPE).isSupported) return;
        try {
            //初始化变量
            long   timing    = getLongParame("timing", 0L);
            // amplitude defaults to -1.0 when absent and is passed on unchanged.
            double amplitude = getDoubleParame("amplitude", -1.0);
            //判断参数
            if (timing == 0) {
                setResult(BBRouteConstant.getRequestParamError());
                return;
            }
            //调用接口
            VibratePao.shortVibration(timing, amplitude);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 取消震动
     */
    private void vibrateCancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "vibrateCancel()", new Class[0], Void.TYPE).isSupported) return;
        VibratePao.vibrateCancel();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 震动（长）
     */
    private void vibrateLong() {
        // Long vibration pattern. A parse failure or any thrown exception becomes a parameter
        // error.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "vibrateLong()", new Class[0], Void.TYPE).isSupported) return;
        try {
            Gson gson = new Gson();
            //初始化变量
            long[]    timings    = gson.fromJson(getStringParame("timings", "[]"), long[].class);
            double[]  amplitudes = gson.fromJson(getStringParame("amplitudes", "[]"), double[].class);
            boolean   repeat     = getBooleanParame("repeat", false);

            //调用接口
            VibratePao.longVibration(timings, amplitudes, repeat);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (Exception e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 分享某个目标平台
     */
    @Deprecated
    private void shareOne() {
        //初始化变量
        int platform = getIntegerParame("platform");
        // Together with platform above, the check below requires a non-zero platform and non-empty
        // title, text, imagePath and url. Any one missing gives a parameter error.
        String title = getStringParame("title");
        String text  = getStringParame("text");

        String imagePath   = getStringParame("imagePath");
        String url         = getStringParame("url");
        // type and iconResSrcId are not read from the request; both are always passed as 0.
        int    type        = 0;
        int    iconResSrcId = 0;

        //判断参数
        if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        //调用接口
        PlatformSystem.shareOne(platform, title, text, imagePath, url, type, iconResSrcId);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 分享
     */
    private void share() {
        // Copies request strings into a ShareDataBean under renamed fields: "text" becomes the
        // description, "title" the content title and "image" the image URL. The mini program key
        // is spelled "miniprogramType".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "share()", new Class[0], Void.TYPE).isSupported) return;
        String platform          = getStringParame("platform");
        String type              = getStringParame("type");
        String title             = getStringParame("title");
        String text              = getStringParame("text");
        String image             = getStringParame("image");
        String url               = getStringParame("url");
        String appletUserName    = getStringParame("appletUserName");
        String path              = getStringParame("path");
        String miniProgramType   = getStringParame("miniprogramType");
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setPlatform(platform);
        shareDataBean.setType(type);
        shareDataBean.setDescription(text);
        shareDataBean.setContentTitle(title);
        shareDataBean.setImageUrl(image);
        shareDataBean.setUrl(url);
        shareDataBean.setAppletUserName(appletUserName);
        shareDataBean.setPath(path);
        shareDataBean.setMiniProgramType(miniProgramType);
        // Whether the fields are valid is decided entirely by ShareDataBean.isErrorParam.
        // UmengSharePao.share runs only when that check passes.
        if (shareDataBean.isErrorParam()) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        UmengSharePao.share(shareDataBean);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取可用内存
     */
    private void getAvailMemory() {
        // Reads availMem, in bytes, from ActivityManager.MemoryInfo as the result. If the activity
        // service is unavailable, the result is 0.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getAvailMemory()", new Class[0], Void.TYPE).isSupported) return;
        ActivityManager        am       = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo minfo     = new ActivityManager.MemoryInfo();
        long                       availMem = 0L;
        if (am == null) {
            setResult(0);
            return;
        }
        am.getMemoryInfo(minfo);
        availMem = minfo.availMem;
        setResult(availMem);
    }

    /**
     * 获取总内存，
     */
    private void getTotalMemory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getTotalMemory()", new Class[0], Void.TYPE).isSupported) return;
        // Works like getAvailMemory but reports MemoryInfo.totalMem. Here the local named availMem
        // holds the total.
        ActivityManager        am       = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo minfo     = new ActivityManager.MemoryInfo();
        long                       availMem = 0L;
        if (am == null) {
            setResult(0);
            return;
        }
        am.getMemoryInfo(minfo);
        availMem = minfo.totalMem;
        setResult(availMem);
    }

    /**
     * 判断一个Png图片加载下来是否完整
     */
    private void isCompletePng() {
        // A null or empty filePath gives a parameter error. Otherwise
        // PlatformSystem.isCompletePng's answer becomes the result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isCompletePng()", new Class[0], Void.TYPE).isSupported) return;
        String filePath = getStringParame("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        setResult(PlatformSystem.isCompletePng(filePath));
    }

    /**
     * 播放一个盒子影片
     */
    private void playBoxMovie() {
        // filePath is required. Success means only that the platform call was made, since it
        // returns nothing to check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "playBoxMovie()", new Class[0], Void.TYPE).isSupported) return;
        String filePath = getStringParame("filePath");

        if (TextUtils.isEmpty(filePath)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        PlatformSystem.playBoxMovie(filePath);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 判断是否有SIM卡，
     */
    private void hasSimCard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hasSimCard()", new Class[0], Void.TYPE).isSupported) return;
        // The result is NetUtil.hasSimCard's answer, computed with the application context.
        setResult(NetUtil.hasSimCard(App.get()));
    }

    /**
     * 当前是否有SD卡权限，
     */
    private void isCurrentHaveSDCardPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isCurrentHaveSDCardPermission()", new Class[0], Void.TYPE).isSupported) return;
        // Passes PlatformSystem's permission answer through as the result.
        setResult(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    /**
     * 返回SD卡可用大小
     */
    private void getSDAvailableSizeByte() {
        // Passes a reserve in bytes to SdUtil and returns its answer. 300 * 1000 * 1000 is
        // 300,000,000, counted in powers of ten, not 300 * 1024 * 1024. The international value,
        // 200 * 1000 * 1000, is 200,000,000. Both are well under Integer.MAX_VALUE, so the int
        // arithmetic does not overflow.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSDAvailableSizeByte()", new Class[0], Void.TYPE).isSupported) return;
        //国内应用，保留300M空间
        int reserve = 300 * 1000 * 1000;
        // International builds get the smaller reserve; all others keep the larger one.
        if (ApkUtil.isInternationalApp()) {
            //海外版，保留200M空间
            reserve = 200 * 1000 * 1000;
        }
        setResult(SdUtil.getGameSDAvailableSizeByte(reserve));
    }

    /**
     * 打开相册，
     */
    private void openAlbum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "openAlbum()", new Class[0], Void.TYPE).isSupported) return;

        // targetLength defaults to 1024. The listener is null, so this call reports nothing back
        // about the picked image, and success is set as soon as the album is requested.
        PlatformSystem.openAlbum(getBooleanParame("isScale"), getIntegerParame("targetLength", 1024), null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 获取网络状态
     */
    private void getNetworkType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getNetworkType()", new Class[0], Void.TYPE).isSupported) return;
        // Passes NetUtil's network type through as the result.
        setResult(NetUtil.getNetworkType());
    }

    /**
     * 添加一次游戏打点日志
     */
    private void addGameLog() {
        // A null or empty msg gives a parameter error. The second argument to addGameLog is always
        // "0", and type is read with no explicit default.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "addGameLog()", new Class[0], Void.TYPE).isSupported) return;
        String msg = getStringParame("msg");

        if (TextUtils.isEmpty(msg)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        PlatformSystem.addGameLog(msg, "0", getIntegerParame("type"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 在浏览器中打开链接
     */
    private void openBrowser() {
        // Reads url with getStringParame and opens it through PlatformSystem. openWebView's
        // external branch instead uses getUrlParame and ApkUtil.openBrowser.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "openBrowser()", new Class[0], Void.TYPE).isSupported) return;
        String url = getStringParame("url");

        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }

        PlatformSystem.openBrowser(url);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 按照一定比例进行缩小，
     */
    private void imageScaleByPercentage() {
        // The scale is rejected only when it is exactly 0, and is otherwise passed as a float; for
        // example, 0.5 becomes 0.5f. An IOException reports getRequestFinal instead of success.
        // Other exceptions are not caught here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "imageScaleByPercentage()", new Class[0], Void.TYPE).isSupported) return;
        //保存缩放后的图
        String pathIn  = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double scale   = getDoubleParame("scale");
        //判断参数
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        try {
            //调用方法压缩图片
            BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (float) scale);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (IOException e) {
            setResult(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
    }

    /**
     * 按照一定尺寸进行缩小，
     */
    private void imageScaleBySize() {
        // Same flow as imageScaleByPercentage, but with a target size. An IOException reports
        // getRequestFinal.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "imageScaleBySize()", new Class[0], Void.TYPE).isSupported) return;
        //保存缩放后的图
        String pathIn  = getStringParame("pathIn");
        String pathOut = getStringParame("pathOut");
        double width   = getDoubleParame("width");
        double height  = getDoubleParame("height");
        //判断参数
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        try {
            //调用方法压缩图片
            BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (int) width, (int) height);
            setResult(BBRouteConstant.getRequestSuccess());
        } catch (IOException e) {
            setResult(BBRouteConstant.getRequestFinal());
            e.printStackTrace();
        }
    }

    /**
     * 获取当前可用的第三方支付
     */
    private void getPaySdk() {
        // Returns one of two result shapes. When PayManager is enabled, the result is an object
        // whose "payChannel" value is the channel list as a string. When it is disabled, the
        // result is a bare "[]".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getPaySdk()", new Class[0], Void.TYPE).isSupported) return;
        if (PayManager.enable()) {
            String payChannel = PayManager.getPayBusiness().getSupportPayBeanListJson();
            // An empty or null channel list is replaced with "[]". The value is put as a string,
            // so the result reads {"payChannel":"[]"}, with the array quoted, not nested.
            if (TextUtils.isEmpty(payChannel)) {
                payChannel = new JSONArray().toString();
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("payChannel", payChannel);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(jsonObject.toString());
        } else {
            setResult(new JSONArray().toString());
        }
    }

    /**
     * 将图片按输出宽高进行裁剪，
     */
    private void imageCrop() {
        // cropPath is not checked. outputX and outputY each default to 300. Success is reported
        // once the crop is started.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "imageCrop()", new Class[0], Void.TYPE).isSupported) return;
        String cropPath = getStringParame("cropPath");
        int outputX = getIntegerParame("outputX", 300);
        int outputY = getIntegerParame("outputY", 300);
        ImageCropPao.Companion.crop(cropPath, outputX, outputY);
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 打开相册，
     * 然后将选择的图片按输出宽高进行裁剪，
     */
    private void imagePickAndCrop() {
        // outputX and outputY each default to 300 and are captured by the listener. Success is set
        // right after the album opens, before any picture is chosen.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "imagePickAndCrop()", new Class[0], Void.TYPE).isSupported) return;
        int outputX = getIntegerParame("outputX", 300);
        int outputY = getIntegerParame("outputY", 300);
        AlbumPao.openAlbum(new IAlbumPickListener() {
            @Override
            public void onSucceed(String imageRealPathFromUri) {
                if (PatchProxy.proxy(new Object[]{imageRealPathFromUri}, this, changeQuickRedirect, false, "onSucceed(String)", new Class[]{String.class}, Void.TYPE).isSupported) return;
                // Crops the path that the album returned, using the size read when the request
                // arrived.
                ImageCropPao.Companion.crop(imageRealPathFromUri, outputX, outputY);
            }

            // onFail has an empty body, so a failed or cancelled pick produces no crop and no
            // further result.
            @Override
            public void onFail() {
            }
        });
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 将指定路径下的图片保存到相册
     */
    private void saveImageToAlbum() {
        // When both filePath and url are given, filePath wins and only the local file is saved. A
        // parameter error comes only when both are null or empty. getPlatform() is passed to
        // either save call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "saveImageToAlbum()", new Class[0], Void.TYPE).isSupported) return;
        //初始化参数
        String filePath = getStringParame("filePath");
        String url = getStringParame("url");

        if (!TextUtils.isEmpty(filePath)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath, getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else if (!TextUtils.isEmpty(url)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(url, getPlatform());
            setResult(BBRouteConstant.getRequestSuccess());
        } else {
            setResult(BBRouteConstant.getRequestParamError());
        }
    }

    /**
     * 获取notch尺寸
     */
    private void getNotchSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getNotchSize()", new Class[0], Void.TYPE).isSupported) return;
        // Passes NotchScreenUtil's notch size for the application context through as the result.
        setResult(NotchScreenUtil.getNotchUnitSize(App.get()));
    }

    /**
     * 获取有无notch
     */
    private void hasNotch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hasNotch()", new Class[0], Void.TYPE).isSupported) return;
        // Passes NotchScreenUtil's notch answer through as the result.
        setResult(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * is support bundle，
     */
    private void supportBundle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "supportBundle()", new Class[0], Void.TYPE).isSupported) return;
        // Reads SUPPORT_BUNDLE from the app's meta-data, falling back to false when the key is
        // absent.
        setResult(App.getMetaData().getBoolean("SUPPORT_BUNDLE", false));
    }

    /**
     * 播放语音，
     */
    private void playAudio() {
        // url is required. timeout defaults to 0, and no completion callback is passed, so success
        // means only that playback was requested.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "playAudio()", new Class[0], Void.TYPE).isSupported) return;
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        int timeout = getIntegerParame("timeout", 0);
        WebViewMediaPlayerUtil.get().playAudio(url, timeout, null);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 停止播放语音，
     */
    private void stopAudio() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "stopAudio()", new Class[0], Void.TYPE).isSupported) return;
        // Reports success without checking whether anything was playing.
        WebViewMediaPlayerUtil.get().stopAudio();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * Show parent gate pao，
     */
    private void parentCheck() {
        // title and callbackName are passed on without checks, even when null or empty. Success is
        // reported immediately; the check's outcome is not part of this result.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "parentCheck()", new Class[0], Void.TYPE).isSupported) return;
        String title        = getStringParame("title");
        String callbackName = getStringParame("callbackName");
        GlobalPlatformCallbackManager.get().parentCheck(title, callbackName);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求外部储存权限，
     * 用以帮助用户获取权限，
     */
    private void requestExternalStoragePermission() {
        // Success means the request was made, not that the user granted the permission.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "requestExternalStoragePermission()", new Class[0], Void.TYPE).isSupported) return;
        AlbumPao.requestExternalStoragePermission();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求相机权限
     */
    private void requestCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "requestCameraPermission()", new Class[0], Void.TYPE).isSupported) return;
        // Success means the camera permission request was made, whatever the user answers.
        CameraPao.Companion.requestCameraPermission();
        setResult(BBRouteConstant.getRequestSuccess());
    }


    /**
     * 是否有相机权限，
     */
    private void hasCameraPermission() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hasCameraPermission()", new Class[0], Void.TYPE).isSupported) return;
        // Passes CameraPao's permission answer through as the result.
        setResult(CameraPao.Companion.hasCameraPermission());
    }

    /**
     * 拍照，
     */
    private void takePickture() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "takePickture()", new Class[0], Void.TYPE).isSupported) return;
        // The name takePickture is kept as written, and the route name in the switch must match it
        // exactly. Success is reported as soon as the camera is started, before any photo exists.
        CameraPao.Companion.takePickture();
        setResult(BBRouteConstant.getRequestSuccess());
    }
}
