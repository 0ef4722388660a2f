/*
 * Entry point of the agreement component. init configures AgreementApiProvider once and registers
 * this class, wrapped in an AgreementModule, with ModuleManager under "SDK_AgreementManager".
 * Static setters write domains and the Retrofit client into singletons, and
 * parsingAgreementContent loads content through AgreementLoader. Instance methods create an
 * AgreementManager.Builder, which the caller then passes to showAgreement(Activity, builder) for
 * display. Methods that reach the provider or AgreementController log an error and return a
 * fallback value until init has run.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo;
import com.ralbetec.jalnoren.agreement.core.common.AgreementApiProvider;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.agreement.core.common.AgreementLoader;
import com.ralbetec.jalnoren.agreement.core.manager.AgreementController;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import retrofit2.Retrofit;

import rx.Observer;

public class AgreementManagerImpl implements IAgreement {
    /**
     * Shared by all instances and never reset once set. It guards the methods that rely on the
     * provider being configured.
     */
    private static boolean initialized = false;

    public static void init(AgreementConfig agreementConfig) {

        // A repeated call only logs, and the first config stays in effect.
        if (initialized) {
            LogUtil.e("[agreement]", "SDK已经初始化完毕");
        } else {

            // The flag is set before provider init and module registration. It therefore stays
            // true even when registration throws ModuleExistException, which is only logged.
            initialized = true;
            AgreementApiProvider.INSTANCE.init(agreementConfig);
            try {
                ModuleManager.addModule("SDK_AgreementManager", new AgreementModule(new AgreementManagerImpl()));
            } catch (ModuleExistException e) {
                LogUtil.e("[agreement]", e);
            }
        }
    }

    /**
     * 重置域名
     */
    public static void setBaseUrl(String baseUrl) {
        // Like the other static setters, this writes straight into the AgreementSettings singleton
        // with no init check, so it works before or after init.
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setBaseUrl(baseUrl);
    }

    public static void setRetrofitClient(Retrofit retrofitClient){
        AgreementApiProvider.INSTANCE.setRetrofit(retrofitClient);
    }

    /**
     * 重置域名
     */
    public static void setPrivacyPolicyDomain(BBDomain usePrivacyPolicyDomain) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setPrivacyPolicyDomain(usePrivacyPolicyDomain);
    }

    /**
     * 重置域名
     */
    public static void setUserAgreementDomain(BBDomain userAgreementDomain) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setUserAgreementDomain(userAgreementDomain);
    }

    /**
     * 重置域名
     */
    public static void setChildrenPrivacyDomain(BBDomain childrenPrivacyDomain) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setChildrenPrivacyDomain(childrenPrivacyDomain);
    }

    /**
     * 重置域名
     */
    public static void setThirdCollectAgreementDomain(BBDomain thirdCollectAgreementDomain) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setThirdCollectAgreementDomain(thirdCollectAgreementDomain);
    }

    /**
     * 重置域名
     */
    public static void setPersonalCollectAgreementDomain(BBDomain personalCollectAgreementDomain) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.setPersonalCollectAgreementDomain(personalCollectAgreementDomain);
    }

    /**
     * 解析协议内容
     */
    public static void parsingAgreementContent(AgreementManager.Builder builder, Observer<String> observer) {
        // The builder is wrapped in an AgreementInfo. The loaded content reaches the observer
        // rather than being returned, and this path ignores the initialized flag.
        AgreementInfo agreementInfo = new AgreementInfo(builder);
        AgreementLoader.INSTANCE.load(agreementInfo, observer);
    }


    @Override
    public void enableUserInfo(boolean enableUserInfo) {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        协议配置类.enableUserInfo(enableUserInfo);
    }

    @Override
    public boolean enableUserInfo() {
        AgreementSettings 协议配置类 = AgreementSettings.INSTANCE;
        return 协议配置类.enableUserInfo();
    }

    @Override
    public AgreementManager.Builder showAgreement(int agreementType) {
        // The returned builder carries only the agreement type and does nothing until it is passed
        // to showAgreement(Activity, builder).
        return new AgreementManager.Builder(agreementType);
    }

    @Override
    public boolean showAgreement(Activity activity, AgreementManager.Builder builder) {
        // Before init this returns false instead of showing anything.
        if (!initialized) {

            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        // The full builder is logged only when BBHelper.isDebugApp() is true.
        if (BBHelper.isDebugApp()) {

            LogUtil.i("[agreement]", "show info: " + builder.toString());
        }
        return AgreementApiProvider.INSTANCE.showAgreement(activity, builder);
    }

    @Override
    public AgreementManager.Builder showAgreementByUrl(String url) {
        // Each of the three ByUrl, ByPath and ByPostH5 factories sets exactly one source field on
        // an otherwise empty builder. None of them checks init.
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setUrl(url);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPath(String path) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setPath(path);
        return builder;
    }

    @Override
    public AgreementManager.Builder showAgreementByPostH5(String h5Url) {
        AgreementManager.Builder builder = new AgreementManager.Builder();
        builder.setH5Url(h5Url);
        return builder;
    }

    @Override
    public void updateAgreement() {
        // Before init, nothing beyond the log reaches the caller, and no update fetch is
        // attempted.
        if (!initialized) {

            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return;
        }
        AgreementController.INSTANCE.fetchProtocolUpdate();
    }

    @Override
    public boolean isAgreementUpdate(int agreementType) {
        if (!initialized) {

            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return false;
        }
        return AgreementController.INSTANCE.isProtocolUpdated(agreementType);
    }

    @Override
    public String getAgreementPath(int agreementType) {
        // Before init the empty string comes back, so "" means no path is available rather than a
        // real location.
        if (!initialized) {

            LogUtil.e("[agreement]", "调用前，请先初始化SDK");
            return "";
        }
        return AgreementController.INSTANCE.getAgreementPath(agreementType);
    }

}
