/*
 * Drives a payment-method picker screen and the payment that follows. initViews takes the pending
 * order from PayState, and initData uses that order to fill the header. afterInit asks
 * PayBusinessManager for the available channels, optionally intersected with a channel list passed
 * in the intent. It then shows the matching rows and preselects a default. startPay dispatches on
 * payMethodType either to an in-app SDK payment or to the QR screen rendered by showQrCodePay.
 * Results reach onPaySuccess or onPayFailure and are forwarded to PayResultNotifier. The flags,
 * selection and dialog fields are shared by all these steps, and finish writes payMethodType back
 * to PayState for a later retry.
 */
package com.ralbetec.jalnoren.business.pay.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.ralbetec.android.base.util.LanguageUtil
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.base.BaseAppActivity
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodType
import com.ralbetec.jalnoren.business.pay.widget.PayMethodLayout
import com.ralbetec.jalnoren.pay.PayType
import com.ralbetec.jalnoren.pay.PriceType
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi
import com.ralbetec.jalnoren.pay.http.PayBean
import com.ralbetec.jalnoren.pay.http.PayChannelBean
import com.ralbetec.jalnoren.pay.http.SupportPayType
import com.ralbetec.jalnoren.pay.internal.ApkUtil
import com.ralbetec.jalnoren.pay.internal.LoadingDialog
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.business.pay.manager.PayTypeMap
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.business.pay.manager.PayResultNotifier
import com.ralbetec.jalnoren.business.pay.manager.PayChannelCallback
import com.ralbetec.jalnoren.business.pay.manager.PayCallbackAdapter
import com.ralbetec.jalnoren.business.pay.manager.QrcodePayManager
import com.ralbetec.jalnoren.business.pay.utils.CollectionUtils
import com.ralbetec.jalnoren.business.pay.utils.WeChatPaySwitch
import com.ralbetec.jalnoren.business.pay.constant.QrCodeUtils
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmCloseDialog
import com.ralbetec.jalnoren.business.pay.dialog.LoadingDialog2
import com.ralbetec.jalnoren.business.pay.R
import jonathanfinerty.once.Once
import java.util.EnumMap

/**
 * 选择支付方式页面
 */
abstract class PayMethodActivity : BaseAppActivity(), View.OnClickListener {

    /**
     * Created lazily by showLoading and reused while set; dismissAllDialogs nulls it, so the next
     * showLoading builds a new one.
     */
    private var loadingDialog: LoadingDialog? = null

    /**
     * Shown after the user confirms a QR payment in the close dialog; it stays up until
     * dismissAllDialogs runs.
     */
    private var waitDialog: LoadingDialog2? = null

    /**
     * At most one is kept, because showCloseConfirmDialog dismisses and drops any previous
     * instance before building a new one.
     */
    private var closeDialog: ConfirmCloseDialog? = null

    //是否可以支付宝扫码支付
    private var hasAlipay: Boolean = false

    //是否可以微信扫码支付
    private var hasWechatQrcode: Boolean = false

    //是否可以微信支付
    private var hasWechatPay :Boolean = false

    //支付数据
    lateinit var mData: PayMethodData
    /**
     * Read-only alias of mData; as with any lateinit property, reading it before initViews assigns
     * mData throws.
     */
    val payData: PayMethodData get() = mData


    //是否从游戏内跳转
    protected var fromGame: Boolean = false

    //支付方式，1 支付宝，2 微信，3 扫码，4 小米，5 联想
    var payMethodType = 0

    //是否是重新发起支付
    var retryPay: Boolean = false

    //是否可以使用微信小程序支付
    private var hasWechatApplet: Boolean = false

    //是否支持多种支付方式
    var multiplePayTypes: Boolean = false

    //是否默认展示二维码界面
    var qrcodeFallback: Boolean = false

    //支付宝图标
    private var aliLogo: Bitmap? = null

    //微信图标
    private var wechatLogo: Bitmap? = null

    /**
     * Snapshot of mData.price taken in initViews; onPaySuccess and onPayFailure stamp it onto the
     * result objects before they are passed on.
     */
    var finalPrice:String? = null

    /**
     * Filled by findCachedView; an id whose lookup returns null is not stored, so later calls look
     * it up again.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Inflated with a null root, so the layout is not attached here; the base class is left to
     * place the returned view.
     */
    override fun createContentView(): View {
        return View.inflate(this, R.layout.paybusiness_activity_pay_method, null)
    }

    /**
     * Loads the two logos later drawn into the centre of the Alipay and WeChat QR codes, then
     * takes the order and the retry state from PayState.
     */
    override fun initViews() {
        logMessage("initData")
        //初始化图标
        aliLogo = QrCodeUtils.loadBitmapResource(this, R.drawable.paybusiness_method_ic_ali)
        wechatLogo = QrCodeUtils.loadBitmapResource(this, R.drawable.paybusiness_method_ic_wechat)

        // The order comes from shared PayState, not from the intent; whoever opens this screen
        // must set it first.
        val payMethodData: PayMethodData? = PayState.payMethodData
        if (payMethodData != null) {
            logMessage("initData, PayMethodManager.data 不为空")
            mData = payMethodData
            finalPrice = mData.price

            if (BBHelper.isDebug()) {
                LogUtil.d("PAY_VIEW_TAG", "buildPayBean  finalPrie:" + finalPrice)
            }

        } else {
            //如果支付数据为空，则直接关闭
            finish()
        }

        // saveRetryState stores payMethodType in PayState.payStatus on finish, and it is restored
        // here only while PayState.paying is true.
        retryPay = PayState.paying
        if (retryPay) {
            logMessage("initData, retryPay")
            //重新发起支付时，恢复上次的支付方式
            payMethodType = PayState.payStatus
        }

        //支付页面禁止热更新
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(true)
    }

