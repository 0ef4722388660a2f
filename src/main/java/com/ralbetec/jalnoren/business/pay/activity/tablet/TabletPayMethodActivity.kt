/*
 * Shows a tablet payment screen that lists the pay methods a product can use, lets the user pick
 * one and starts the payment. initViews reads the product from PayState and may restore an earlier
 * choice. afterInit fetches the pay channels, which an intent extra can narrow, then enables the
 * matching method entries and picks a default. onClick and pay then send the chosen method either
 * to an SDK payment or to payQrCode. The choice lives in selectedPayMethod and in the has* flags
 * that the channel callback fills, so pay relies on that callback having run. finish saves the
 * choice back to PayState and dismisses the three dialogs the activity holds.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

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
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundRelativeLayout
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.R
import com.ralbetec.jalnoren.business.pay.base.BaseAppActivity
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodType
import com.ralbetec.jalnoren.business.pay.constant.QrCodeUtils
import com.ralbetec.jalnoren.business.pay.dialog.ConfirmCloseDialog
import com.ralbetec.jalnoren.business.pay.dialog.LoadingDialog2
import com.ralbetec.jalnoren.business.pay.manager.PayBusinessManager
import com.ralbetec.jalnoren.business.pay.manager.PayChannelCallback
import com.ralbetec.jalnoren.business.pay.manager.PayState
import com.ralbetec.jalnoren.business.pay.manager.PayTypeMap
import com.ralbetec.jalnoren.business.pay.manager.PayResultNotifier
import com.ralbetec.jalnoren.business.pay.manager.PayCallbackAdapter
import com.ralbetec.jalnoren.business.pay.manager.QrcodePayManager
import com.ralbetec.jalnoren.business.pay.utils.CollectionUtils
import com.ralbetec.jalnoren.business.pay.utils.WeChatPaySwitch
import com.ralbetec.jalnoren.business.pay.widget.PayMethodLayoutB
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
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout
import com.superdo.magina.autolayout.widget.AutoTextView
import jonathanfinerty.once.Once
import java.util.ArrayList

/**
 * Subclasses get no-op hooks (onCouponsClick, onExitCancelHook, onLeaveHook) and may override
 * savePayState, buildPayBean, onPayFail, onPaySuccess and onLoaded to change how the payment is
 * built and how its results are handled.
 */
abstract class TabletPayMethodActivity : BaseAppActivity(), View.OnClickListener {

    /**
     * Created lazily by showLoading and reused while it exists. releaseDialogs dismisses it and
     * sets it to null, so the next showLoading builds a fresh one.
     */
    protected var loadingDialog: LoadingDialog? = null

    /**
     * Shown after the user commits in the exit dialog, while manual QR confirmation runs. Any
     * previous instance is dismissed before a new one is created.
     */
    private var manualConfirmDialog: LoadingDialog2? = null
    /**
     * At most one is kept: showExitDialog dismisses the previous dialog before it builds another.
     */
    private var exitConfirmDialog: ConfirmCloseDialog? = null

    /**
     * 支付宝二维码是否可用
     */
    private var hasAliQrCode: Boolean = false

    /**
     * 微信二维码是否可用
     */
    private var hasWechatQrCode: Boolean = false

    /**
     * 微信小程序是否可用
     */
    private var hasWechatApplet: Boolean = false

    /**
     * 微信是否可用
     */
    private var hasWechat: Boolean = false

    /**
     * Assigned only when initViews finds a non-null PayState.payMethodData. Every later reader
     * (initData, the channel callback, buildPayBean, onPaySuccess) assumes that assignment
     * happened, because reading an unassigned lateinit throws.
     */
    lateinit var mData: PayMethodData
    val payMethodData: PayMethodData get() = mData

    /**
     * 是否从游戏内调用
     */
    protected var fromGame: Boolean = false

    /**
     * 当前选择的支付方式，取值见 PayMethodType
     */
    var selectedPayMethod = 0

    /**
     * 预选支付方式
     */
    var presetMethodEnabled: Boolean = false

    /**
     * 是否有多种支付方式
     */
    protected var multipleMethods: Boolean = false

    /**
     * Both icons are loaded once in initViews and passed to QrCodeUtils.createQrCode when
     * payQrCode draws the matching code.
     */
    private var aliIcon: Bitmap? = null
    private var wechatIcon: Bitmap? = null
    /**
     * Overwritten from mData.price by every buildPayBean call. onPaySuccess and onPayFail then
     * copy it as finalPrice, so it stays null until a bean has been built.
     */
    var price: String? = null

