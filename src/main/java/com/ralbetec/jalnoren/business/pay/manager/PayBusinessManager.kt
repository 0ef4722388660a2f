/*
 * Acts as the single entry point through which the app's pay features reach JalnoRenPayHttpApi,
 * HuaweiPayHelper, AliPaySubscriptionManager and PayLogic. init must run first: it stores the
 * application, config and business external, which later methods read through lateinit fields. It
 * also picks the vendor payType and initialises the pay library with manifest credentials. The
 * HTTP config is built later by initialize, guarded by the initialized flag in ensureInitialized
 * and initHuawei; a server mode set before that is held until then. Pay results reach callers
 * through PayResultNotifier's listener list, managed by addPayResult and removePayResult.
 */
package com.ralbetec.jalnoren.business.pay.manager

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import androidx.core.util.Consumer

import com.ralbetec.android.account.ordercenter.bean.VipPackageInfoBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.android.account.ordercenter.mvp.persent.VipModelPresenter
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.activity.AutoRenewManagerActivity
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.LaunchNativePayBean
import com.ralbetec.jalnoren.business.pay.base.bean.PayBusinessConfig
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.bean.SimplePriceBean
import com.ralbetec.jalnoren.business.pay.base.listener.IHuaweiRestorePayListener
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusiness
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessNativePayListener
import com.ralbetec.jalnoren.business.pay.base.listener.IPayBusinessObtainExternal
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener
import com.ralbetec.jalnoren.business.pay.base.listener.IThirdPayListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultVipPurchaseListener
import com.ralbetec.jalnoren.business.pay.base.utils.PayBaseUtils
import com.ralbetec.jalnoren.business.pay.constant.QrCodeUtils
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmDialog
import com.ralbetec.jalnoren.business.pay.logic.AliPaySubscriptionManager
import com.ralbetec.jalnoren.business.pay.logic.HuaweiPayHelper.ConsumeCallback
import com.ralbetec.jalnoren.business.pay.logic.HuaweiPayHelper
import com.ralbetec.jalnoren.business.pay.logic.PayChannelCallback
import com.ralbetec.jalnoren.business.pay.logic.PayLogic
import com.ralbetec.jalnoren.business.pay.logic.ThirdPayResultHandler
import com.ralbetec.jalnoren.business.pay.utils.CollectionUtils
import com.ralbetec.jalnoren.pay.ISuccessCallback
import com.ralbetec.jalnoren.pay.PayConfig
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.PriceType
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback
import com.ralbetec.jalnoren.pay.http.IPayCallback
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayHttpConfig
import com.ralbetec.jalnoren.pay.http.PayServer
import com.ralbetec.jalnoren.pay.http.server.platform.bean.PlatformQueryAliPaySubscriptionResponsetBean
import com.ralbetec.jalnoren.pay.internal.LoadingDialog
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil

import rx.Observer

object PayBusinessManager : IPayBusiness {
    /**
     * Set only by init. Reading it earlier throws UninitializedPropertyAccessException, so
     * getApplication, getAppContext, initialize and the first getManifestString call all need init
     * to have run.
     */
    private lateinit var mApplication: Application
    /**
     * Set by init and returned by getBusinessExternal, which ChannelFilterCallback,
     * NativePayResultRunnable and several pay methods here call.
     */
    private lateinit var mBusiness: IPayBusinessObtainExternal
    /**
     * Replaced by init; initialize reads appProductId, mac and channel from it.
     */
    private var config = PayBusinessConfig()

    /**
     * Kept so that initialize can pass the file-log choice into an HTTP config built after
     * setLogInFileForHuawei was called.
     */
    private var logInFileForHuawei: Boolean = false
    /**
     * -1 means no pending mode. setServerMode stores a value here only while no HTTP config
     * exists, and initialize applies it and resets it to -1.
     */
    private var serverMode = -1

