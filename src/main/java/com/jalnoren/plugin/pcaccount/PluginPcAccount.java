/*
 * An account module for the parent center. initSDK gives AccountUnit a callback that reports VIP
 * support, the third-party account type and the default contact QR codes. The same callback passes
 * member-center, recommendation and auto-renew actions on to other plugins. onParentCenterCreate
 * creates a StartWindowsManager on first use and starts it on the parent-center activity. The
 * lifecycle hooks act only on activities that implement IParentCenterView: resume resumes the
 * manager, destroy unbinds it and drops it, and pause pauses the insert ad and releases its audio.
 */
package com.jalnoren.plugin.pcaccount;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.analysis.PurchaseTraceData;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.PurchaseTraceManager;
import com.jalnoren.plugins.pao.HuaweiPao;
import com.jalnoren.plugins.pao.MemberCenterPao;
import com.jalnoren.plugins.pao.ParentCenterInsertPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.XiaomiPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener;
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil;
import com.ralbetec.jalnoren.business.pay.base.core.PayManager;
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness;
import com.ralbetec.jalnoren.pc.account.AccountUnit;
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean;
import com.ralbetec.jalnoren.pc.account.callback.AccountInitCallback;
import com.ralbetec.jalnoren.pc.core.interfaces.IParentCenterView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe： 家长中心-账号界面
 */
public class PluginPcAccount extends AppModule<Object> {

    /**
     * Stays null until the parent center is first created, and is reset to null when a
     * parent-center activity is destroyed.
     */
    private StartWindowsManager dialogChainManager;

    public PluginPcAccount(Context context) {
        super(context);
    }

