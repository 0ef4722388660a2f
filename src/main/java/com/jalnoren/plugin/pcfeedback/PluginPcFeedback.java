/*
 * Registers the parent-center help and feedback module and wires the feedback component to host
 * services. The module is its own IParentCenter implementation and reports the ad personalization
 * state held by the feedback component. Automatic registration is skipped on domestic-channel
 * international builds. initSDK runs the base setup, then gives the feedback component a callback
 * that hands out customer-service and web-view adapters and handles logout, refund and ad-data
 * requests.
 */
package com.jalnoren.plugin.pcfeedback;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.jalnoren.activity.CommonWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.customerservice.CustomServiceLogic;
import com.jalnoren.customerservice.CustomServiceWebViewLogic;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.interfaces.IParentCenter;
import com.jalnoren.plugins.pao.AdBasePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.pc.fragment.feedback.FeedbackUnit;
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.ICustomServiceLogic;
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.IFeedbackInitCallback;
import com.ralbetec.jalnoren.pc.fragment.feedback.interfaces.IFeedbackWebViewLogic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 描    述：家长中心帮助反馈插件
 */
public class PluginPcFeedback extends AppModule<IParentCenter> implements IParentCenter {

    public PluginPcFeedback(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "PcFeedback";
    }

    @Override
    public IParentCenter getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return "家长中心-帮助反馈";
    }

    @Override
    public boolean autoRegister() {
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        } else {
            return super.autoRegister();
        }
    }

    @Override
    public boolean getAdPersonalizedState() {
        return FeedbackUnit.Companion.getAdPersonalizedState();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        // Every method of this callback forwards to a host class, so the feedback component
        // reaches host services only through it.
        FeedbackUnit.Companion.init(new IFeedbackInitCallback() {
            @Override
            public ICustomServiceLogic getCustomServiceLogic() {
                // Each call returns a new adapter, but every adapter forwards to the same
                // CustomServiceLogic singleton, so unread counts and open state are shared across
                // all of them.
                return new ICustomServiceLogic() {

                    @Override
                    public void destroy() {
                        CustomServiceLogic.INSTANCE.destroy();
                    }

                    @Override
                    public int getUserUnreadCount() {
                        return CustomServiceLogic.INSTANCE.getUserUnreadCount();
                    }

                    @Override
                    public void init() {
                        CustomServiceLogic.INSTANCE.init();
                    }

                    @Override
                    public boolean isCustomServiceOpen() {
                        return CustomServiceLogic.INSTANCE.isCustomServiceOpen();
                    }

                    @Override
                    public void setUserUnreadCount(int count) {
                        CustomServiceLogic.INSTANCE.setUserUnreadCount(count);
                    }

                    @Override
                    public void synUnreadCount() {
                        CustomServiceLogic.INSTANCE.synUnreadCount();
                    }

                    @Override
                    public void setIsInCustomService(boolean isCustomService) {
                        CustomServiceLogic.INSTANCE.setInCustomService(isCustomService);
                    }
                };
            }

            @Override
            public IFeedbackWebViewLogic createWebViewLogic() {
                // Unlike the service adapter, each call creates its own CustomServiceWebViewLogic,
                // so every returned adapter owns a separate instance and its lifecycle calls touch
                // only that one.
                CustomServiceWebViewLogic webViewLogic = new CustomServiceWebViewLogic();
                IFeedbackWebViewLogic logic = new IFeedbackWebViewLogic() {
                    @Override
                    public void onDestroy() {
                        webViewLogic.onDestroy();
                    }

                    @Override
                    public void onResume() {
                        webViewLogic.onResume();
                    }

                    @Override
                    public void onPause() {
                        webViewLogic.onPause();
                    }

                    @Override
                    public void setFinishFunction(Function0<Unit> finishFunction) {
                        webViewLogic.setFinishFunction(finishFunction);
                    }

                    @Override
                    public View init(Context context, String url) {
                        return webViewLogic.init(context, url);
                    }

                    @Override
                    public void setIsErrorViewHasBack(boolean isHasBack) {
                        // The error-view back flag is written straight to a field of the web-view
                        // logic, not through a setter.
                        webViewLogic.isErrorViewHasBack = isHasBack;
                    }
                };
                return logic;
            }

            @Override
            public void gotoLoginOutActivity() {
                // The current activity is captured before verification starts, so on success the
                // logout page opens from that activity even if another one is current by then.
                Activity curActivity = App.get().getCurAct();
                // The logout page opens only after verification succeeds; a failed verification
                // does nothing.
                VerifyPao.showVerify(1, 8406, "家长中心", new VerifyListener() {

                    @Override
                    public void verifySuccessful() {
                        // The two flags are fixed for the logout page; the refund page below uses
                        // the overload without them.
                        CommonWebViewActivity.toLandscapeActivity(curActivity, UrlUtil.getLoginOutUrl(), true, false);
                    }

                    @Override
                    public void verifyFailure(boolean isFrequency) {

                    }
                });
            }

            @Override
            public void gotoRefundActivity() {
                // Unlike logout, the refund page needs no verification and reads the current
                // activity at the moment of the call.
                CommonWebViewActivity.toLandscapeActivity(App.get().getCurAct(), ApiManager.getRefundDomain());
            }

            @Override
            public void updateAdData(boolean isPersonalized) {
                // Passes the personalization choice from the feedback component straight to the ad
                // layer.
                AdBasePao.Companion.updatePersonalData(isPersonalized);
            }
        });
    }

}