    /**
     * Cached manifest meta-data, loaded by getManifestString. It stays null if the lookup throws
     * or finds none, so the next call tries again.
     */
    var mManifestMetaData: Bundle? = null

    //关于支付通道的判断

    /**
     * 是否是联合支付通道
     */
    var unionPayChannel: Boolean = false

    /**
     * 初始化标志
     */
    @Volatile
    var initialized = false

    /**
     * 是否使用人民币
     */
    var cny: Boolean = true

    /**
     * 支付渠道（PayType）—— 通过不同的app内支付的FLAG判断初始化
     */
    var payType: PayType? = null

    override fun setCouponBeanNull() {
        PayState.discountCoupon = null
    }

    /**
     * 读取manifest内配置的值，值以b开头时去掉首字符，否则返回空串
     */
    fun getManifestString(key: String?): String {
        // GET_META_DATA is needed for ApplicationInfo.metaData to be filled; after one successful
        // read the Bundle is reused.
        if (mManifestMetaData == null) {
            try {
                val metaData: Bundle? =
                    mApplication.applicationContext.packageManager?.getApplicationInfo(
                        mApplication.applicationContext.packageName,
                        PackageManager.GET_META_DATA
                    )?.metaData
                mManifestMetaData = metaData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A missing Bundle or key gives an empty string. Example: a stored "bABC" returns "ABC",
        // while "ABC" returns "" and, in debug builds, shows a long toast naming the key.
        return (mManifestMetaData?.getString(key, "") ?: "").run {
            // With an empty key, a stored non-empty value is returned as it is, without the prefix
            // check.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(this)) {
                this
            } else {
                if (startsWith("b").not()) {
                    if (BBHelper.isDebug()) {
                        ToastUtil.showToastLong("manifest内配置异常，查看key:${key}是否配置正确！！！")
                    }
                    ""
                } else {
                    substring(1, length)
                }
            }
        }
    }

    /**
     * Must run before any other method here. Returns this so calls can be chained.
     */
    override fun init(
        application: Application,
        config: PayBusinessConfig,
        business: IPayBusinessObtainExternal
    ): IPayBusiness {
        this.mApplication = application
        this.config = config
        this.mBusiness = business
        // The first supported vendor wins in this order: Lenovo, Huawei, vivo, OPPO, Xiaomi. For
        // example, a build supporting both Huawei and OPPO gets HUAWEI. toPay and retryToPay take
        // the channel-lookup path only when this is non-null.
        payType = when {
            business.isSupportLenovoPay() -> {
                PayType.LENOVO_QRCODE
            }
            business.isSupportHuaweiPay() -> {
                PayType.HUAWEI
            }
            business.isSupportVivoPay() -> {
                PayType.VIVO
            }
            business.isSupportOppoPay() -> {
                PayType.OPPO
            }
            business.isSupportXiaoPay() -> {
                PayType.XIAOMI
            }

            else -> null
        }
        // Each value goes through getManifestString, so only entries stored with the b prefix
        // survive. An empty result leaves that builder setting unset.
        val xiaomiAppId = getManifestString("and_xiaomi_app_id_sdk_id")
        val xiaomiAppKey = getManifestString("and_xiaomi_app_key_sdk_id")
        val oppoAppSecret = getManifestString("A49")
        val vivoAppId = getManifestString("A53")
        val build = PayConfig.Builder()
            .apply {
                if (!TextUtils.isEmpty(vivoAppId)) setVivoAppId(vivoAppId)
                if (!TextUtils.isEmpty(oppoAppSecret)) setOppoAppSecret(oppoAppSecret)
                if (!TextUtils.isEmpty(xiaomiAppId)) setXiaomiAppId(xiaomiAppId)
                if (!TextUtils.isEmpty(xiaomiAppKey)) setXiaomiAppKey(xiaomiAppKey)
                setEnableOppoLoginMode(true)
            }
            .build()
        logDebug("PluginPayBase onApplicationCreate payConfig:$build")
        // Only the pay library is initialised here; the HTTP config waits for initialize.
        JalnoRenPayHttpApi.initializeInApplication(application, build)
        logDebug("PluginPayBase onApplicationCreate end")
        return this
    }

    /**
     * 设置是否写日志到文件
     */
    override fun setLogInFileForHuawei(enable: Boolean) {
        logInFileForHuawei = enable
        // Also applied to the library at once; the field copy covers a config built later.
        JalnoRenPayHttpApi.setLogInFile(enable)
    }

    override fun setDebug(debug: Boolean) {
        BBHelper.setDebug(debug)
    }

    /**
     * If the HTTP config already exists, the mode is set on it directly. Otherwise it waits in
     * serverMode until initialize consumes it.
     */
    override fun setServerMode(mode: Int) {
        val httpConfig = JalnoRenPayHttpApi.getHttpConfig()
        if (httpConfig != null) {
            httpConfig.serverMode = mode
        } else {
            serverMode = mode
        }
    }

    override fun isUnionPayChannel(): Boolean {
        return unionPayChannel
    }

    override fun isCny(): Boolean {
        return cny
    }

    /**
     * 获取是否是matrix支付
     */
    override fun isMatrix(): Boolean {
        ensureInitialized()
        return JalnoRenPayHttpApi.isMatrix(mApplication)
    }

    /**
     * 初始化华为支付相关
     */
    override fun initHuawei(
        activity: Activity?,
        productIdList: List<String>?,
        subProductIdList: List<String>?,
        enableCallback: ISuccessCallback<*>?,
        syncCallback: ISuccessCallback<Boolean>?,
        needCheckEnablePurchase: Boolean,
        needSyncHuaweiPurchase: Boolean
    ) {
        LogUtil.d("JalnoRenPay", "initHuawei")
        // This calls initialize() and sets the initialized flag, so a later
        // ensureInitialized() keeps the HTTP config built here.
        if (!initialized) {
            initialize()
            initialized = true
        }
        JalnoRenPayHttpApi.initHuawei(
            activity,
            productIdList,
            subProductIdList,
            enableCallback,
            syncCallback,
            needCheckEnablePurchase,
            needSyncHuaweiPurchase
        )
    }

    /**
     * init http 请求配置
     */
    override fun initialize() {
        // Does not set initialized itself, so calling it directly rebuilds and reinstalls the HTTP
        // config each time. The A31 entry, read with the b-prefix rule, is passed as the applet
        // app id.
        val manifestString = getManifestString("A31")
        // Phone and account id are handed over as callbacks, so the current user's data is read
        // when the config asks for it, not when it is built.
        val configBuilder =
            PayHttpConfig.Builder(mApplication)
                .setIsFileLogEnable(logInFileForHuawei)
                .setIsDebug(BBHelper.isDebugApp())
                .setAppletAppId(manifestString)
                .setAppProductId(config.appProductId)
                .setAppletUserName("YOUR_APPLET_USER_NAME")
                //用户相关的信息
                .setUserPhone(::getUserPhone)
                .setPayServer(PayServer.PLATFORM)
                .setAccountId(AccountIdConfigCallback())
                .setMac(config.mac)
                .setChannel(config.channel)
                // matrix渠道且非联合支付时，使用matrix支付
                .setIsMatrix(QrCodeUtils.isMatrixPayChannel() && !getBusinessExternal().isUnion())
                .setAnalyticsCallback(AnalyticsCallbackImpl())

        // A mode stored by setServerMode before any config existed is applied once, then cleared.
        if (serverMode != -1) {
            configBuilder.setServerMode(serverMode)
            serverMode = -1
        }

        val httpConfig = configBuilder.build()
        logDebug("PluginPayBase initPayHttpConfig:$httpConfig")
        JalnoRenPayHttpApi.initPayHttpConfig(httpConfig)
    }

    override fun convertChannelToPayType(
        context: Context?,
        channel: String?,
        providerCode: String?
    ): PayType? {
        ensureInitialized()
        return JalnoRenPayHttpApi.convertChannelToPayType(context, channel, providerCode)
    }

    override fun getHttpConfig(): PayHttpConfig {
        // Builds the HTTP config first if needed, so the returned config reflects the stored
        // business config and any pending server mode.
        ensureInitialized()
        return JalnoRenPayHttpApi.getHttpConfig()
    }

    /**
     * 获取权益包信息
     *
     * PackageApiType为200、300时获取对应套餐，其余（如100）获取矩阵套餐
     */
    override fun getVipPackage(callback: IPackageAndPayChannelCallback?) {
        when (getBusinessExternal().getVipPackageApiType()) {
            200 -> {
                VipModelPresenter(null).getVipSuperPackage(callback)
            }
            300 -> {
                VipModelPresenter(null).getVipSuperAndProductPackage(callback)
            }
            else -> VipModelPresenter(null).getVipMatrixSuperPackage(callback)
        }
    }

    override fun payVipByPackageId(
        packageId: String?,
        vipListener: IPayResultVipPurchaseListener?,
        data: String?
    ) {
        // VipCallbacks is the receiver of this whole block and is later handed on as this@apply to
        // VipPackageListCallback.
        VipCallbacks().apply {
            when {
                // An empty id or a logged-out user fails at once with code 0 and a PayMethodData
                // holding the given id; neither case fetches packages.
                TextUtils.isEmpty(packageId) -> {
                    LogUtil.d("VipPurchaseLogic_TAG", "套餐id为空")
                    vipListener?.payFailure(
                        0,
                        BBPayFailInfo(
                            "套餐id为空"
                        ), PayMethodData().apply { productId = packageId }
                    )
                }

                !AccountManager.getUserData().isLogin -> {
                    LogUtil.d("VipPurchaseLogic_TAG", "未登录")
                    vipListener?.payFailure(
                        0,
                        BBPayFailInfo("未登录"), PayMethodData().apply { productId = packageId }
                    )
                }

                else ->
                    VipPackagePurchase(data, vipListener, packageId).run {
                        if (TextUtils.isEmpty(packageId)) {
                            onCancel()
                            return
                        }

                        // Fetches packages through getVipPackage. VipPackageListCallback gets the
                        // callbacks, the id and the purchase object to act on the list.
                        VipPackageListCallback(this@apply, packageId, this).run {
                            getVipPackage(this)
                        }
                    }
            }
        }
    }

    override fun hasHuaweiSubscription(
        subProductIdList: List<String>?,
        observer: Observer<Boolean>?
    ) {
        // A new helper is made per call. Unlike huaweiPay, this path does not call
        // ensureInitialized.
        val huaweiHelper = HuaweiPayHelper()
        huaweiHelper.hasHuaweiSubscription(subProductIdList, observer)
    }

    override fun queryAliPaySubscribe(
        activity: Activity?,
        callBack: Consumer<Boolean>,
        needLoadingDialog: Boolean
    ) {
        // Each Alipay subscription call ensures the HTTP config and then uses its own
        // AliPaySubscriptionManager.
        ensureInitialized()
        AliPaySubscriptionManager().queryAliPaySubscribe(activity, callBack, needLoadingDialog)
    }

    override fun queryAliPaySubscribeDetail(
        activity: Activity?,
        callBack: Consumer<PlatformQueryAliPaySubscriptionResponsetBean.SubscribeBean>,
        needLoadingDialog: Boolean
    ) {
        ensureInitialized()
        AliPaySubscriptionManager().queryAliPaySubscribeDetail(
            activity,
            callBack,
            needLoadingDialog
        )
    }

    override fun unsubscribeAliPay(
        activity: Activity?,
        code: String,
        callBack: Consumer<String>
    ) {
        ensureInitialized()
        AliPaySubscriptionManager().unsubscribeAliPay(activity, code, callBack)
    }

    override fun getSupportPayBeanListJson(): String {
        ensureInitialized()
        // A list that CollectionUtils reports empty gives an empty string rather than JSON.
        return JalnoRenPayHttpApi.getSupportPayBeanList().run {
            if (CollectionUtils.isEmpty(this)) {
                ""
            } else {
                JsonUtil.toJson(this)
            }
        }
    }

    /**
     * 获取当前支付流程中的businessExternal
     */
    override fun getPayBusinessObtainExternal(): IPayBusinessObtainExternal {
        return getBusinessExternal()
    }

    override fun pay(payDataBean: PayBean?, callback: IPayCallback?) {
        logDebug("pay payDataBean:$payDataBean")
        ensureInitialized()
        // The payment runs against the business external's current activity, not one supplied by
        // the caller.
        JalnoRenPayHttpApi.pay(getBusinessExternal().getCurrentActivity(), payDataBean, callback)
    }

    override fun cancelQrcode(disableLastConfirm: Boolean) {
        logDebug("cancelQrcode disableLastConfirm:$disableLastConfirm")
        JalnoRenPayHttpApi.cancelQrcode(disableLastConfirm)
    }

    override fun addPayResult(listener: IBasePayResultListener) {
        // A listener already registered is ignored, so each is notified once per result.
        if (!PayResultNotifier.listeners.contains(listener)) {
            PayResultNotifier.listeners.add(listener)
        }
    }

    override fun removePayResult(listener: IBasePayResultListener) {
        // Stops after the first match, which is enough because addPayResult keeps duplicates out.
        val iterator = PayResultNotifier.listeners.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() == listener) {
                iterator.remove()
                break
            }
        }
    }

    /**
     * 消耗本地用户没消耗的
     */
    override fun consumeOwnedPurchaseWithNotConsumable(handleObserver: Observer<Boolean>?) {
        // Runs against the current activity and reports through the given observer, wrapped in
        // ConsumeCallback.
        JalnoRenPayHttpApi.consumeOwnedPurchaseWithNotConsumable(
            getBusinessExternal().getCurrentActivity(),
            ConsumeCallback(handleObserver)
        )
    }

    override fun huaweiPay(
        activity: Activity?,
        isSubscribe: Boolean,
        productID: String,
        priceType: Int,
        sku: String,
        callback: IThirdPayListener?
    ) {
        logDebug("pay productID:$productID priceType:$priceType sku:$sku")
        ensureInitialized()
        HuaweiPayHelper()
            .huaweiPay(activity, isSubscribe, productID, priceType, sku, callback)
    }

    /**
     * 展示华为订阅管理界面
     */
    override fun showHuaweiPayManager() {
        JalnoRenPayHttpApi.showSubscription(getBusinessExternal().getCurrentActivity(), null)
    }

    override fun getPayChannel(needCheckQrSwitch: Boolean, callback: IGetChannelCallback?) {
        LogUtil.i("JalnoRenPay", "getPayChannel")
        ensureInitialized()

        // The caller's callback is wrapped in ChannelFilterCallback so unionPayChannel is updated
        // first. The wrapper force-unwraps it, so a null callback throws on the result.
        JalnoRenPayHttpApi.getPayChannel(mApplication, needCheckQrSwitch, ChannelFilterCallback(callback))
    }

    override fun showPurchasesResultDialog(
        context: Context,
        resDrawableId: Int,
        purchasesData: String?,
        missingQueryFailedPurchase: Boolean,
        purchasesTitleDialogListener: IPurchasesResultDialogListener?
    ): Dialog {
        val confirmDialog =
            ConfirmDialog(context, resDrawableId, purchasesData, missingQueryFailedPurchase)
        confirmDialog.listener = purchasesTitleDialogListener
        // The dialog is shown before it is returned, so the caller receives a visible dialog it
        // can dismiss.
        confirmDialog.show()
        return confirmDialog
    }

    /**
     * 手动恢复华为支付
     */
    override fun restorePayInHuaweiWhenManual(
        activity: Activity?,
        subProductIdList: List<String>?,
        callback: IHuaweiRestorePayListener?
    ) {
        LogUtil.d("JalnoRenPay", "restorePayInHuaweiWhenManual")
        ensureInitialized()
        HuaweiPayHelper().restorePayInHuaweiWhenManual(activity, subProductIdList, callback)
    }

    override fun obtainPurchase(
        productIds: List<String>?,
        consumer: Consumer<Map<String, SimplePriceBean>>?
    ) {
        val huaweiHelper = HuaweiPayHelper()
        huaweiHelper.obtainPurchase(productIds, consumer)
    }

    /**
     * 查询vip 套餐的华为商品价格
     */
    override fun obtainHuaweiProductInfo(
        packageBean: VipPackageInfoBean,
        callback: Consumer<List<VipPackageInfoBean>>
    ) {
        val huaweiHelper = HuaweiPayHelper()
        huaweiHelper.obtainHuaweiProductInfo(packageBean, callback)
    }

    /**
     * 查询vip 套餐的华为商品价格
     */
    override fun obtainHuaweiProductInfo(
        packageList: List<VipPackageInfoBean>,
        callback: Consumer<List<VipPackageInfoBean>>
    ) {
        val huaweiHelper = HuaweiPayHelper()
        huaweiHelper.obtainHuaweiProductInfo(packageList, callback)
    }

    /**
     * 获取application
     */
    fun getApplication(): Application {
        return mApplication
    }

    fun getBusinessExternal(): IPayBusinessObtainExternal {
        // Throws if init has not run, since mBusiness is lateinit.
        return mBusiness
    }

    /**
     * Passed as a function reference to the HTTP config in initialize, so the phone is read from
     * the account data on each request.
     */
    @JvmStatic
    fun getUserPhone(): String? {
        return AccountManager.getUserData().phone
    }

    fun getAppContext(): Context {
        return mApplication.applicationContext
    }

    fun logDebug(msg: String) {
        // Writes only when BBHelper reports a debug build.
        if (BBHelper.isDebug()) LogUtil.d("PAY_VIEW_TAG", msg)
    }

    /**
     * Builds the HTTP config on first use. Request methods such as pay, getPayChannel and
     * nativePay call this before using JalnoRenPayHttpApi.
     */
    fun ensureInitialized() {
        if (!initialized) {
            initialize()
            initialized = true
        }
    }

    override fun toPay(
        activity: Activity,
        payData: PayMethodData,
        payResultListener: IBasePayResultListener?,
        data: String?
    ) {
        // Without a network, the listener gets code 1 and the same text is shown as a toast;
        // nothing else runs.
        if (!NetUtil.isNetActive()) {
            payResultListener?.payFailure(
                1,
                BBPayFailInfo("网络异常，请检查网络配置"),
                payData
            )
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }

        val payLogic = PayLogic()
        // The vendor-channel path runs only when data is empty and init found a supported vendor.
        // For example, a Huawei build with null data goes through getPayChannel, while any
        // non-empty data goes straight to PayLogic.startPay.
        if (TextUtils.isEmpty(data) && payType != null) {
            payLogic.logPayMessage("toUnionPay")
            val thirdPayResultHandler = ThirdPayResultHandler(payResultListener, payData, activity)
            // A purchasing-type listener makes the channel lookup check the QR switch.
            val isNeedPurchasing = payResultListener is IPayResultPurchasingListener
            val loadingDialog =
                LoadingDialog.Builder().create(activity)
            // The dialog is shown before the lookup starts; PayChannelCallback gets it together
            // with the result handler and pay logic.
            loadingDialog.show()
            getPayChannel(
                isNeedPurchasing,
                PayChannelCallback(
                    payLogic,
                    loadingDialog,
                    thirdPayResultHandler,
                    activity,
                    false,
                    payData,
                    payResultListener
                )
            )
        } else {
            payLogic.startPay(activity, false, payData, payResultListener, data)
        }
    }

    /**
     * Same flow as toPay, but with empty data and the retry flag true passed to PayChannelCallback
     * or startPay.
     */
    override fun retryToPay(
        activity: Activity,
        payData: PayMethodData,
        payResultListener: IBasePayResultListener?
    ) {

        if (!NetUtil.isNetActive()) {
            payResultListener?.payFailure(
                1,
                BBPayFailInfo("网络异常，请检查网络配置"),
                payData
            )
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }

        val payLogic = PayLogic()

        // TextUtils.isEmpty("") is always true, so the branch depends on payType alone.
        if (TextUtils.isEmpty("") && payType != null) {
            payLogic.logPayMessage("toUnionPay")
            val thirdPayResultHandler = ThirdPayResultHandler(payResultListener, payData, activity)
            val isNeedPurchasing = payResultListener is IPayResultPurchasingListener
            val loadingDialog =
                LoadingDialog.Builder().create(activity)
            loadingDialog.show()
            getPayChannel(
                isNeedPurchasing,
                PayChannelCallback(
                    payLogic,
                    loadingDialog,
                    thirdPayResultHandler,
                    activity,
                    true,
                    payData,
                    payResultListener
                )
            )
        } else {
            payLogic.startPay(activity, true, payData, payResultListener, "")
        }


    }

    override fun uploadLogFileForHuawei(activity: Activity?) {
        // Does nothing for a null activity.
        activity?.let { JalnoRenPayHttpApi.uploadLogFile(it) }
    }

    /**
     * 发起原生支付
     */
    override fun nativePay(
        activity: Activity?,
        bean: LaunchNativePayBean,
        listener: IPayBusinessNativePayListener?
    ) {
        // A null activity reports code 1 straight to the listener without starting a payment.
        if (activity == null) {
            listener?.result(1, "activity is null")
            return
        }
        ensureInitialized()
        // skuType is parsed as an int and mapped by PayBaseUtils.convertPriceType. For example,
        // "abc" falls back to CONSUMABLE, and an empty or null skuType leaves priceType null.
        val convertPriceType =
            if (!TextUtils.isEmpty(bean.skuType)) {
                try {
                    PayBaseUtils.convertPriceType(bean.skuType?.toInt() ?: 0)
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    PriceType.CONSUMABLE
                }
            } else {
                null
            }

        val payBean = PayBean().apply {
            channelCode = bean.channelCode
            providerCode = bean.providerCode
            merchantNo = bean.merchantNo
            tradeNo = bean.tradeNo
            payData = bean.payData
            sku = bean.sku
            priceType = convertPriceType
            goodsId = bean.goodsId
            productName = bean.productName
            productDesc = bean.productDesc
        }
        logDebug("nativePay, 发起支付的信息：$payBean")
        // The result comes back through NativePayListenerImpl, which hands it to
        // NativePayResultRunnable on the main thread.
        JalnoRenPayHttpApi.nativePay(
            activity,
            payBean,
            NativePayListenerImpl(listener, bean)
        )
    }

    /**
     * 转发onActivityResult给BabyBus支付
     */
    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        JalnoRenPayHttpApi.onActivityResult(activity, requestCode, resultCode, data)
    }

    /**
     * 前往自动续费管理页面
     */
    override fun toAutoRenewActivity(activity: Activity?) {
        AutoRenewManagerActivity.start(activity)
    }

    /**
     * 二维码支付
     */
    override fun payForQrCode(payDataBean: PayBean?, callback: IPayCallback?) {
        logDebug("pay payDataBean:$payDataBean")
        ensureInitialized()
        // Like pay, but uses the library's QR code list flow with the current activity.
        JalnoRenPayHttpApi.payForQrCodeList(
            getBusinessExternal().getCurrentActivity(),
            payDataBean,
            callback,
        )
    }

    /**
     * 手动查单
     */
    override fun manualConfirmQrcode() {
        JalnoRenPayHttpApi.manualConfirmQrcode()
    }
}