    /**
     * 是否需要自动注册
     *
     * @return 需要就返回true
     */
    @Override
    public boolean autoRegister() {
        // Both conditions must hold, and the base check is skipped when the app is a
        // domestic-channel international build.
        return !ApkUtil.isDomesticChannelInternationalApp() && super.autoRegister();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // The base module's initialisation runs before the account callback is registered.
        AccountUnit.Companion.init(new AccountInitCallback() {
            @Override
            public boolean isSupportVip() {
                // VIP support is reported exactly when PayPao.hasPayViewPlugin2() is true.
                return PayPao.hasPayViewPlugin2();
            }

            @Override
            public void onMemberCenterEnterClick() {
                // 会员入口点击
                PurchaseTraceData hole = new PurchaseTraceData("家长中心内会员入口", "家长中心");
                // Uses whatever activity is current when the click arrives as the host for the
                // member center.
                MemberCenterPao.toMemberCenter(App.get().getCurAct(), "", "家长中心内入口", hole, false);
            }

            @Override
            public void onMemberCenterEnterExplore() {
                // 会员入口曝光数据
                PurchaseTraceData hole = new PurchaseTraceData("家长中心内会员入口", "家长中心");
                hole.sendExploreEvent();
            }

            @Override
            public List<ContactQrcodeBean> getDefaultQrcodeData() {
                // Builds a new list of four fallback entries on each call, in this order: WeChat
                // official account, QQ group, WeChat customer service, WeChat group. Only the QQ
                // entry carries a link.
                List<ContactQrcodeBean> defaultData = new ArrayList<>();
                ContactQrcodeBean wechatOffice = new ContactQrcodeBean();
                wechatOffice.setType("wechat_official");
                wechatOffice.setDesc("微信公众号");
                wechatOffice.setLocalDefaultQrCodeId(R.drawable.ic_qrcode_wechat_office);
                defaultData.add(wechatOffice);

                ContactQrcodeBean qqGroup = new ContactQrcodeBean();
                qqGroup.setType("qq");
                qqGroup.setDesc("QQ交流群");
                // talk2kiki builds get their own QQ group image and link, and all other builds
                // share the default pair.
                if (ApkUtil.isTalk2kiki()) {
                    qqGroup.setLocalDefaultQrCodeId(R.drawable.ic_qrcode_qq_gruop_talk2kiki);
                    qqGroup.setLink("GZO1MiIhcWNRelDslFCcj6mkKCpmWwcM");
                } else {
                    qqGroup.setLocalDefaultQrCodeId(R.drawable.ic_qrcode_qq_gruop);
                    qqGroup.setLink("w31syQyXJXjSPCnnXh-P1N20ixYNPAL7");
                }
                // Copies the link from whichever branch ran into the local default link, so the
                // two always match.
                qqGroup.setLocalDefaultLink(qqGroup.getLink());
                defaultData.add(qqGroup);

                ContactQrcodeBean wechatCustomerService = new ContactQrcodeBean();
                wechatCustomerService.setType("wechat_ep");
                wechatCustomerService.setDesc("微信客服");
                wechatCustomerService.setLocalDefaultQrCodeId(R.drawable.ic_qrcode_wechat_company);
                defaultData.add(wechatCustomerService);

                ContactQrcodeBean wechatGroup = new ContactQrcodeBean();
                wechatGroup.setType("wechat_group");
                wechatGroup.setDesc("微信交流群");
                wechatGroup.setLocalDefaultQrCodeId(R.drawable.ic_qrcode_wechat_gruop);
                defaultData.add(wechatGroup);

                return defaultData;
            }

            @Override
            public void onParentCenterCreate(Context context) {
                // Creating the manager on first use means later parent-center creations reuse it
                // until it is cleared on destroy. The context is cast to Activity, so passing a
                // non-Activity context throws ClassCastException.
                if (null == dialogChainManager) {
                    dialogChainManager = new StartWindowsManager();
                }
                dialogChainManager.start((Activity) context);
            }

            // Huawei is checked before Xiaomi, so the result is 2 when both plugins are present.
            @Override
            public int thirdAccountSystemType() {
                // 2：华为账号，1：小米账号，0：无第三方账号
                if (null != HuaweiPao.getAccountPlugin()) {
                    return 2;
                }
                if (null != XiaomiPao.INSTANCE.getUnionPlugin()) {
                    return 1;
                }
                return 0;
            }

            @Override
            public void showLoginSuccessRecommend() {
                // Shows the recommendation for slot rec_ad_pc_login over the current activity.
                // Closing it notifies the game through AD_RECOMMEND_DIALOG_CALLBACK.
                OperationRecommendSDKManager.getInstance().showRecommendAd(App.get().getCurAct(), "rec_ad_pc_login", "", new IDialogListener() {
                    @Override
                    public void close(boolean isAutoClose) {
                        //关闭推荐页回调
                        GameCallbackManager.gameCallback("AD_RECOMMEND_DIALOG_CALLBACK", "close");
                    }

                    @Override
                    public void show(OperationRecommendBean operationRecommendBean) {
                        //弹出推荐页回调
                        if (BusinessUtil.isOpenUrlAction(operationRecommendBean.getOpenType())) {
                            // An exposure event is sent only for URL-opening recommendations whose
                            // URL yields a non-empty activity id. All other recommendations send
                            // nothing.
                            String activityId = PurchaseTraceManager.getActivityId(operationRecommendBean.getOpenUrl());
                            if (TextUtils.isEmpty(activityId)) {
                                return;
                            }
                            PurchaseTraceData hole = new PurchaseTraceData("运营推荐位-家长中心登录成功", "家长中心");
                            hole.setActivity(activityId);
                            hole.sendExploreEvent();
                        }
                    }

                    @Override
                    public void showError() {

                    }
                });
            }

            @Override
            public void showAutoRenewView() {
                IPayBusiness payBusiness = PayManager.getPayBusiness();
                // Nothing happens when no pay business is registered. Builds that support Huawei
                // pay open showHuaweiPayManager instead of the auto-renew activity.
                if (null != payBusiness) {
                    if (ApkUtil.isSupportHuaweiPay()) {
                        payBusiness.showHuaweiPayManager();
                    } else {
                        payBusiness.toAutoRenewActivity(App.get().getCurAct());
                    }
                }
            }
        });
    }

    /**
     * Activity页面销毁时调用
     *
     * @param activity activity
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Only parent-center activities tear down the manager. Unbinding it and setting it to null
        // makes the next onParentCenterCreate build a new one.
        if (activity instanceof IParentCenterView) {
            if (null != dialogChainManager) {
                dialogChainManager.unbind();
                dialogChainManager = null;
            }
        }
    }

    /**
     * Activity页面暂停时调用
     *
     * @param activity activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // When the parent center pauses, its insert ad is paused first and the insert's audio is
        // released after that.
        if (activity instanceof IParentCenterView) {
            ParentCenterInsertPao.Companion.onPauseParentCenterInsert(activity);
            //释放家长中心插屏音频
            ParentCenterInsertPao.Companion.parentCenterInsertReleaseAudio();
        }
    }

    /**
     * Activity页面恢复时调用
     *
     * @param activity activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (activity instanceof IParentCenterView) {
            // Resume is skipped when the manager was never created or has already been released.
            if (null != dialogChainManager) {
                dialogChainManager.resume();
            }
        }
    }

    @Override
    public Object getModuleImpl() {
        // The module's implementation object is this instance itself.
        return this;
    }

    /**
     * 模块功能描述
     */
    @Override
    public String desc() {
        return "家长中心-账号界面";
    }

    @Override
    public String getModuleName() {
        return "PcAccount";
    }

}
