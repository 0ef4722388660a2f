package com.ralbetec.jalnoren.membercenter.api;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralbetec.jalnoren.membercenter.core.manager.MemberAudioManager;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseErrorLayout;
import com.ralbetec.jalnoren.membercenter.core.ui.template.BaseLoading;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoErrorViewInterface;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoLoadingViewInterface;

import java.util.List;
import java.util.Map;

/**
 * 会员中心业务接口，每个apk需要实现一份。
 */
public interface IMemberCenterBusiness {

    /**
     * 重启应用
     */
    void restartApp();

    /**
     * 给来自推送的intent添加标记
     * @param curIntent              目标intent
     * @param requestCodeFlag        请求码
     */
    Intent addFlagFromPush(Intent curIntent, String requestCodeFlag);

    /**
     * 绑定加载失败View
     * @param rootView 父布局
     */
    BaseErrorLayout bindErrorLayout(ViewGroup rootView);

    /**
     * 绑定加载View
     * @param rootView 父布局
     */
    BaseLoading bindLoadingLayout(ViewGroup rootView);

    /**
     * 加载图片
     * @param imageView 显示图片的view
     * @param url       图片地址
     * @param errorRes  文件丢失等错误时，默认显示的图片
     */
    void loadImage(ImageView imageView, String url, int errorRes);

    /**
     * 游戏回调
     * @param jsonStr 回调到子模块的信息
     * @param callBackStr 需要回调的方法
     */
    void gameCallback(String jsonStr, String callBackStr);

    /**
     * 游戏回调
     * @param jsonStr 回调到子模块的信息
     * @param officialCallBackStr 回调到官方子模块的信息
     * @param callBackStr 需要回调的方法
     */
    void gameCallback(String jsonStr, String officialCallBackStr, String callBackStr);

    /**
     * 打开协议地址
     * @param path 打开的方式
     * @param url  地址
     */
    String openProtocol(String path, String url);

    /**
     * 获得网络当前时间
     */
    long getNetWorkCurrentTimeMillis();

    /**
     * 创建MemberVideoLoadingView
     * @param context 上下文
     */
    IMemberVideoLoadingViewInterface createMemberVideoLoadingViewInterface(Context context);

    /**
     * 创建MemberVideoErrorView
     * @param context 上下文
     */
    IMemberVideoErrorViewInterface createMemberVideoErrorViewInterface(Context context);

    /**
     * 取消订阅是否检测协议
     */
    boolean isUnSubscriptionNeedCheckProtocol();

    /**
     * 获得默认应用推荐
     * @return 返回应用推荐列表
     */
    default Map<String, String> getDefaultRecommendApp(){
        // Callers must handle null, meaning no default recommendations, unless the implementation
        // overrides this.
        return null;
    }

    /**
     * 获得默认的曝光声音
     */
    default int getDefaultExposureSound() {
        // The default delegates to the MemberAudioManager singleton, so overriding this changes
        // only this source of the sound resource.
        return MemberAudioManager.getInstance().getExposureSoundRes();
    }

    /**
     * 获得长视频推荐图片
     */
    default List<String> getLongRecommendImages(){
        // Null by default. Callers must treat it as no images rather than as an empty list.
        return null;
    }
}
