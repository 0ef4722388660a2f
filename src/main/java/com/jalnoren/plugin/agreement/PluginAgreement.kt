/*
 * Connects the privacy-agreement SDK to this app's module system. afterInitModule sets up
 * AgreementManagerImpl with app info, screen size and a permission check, then turns user-info
 * collection on or off from the stored consent. afterSDKInit then clears the Retrofit client and,
 * on domestic builds only, sets the base URL and asks for fresh agreement text. The remaining
 * IAgreement methods hand content parsing to the SDK or open the sharing-list web pages on the
 * current activity.
 */
package com.jalnoren.plugin.agreement

import android.content.Context
import android.text.TextUtils
import com.jalnoren.app.App
import com.jalnoren.base.AppModule
import com.jalnoren.bean.PermissionBean
import com.jalnoren.managers.WebAgreementManager
import com.jalnoren.plugin.agreement.activity.InfoPermissionWebViewActivity
import com.jalnoren.plugins.interfaces.IAgreement
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.downloadutils.ApiManager
import com.ralbetec.jalnoren.agreement.core.AgreementConfig
import com.ralbetec.jalnoren.agreement.core.AgreementManagerImpl
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import rx.Observer

/**
 * 隐私协议模块组件
 *
 * 负责管理隐私协议相关功能，包括协议初始化与更新、个人信息共享清单、第三方信息共享清单展示等
 *
 * @param context 应用上下文
 * @see AppModule 应用模块基类
 * @see IAgreement 隐私协议接口，定义协议展示功能
 */
class PluginAgreement(context: Context) : AppModule<IAgreement>(context), IAgreement {

    /**
     * 初始化模块
     *
     * 在隐私协议SDK初始化时配置应用信息和手机配置，并根据用户是否同意隐私协议来启用用户信息采集
     */
    override fun afterInitModule() {
        // The base-class setup runs before the SDK is configured.
        super.afterInitModule()
        // 创建应用信息配置对象
        val appInfo = AgreementConfig.AppInfo(
            App.getAppInfo().getPlugins(),
            App.getAppInfo().getCertType(),
            App.getAppInfo().getCompanySign()
        )
        // 创建手机配置信息对象
        val phoneInfo = AgreementConfig.PhoneInfo(
            App.getPhoneConf().getWidth(),
            App.getPhoneConf().getHeight()
        )
        // 初始化协议管理器，传入应用信息和权限检查回调
        AgreementManagerImpl.init(
            AgreementConfig(
                appInfo,
                phoneInfo,
                ::isInstalledAppsPermission
            )
        )
        // 根据用户是否同意隐私协议来启用用户信息采集
        AgreementManager.get().enableUserInfo(WebAgreementManager.isAgreePrivacyAgreement())
    }

    /**
     * SDK全部初始化完成后调用
     *
     * 清除之前的Retrofit客户端，设置API基础地址，并主动更新协议内容
     */
    override fun afterSDKInit() {
        // The Retrofit client is cleared on every build, but the base URL and update are only set
        // for domestic builds.
        super.afterSDKInit()
        // 清除之前的Retrofit客户端
        AgreementManagerImpl.setRetrofitClient(null)
        // 非国际应用才需要更新国内协议内容
        if (!ApkUtil.isInternationalApp() && !ApkUtil.isDomesticChannelInternationalApp()) {
            // 设置API基础地址
            AgreementManagerImpl.setBaseUrl(ApiManager.getCommonBaseUrl())
            // 主动更新协议
            AgreementManager.get().updateAgreement()
        }
    }

    /**
     * 判断是否为已安装应用权限
     *
     * @param permission 权限名称
     * @return true 表示为已安装应用权限，false 表示非已安装应用权限
     */
    private fun isInstalledAppsPermission(permission: String): Boolean {
        // Only PermissionBean.ALL_GET_INSTALLED_APPS gives true. The SDK calls this through the
        // ::isInstalledAppsPermission reference handed to AgreementConfig in afterInitModule.
        if (TextUtils.equals(permission, PermissionBean.ALL_GET_INSTALLED_APPS))
            return true
        return false
    }

    /**
     * 解析协议内容
     *
     * @param builder 协议构建器
     * @param observer 用于接收解析结果的观察者
     */
    override fun parsingAgreementContent(builder: AgreementManager.Builder?, observer: Observer<String>) {
        // The builder, which may be null, is passed on unchanged, and the parsed text arrives
        // through the observer rather than as a return value.
        AgreementManagerImpl.parsingAgreementContent(builder, observer)
    }

    /**
     * 显示个人信息共享清单WebView
     *
     * 打开个人信息共享清单页面
     */
    override fun showPersonalInformationSharingListWebView() {
        // This goes through launchWithLogin and passes an empty last argument, while the
        // third-party list uses openPage with a bundled asset page.
        InfoPermissionWebViewActivity.launchWithLogin(
            App.get().getCurAct(),
            "个人信息共享清单",
            ApiManager.getInfoPermissionProtocolDomainUrl(),
            ""
        )
    }

    /**
     * 显示第三方信息共享清单WebView
     *
     * 打开第三方信息共享清单页面
     */
    override fun showThirdPartyInformationSharingListWebView() {
        // Along with the remote URL, openPage receives a page packaged in the APK's assets as its
        // last argument.
        InfoPermissionWebViewActivity.openPage(
            App.get().getCurAct(), "第三方信息共享清单", ApiManager.getInfoShareThirdProtocolDomainUrl(),
            "file:///android_asset/web/third_info_collect_list.html"
        )
    }

    /**
     * 获取模块接口实例
     *
     * @return 返回当前模块的 IAgreement 接口实例
     */
    override fun getModuleImpl(): IAgreement {
        // The module is its own IAgreement, so callers get this same instance.
        return this
    }

    /**
     * 获取模块名称
     *
     * @return 返回模块名称 "Agreement"
     */
    override fun getModuleName(): String {
        return "Agreement"
    }

    /**
     * 获取模块描述
     *
     * @return 返回模块描述 "隐私协议组件"
     */
    override fun desc(): String {
        return "隐私协议组件"
    }


}
