/*
 * Registers the parent-control settings module with the app's module system and connects the
 * shared settings unit to local services. initSDK hands AppSettingUnit a config whose
 * verify-strategy callbacks read and write FlowVerifyLogic, plus callbacks that open the agreement
 * web pages. The home page lifecycle then drives it: creation loads default rest-time values,
 * resume shows the eye-care overlay, and pause or destroy hide it at once. International builds
 * skip the rest-time defaults, and domestic-channel international builds also opt out of
 * auto-registration.
 */
package com.jalnoren.plugin.pcsetting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.managers.FlowVerifyLogic;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.pcsetting.bean.DefaultRestTimeBean;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingConfig;
import com.ralbetec.jalnoren.pc.fragment.appsetting.AppSettingUnit;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback;
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback;
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.EyeCareModelManager;

public class PluginPcSetting extends AppModule<Object> {

    public PluginPcSetting(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "PcSetting";
    }

    @Override
    public String desc() {
        return "家长中心-家长控制";
    }


    /**
     * Auto-registration is off only for domestic-channel international builds; every other build
     * registers itself.
     */
    @Override
    public boolean autoRegister() {
        boolean autoRegister = true;
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            autoRegister = false;
        }
        return autoRegister;
    }

    @Override
    public void initSDK() {
        super.initSDK();

        // The strategy is exchanged as a string: only "need" turns verification on, so any other
        // value, including null, stores false, and reading back yields either "need" or "no_need".
        AppSettingConfig config = AppSettingConfig.asNormalType(new NormalTypeConfigCallback() {
            @Override
            public void setVerifyStrategyType(String type) {
                boolean need = "need".equals(type);
                FlowVerifyLogic.INSTANCE.setVerifySettingConfig(need);
            }

            @Override
            public String getVerifyStrategyType() {
                if (FlowVerifyLogic.INSTANCE.isNeedVerifyWhenAppRestart()) {
                    return "need";
                }
                return "no_need";
            }
        }).getConfig();
        AppSettingUnit.Companion.init(config, new AppSettingInitCallback() {
            @Override
            public void showShareInfoProtocolView() {
                WebAgreementManager.showThirdPartyInformationSharingListWebView();
            }

            @Override
            public void showChildAgreementView() {
                // Uses the activity App reports as current at the moment of the call, not one
                // captured during init.
                WebAgreementManager.showChildrenPrivacy(App.get().getCurAct());
            }

            @Override
            public void showUserInfoProtocolView() {
                WebAgreementManager.showPersonalInformationSharingListWebView();
            }
        });
    }

    @Override
    public void onHomePageCreate(Activity appAct, Bundle savedInstanceState) {
        super.onHomePageCreate(appAct, savedInstanceState);
        loadDefaultRestTime();
    }

    @Override
    public void onHomePageResume(Activity appAct) {
        super.onHomePageResume(appAct);
        AppSettingUnit.Companion.showEyeCareModel(appAct);
    }

    @Override
    public void onHomePagePause(Activity appAct) {
        super.onHomePagePause(appAct);
        EyeCareModelManager.INSTANCE.hideEyeCareModelImmediately();
    }

    @Override
    public void onHomePageDestroy(Activity appAct) {
        // Hides the overlay before calling super, the reverse of the other lifecycle hooks, which
        // call super first.
        EyeCareModelManager.INSTANCE.hideEyeCareModelImmediately();
        super.onHomePageDestroy(appAct);
    }

    @Override
    public Object getModuleImpl() {
        return this;
    }

    /**
     * 家长中心中的重复播放和休息时长默认值
     */
    private void loadDefaultRestTime() {
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            //海外版本中不加载默认休息时长配置
            return;
        }

        // The 45 is set before the remote config is read, so values from
        // matrix_PC_DefaultRestTime, when present, are applied after it.
        if (ApkUtil.isTalk2kiki()) {
            RestTimeHelper.INSTANCE.setDEFAULT_USE_TIME("45");
        }

        // A missing entry returns the null default, so nothing further is changed and earlier
        // defaults stay as they are.
        DefaultRestTimeBean bean = ConfigManager
            .getInstance()
            .getConfig("matrix_PC_DefaultRestTime", null, DefaultRestTimeBean.class);
        if (bean != null) {
            //重复播放和休息时长的默认值
            RestTimeHelper.INSTANCE.setDefaultRestTime(bean.getDefaultUseTime(), bean.getDefaultRestTime(), bean.getDefaultWakeTime(), bean.getDefaultSleepTime());
        }
    }

}