    override fun initViews() {
        aliIcon = QrCodeUtils.loadBitmapResource(this, R.drawable.paybusiness_method_ic_ali)
        wechatIcon = QrCodeUtils.loadBitmapResource(this, R.drawable.paybusiness_method_ic_wechat)
        // PayState holds the product chosen before this screen opened. When it is null, finish is
        // called and mData is left unassigned.
        val methodData = PayState.payMethodData
        if (methodData != null) {
            mData = methodData
        } else {
            finish()
        }
        // When PayState.paying is set, the method saved by savePayState comes back. The channel
        // callback only picks a default while selectedPayMethod is 0, so a restored value like 2
        // survives that callback.
        presetMethodEnabled = PayState.paying
        if (presetMethodEnabled) {
            selectedPayMethod = PayState.payStatus
        }
        // Hot loading stays off while this screen is open; finish turns it back on.
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(true)
    }

    override fun afterInit() {
        // Without a network the method stops after a toast. No loading dialog is shown and no
        // channel request is made, so the method entries keep their layout state. pay calls
        // afterInit again when no method is selected.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("网络异常，请检查网络配置")
            return
        }
        showLoading()

        // The optional extra is a JSON list of SupportPayType. Each entry's channelCode and
        // providerCode are converted into a PayType, and entries the converter returns null for
        // are dropped. For example, three entries with one unknown code give a list of two
        // channels.
        val payChannelKey: String? = intent?.getStringExtra("KEY_PAY_CHANNEL_LIST_JSON")
        var payChannels: List<PayChannelBean>? = null
        if (!TextUtils.isEmpty(payChannelKey)) {
            val localPayChannelList: List<SupportPayType>? = JsonUtil.fromJson(
                payChannelKey,
                object : TypeToken<List<SupportPayType?>?>() {}.type
            )
            if (!CollectionUtils.isEmpty(localPayChannelList)) {
                payChannels = ArrayList()
                for (supportPayType in localPayChannelList!!) {
                    val channelCode = supportPayType.channelCode
                    val providerCode = supportPayType.providerCode
                    // This sits inside the loop, so it runs once per entry and always before the
                    // first conversion.
                    PayBusinessManager.ensureInitialized()
                    val payType =
                        JalnoRenPayHttpApi.convertChannelToPayType(this, channelCode, providerCode)
                    if (payType != null) {
                        payChannels.add(PayChannelBean(payType))
                    }
                }
            }
        }

