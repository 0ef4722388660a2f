/*
 * Holds the host's business and protocol-URL implementations in static fields and forwards
 * member-center requests to them: UI templates, protocol handling, time, images, sounds and game
 * callbacks. The host calls setBusiness and setProtocolUrl to supply its behaviour. Until then, or
 * after null is passed, each forwarding method falls back to a default such as null, an empty
 * string, false, the device clock, the audio manager's sound or a no-op. A later setter call
 * replaces the earlier implementation for every caller in the process.
 */
package com.ralbetec.jalnoren.membercenter.helper;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.membercenter.api.IMemberCenterBusiness;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterProtocolUrl;
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAudioManager;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseErrorLayout;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseLoading;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoErrorViewInterface;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoLoadingViewInterface;

import java.util.List;
import java.util.Map;

public class MemberCenterDelegate {

    /**
     * Host business implementation, null until setBusiness is called; every business-backed method
     * checks it before forwarding.
     */
    private static IMemberCenterBusiness business;
    /**
     * Host source of agreement page URLs; the three URL getters return null while it is unset.
     */
    private static IMemberCenterProtocolUrl protocolUrl;

    /**
     * 设置宿主业务
     */
    public static void setBusiness(IMemberCenterBusiness business) {
        // Passing null restores the fallback result of every business-backed method.
        MemberCenterDelegate.business = business;
    }

    /**
     * 设置协议地址信息
     */
    public static void setProtocolUrl(IMemberCenterProtocolUrl protocol) {
        MemberCenterDelegate.protocolUrl = protocol;
    }

    /**
     * 设置错误UI样式
     * @param container 错误UI容器
     * @return BaseErrorLayout 错误UI
     */
    public static BaseErrorLayout bindErrorLayout(ViewGroup container) {
        if (business != null) {
            return business.bindErrorLayout(container);
        }
        // Without a host, callers get null and must cope with having no error layout.
        return null;
    }

    /**
     * 设置Loading样式
     * @param container Loading样式容器
     * @return BaseLoading Loading样式
     */
    public static BaseLoading bindLoadingLayout(ViewGroup container) {
        if (business != null) {
            return business.bindLoadingLayout(container);
        }
        // As with the error layout, a missing host yields null, so the caller gets no loading
        // view.
        return null;
    }

    /**
     * 创建视频错误组件
     * @param context Context
     * @return IMemberVideoErrorViewInterface 错误UI样式
     */
    public static IMemberVideoErrorViewInterface createVideoErrorView(Context context) {
        if (business != null) {
            return business.createMemberVideoErrorViewInterface(context);
        }
        return null;
    }

    /**
     * Returns null without a host, like createVideoErrorView, so callers must handle a missing
     * loading view.
     */
    public static IMemberVideoLoadingViewInterface createVideoLoadingView(Context context) {
        if (business != null) {
            return business.createMemberVideoLoadingViewInterface(context);
        }
        return null;
    }

    /**
     * 打开协议，宿主未设置时返回空字符串
     */
    public static String openProtocol(String name, String params) {
        if (business == null) {
            // An empty string rather than null lets callers use the result directly.
            return "";
        }
        return business.openProtocol(name, params);
    }

    /**
     * 取消订阅时是否需要校验协议
     */
    public static boolean isNeedCheckProtocolOnUnsubscribe() {
        if (business != null) {
            return business.isUnSubscriptionNeedCheckProtocol();
        }
        // Without a host, unsubscription goes ahead with no protocol check.
        return false;
    }

    /**
     * 获取网络当前时间
     * @return long 网络当前时间
     */
    public static long getCurrentTimeMillis() {
        if (business == null) {
            // Falls back to the device clock, which need not match the host's network time.
            return System.currentTimeMillis();
        }
        return business.getNetWorkCurrentTimeMillis();
    }

    /**
     * 会员自动续费协议Url
     */
    public static String getVipAutoPayAgreementUrl() {
        if (protocolUrl != null) {
            return protocolUrl.getVipAutoPayAgreementH5Url();
        }
        // Null signals that no agreement URL is available because no protocol source was set.
        return null;
    }

    /**
     * 获取会员协议地址
     *
     * @return 会员协议地址
     */
    public static String getVipProtocolUrl() {
        if (protocolUrl != null) {
            return protocolUrl.getVipProtocolH5Url();
        }
        return null;
    }

    /**
     * 获取VIP权益协议链接
     *
     * @return VIP权益协议链接
     */
    public static String getVipRightProtocolUrl() {
        if (protocolUrl != null) {
            return protocolUrl.getVipRightProtocolH5Url();
        }
        return null;
    }

    /**
     * 重启APP
     */
    public static void restartHostApp() {
        if (business != null) {
            // Does nothing when no host is set; the app is not restarted.
            business.restartApp();
        }
    }

    /**
     * 为Intent添加有关push的标识
     */
    public static Intent attachPushFlag(Intent intent, String className) {
        if (business == null) {
            // The intent is returned unchanged, with no push flag added.
            return intent;
        }
        return business.addFlagFromPush(intent, className);
    }

    /**
     * 获取宿主配置的长图海报
     */
    public static List<String> getLongRecommendImages() {
        if (business == null) {
            // Null rather than an empty list when no host is set.
            return null;
        }
        return business.getLongRecommendImages();
    }

    /**
     * 获取默认推荐应用列表
     */
    public static Map<String, String> getDefaultRecommendApp() {
        if (business == null) {
            return null;
        }
        return business.getDefaultRecommendApp();
    }

    /**
     * 获取默认曝光音效
     */
    public static int getDefaultExposureSound() {
        if (business == null) {
            // Without a host, the exposure sound resource comes from the MemberAudioManager
            // singleton.
            return MemberAudioManager.getInstance().getExposureSoundRes();
        }
        return business.getDefaultExposureSound();
    }

    /**
     * 获取无网提示语
     */
    public static String getNoNetworkTip() {
        return "网络未连接，请检查网络设置";
    }

    /**
     * 加载图片统一接口
     */
    public static void loadImage(ImageView imageView, String imageUrl, int scaleType) {
        if (business == null) {
            // No host means the image is not loaded and the view keeps whatever it already shows.
            return;
        }
        business.loadImage(imageView, imageUrl, scaleType);
    }

    /**
     * 游戏回调统一接口
     */
    public static void gameCallback(String ticket, String orderId) {
        if (business == null) {
            return;
        }
        business.gameCallback(ticket, orderId);
    }

    /**
     * 游戏回调统一接口（含额外参数）
     */
    public static void gameCallbackWithExtra(String ticket, String orderId, String extra) {
        if (business == null) {
            return;
        }
        // The extra argument selects the host's three-argument gameCallback overload.
        business.gameCallback(ticket, orderId, extra);
    }

    /**
     * 精品推荐视频区的宽（16:9，宽 1040 个布局单位）
     */
    public static int getProductVideoWidth(Context context) {
        // Converts 1040 layout units to pixels through LayoutUtil.
        return com.superdo.magina.autolayout.util.LayoutUtil.unit2Px(1040f);
    }

    /**
     * 精品推荐视频区的高（宽的 9/16）
     */
    public static int getProductVideoHeight(Context context) {
        // Height is width * 9 / 16 with integer division; a width of 1040 px gives 9360 / 16 = 585
        // px, and 1000 px gives 9000 / 16 = 562 px with the fraction dropped.
        return getProductVideoWidth(context) * 9 / 16;
    }
}
