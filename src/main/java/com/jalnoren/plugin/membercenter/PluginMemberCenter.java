/*
 * Member-center plugin module that acts as its own IMemberCenter implementation. After SDK start
 * it registers the ad, customer-service, pay, page-jump, business, protocol-URL and sound
 * implementations with MemberCenterInitHelper, then starts MemberCenterManager. Home-page and
 * parent-center hooks add member-center dialogs to the chain-event managers they are given.
 * Navigation calls are forwarded to MemberCenterManager or to the redeem-code web page.
 */
package com.jalnoren.plugin.membercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.homelink.MatrixHomeLinkManager;
import com.jalnoren.plugin.membercenter.activity.RedeemCodeWebViewActivity;
import com.jalnoren.plugin.membercenter.impl.CustomServiceImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterAdImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterBusinessImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterPageJumpImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterPayImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterProtocolUrlImpl;
import com.jalnoren.plugin.membercenter.impl.MemberCenterSoundImpl;
import com.jalnoren.plugin.membercenter.impl.PayActionImpl;
import com.jalnoren.plugins.interfaces.IMemberCenter;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.membercenter.api.AccountSubCheckManager;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterChainEventHelper;
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper;

/**
 * Plugin 会员中心
 */
public class PluginMemberCenter extends AppModule<IMemberCenter> implements IMemberCenter {

    public PluginMemberCenter(Context context) {
        super(context);
    }

    /**
     * 业务实现层初始化
     */
    private void init() {

        // Each setter returns the helper, so all implementations are registered in one chain. The
        // customer-service unread count is bound to the RxBus key string given here.
        MemberCenterInitHelper.init()
                //广告实现
                .setAdImpl(new MemberCenterAdImpl())
                //客服实现
                .setCustomServiceImpl(new CustomServiceImpl())
                //客服未读数监听回调key
                .setCustomerServiceUnreadNumberRxBusKey("PC_CUSTOMER_SERVICE_UNREAD_NUMBER")
                //支付结果回调
                .setPayImpl(new MemberCenterPayImpl())
                //会员中心、登录等页面跳转
                .setPageJumpImpl(new MemberCenterPageJumpImpl())
                //购买会员时，自定义操作
                .setPayActionImpl(new PayActionImpl())
                //购买会员成功等业务区分实现
                .setBusinessImpl(new MemberCenterBusinessImpl())
                //获取各种协议链接
                .setProtocolUrlImpl(new MemberCenterProtocolUrlImpl())
                //音效实现
                .setSoundImpl(new MemberCenterSoundImpl());
    }


    /**
     * 功能描述：定义插件核心功能的描述信息，如主要功能，使用场景等
     */
    @Override
    public String desc() {
        return "会员中心组件";
    }

    @Override
    public void afterSDKInit() {
        // init() must run before MemberCenterManager.afterSDKInit, so that the implementations are
        // registered before the manager starts.
        super.afterSDKInit();
        //模块初始化
        init();
        //组件初始化
        MemberCenterManager.getInstance().afterSDKInit();
    }

    @Override
    public void onHomePageCreate(Activity activity, Bundle savedInstanceState) {
        super.onHomePageCreate(activity, savedInstanceState);
        MemberCenterDebugPage.INSTANCE.addMemberCenterPage(activity);
    }

    @Override
    public void onHomePageResume(Activity activity) {
        super.onHomePageResume(activity);
    }

    @Override
    public void addHomePageDialogChain(Activity homeActivity) {
        // The dialog is skipped only when both conditions hold. For example, a fresh install on
        // its first launch skips it, but an upgrade launching a new version for the first time
        // still adds it, because isFirstInstall is false.
        if (BBAppHelper.getAppStartInfo().isFirstInstall() && BBAppHelper.getAppStartInfo().isFirstStartCurVersion()) {
            // 当期首次安装首次启动时，暂不弹窗
            return;
        }
        // 添加首页弹窗
        MemberCenterChainEventHelper.addHomePageChainEvent("首页",
                MatrixHomeLinkManager.INSTANCE.getChainEventManager());
    }

    @Override
    public boolean isInMemberCenter() {
        return MemberCenterManager.getInstance().isInMemberCenter();
    }

    @Override
    public void addParentCenterDialogChain(SingleChainEventManager chainEventManager) {
        // 添加家长中心弹窗
        MemberCenterChainEventHelper.addParentCenterChainEvent("家长中心", chainEventManager);
    }

    @Override
    public void toMemberCenter(Activity activity, String from, boolean isCloseCurrentAct) {
        // 是否从家长中心进入
        boolean mIsEntParentCenterInfo = SpUtil.getBoolean("parent_center_is_enter_parent", false);
        // Either the stored "parent_center_is_enter_parent" flag or a source name equal to the
        // parent-center entry string selects the overload with a trailing false. Otherwise the
        // three-argument overload is used.
        if (mIsEntParentCenterInfo || TextUtils.equals(MemberCenterPao.SourceName, "家长中心内入口")) {
            //来源为家长中心内入口
            MemberCenterManager.getInstance().toMemberCenter(activity, from, isCloseCurrentAct, false);
        } else {
            MemberCenterManager.getInstance().toMemberCenter(activity, from, isCloseCurrentAct);
        }
    }

    @Override
    public void checkHasSub(Consumer<Boolean> consumer) {
        // The result is delivered asynchronously through the consumer, not returned.
        AccountSubCheckManager.checkHasSubWithSynAccountDataLogic(consumer);
    }

    @Override
    public void toConvertActivity(String from, String extra, boolean isCloseCurrentAct) {
        Activity activity = App.get().getCurrentAct();
        // When the foreground activity is the scheme-routing activity, the previous activity is
        // used as the host instead.
        if (activity != null && "com.jalnoren.base.BaseSchemeActivity".equals(activity.getLocalClassName())) {
            activity = App.get().getLastAct();
        }
        // Without any host activity, the request is dropped without notice.
        if (null == activity) {
            return;
        }
        BBLogUtil.e("SchemeManager", activity.getLocalClassName());
        // The query string is built by plain concatenation without encoding. For example,
        // from="push" and extra="abc" give "from=push&extra=abc".
        RedeemCodeWebViewActivity.startRedeemVipActivity(activity, "from=" + from + "&extra=" + extra, isCloseCurrentAct);
    }

    @Override
    public IMemberCenter getModuleImpl() {
        // The module returns itself, because this class implements IMemberCenter directly.
        return this;
    }

    @Override
    public String getModuleName() {
        return "MemberCenter";
    }
}
