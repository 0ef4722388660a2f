/*
 * Dispatches routed requests for ads, videos, a rest page, a shopping web page and analytics.
 * startMatchInterface stores the request, then a switch on the interface name calls one handler;
 * unknown names set no result. Each handler reads parameters through the inherited getters, calls
 * into plugin or app classes, and records an outcome with setResult. That outcome is either a
 * BBRouteConstant value or a serialized value. Handlers that validate input set a parameter or
 * format error and return before reaching the plugin.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.ShoppingWebViewActivity;
import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.HashMap;
import java.util.Map;

public class CustomTable extends BBRouteTable {

    public CustomTable(String classify) {
        super(classify);
    }

    /**
     * 检查banner广告是否可以展示，国际化环境或banner广告位不可用时都不展示
     */
    private void checkBanner() {
        // The international check runs first, so there the banner availability check is never
        // consulted; both false outcomes serialize as "false".
        if (ApkUtil.isInternationalApp()) {
            //国际化环境不展示
            BBLogUtil.ad("Banner_TAG, checkBanner:国际化环境");
            setResult(false);
            return;
        }
        if (!AdBasePao.Companion.isCanLoadBanner()) {
            setResult(false);
            return;
        }
        BBLogUtil.ad("Banner_TAG, checkBanner:有广告");
        setResult(true);
    }

    /**
     * 游戏原生横幅是否已经加载
     */
    private void isGameNativeAdLoad() {
        setResult(AdManagerPao.isGameNativeAdLoad());
    }

    /**
     * 打开商城网页
     */
    private void openShoppingMall() {
        String url = getStringParame("url");
        if (TextUtils.isEmpty(url)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        // Both flags default to false when missing or not boolean.
        boolean isHorizontal = getBooleanParame("landscape");
        boolean addHeader = getBooleanParame("addHeader");
        ShoppingWebViewActivity.toActivity(url, isHorizontal, addHeader);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放数学的视频
     */
    private void playMathVideo() {
        // The path is the whole raw parameter string, not a keyed value as in playMusicBoxVideo.
        String path = getParameSrcString();
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestParamError());
            return;
        }
        MathCustomPao.INSTANCE.playVideo(path);
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 播放音乐盒的视频
     */
    private void playMusicBoxVideo() {
        String path = getStringParame("path");
        if (TextUtils.isEmpty(path)) {
            setResult(BBRouteConstant.getRequestParamError());
        } else {
            MusicBoxCustomPao.INSTANCE.playVideo(path);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    /**
     * 移除游戏原生横幅
     */
    private void removeGameNativeAd() {
        AdManagerPao.removeGameNativeAd();
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 请求SDK配置图片
     * 参数：appId、clientInfo、token、babyId、finish、vipRemainDay
     * buttonCallBackMethod:第三方按钮点击回调函数
     */
    private void requestConfigImage() {
        // Missing keys are passed as empty strings, and success is reported without checking any
        // of the values.
        CharacterRestPao.requestConfigImage(getStringParame("appId"),
                getStringParame("clientInfo"),
                getStringParame("token"),
                getStringParame("babyId"),
                getStringParame("finish"),
                getStringParame("vipRemainDay"),
                getStringParame("buttonCallBackMethod"));
        setResult(BBRouteConstant.getRequestSuccess());
    }

    /**
     * 展示游戏原生横幅
     * x,y：          位置距离屏幕的比值
     * width,height：  大小占据屏幕的比值
     */
    private void showGameNativeAd() {
        float x;
        float y;
        float width;
        float height;

        try {
            // x and y have no numeric default: a missing value yields "", which parseFloat
            // rejects, so the catch reports a format error; width and height fall back to "0.55".
            x = Float.parseFloat(getStringParame("x"));
            y = Float.parseFloat(getStringParame("y"));
            width = Float.parseFloat(getStringParame("width", "0.55"));
            height = Float.parseFloat(getStringParame("height", "0.55"));
            float w, h;
            // When isScreenVertical is false the phone dimensions swap roles, so getHeight
            // supplies w and getWidth supplies h.
            if (App.get().isScreenVertical) {
                w = App.getPhoneConf().getWidth();
                h = App.getPhoneConf().getHeight();
            } else {
                w = App.getPhoneConf().getHeight();
                h = App.getPhoneConf().getWidth();
            }
            // Ratios become pixels: with w 1080, h 1920, x 0.1 and the 0.55 defaults, xx comes
            // from 108, wi from 594 and he from 1056.
            int xx = LayoutUtil.float2Int(x * w);
            int yy = LayoutUtil.float2Int(y * h);
            int wi = LayoutUtil.float2Int(width * w);
            int he = LayoutUtil.float2Int(height * h);
            setResult(AdManagerPao.showGameNativeAd(xx, yy, wi, he));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setResult(BBRouteConstant.getRequestFormatError());
        }
    }


    /**
     * 宝宝休息形象页面
     */
    public void showCharactersRest() {
        // time defaults to -1 and type to 0 when absent.
        int viewTime = getIntegerParame("time", -1);
        boolean forceRest = getBooleanParame("forceRest", false);
        String clientInfo = getStringParame("clientInfo");
        String accessToken = getStringParame("accessToken");
        String appId = getStringParame("appId");
        int type = getIntegerParame("type", 0);
        long nightEndCountdown = getLongParame("nightEndCountdown", 0L);
        // type为1时需要有效的nightEndCountdown
        if (type == 1) {
            // A countdown of 0 or less, including the 0L default for a missing key, gives a
            // parameter error without showing the page.
            if (nightEndCountdown > 0) {
                CharacterRestPao.showRest(type, viewTime, forceRest, clientInfo, accessToken, appId, nightEndCountdown);
                setResult(BBRouteConstant.getRequestSuccess());
            } else {
                setResult(BBRouteConstant.getRequestParamError());
            }
        } else {
            // Types other than 1 forward the countdown unchecked, even when it is 0.
            CharacterRestPao.showRest(type, viewTime, forceRest, clientInfo, accessToken, appId, nightEndCountdown);
            setResult(BBRouteConstant.getRequestSuccess());
        }
    }

    @Override
    public void startMatchInterface(BBRouteRequest bbRouteRequest) {
        super.startMatchInterface(bbRouteRequest);
        switch (bbRouteRequest.interfaceName) {
            case "checkBanner":
                checkBanner();
                break;
            case "startTrackWith3DLittleGame":
                startTrackWith3DLittleGame();
                break;
            case "openShoppingMall":
                openShoppingMall();
                break;
            case "playMathVideo":
                playMathVideo();
                break;
            case "playMusicBoxVideo":
                playMusicBoxVideo();
                break;
            case "removeGameNativeAd":
                removeGameNativeAd();
                break;
            case "requestConfigImage":
                requestConfigImage();
                break;
            case "showCharactersRest":
                showCharactersRest();
                break;
            case "showGameNativeAd":
                showGameNativeAd();
                break;
            case "isGameNativeAdLoad":
                isGameNativeAdLoad();
                break;
            default:
                break;
        }
    }

    /**
     * 根据应用是否已安装上报3D小游戏统计
     */
    private void startTrackWith3DLittleGame() {
        String buttonName = "跳转渠道";
        // The label sent depends on whether the package is installed; the package name itself is
        // the map key.
        if (ApkUtil.isInstalled("com.ralbetec.jalnoren.talk2kiki")) {
            buttonName = "打开";
        }
        Map<String, String> params = new HashMap<>();
        params.put("com.ralbetec.jalnoren.talk2kiki", buttonName);
        // The event is tracked and success reported whichever label was chosen.
        AiolosAnalytics.get().startTrack("ZMT017", params);
        setResult(BBRouteConstant.getRequestSuccess());
    }

}