    /**
     * Loads the payment channels. Both channel callbacks finish through requestAndFinish, so
     * coupons are requested whether or not the channel request succeeds.
     */
    override fun afterInit() {
        logMessage("load")
        // Without a network the method stops before showLoading, so no dialog opens and no channel
        // request is made.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }
        showLoading()
        // Runs on both the success and error paths, so the loading dialog opened above is always
        // dismissed once coupons have loaded; then a retry or the QR fallback starts paying.
        val requestAndFinish = {
            requestCoupons(PayStateCheckAction(this))
        }
        //获取sdk直接支持的支付类型
        val intent = intent
        // Stays null when the intent has no usable JSON extra; it stays empty when no entry
        // converts to a PayType.
        var sdkPayChannelList:List<PayChannelBean>? = null
        if (intent != null) {
            // The extra is a JSON array of SupportPayType entries, each carrying a channelCode and
            // providerCode pair.
            val listJson = intent.getStringExtra("KEY_PAY_CHANNEL_LIST_JSON")
            if (!TextUtils.isEmpty(listJson)) {
                // Gson needs a TypeToken to keep the generic List element type at runtime.
                val type = object : TypeToken<List<SupportPayType>>() {}.type
                val supportPayTypes: List<SupportPayType>? = JsonUtil.fromJson(listJson, type)
                if (!CollectionUtils.isEmpty(supportPayTypes) && supportPayTypes != null) {
                    sdkPayChannelList = ArrayList()
                    for (i in supportPayTypes.indices) {
                        val channelCode = supportPayTypes[i].channelCode
                        val providerCode = supportPayTypes[i].providerCode
                        // ensureInitialized runs before each conversion, so
                        // convertChannelToPayType is never called on an uninitialised manager.
                        PayBusinessManager.ensureInitialized()
                        // Pairs that convert to null are skipped, so the SDK list holds only
                        // channels with a known PayType.
                        val payType = JalnoRenPayHttpApi.convertChannelToPayType(this, channelCode, providerCode)
                        if (payType != null) {
                            (sdkPayChannelList as? ArrayList)?.add(PayChannelBean(payType))
                        }
                    }
                }
            }
        }
        // True when the intent gave no convertible channels; it is later passed as
        // resetChannelFilter.
        val noSdkPayChannel = CollectionUtils.isEmpty(sdkPayChannelList)
        logMessage("请求支付通道")
        // When the launching intent supplies its own channel list, server-side filtering is turned
        // off and local filtering is used. resetChannelFilter below is set only when no such list was
        // given.
        if (!noSdkPayChannel) {
            PayBusinessManager.getHttpConfig().setDisableFilterChannel(true)
        }
        // Both callbacks end with requestAndFinish, and resetChannelFilter is true only when the
        // intent supplied no convertible channel.
        PayBusinessManager.getPayChannel(fromGame,
            PayChannelCallback(
                successCallback = { channelList ->
                    // 只保留SDK同样支持的支付通道
                    var filterList = filterPayChannels(sdkPayChannelList, channelList)
                    //订阅类型，根据subMarket过滤支付通道
                    if (mData.priceType == 2) {
                        // For subscriptions (priceType 2) only channels matching the subMarket
                        // entries in PayTypeMap are kept. For example, with [WECHAT, ALIPAY,
                        // ALI_QRCODE], if subMarket maps to ALIPAY and subMarket plus the QR
                        // suffix maps to ALI_QRCODE, the result is [ALIPAY, ALI_QRCODE].
                        val newPayList = ArrayList<PayChannelBean>()
                        var payType = PayTypeMap.payTypes[mData.subMarket]
                        if (payType != null) {
                            for (channel in filterList!!) {
                                if (payType == channel.payType) {
                                    newPayList.add(channel)
                                }
                            }
                        }
                        // The key is subMarket joined with the exact separator character shown; it
                        // only finds an entry if PayTypeMap was filled with the same string.
                        payType = PayTypeMap.payTypes[mData.subMarket + "—QRCODE"]
                        if (payType != null) {
                            for (channel in filterList!!) {
                                if (payType == channel.payType) {
                                    newPayList.add(channel)
                                }
                            }
                        }
                        // If neither key is in PayTypeMap the list becomes empty, so no row is
                        // shown for a subscription.
                        filterList = newPayList
                    }
                    if ((filterList == null || filterList.isEmpty()) && BBHelper.isDebug()) { //没有支付列表
                        ToastUtil.showToastShort("当前支付通道为空，请联系王小明排查问题")
                        // Nothing is left to render on the QR screen, so it is closed and the
                        // fallback flag cleared.
                        if (qrcodeFallback) {
                            qrcodeFallback = false
                            hideQrCodeLayout()
                        }
                    } else {
                        //有支付列表
                        var payTypeNum = 0
                        // Each channel reveals its row and, while payMethodType is still 0,
                        // selects it; so the first matching channel in list order becomes the
                        // default. For example, [ALI_QRCODE, ALIPAY] leaves 3 selected. On a retry
                        // payMethodType is already nonzero, so no default is applied here.
                        for (bean in filterList!!) {
                            when (bean.payType) {
                                PayType.WECHAT_APPLET -> {
                                    //微信小程序支付
                                    payTypeNum++
                                    hasWechatApplet = true
                                    // The applet and plain WeChat channels share the layWeChat
                                    // row.
                                    findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).visibility = View.VISIBLE

                                    // 默认选中微信支付
                                    if (payMethodType == 0) {
                                        selectPayMethod(2)
                                    }
                                }
                                PayType.WECHAT -> {
                                    //微信支付
                                    payTypeNum++
                                    hasWechatPay =true
                                    // hasWechatPay and the count are set even when the switch is
                                    // off; the row is only shown and selected when the switch is
                                    // on.
                                    if (WeChatPaySwitch.isWeChatPayEnabled()) {
                                        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).visibility = View.VISIBLE
                                        if (payMethodType == 0) {
                                            selectPayMethod(2)
                                        }
                                    }
                                }

                                // Both QR channels share layQrCode, and the visibility check
                                // counts the row once. For example, [ALI_QRCODE, WECAHT_QRCODE]
                                // gives payTypeNum 1 with hasAlipay and hasWechatQrcode both true.
                                PayType.WECAHT_QRCODE -> {
                                    //微信扫码支付
                                    hasWechatQrcode = true
                                    if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility != View.VISIBLE) {
                                        payTypeNum++
                                        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility = View.VISIBLE
                                        if (payMethodType == 0) {
                                            selectPayMethod(3)
                                        }
                                    }
                                }

                                PayType.ALIPAY -> {
                                    //支付宝支付
                                    payTypeNum++
                                    findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).visibility = View.VISIBLE

                                    //默认选中支付宝支付
                                    if (payMethodType == 0) {
                                        selectPayMethod(1)
                                    }
                                }

                                PayType.ALI_QRCODE -> {
                                    //支付宝扫码支付
                                    hasAlipay = true
                                    if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility != View.VISIBLE) {
                                        payTypeNum++
                                        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility = View.VISIBLE

                                        //默认选中扫码支付
                                        if (payMethodType == 0) {
                                            selectPayMethod(3)
                                        }
                                    }
                                }
                                // Unlike the other branches this one calls selectPayMethod(5)
                                // without checking payMethodType, so it replaces any default
                                // chosen earlier in the loop.
                                PayType.LENOVO_QRCODE ->{
                                    //联想扫码支付
                                    if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).visibility != View.VISIBLE) {
                                        payTypeNum++
                                        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).visibility = View.VISIBLE
                                        //默认选中联想扫码支付
                                        selectPayMethod(5)
                                    }
                                }
                               else -> {}
                            }
                            // Recomputed on every pass, so after the loop it reflects the total
                            // row count: two or more visible rows give true.
                            multiplePayTypes = payTypeNum > 1
                        }

                        // 禁用微信的特殊处理
                        if (!WeChatPaySwitch.isWeChatPayEnabled()) {
                            if (hasWechatPay && !hasWechatApplet) {
                                findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).visibility = View.GONE
                                if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).visibility == View.VISIBLE) {
                                    selectPayMethod(1)
                                } else if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility == View.VISIBLE) {
                                    selectPayMethod(3)
                                }
                            }
                        } else {
                            // With the switch on and a plain WeChat channel present, the applet
                            // flag is cleared so startPay builds a PayType.WECHAT order.
                            if (hasWechatPay) hasWechatApplet = false
                        }


                        // initData opened the QR screen because the MNC was empty, but no QR
                        // channel came back. The list is restored and payMethodType is read back
                        // from the selected row.
                        if (!hasAlipay && !hasWechatQrcode && qrcodeFallback) {
                            //之前是二维码支付，但这次无二维码支付，走之前的逻辑
                            hideQrCodeLayout()
                            updatePayMethodType()
                            qrcodeFallback = false
                        }

                        // 非二维码降级时上报
                        if (!qrcodeFallback) {
                            // The list-shown event is recorded only when the user actually sees
                            // the list rather than the QR fallback.
                            AnalysisManager.recordEvent("UE2881862_2C5A_1360_4883_43ABE8AFFAD1", "支付选择弹窗")
                        }
                    }
                    requestAndFinish()
                },
                failCallback = {
                    if (BBHelper.isDebug()) {
                        ToastUtil.showToastShort("当前支付通道为空/异常，请联系王小明排查问题")
                    }
                    if (qrcodeFallback) {
                        //之前是二维码支付，但这次无二维码支付，走之前的逻辑
                        qrcodeFallback = false
                        hideQrCodeLayout()
                    }
                    requestAndFinish()
                },
                resetChannelFilter = noSdkPayChannel
            )
        )
    }


    /**
     * Returns httpChannelList unchanged when either list is empty; otherwise keeps http channels
     * whose payType index equals that of some SDK channel. The SDK list drives the outer loop, so
     * output follows SDK order: sdk [ALIPAY, WECHAT] with http [WECHAT, ALI_QRCODE, ALIPAY] gives
     * [ALIPAY, WECHAT].
     */
    private fun filterPayChannels(sdkChannelList: List<PayChannelBean>?, httpChannelList:List<PayChannelBean>?):List<PayChannelBean>?{
        if (CollectionUtils.isEmpty(sdkChannelList) || CollectionUtils.isEmpty(httpChannelList))
            return httpChannelList
        val filterChannelList:ArrayList<PayChannelBean> = ArrayList()
        for (sdkPayChannel in sdkChannelList ?: return null) {
            for (httpPayChannel in httpChannelList ?: return filterChannelList) {
                // Indices are compared as nullable Ints, so two entries that both lack a payType
                // also count as equal.
                val sdkType = sdkPayChannel?.payType?.index
                val httpType = httpPayChannel?.payType?.index
                if(sdkType == httpType){
                    filterChannelList.add(httpPayChannel)
                }

            }
        }
        return filterChannelList
    }


    /**
     * If a QR or Lenovo row is visible, the QR order is cancelled through PayBusinessManager and
     * QrcodePayManager.showToast is set. Dialogs are dismissed and retry state saved before
     * super.finish, and hot loading is re-enabled only afterwards.
     */
    override fun finish() {
        if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility == View.VISIBLE ||
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).visibility == View.VISIBLE
            ) {
            //付款码界面主动关闭，通知sdk
            PayBusinessManager.cancelQrcode(false)
            QrcodePayManager.showToast = true
        }
        dismissAllDialogs()
        saveRetryState()
        super.finish()
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(false)
    }

    /**
     * Each reference is nulled after dismissal, so showLoading and showCloseConfirmDialog always
     * build fresh dialogs afterwards.
     */
    fun dismissAllDialogs() {
        dismissDialogSafely(loadingDialog)
        loadingDialog = null

        logMessage("dismissQrcodeComfirmCloseDialog")
        dismissDialogSafely(closeDialog)
        closeDialog = null

        dismissDialogSafely(waitDialog)
        waitDialog = null


    }

    /**
     * Starts the payment chosen in payMethodType. Nothing happens without a network, or when the
     * pay button was already marked within the last 800 ms.
     */
    fun startPay() {
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }
        logMessage("pay，payMethodType： $payMethodType")
        // Once keys the throttle on the pay button's id as text; a second tap within 800 ms of the
        // last markDone returns here.
        if (Once.beenDone(800L, findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPay).id.toString())) {
            return
        }
        Once.markDone(findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPay).id.toString())
        AnalysisManager.aiolos().viewActivating("支付页面", "确认支付")
        // Values 0 and 4, or anything unlisted, reach the else branch, which reloads the channels
        // through afterInit instead of paying.
        when (payMethodType) {
            1 -> //支付宝支付
            {
                logMessage("支付宝支付，开始")
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "支付宝SDK")
                // The installed-app check only runs when an Alipay QR channel exists to fall back
                // to; without one the SDK payment is attempted directly.
                var isAliPayInstalled = false
                //支付宝支付
                if (hasAlipay) {
                    try {
                        // An app is taken to be present when some activity resolves the alipays
                        // scheme URI; any exception leaves the flag false.
                        val uri = Uri.parse("alipays://platformapi/startApp")
                        isAliPayInstalled = Intent(Intent.ACTION_VIEW, uri).resolveActivity(
                            PayBusinessManager.getAppContext().packageManager
                        ) != null
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!isAliPayInstalled) {
                        ToastUtil.showToastShort("设备未安装支付宝，请使用扫码支付")
                        showQrCodePay(PayType.ALI_QRCODE)
                        return
                    }
                }
                showLoading()
                // App payments pass no QR list, so qrCodePayTypeList stays null in the bean.
                val alipayBean = buildPayBean(PayType.ALIPAY, null)
                // Every callback dismisses the dialogs first, so the loading dialog never stays
                // over the result handling.
                val alipaySuccessAction: (BBPayOrderInfo) -> Unit = { orderInfo ->
                    dismissAllDialogs()
                    onPaySuccess(orderInfo)
                }
                // Failures are forwarded with code 2 whatever the SDK reported; the details travel
                // in failInfo.
                val alipayFailAction: (BBPayFailInfo) -> Unit = { failInfo ->
                    dismissAllDialogs()
                    onPayFailure(2, failInfo)
                }
                // The finish callback is reported to listeners as a cancel.
                val alipayFinishAction: () -> Unit = {
                    dismissAllDialogs()
                    notifyPayCancel()
                }
                AnalysisManager.recordEvent("CEE86BB07_1C0B_9329_562F_EE2810F3AC0E")
                PayBusinessManager.pay(
                    alipayBean,
                    PayCallbackAdapter(alipaySuccessAction, alipayBean, alipayFailAction, alipayFinishAction)
                )
            }
            2 -> {
                logMessage("微信支付，开始")
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "微信SDK")
                // 微信支付需要先判断微信是否安装
                var isWeChatInstalled = false
                // A lookup exception is printed and leaves the flag false, which leads to the
                // not-installed path.
                try {
                    isWeChatInstalled =
                        ApkUtil.isInstalled(PayBusinessManager.getAppContext(), "com.tencent.mm")
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
                if (isWeChatInstalled) {
                    showLoading()

                    // The applet type is used only while hasWechatApplet is true; afterInit clears
                    // it when the switch is on and plain WeChat is offered.
                    val wechatBean =
                        buildPayBean(if (hasWechatApplet) PayType.WECHAT_APPLET else PayType.WECHAT, null)
                    val wechatSuccessAction: (BBPayOrderInfo) -> Unit = { orderInfo ->
                        dismissAllDialogs()
                        onPaySuccess(orderInfo)
                    }
                    val wechatFailAction: (BBPayFailInfo) -> Unit = { failInfo ->
                        dismissAllDialogs()
                        onPayFailure(2, failInfo)
                    }
                    val wechatFinishAction: () -> Unit = {
                        dismissAllDialogs()
                        notifyPayCancel()
                    }
                    AnalysisManager.recordEvent("CEE86BB07_1C0B_9329_562F_EE2810F3AC0E")
                    PayBusinessManager.pay(
                        wechatBean,
                        PayCallbackAdapter(wechatSuccessAction, wechatBean, wechatFailAction, wechatFinishAction)
                    )
                } else { //微信未安装
                    // Falls back to the WeChat QR only when that channel exists; otherwise the
                    // user just gets a toast and stays on the list.
                    if (hasWechatQrcode) {
                        //提示微信未安装
                        ToastUtil.showToastShort("设备未安装微信，请使用扫码支付")
                        //改为扫码支付
                        showQrCodePay(PayType.WECAHT_QRCODE)
                    } else {
                        ToastUtil.showToastShort("该设备未安装微信或者版本太低")
                    }
                }
            }
            3 -> //扫码支付
            {
                // A null type lets showQrCodePay choose the codes from hasAlipay and
                // hasWechatQrcode.
                showQrCodePay(null)
            }
            5 ->{
                showQrCodePay(PayType.LENOVO_QRCODE)
            }
            else -> afterInit()
        }
    }

    /**
     * Each registered listener gets whether several rows were offered, plus the order data.
     */
    open fun notifyPayCancel() {
        logMessage("payCancel")
        val isMultiplePayType = multiplePayTypes

        val payMethodData = mData

        for (listener in PayResultNotifier.listeners) {
            listener.payCancel(isMultiplePayType, payMethodData)
        }
    }

    /**
     * Unlike notifyPayCancel, listeners get no arguments here.
     */
    open fun notifyPayClose() {
        logMessage("payClose")
        for (listener in PayResultNotifier.listeners) {
            listener.payClose()
        }
    }

    /**
     * paying is cleared, so initViews restores payStatus only if other code sets paying back to
     * true before the next launch.
     */
    open fun saveRetryState() {
        PayState.paying = false
        PayState.payStatus = payMethodType
    }

    /**
     * The clicked view is matched against cached instances, which works because initListeners
     * registered the same cached views.
     */
    override fun onClick(view: View) {
        when (view) {
            // Closing goes through onBackPressed, so the QR confirm dialog and open dialogs are
            // handled the same as the system back key.
            findCachedView<AutoRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.relClose) -> {
                onBackPressed()
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "关闭")
            }
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli) -> {
                selectPayMethod(1)
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "支付宝")
            }
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat) -> {
                selectPayMethod(2)
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "微信")
            }
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode) -> {
                selectPayMethod(3)
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "扫码支付")
            }
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi) -> {
                selectPayMethod(4)
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "小米")
            }
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo) -> {
                selectPayMethod(5)
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "联想")
            }
            findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPay) -> {
                startPay()
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "确认支付按钮")
            }
            // Leaves the QR screen for the list and derives payMethodType from whichever row is
            // selected, 3 if none.
            findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.tvChangePay) -> {
                hideQrCodeLayout()
                AnalysisManager.recordEvent("UE2881862_2C5A_1360_4883_43ABE8AFFAD1", "支付选择弹窗")
                updatePayMethodType()
                AnalysisManager.recordEvent("NA111100D_5303_2319_CEB3_8272691A09AA", "更多支付方式入口")
            }
            findCachedView<AutoRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.relCoupons) -> {
                onCouponsClick()
            }
            else -> {}
        }
    }

    /**
     * The list and both QR blocks are hidden; each block reappears only when its code arrives in
     * showQrCodePay. The change-method link is shown only when Lenovo pay is unsupported;
     * otherwise the bottom layout is passed zeros through LayoutUtil.adapterView4RL.
     */
    fun showQrCodeLayout() {
        logMessage("showQrCodeLayout")
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutPayMethod).visibility = View.GONE
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linAliQrcode).visibility = View.GONE
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linWechatQrcode).visibility = View.GONE
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcode).visibility = View.VISIBLE
        findCachedView<AutoRoundRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcodeBottom).visibility = View.VISIBLE
        AnalysisManager.recordEvent("UE2881862_2C5A_1360_4883_43ABE8AFFAD1", "二维码弹窗")
        if(!PayBusinessManager.getBusinessExternal().isSupportLenovoPay()){
            findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.tvChangePay).visibility = View.VISIBLE
        }
        else {
            LayoutUtil.adapterView4RL(findCachedView<AutoRoundRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcodeBottom),
                0f, 0f, 0f, 0f,0f,0f)
        }
    }

    /**
     * Any earlier confirm dialog is dismissed first so only one is tracked.
     */
    fun showCloseConfirmDialog() {
        logMessage("showQrcodeComfirmCloseDialog")

        logMessage("dismissQrcodeComfirmCloseDialog")
        dismissDialogSafely(closeDialog)
        closeDialog = null

        val dialog = ConfirmCloseDialog(this)
        dialog.findViewById<AutoRoundShadowView>(com.ralbetec.jalnoren.business.pay.R.id.vCommit)
            .setOnClickListener(View.OnClickListener {
                // Confirming swaps any wait dialog for a new one and asks the server to check the
                // QR payment; the wait dialog stays until a later dismissAllDialogs.
                dismissDialogSafely(dialog)
                dismissDialogSafely(waitDialog)
                waitDialog = null

                waitDialog = LoadingDialog2(this).apply { show() }
                QrcodePayManager.showToast = true
                JalnoRenPayHttpApi.manualConfirmQrcode()
            })
        dialog.findViewById<AutoRoundShadowView>(com.ralbetec.jalnoren.business.pay.R.id.vCancel)
            .setOnClickListener(View.OnClickListener {
                // Cancelling notifies listeners before finish, which then also cancels the QR
                // order.
                dismissDialogSafely(dialog)
                notifyPayCancel()
                finish()
            })
        dialog.show()
        closeDialog = dialog
    }

    /**
     * No-op hook that subclasses override to react to the coupon row.
     */
    open fun onCouponsClick() {}

    /**
     * With a null type the codes come from the flags: both flags list both QR types and leave the
     * type null, one flag lists and uses that type, no flag gives an empty list and a null type. A
     * Lenovo type gives a one-item list. A given Alipay or WeChat QR type keeps a null list.
     */
    fun showQrCodePay(payType: PayType?) {
        logMessage("二维码支付，开始")
        var newPayType = payType
        var qrPayChannelList:MutableList<PayType>? = null
        if (payType == null ) {
            qrPayChannelList = ArrayList()
            if (hasAlipay && hasWechatQrcode) {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "支付宝微信扫码")
                qrPayChannelList.add(PayType.ALI_QRCODE)
                qrPayChannelList.add(PayType.WECAHT_QRCODE)
            } else if (hasAlipay) {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "支付宝扫码")
                qrPayChannelList.add(PayType.ALI_QRCODE)
                newPayType = PayType.ALI_QRCODE
            } else if (hasWechatQrcode) {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "微信扫码")
                qrPayChannelList.add(PayType.WECAHT_QRCODE)
                newPayType = PayType.WECAHT_QRCODE
            }
        }
        if (payType == PayType.LENOVO_QRCODE){
            logMessage("二维码支付，当前是联想")
            qrPayChannelList = ArrayList()
            qrPayChannelList.add(PayType.LENOVO_QRCODE)
        }
        // The QR screen opens before the request so the spinner covers it until the first callback
        // fills the images.
        showLoading()
        showQrCodeLayout()
        val qrcodeBean = buildPayBean(newPayType, qrPayChannelList)
        // Of the four callbacks, the first renders the returned codes, the second handles success,
        // the third failure, and the fourth only dismisses dialogs.
        QrcodePayManager.payByQrcode(qrcodeBean, { codeList ->
            for (pair in codeList) {
                when (pair.first) {
                    PayType.ALI_QRCODE -> {
                        // A null bitmap from createQrCode is logged and recorded as a failed code;
                        // the image is simply cleared.
                        val alipayBitmap = QrCodeUtils.createQrCode(pair.second, aliLogo)
                        findCachedView<ImageView>(com.ralbetec.jalnoren.business.pay.R.id.ivAliQrcode).setImageBitmap(alipayBitmap)
                        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linAliQrcode).visibility = View.VISIBLE
                        logMessage("二维码支付，支付宝，" + if (alipayBitmap == null) "付款码生成失败" else "付款码生成成功")
                        AnalysisManager.recordEvent("XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3", if (alipayBitmap == null) "付款码生成失败" else "付款码生成成功", "支付宝二维码")
                    }
                    PayType.WECAHT_QRCODE -> {
                        val wechatBitmap = QrCodeUtils.createQrCode(pair.second, wechatLogo)
                        findCachedView<ImageView>(com.ralbetec.jalnoren.business.pay.R.id.ivWechatQrcode).setImageBitmap(wechatBitmap)
                        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linWechatQrcode).visibility = View.VISIBLE
                        logMessage("二维码支付，微信，" + if (wechatBitmap == null) "付款码生成失败" else "付款码生成成功")
                        AnalysisManager.recordEvent("XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3", if (wechatBitmap == null) "付款码生成失败" else "付款码生成成功", "微信二维码")
                    }
                    // The Lenovo code is encoded locally with ZXing at 500 by 500, with a charset
                    // hint only when findNonLatinCharset returns one. A WriterException leaves the
                    // bitmap null. The result reuses the Alipay image slot and its label.
                    PayType.LENOVO_QRCODE -> {
                        val second = pair.second
                        var lenoveBitmap:Bitmap? = null
                        try {
                            //根据付款码内容生成二维码
                            val multiFormatWriter = MultiFormatWriter()
                            var hints: EnumMap<EncodeHintType, Any>? = null
                            val charset = QrCodeUtils.findNonLatinCharset(second)
                            if (charset != null) {
                                hints = EnumMap(EncodeHintType::class.java)
                                hints[EncodeHintType.CHARACTER_SET] = charset
                            }
                            val bitMatrix = multiFormatWriter.encode(second,
                                BarcodeFormat.QR_CODE, 500, 500, hints)
                            lenoveBitmap = QrCodeUtils.createCroppedBitmap(bitMatrix)
                        } catch (e: WriterException) {
                            e.printStackTrace()
                        }
                        findCachedView<ImageView>(com.ralbetec.jalnoren.business.pay.R.id.ivAliQrcode).setImageBitmap(lenoveBitmap)
                        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linAliQrcode).visibility = View.VISIBLE
                        //加个字样描述
                        findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvAliPay).text = "用微信或支付宝扫码支付"
                        findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvAliPay).visibility = View.VISIBLE
                        logMessage("二维码支付，联想，" + if (lenoveBitmap == null) "付款码生成失败" else "付款码生成成功")
                        AnalysisManager.recordEvent("XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3", if (lenoveBitmap == null) "付款码生成失败" else "付款码生成成功", "联想二维码")
                    }
                    else -> {}
                }
            }
            // Runs once all codes in the list are drawn, so the spinner from showLoading closes
            // only after rendering.
            dismissAllDialogs()
        }, { orderInfo ->
            PayBusinessManager.getBusinessExternal().paySuccessAiolos(PayType.UNION_QRCODE)
            onPaySuccess(orderInfo)
        }, { resultCode, message ->
            dismissAllDialogs()
            // Only code 5 is forwarded as a failure; any other code only closes the dialogs and
            // the QR screen stays open.
            if (resultCode == 5) {
                onPayFailure(resultCode, BBPayFailInfo(message, qrcodeBean.userVoucherId))
            }
        }, {
            dismissAllDialogs()
        })
    }

    /**
     * Writes only in debug builds, always under PAY_VIEW_TAG and prefixed with TAG.
     */
    fun logMessage(message: String) {
        val msg = "$TAG, $message"
        if (BBHelper.isDebug()) {
            LogUtil.d("PAY_VIEW_TAG", msg)
        }
    }

    private val TAG: String
        get() = "PayMethod_TAG"

    /**
     * The cast is unchecked, so the type argument must match the real view class at each call
     * site.
     */
    open fun<T:View> findCachedView(resId :Int):T{
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null)
                viewCache[resId] = view
        }
        return view as T
    }

    /**
     * Copies the order fields into a new PayBean. priceType 2 maps to SUBSCRIPTION and any other
     * value to CONSUMABLE; the account id comes from AccountManager.
     */
    open fun buildPayBean(payType: PayType?, qrCodeList: List<PayType>?): PayBean {
        val bean = PayBean()
        bean.fromGame = fromGame
        bean.goodsId = mData.productId
        bean.sku = mData.sku
        //计费点类型(是固定值类型还是自定义金额)
        bean.priceType =
            if (2 == mData.priceType) PriceType.SUBSCRIPTION else PriceType.CONSUMABLE
        //具体支付类型
        bean.payType = payType
        //可选择的二维码支付通道
        bean.qrCodePayTypeList = qrCodeList
        //用户id
        bean.accountId = AccountManager.getUserData().accountId.toString()
        return bean
    }


    /**
     * Code 4 also triggers an account sync before listeners are told; finalPrice is stamped first
     * so it appears in the log and the notification.
     */
    open fun onPayFailure(resultCode: Int, payFailInfo: BBPayFailInfo) {
        payFailInfo.finalPrice = finalPrice
        logMessage("payFailure，code: $resultCode, ${JsonUtil.toJson(payFailInfo)}")
        if (resultCode == 4) {
            //刷新本地账号数据
            PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()
        }
        PayResultNotifier.notifyPayFailure(resultCode, payFailInfo, mData)

    }

    /**
     * Dismisses only when the dialog is non-null and showing. Exceptions from dismiss are printed,
     * not thrown, so callers can chain several dismissals.
     */
    fun dismissDialogSafely(dialog: Dialog?) {
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Order: sync account, mark success, stamp finalPrice, notify listeners, then set the paid
     * flag; an exception while setting the flag is printed and does not undo the notification.
     */
    open fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        // 刷新本地账号数据
        PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()

        PayBusinessManager.getBusinessExternal().paySuccessMark()
        payOrderInfoBean.finalPrice = finalPrice
        logMessage("paySuccess:${JsonUtil.toJson(payOrderInfoBean)}")
        PayResultNotifier.notifyPaySuccess(payOrderInfoBean)
        try {
            // Only priceType 1 is skipped; 2 or any other value marks the account as paid.
            if (mData.priceType != 1) {
                //只要成功了就设置已支付
                PayBusinessManager.getBusinessExternal().setHasBeenPaid(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The default calls the callback at once; an override can load coupons first but must still
     * invoke funLoadEd, or the post-load step never runs.
     */
    open fun requestCoupons(funLoadEd: () -> Unit) {
        logMessage("请求优惠券")
        funLoadEd()
    }


    //选择某个支付方式后，其他的支付方式设置为未选中
    fun selectPayMethod(@PayMethodType type: Int) {
        // Every row is cleared, and only the requested one is reselected, and only if visible.
        // payMethodType is set even when no row was selected: selectPayMethod(4) leaves all rows
        // cleared with 4 stored, and startPay then reloads channels.
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).isSelected = false
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).isSelected = false
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).isSelected = false
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi).isSelected = false
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).isSelected = false
        when (type) {
            1 -> if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).visibility == View.VISIBLE) {
                findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).isSelected = true
            }
            2 -> if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).visibility == View.VISIBLE) {
                findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).isSelected = true
            }
            3 -> if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).visibility == View.VISIBLE) {
                findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).isSelected = true
            }
            5 -> if (findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).visibility == View.VISIBLE) {
                findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).isSelected = true
            }
            else -> {}
        }
        payMethodType = type
    }


    /**
     * All nine clickable views route through onClick; the cached instances set here are the ones
     * onClick compares against.
     */
    override fun initListeners() {
        findCachedView<AutoRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.relClose).setOnClickListener(this)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).setOnClickListener(this)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).setOnClickListener(this)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).setOnClickListener(this)
        findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPay).setOnClickListener(this)
        findCachedView<AutoRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.relCoupons).setOnClickListener(this)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi).setOnClickListener(this)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).setOnClickListener(this)
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.tvChangePay).setOnClickListener(this)
    }

    /**
     * Fills the price, and the product name only when non-empty. It styles the pay button with a
     * four-stop gradient and radius 53, and gives every row a check mark without selection
     * animation.
     */
    override fun initData() {
        //设置内容信息
        findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvMoney).text = (mData.price)
        if (!TextUtils.isEmpty(mData.productName)) {
            findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvName).text = mData.productName
            findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvName).visibility = View.VISIBLE
        }


        //设置样式
        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    Color.parseColor("#F7C575"),
                    Color.parseColor("#F2BF6B"),
                    Color.parseColor("#FFD086"),
                    Color.parseColor("#FDDF96")
                ),
                null
            )
            .radius(53f)
            .build(findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPay))
        findCachedView<AutoTextView>(com.ralbetec.jalnoren.business.pay.R.id.tvPayTitle).visibility = View.GONE
        findCachedView<View>(com.ralbetec.jalnoren.business.pay.R.id.viewLine).visibility = View.VISIBLE
        findCachedView<View>(com.ralbetec.jalnoren.business.pay.R.id.space).visibility = View.GONE

        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).setShowCheck(true)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).setSelectedAnimation(false)

        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).setShowCheck(true)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).setSelectedAnimation(false)

        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).setShowCheck(true)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layQrCode).setSelectedAnimation(false)

        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi).setShowCheck(true)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi).setSelectedAnimation(false)

        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).setShowCheck(true)
        findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).setSelectedAnimation(false)

        //MNC为空时默认展示二维码界面
        if (TextUtils.isEmpty(LanguageUtil.getMNC())){
            showQrCodeLayout()
            // Marks the QR screen as a fallback so the channel callbacks in afterInit can undo it
            // when no QR channel is returned.
            qrcodeFallback = true
        }
    }

    /**
     * Rows are checked in order Alipay, WeChat, Mi, Lenovo; when none is selected the result is 3,
     * the QR method.
     */
    fun updatePayMethodType() {
        payMethodType = when {
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layAli).isSelected -> 1
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layWeChat).isSelected -> 2
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layMi).isSelected -> 4
            findCachedView<PayMethodLayout>(com.ralbetec.jalnoren.business.pay.R.id.layLenovo).isSelected -> 5
            else -> 3
        }

    }

    /**
     * Restores the list view and clears both QR bitmaps, so stale codes are not shown when the QR
     * screen next opens.
     */
    fun hideQrCodeLayout() {
        logMessage("hideQrcodeLayout")
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutPayMethod).visibility = View.VISIBLE
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linAliQrcode).visibility = View.GONE
        findCachedView<ImageView>(com.ralbetec.jalnoren.business.pay.R.id.ivAliQrcode).setImageBitmap(null)
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.linWechatQrcode).visibility = View.GONE
        findCachedView<ImageView>(com.ralbetec.jalnoren.business.pay.R.id.ivWechatQrcode).setImageBitmap(null)
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcode).visibility = View.GONE
        findCachedView<AutoRoundRelativeLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcodeBottom).visibility = View.GONE
        findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.tvChangePay).visibility = View.GONE
    }


    /**
     * Reuses the current dialog while one exists, so repeated calls show the same instance.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(this)
        }
        loadingDialog!!.show()
    }

    /**
     * On the QR screen the confirm dialog opens instead of closing. While any dialog is showing,
     * back only dismisses dialogs. Otherwise listeners are told of the close and the screen
     * finishes.
     */
    override fun onBackPressed() {
        logMessage("onBackPressed")
        //二维码界面时弹出确认关闭框
        if (findCachedView<AutoLinearLayout>(com.ralbetec.jalnoren.business.pay.R.id.layoutQrcode).visibility == View.VISIBLE) {
            showCloseConfirmDialog()
            return
        }
        if (loadingDialog?.isShowing == true
            || waitDialog?.isShowing == true
            || closeDialog?.isShowing == true
        ) {
            //有弹窗显示时先关闭弹窗
            dismissAllDialogs()
            return
        }
        notifyPayClose()
        finish()
    }

    /**
     * Records a page view on every resume, including returns from the payment apps.
     */
    override fun onResume() {
        super.onResume()
        AnalysisManager.aiolos().viewActivating("支付页面")
    }

}