        val localPayChannel = payChannels
        // This is true when the extra is missing or empty, its JSON gives an empty list, or no
        // entry converted. The flag is passed as the last argument of PayChannelCallback.
        val preferFallback = CollectionUtils.isEmpty(localPayChannel)
        // The success path and the failure path both run this action, so onLoaded is reached once
        // the channel request finishes either way.
        val afterInitAction = Runnable {
            onLoaded { onLoadedContinue() }
        }
        // When a local list exists, channel filtering in the HTTP config is turned off. The
        // response is then cut down by filterPayChannels against that local list.
        if (!preferFallback) {
            PayBusinessManager.getHttpConfig().setDisableFilterChannel(true)
        }
        PayBusinessManager.getPayChannel(
            fromGame,
            PayChannelCallback(
                { response ->
                    var channels = filterPayChannels(localPayChannel, response)
                    // buildPayBean maps priceType 2 to SUBSCRIPTION. For that case, only channels
                    // equal to the PayTypeMap entry for subMarket are kept, followed by those
                    // equal to the entry for subMarket plus the QR suffix key. Example: if those
                    // entries are ALIPAY and ALI_QRCODE, [WECHAT, ALIPAY, ALI_QRCODE] becomes
                    // [ALIPAY, ALI_QRCODE]. If neither key is in the map, the list becomes empty.
                    if (mData.priceType == 2) {
                        val listTemp: MutableList<PayChannelBean> = ArrayList()
                        val payType = PayTypeMap.payTypes[mData.subMarket]
                        if (payType != null) {
                            for (channel in channels) {
                                if (payType == channel.payType) {
                                    listTemp.add(channel)
                                }
                            }
                        }
                        val qrCodePayType =
                            PayTypeMap.payTypes[mData.subMarket + "—QRCODE"]
                        if (qrCodePayType != null) {
                            for (channel in channels) {
                                if (qrCodePayType == channel.payType) {
                                    listTemp.add(channel)
                                }
                            }
                        }
                        channels = listTemp
                    }
                    // All three entries are first shown and disabled, and the loop below enables
                    // only those backed by a channel. An entry with no channel therefore stays
                    // visible with canPay false, and onClick answers it with the "not supported"
                    // toast.
                    val layQrCode = findCachedView<PayMethodLayoutB>(R.id.layQrCode)
                    layQrCode.visibility = View.VISIBLE
                    val layWeChat = findCachedView<PayMethodLayoutB>(R.id.layWeChat)
                    layWeChat.visibility = View.VISIBLE
                    val layAli = findCachedView<PayMethodLayoutB>(R.id.layAli)
                    layAli.visibility = View.VISIBLE
                    findCachedView<PayMethodLayoutB>(R.id.layQrCode).setCanPay(false)
                    findCachedView<PayMethodLayoutB>(R.id.layWeChat).setCanPay(false)
                    findCachedView<PayMethodLayoutB>(R.id.layAli).setCanPay(false)
                    // This counts channels, not entries. ALI_QRCODE and WECAHT_QRCODE both add one
                    // even though they share layQrCode. WECHAT also adds one when the switch is
                    // off. Types that fall into the else branch add nothing.
                    var availableCount = 0
                    for (channel in channels) {
                        when (channel.payType) {
                            // The first channel in list order that finds selectedPayMethod still 0
                            // sets the default. With [ALIPAY, ALI_QRCODE] the default is 1 (the
                            // Ali entry); with the order reversed it is 3 (the QR entry).
                            PayType.ALI_QRCODE -> {
                                hasAliQrCode = true
                                availableCount += 1
                                findCachedView<PayMethodLayoutB>(R.id.layQrCode).setCanPay(true)
                                findCachedView<PayMethodLayoutB>(R.id.layQrCode).visibility =
                                    View.VISIBLE
                                if (selectedPayMethod == 0) {
                                    selectPayMethod(3)
                                }
                            }

                            // Both QR types enable the same layQrCode entry. The separate flags
                            // let payQrCode decide which codes to request.
                            PayType.WECAHT_QRCODE -> {
                                hasWechatQrCode = true
                                availableCount += 1
                                findCachedView<PayMethodLayoutB>(R.id.layQrCode).setCanPay(true)
                                findCachedView<PayMethodLayoutB>(R.id.layQrCode).visibility =
                                    View.VISIBLE
                                if (selectedPayMethod == 0) {
                                    selectPayMethod(3)
                                }
                            }

                            PayType.ALIPAY -> {
                                availableCount += 1
                                findCachedView<PayMethodLayoutB>(R.id.layAli).setCanPay(true)
                                findCachedView<PayMethodLayoutB>(R.id.layAli).visibility =
                                    View.VISIBLE
                                if (selectedPayMethod == 0) {
                                    selectPayMethod(1)
                                }
                            }

                            // hasWechat and the count are set even when WeChatPaySwitch is off.
                            // The entry is only enabled, and can only become the default, when the
                            // switch is on.
                            PayType.WECHAT -> {
                                availableCount += 1
                                hasWechat = true
                                if (WeChatPaySwitch.isWeChatPayEnabled()) {
                                    findCachedView<PayMethodLayoutB>(R.id.layWeChat)
                                        .visibility = View.VISIBLE
                                    findCachedView<PayMethodLayoutB>(R.id.layWeChat).setCanPay(
                                        true
                                    )
                                    if (selectedPayMethod == 0) {
                                        selectPayMethod(2)
                                    }
                                }
                            }

                            // The applet channel enables the WeChat entry whatever the switch
                            // says.
                            PayType.WECHAT_APPLET -> {
                                availableCount += 1
                                hasWechatApplet = true
                                findCachedView<PayMethodLayoutB>(R.id.layWeChat).visibility =
                                    View.VISIBLE
                                findCachedView<PayMethodLayoutB>(R.id.layWeChat).setCanPay(true)
                                if (selectedPayMethod == 0) {
                                    selectPayMethod(2)
                                }
                            }

                            else -> Unit
                        }
                        // This is recomputed on every pass. With an empty channel list it is never
                        // assigned and keeps its previous value.
                        multipleMethods = availableCount > 1
                    }
                    // With the switch on and a WECHAT channel present, the applet flag is cleared,
                    // so pay builds a WECHAT bean instead of WECHAT_APPLET. With the switch off
                    // and only WECHAT (no applet), the entry stays visible but disabled. The
                    // selection then moves to the Ali entry if it can pay, else to QR, and is left
                    // unchanged when neither can pay.
                    if (WeChatPaySwitch.isWeChatPayEnabled()) {
                        if (hasWechat) {
                            hasWechatApplet = false
                        }
                    } else {
                        if (hasWechat && !hasWechatApplet) {
                            findCachedView<PayMethodLayoutB>(R.id.layWeChat).visibility =
                                View.VISIBLE
                            findCachedView<PayMethodLayoutB>(R.id.layWeChat).setCanPay(false)
                            when {
                                findCachedView<PayMethodLayoutB>(R.id.layAli).canPay -> selectPayMethod(
                                    1
                                )

                                findCachedView<PayMethodLayoutB>(R.id.layQrCode).canPay -> selectPayMethod(
                                    3
                                )
                            }
                        }
                    }
                    // The success path ends the same way as the failure path below.
                    afterInitAction.run()
                }, FailCallback {
                    afterInitAction.run()
                }, preferFallback
            ))
    }

    protected fun onLoadedContinue() {

    }

    /**
     * Besides the QR cleanup, this releases every dialog and saves the choice before the window
     * goes away.
     */
    override fun finish() {
        // Leaving while the QR code screen is visible cancels QR polling and marks manual
        // confirmation as in progress.
        if (findCachedView<AutoLinearLayout>(R.id.layoutQrcode).visibility == View.VISIBLE) {
            PayBusinessManager.cancelQrcode(false)
            QrcodePayManager.isManualComfirmInProgress = true
        }

        // 整个页面销毁是所有 dialog 一起销毁
        releaseDialogs()
        // This must run before super.finish so that the stored method reflects the last selection.
        savePayState()
        super.finish()
        // This undoes the switch set in initViews.
        PayBusinessManager.getBusinessExternal().setDisableHotLoadingInPay(false)
    }

    /**
     * Each dialog is dismissed only if it is showing and its field is then cleared. showLoading
     * and showExitDialog therefore build new instances next time. The QR callbacks also call this
     * to drop the loading dialog.
     */
    fun releaseDialogs() {
        dismissSafely(loadingDialog)
        loadingDialog = null

        dismissSafely(exitConfirmDialog)
        exitConfirmDialog = null

        dismissSafely(manualConfirmDialog)
        manualConfirmDialog = null
    }

    /**
     * 支付
     */
    fun pay() {
        // This is a debounce keyed by the tvPay view id. A call within 800 ms of the last markDone
        // returns at once. onClick checks the same key with a 1000 ms window, but only pay marks
        // it done, so any entry click within a second of a pay call is ignored.
        if (Once.beenDone(800L, findCachedView<AutoTextView>(R.id.tvPay).id.toString())) {
            return
        }
        Once.markDone(findCachedView<AutoTextView>(R.id.tvPay).id.toString())
        AnalysisManager.aiolos().viewActivating("支付页面", "确认支付")
        // The codes are 1 for the Ali SDK, 2 for the WeChat SDK and 3 for QR. Any other value,
        // including 0 for nothing selected, runs afterInit again.
        when (selectedPayMethod) {
            1 -> {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "支付宝SDK")
                var canOpenAliPay = false
                // The Ali app probe is done only when an Ali QR channel exists to fall back to. If
                // no activity handles the app-scheme URI, the user gets a toast and a QR payment
                // for ALI_QRCODE alone. Without that channel, the SDK path runs without a check.
                if (hasAliQrCode) {
                    try {
                        val uri = Uri.parse(
                            "alipays://platformapi/startApp"
                        )
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        // A null result means no installed activity handles the URI. A thrown
                        // exception is caught and also leaves canOpenAliPay false.
                        if (intent.resolveActivity(PayBusinessManager.getAppContext().packageManager) != null) {
                            canOpenAliPay = true
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (!canOpenAliPay) {
                        ToastUtil.showToastShort("设备未安装支付宝，请使用扫码支付")
                        payQrCode(PayType.ALI_QRCODE)
                        return
                    }
                }
                // The loading dialog is shown before the SDK call. The three actions passed with
                // the bean receive this activity for success, failure and dismissal.
                showLoading()
                val payBean = buildPayBean(PayType.ALIPAY, null)
                AnalysisManager.recordEvent("CEE86BB07_1C0B_9329_562F_EE2810F3AC0E")
                PayBusinessManager.pay(
                    payBean,
                    PayCallbackAdapter(
                        AlipayPaySuccessAction(this), payBean, AlipayPayFailAction(this),
                        PayDismissAction(this)
                    )
                )
            }

            2 -> {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "微信SDK")
                var canOpenWX = false
                try {
                    // The check is by package name. An exception leaves canOpenWX false, which
                    // leads to the not-installed branch.
                    canOpenWX = ApkUtil.isInstalled(PayBusinessManager.getAppContext(), "com.tencent.mm")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (canOpenWX) {
                    showLoading()
                    val payBean =
                        buildPayBean(if (hasWechatApplet) PayType.WECHAT_APPLET else PayType.WECHAT, null)
                    AnalysisManager.recordEvent("CEE86BB07_1C0B_9329_562F_EE2810F3AC0E")
                    PayBusinessManager.pay(
                        payBean,
                        PayCallbackAdapter(
                            WechatPaySuccessAction(this), payBean, WechatPayFailAction(this),
                            PayLoadingDismissAction(this)
                        )
                    )
                } else {
                    // A QR fallback happens only when a WeChat QR channel exists; otherwise only a
                    // toast appears and no loading dialog is shown.
                    if (hasWechatQrCode) {
                        ToastUtil.showToastShort("设备未安装微信，请使用扫码支付")
                        payQrCode(PayType.WECAHT_QRCODE)
                    } else {
                        ToastUtil.showToastShort("该设备未安装微信或者版本太低")
                    }
                }
            }

            3 -> {
                // Passing null lets payQrCode choose the QR types from the has* flags.
                payQrCode(null)
            }

            else -> {
                afterInit()
            }
        }
    }

    open fun savePayState() {
        PayState.paying = false
        // Stores the current choice so that initViews can restore it if PayState.paying is set
        // again before the next open.
        PayState.payStatus = selectedPayMethod
    }

    /**
     * Reached from onBackPressed while the QR layout is visible, so leaving a QR payment always
     * goes through this dialog.
     */
    protected fun showExitDialog() {
        dismissSafely(exitConfirmDialog)
        exitConfirmDialog = null

        val dialog = ConfirmCloseDialog(this)

        // The !! operators require the dialog layout to contain vCommit and vCancel. Commit keeps
        // the user here: it swaps in a LoadingDialog2, flags manual confirmation and asks the
        // server to confirm the QR payment.
        val onCommitView = dialog.findViewById<AutoRoundShadowView>(R.id.vCommit)
        onCommitView!!.setOnClickListener {
            dismissSafely(dialog)
            dismissSafely(manualConfirmDialog)
            manualConfirmDialog = null
            manualConfirmDialog = LoadingDialog2(this)
            manualConfirmDialog?.show()
            QrcodePayManager.isManualComfirmInProgress = true
            JalnoRenPayHttpApi.manualConfirmQrcode()
        }
        val onCancelView = dialog.findViewById<AutoRoundShadowView>(R.id.vCancel)
        // Cancel runs the subclass hook and then finish. Because layoutQrcode is still visible at
        // that point, finish also cancels QR polling.
        onCancelView!!.setOnClickListener {
            dismissSafely(dialog)
            onExitCancelHook()
            finish()
        }
        dialog.show()
        // The dialog is stored only after show, so onBackPressed and releaseDialogs can find and
        // dismiss it.
        exitConfirmDialog = dialog
    }

    override fun onClick(view: View) {
        // Close goes through onBackPressed so the QR exit dialog and the dialog checks apply to it
        // too.
        if (view == findCachedView<AutoRelativeLayout>(R.id.relClose)) {
            onBackPressed()
            return
        }

        // The close button is handled above this check, so only the pay-related clicks below are
        // debounced.
        if (Once.beenDone(1000L, findCachedView<AutoTextView>(R.id.tvPay).id.toString())) {
            return
        }
        // Tapping an enabled entry both selects it and pays right away. A disabled entry only
        // shows a toast and leaves the selection as it was.
        if (view == findCachedView<PayMethodLayoutB>(R.id.layAli)) {
            if (!findCachedView<PayMethodLayoutB>(R.id.layAli).canPay) {
                ToastUtil.showToastLong("当前套餐不支持支付宝支付，请更换其它套餐哦")
            } else {
                selectPayMethod(1)
                pay()
            }
        } else if (view == findCachedView<PayMethodLayoutB>(R.id.layWeChat)) {
            if (!findCachedView<PayMethodLayoutB>(R.id.layWeChat).canPay) {
                ToastUtil.showToastLong("当前套餐不支持微信支付，请更换其它套餐哦")
            } else {
                selectPayMethod(2)
                pay()
            }
        } else if (view == findCachedView<PayMethodLayoutB>(R.id.layQrCode)) {
            if (!findCachedView<PayMethodLayoutB>(R.id.layQrCode).canPay) {
                ToastUtil.showToastLong("当前套餐不支二维码支付，请更换其它套餐哦")
            } else {
                selectPayMethod(3)
                pay()
            }
        } else if (view == findCachedView<PayMethodLayoutB>(R.id.layMi)) {
            if (!findCachedView<PayMethodLayoutB>(R.id.layQrCode).canPay) {
                ToastUtil.showToastLong("当前套餐不支二维码支付，请更换其它套餐哦")
            } else {
                selectPayMethod(4)
                pay()
            }
        } else if (view == findCachedView<AutoTextView>(R.id.tvPay)) {
            pay()
        } else if (view == findCachedView<AutoRelativeLayout>(R.id.relCoupons)) {
            onCouponsClick()
        }
    }

    /**
     * 打开二维码支付
     */
    private fun payQrCode(payType: PayType?) {
        LogUtil.e("Alex", "payQrCode")
        var finalPayType = payType
        var qrcodeList: MutableList<PayType>? = null
        // Any running QR flow is cancelled and the manual-confirm flag is cleared before a new
        // request starts.
        PayBusinessManager.cancelQrcode(false)
        QrcodePayManager.isManualComfirmInProgress = false
        // Without an explicit type: both flags give UNION_QRCODE with [ALI_QRCODE, WECAHT_QRCODE];
        // one flag gives that type with a one-item list; no flag leaves the type null and the list
        // empty. An explicit type from an SDK fallback sends a null list.
        if (finalPayType == null) {
            qrcodeList = mutableListOf()
            if (hasAliQrCode && hasWechatQrCode) {
                AnalysisManager.recordEvent(
                    "JB7DD16B4_91F1_4D83_A836_C5DC09498BB2",
                    "支付宝微信扫码"
                )
                qrcodeList.add(PayType.ALI_QRCODE)
                qrcodeList.add(PayType.WECAHT_QRCODE)
                finalPayType = PayType.UNION_QRCODE
            } else if (hasAliQrCode) {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "支付宝扫码")
                qrcodeList.add(PayType.ALI_QRCODE)
                finalPayType = PayType.ALI_QRCODE
            } else if (hasWechatQrCode) {
                AnalysisManager.recordEvent("JB7DD16B4_91F1_4D83_A836_C5DC09498BB2", "微信扫码")
                qrcodeList.add(PayType.WECAHT_QRCODE)
                finalPayType = PayType.WECAHT_QRCODE
            }
        }
        // Both code blocks are shown while the request runs. The first callback hides them and
        // shows again only those it returns content for.
        showLoading()
        findCachedView<AutoLinearLayout>(R.id.layoutPayMethod).visibility = View.VISIBLE
        findCachedView<AutoLinearLayout>(R.id.linAliQrcode).visibility = View.VISIBLE
        findCachedView<AutoLinearLayout>(R.id.linWechatQrcode).visibility = View.VISIBLE
        findCachedView<AutoLinearLayout>(R.id.layoutQrcode).visibility = View.VISIBLE
        findCachedView<AutoRoundRelativeLayout>(R.id.layoutQrcodeBottom).visibility = View.VISIBLE
        QrcodePayManager.payByQrcode(
            buildPayBean(
                finalPayType,
                qrcodeList
            ),
            { list ->
                findCachedView<AutoLinearLayout>(R.id.linAliQrcode).visibility = View.GONE
                findCachedView<AutoLinearLayout>(R.id.linWechatQrcode).visibility = View.GONE
                // Each pair holds a PayType and its code content as a String. A null bitmap still
                // replaces the image, and it is logged as a failed code generation.
                for (pair in list) {
                    val first = pair.first
                    if (first === PayType.ALI_QRCODE) {
                        val bitmap =
                            QrCodeUtils.createQrCode(pair.second as String, aliIcon)
                        findCachedView<ImageView>(R.id.ivAliQrcode).setImageBitmap(bitmap)
                        findCachedView<AutoTextView>(R.id.tvAliPay).visibility = View.GONE
                        findCachedView<AutoLinearLayout>(R.id.linAliQrcode).visibility = View.VISIBLE
                        AnalysisManager.recordEvent(
                            "XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3",
                            if (bitmap != null) "付款码生成成功" else "付款码生成失败", "支付宝二维码"
                        )
                    } else if (first === PayType.WECAHT_QRCODE) {
                        val bitmap =
                            QrCodeUtils.createQrCode(pair.second as String, wechatIcon)
                        findCachedView<ImageView>(R.id.ivWechatQrcode).setImageBitmap(bitmap)
                        findCachedView<AutoTextView>(R.id.tvWeChatPay).visibility = View.GONE
                        findCachedView<AutoLinearLayout>(R.id.linWechatQrcode).visibility =
                            View.VISIBLE
                        AnalysisManager.recordEvent(
                            "XDFC64FE4_0348_43D3_98A6_CE4B3D0BE0D3",
                            if (bitmap != null) "付款码生成成功" else "付款码生成失败", "微信二维码"
                        )
                    }
                }
                // After the codes are drawn, this dismisses the loading dialog.
                releaseDialogs()
            },
            { payOrderInfoBean ->
                PayBusinessManager.getBusinessExternal().paySuccessAiolos(PayType.UNION_QRCODE)
                onPaySuccess(payOrderInfoBean)
            },
            { _, _ ->
                releaseDialogs()
            },
            {
                releaseDialogs()
            }
        )
    }

    /**
     * All four entries are cleared first, and an entry is highlighted only if it is visible.
     * Example: selectPayMethod(2) with layWeChat GONE highlights nothing but still stores 2. No
     * branch handles 4, so layMi is never highlighted.
     */
    fun selectPayMethod(@PayMethodType method: Int) {
        findCachedView<PayMethodLayoutB>(R.id.layAli).isSelected = false
        findCachedView<PayMethodLayoutB>(R.id.layWeChat).isSelected = false
        findCachedView<PayMethodLayoutB>(R.id.layQrCode).isSelected = false
        findCachedView<PayMethodLayoutB>(R.id.layMi).isSelected = false
        when (method) {
            1 -> {
                if (findCachedView<PayMethodLayoutB>(R.id.layAli).visibility == View.VISIBLE) {
                    findCachedView<PayMethodLayoutB>(R.id.layAli).isSelected = true
                }

            }

            2 -> {
                if (findCachedView<PayMethodLayoutB>(R.id.layWeChat).visibility == View.VISIBLE) {
                    findCachedView<PayMethodLayoutB>(R.id.layWeChat).isSelected = true
                }
            }

            3 -> {
                if (findCachedView<PayMethodLayoutB>(R.id.layQrCode).visibility == View.VISIBLE) {
                    findCachedView<PayMethodLayoutB>(R.id.layQrCode).isSelected = true
                }
            }
        }
        selectedPayMethod = method
    }

    /**
     * Every click goes to onClick, which tells the views apart.
     */
    override fun initListeners() {
        findCachedView<AutoRelativeLayout>(R.id.relClose).setOnClickListener(this)
        findCachedView<PayMethodLayoutB>(R.id.layAli).setOnClickListener(this)
        findCachedView<PayMethodLayoutB>(R.id.layWeChat).setOnClickListener(this)
        findCachedView<PayMethodLayoutB>(R.id.layQrCode).setOnClickListener(this)
        findCachedView<AutoTextView>(R.id.tvPay).setOnClickListener(this)
        findCachedView<AutoRelativeLayout>(R.id.relCoupons).setOnClickListener(this)
        findCachedView<PayMethodLayoutB>(R.id.layMi).setOnClickListener(this)
    }

    override fun initData() {
        // The product name is shown only when non-empty; otherwise tvName keeps its layout state.
        findCachedView<AutoTextView>(R.id.tvMoney).text = mData.price
        if (!TextUtils.isEmpty(mData.productName)) {
            findCachedView<AutoTextView>(R.id.tvName).text = mData.productName
            findCachedView<AutoTextView>(R.id.tvName).visibility = View.VISIBLE
        }
        // Gives the pay button a four-stop bottom-to-top gradient with a 53 corner radius.
        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.BOTTOM_TOP,
                intArrayOf(
                    Color.parseColor("#F7C575"), Color.parseColor("#F2BF6B"), Color.parseColor("#FFD086"),
                    Color.parseColor("#FDDF96")
                ), null
            ).radius(53.0f)
            .build(findCachedView<AutoTextView>(R.id.tvPay))
    }

    /**
     * Called when relCoupons is clicked; the default does nothing.
     */
    open fun onCouponsClick() {}

    /**
     * Called just before finish when the user cancels the QR exit dialog.
     */
    open fun onExitCancelHook() {}

    /**
     * Called just before finish on a plain back press with no QR layout or dialog showing.
     */
    open fun onLeaveHook() {}

    /**
     * A back press with the QR layout visible opens the exit dialog and does not finish. A back
     * press while any of the three dialogs is showing only dismisses them, so the first back press
     * after showLoading closes the loading dialog, not the screen.
     */
    override fun onBackPressed() {
        if (findCachedView<AutoLinearLayout>(R.id.layoutQrcode).visibility == View.VISIBLE) {
            showExitDialog()
        } else if (loadingDialog?.isShowing == true || manualConfirmDialog?.isShowing == true || exitConfirmDialog?.isShowing == true
        ) {
            releaseDialogs()
        } else {
            onLeaveHook()
            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        // The page view is logged on every resume, not just on the first.
        AnalysisManager.aiolos().viewActivating("支付页面")
    }

    /**
     * The dialog is reused while its field is set and shown only if not already showing. Any
     * exception from show is printed and swallowed.
     */
    protected fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(this)
        }
        try {
            if (loadingDialog?.isShowing == false) {
                loadingDialog?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createContentView(): View {
        // Every id looked up through findCachedView must exist in this layout.
        return View.inflate(this, R.layout.paybusiness_activity_pay_method_b, null)
    }

    /**
     * Views are cached by id for the activity's lifetime. A null lookup is not cached, so a
     * missing id is searched again on the next call.
     */
    protected fun <T : View> findCachedView(id: Int): T {
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                cache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as T
    }

    /**
     * This is filled at construction, so it is ready before initViews runs.
     */
    private val cache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Each call gives a new bean. priceType 2 becomes SUBSCRIPTION and any other value becomes
     * CONSUMABLE, so priceType 1 gives CONSUMABLE. As a side effect, price is refreshed for the
     * later result handlers.
     */
    open fun buildPayBean(
        payType: PayType?,
        qrCodePayTypeList: List<PayType>?
    ): PayBean {
        val payBean = PayBean()
        payBean.fromGame = fromGame
        payBean.goodsId = mData.productId
        payBean.sku = mData.sku
        val priceType =
            if (2 == mData.priceType) PriceType.SUBSCRIPTION else PriceType.CONSUMABLE
        payBean.priceType = priceType
        payBean.payType = payType
        payBean.qrCodePayTypeList = qrCodePayTypeList
        payBean.accountId = AccountManager.getUserData().accountId.toString()
        price = mData.price
        return payBean
    }

    /**
     * Fail code 4 also resyncs account data before the failure is reported with the product data.
     */
    open fun onPayFail(failCode: Int, payFailInfo: BBPayFailInfo) {
        payFailInfo.finalPrice = price
        if (failCode == 4) {
            PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()
        }
        PayResultNotifier.notifyPayFailure(failCode, payFailInfo, mData)
    }

    /**
     * Null dialogs and dialogs that are not showing are skipped, and exceptions from dismiss are
     * printed and swallowed.
     */
    fun dismissSafely(dialog: Dialog?) {
        try {
            if (dialog != null) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun onPaySuccess(payOrderInfoBean: BBPayOrderInfo) {
        // 拿到支付结果后，立马刷下用户信息
        PayBusinessManager.getBusinessExternal().synAccountDataAndRequestAd()
        PayBusinessManager.getBusinessExternal().paySuccessMark()
        // This is the price from the last buildPayBean call.
        payOrderInfoBean.finalPrice = price
        try {
            // Every priceType except 1 marks the account as having paid, so a subscription (2)
            // sets the mark and priceType 1 does not.
            if (mData.priceType != 1) {
                PayBusinessManager.getBusinessExternal().setHasBeenPaid(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * By default the continuation runs at once. An override may wrap it or delay it.
     */
    open fun onLoaded(funLoadEd: () -> Unit) {
        funLoadEd()
    }

    /**
     * Turns a no-argument action into the (String) -> Unit failure callback and drops the message.
     */
    private class FailCallback(private val callback: () -> Unit) : (String) -> Unit {
        override fun invoke(message: String) {
            callback()
        }
    }

    /**
     * When both lists are non-empty, this keeps the server entries whose payType.index matches a
     * local entry, in local-list order. Example: local [WECHAT, ALIPAY] and server [ALIPAY,
     * ALI_QRCODE, WECHAT] give [WECHAT, ALIPAY], so WECHAT claims the default first. A duplicated
     * local entry yields duplicates. If either list is empty, the server list is returned
     * unchanged.
     */
    private fun filterPayChannels(
        localPayChannel: List<PayChannelBean>?,
        supportChannels: List<PayChannelBean>
    ): List<PayChannelBean> = if (!CollectionUtils.isEmpty(localPayChannel) && !CollectionUtils.isEmpty(supportChannels)) {
        val filtered = mutableListOf<PayChannelBean>()
        for (local in localPayChannel!!) {
            for (supported in supportChannels) {
                val matched = local.payType?.index == supported.payType?.index
                if (matched) {
                    filtered.add(supported)
                }
            }
        }
        filtered
    } else {
        supportChannels
    }

}
