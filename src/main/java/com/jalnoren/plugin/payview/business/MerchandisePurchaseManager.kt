/*
 * Runs an in-app purchase and reports the result to the game layer through callbacks. The public
 * startPurchase stores the pay method, module ids, limit-free flag, user type and trace data in
 * object fields. On the UI thread it then goes through login, or the optional gate check, and a
 * reload of the account's bought goods. It ends in checkAndPay, which either reports success with
 * a payStatus saying why the content is unlocked, or starts pay(). Each startPurchase overwrites
 * those shared fields, so any flow still in progress reads the newest values. Separately,
 * loadSkuDetails fetches the goods list into a 15-minute cache, which findPayMethod searches
 * without triggering a fetch.
 */
package com.jalnoren.plugin.payview.business

import android.app.Dialog
import android.text.TextUtils
import com.jalnoren.analysis.PurchaseTraceData
import com.jalnoren.app.App
import com.jalnoren.callback.PayGameCallback
import com.jalnoren.helper.BBPayHelper
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.PurchaseTraceManager
import com.jalnoren.plugin.account.api.AccountManage
import com.jalnoren.plugin.account.bean.PostSysInAppOrderBean
import com.jalnoren.plugin.payview.api.InAppGoodsApi
import com.jalnoren.plugin.payview.bean.GetInAppGoodsBean
import com.jalnoren.plugin.payview.bean.SkuDetailBean
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.GameCallbackManager
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.ToastUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.LoadingDialog
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendBean
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.OperationRecommendSDKManager
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.interfaces.IDialogListener
import com.ralbetec.jalnoren.baseservice.business.operationrecommend.util.BusinessUtil
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayFailInfo
import com.ralbetec.jalnoren.business.pay.base.bean.BBPayOrderInfo
import com.ralbetec.jalnoren.business.pay.base.bean.PayMethodData
import com.ralbetec.jalnoren.business.pay.base.core.PayManager
import com.ralbetec.jalnoren.business.pay.base.listener.IPurchasesResultDialogListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IBasePayResultListener
import com.ralbetec.jalnoren.business.pay.base.listener.payresult.IPayResultPurchasingListener
import com.jalnoren.bean.BaseRespBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * 描    述：商品购买管理类
 */
object MerchandisePurchaseManager {
    private const val LOG_TAG = "MerchandisePurchaseManager_TAG"

    // 接口路径
    private const val GOODS_PATH = "/InAppApi/GetInAppGoods"

    /**
     * Host that differs per build environment; fetchSkuDetails appends GOODS_PATH to its getUrl()
     * result.
     */
    private val configDomain = BBDomain.Builder()
        .setTitle("国内用户配置管理域名")
        .setDevDomain("https://dev-config.example")
        .setDebugDomain("https://dev-config.example")
        .setPreDomain("https://dev-config.example")
        .setReleaseDomain("https://config.example")
        .build()

    /**
     * Set by startPurchase and read by pay(); while it is null, pay() does nothing.
     */
    private var selectedPayMethod: PayMethodData? = null    // 默认支付方式
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so the next show binds
     * a new dialog to the then-current activity.
     */
    private var loadingDialog: LoadingDialog? = null        // 加载弹窗(加载中)
    /**
     * Receives every trace event of the current purchase; it is replaced on each startPurchase.
     */
    private var purchaseTraceData: PurchaseTraceData? = null // 内购数据(统计事件对应的数据)
    /**
     * Matched in checkUnlock against the bought goods, and submitted as the order in the
     * zero-price path of pay().
     */
    private var moduleIdList: List<String>? = null          // 商品标识(用来判断解锁)
    private var userType: String? = null                    // 支付用户类型（用来判断解锁）
    private var skuDetailCache: List<SkuDetailBean>? = null // 缓存商品信息
    /**
     * Nullable, and isLimitFree treats null differently from false: only an explicit false
     * short-circuits to "not free".
     */
    private var limitFree: Boolean? = false
    /**
     * Reset to TYPE_ONE_VALUE by startPurchase, set to 2, 3 or 4 by checkUnlock, and sent as
     * "paySType" by sendPaySucceedCallback.
     */
    private var payStatus = PayTypeConstants.TYPE_ONE_VALUE
    /**
     * -1 until the first successful goods fetch stores its time; fetchSkuDetails also requires a
     * non-empty cache, so the -1 alone never decides validity.
     */
    private var cacheTimeMillis = -1L
    /**
     * 15 * 60 * 1000 = 900000 ms, an Int compared against the Long age of the cache.
     */
    private val CACHE_DURATION_MS = 15 * 60 * 1000 // 15分钟（毫秒）

    /**
     * 支付
     */
    private fun pay() {
        // When payment is disabled the method returns without any trace event or game callback.
        if (!PayManager.enable()) {
            return
        }
        // Checked again here because login, verification or the goods reload may take time after
        // startPurchase's own check; the toast is posted to the UI thread.
        if (!NetUtil.isNetActive()) {
            purchaseTraceData?.sendPurchaseErrorNetEvent()
            UIUtil.postTaskSafely { showNoNetworkToast() }
            return
        }
        // Local copy so the listeners and retryToPay below all use the same method, even if a
        // later startPurchase replaces the field.
        val payMethod = selectedPayMethod
        if (payMethod != null) {
            // Exact string compare: a price of "0" takes the free path, while "0.00" does not
            // match and goes on to real payment.
            if (TextUtils.equals(payMethod.price, "0")) {
                BBLogUtil.d(LOG_TAG, "商品价格为0元")
                // The order is submitted first, then the success callback is sent with status 1;
                // if moduleIdList is null, nothing is submitted and no callback is sent.
                moduleIdList?.let {
                    submitOrder(it)
                    payStatus = PayTypeConstants.TYPE_ONE_VALUE
                    sendPaySucceedCallback()
                }
                return
            }
            val activity = App.get().mainActivity
            // Declared before the object is created so the nested dialog listener can hand this
            // same listener to retryToPay; inside that nested object, "this" would be the dialog
            // listener.
            var payResultListener: IPayResultPurchasingListener? = null
            payResultListener = object : IPayResultPurchasingListener {
                override fun payCancel(
                    isVarietyPayment: Boolean,
                    usedPayMethod: PayMethodData?,
                ) {
                }

                // Closing the payment counts as a cancel for tracing and as a failure for the
                // game; payCancel reports nothing.
                override fun payClose() {
                    BBLogUtil.d(LOG_TAG, "支付取消")
                    purchaseTraceData?.sendPurchaseErrorCancel()
                    sendPayFailCallback()
                }

                override fun payFailure(
                    errCode: Int,
                    payFailInfo: BBPayFailInfo?,
                    payMethodData: PayMethodData?,
                ) {
                    BBLogUtil.d(LOG_TAG, "支付失败")
                    purchaseTraceData?.sendPurchaseErrorEvent(payFailInfo?.msg, payFailInfo?.couponsId)
                    // Code 4 shows result dialog 7 with the failure message, and every dismissal
                    // reports failure; any other code shows dialog 6, which offers a retry.
                    when (errCode) {
                        4 -> {
                            PayManager.getPayBusiness()?.showPurchasesResultDialog(activity, 7, payFailInfo?.msg, false, object : IPurchasesResultDialogListener {
                                override fun onDismiss() {
                                    sendPayFailCallback()
                                }

                                override fun onPositiveAction(dialog: Dialog) {
                                    dialog.dismiss()
                                }

                                override fun onNegativeAction(dialog: Dialog) {
                                }
                            })
                        }

                        else -> {
                            // 显示支付失败提示弹窗
                            PayManager.getPayBusiness()?.showPurchasesResultDialog(activity, 6, null, false, object : IPurchasesResultDialogListener {
                                // Cleared by the positive action, so the dismissal caused by
                                // choosing retry does not report failure while the retried payment
                                // is still pending.
                                var isShouldCallPayFail = true
                                override fun onDismiss() {
                                    if (isShouldCallPayFail) {
                                        sendPayFailCallback()
                                    }
                                }

                                override fun onPositiveAction(dialog: Dialog) {
                                    isShouldCallPayFail = false
                                    dialog.dismiss()
                                    // Under the u3d flag the retry runs 100 ms after the dialog is
                                    // dismissed; otherwise it runs at once.
                                    if (App.get().u3d) {
                                        UIUtil.postTaskDelay({
                                            PayManager.getPayBusiness()?.retryToPay(activity, payMethod, payResultListener)
                                        }, 100)
                                    } else {
                                        PayManager.getPayBusiness()?.retryToPay(activity, payMethod, payResultListener)
                                    }
                                }

                                override fun onNegativeAction(dialog: Dialog) {
                                }
                            })
                        }
                    }
                }

                // The game is told of success only when the result dialog is dismissed, and the
                // recommendation ad for this purchase is requested at that point.
                override fun paySuccess(payOrderInfo: BBPayOrderInfo?) {
                    BBLogUtil.d(LOG_TAG, "支付成功")
                    purchaseTraceData?.sendPurchaseSuccessEvent(payOrderInfo?.couponsId)
                    // 支付成功
                    PayManager.getPayBusiness()?.showPurchasesResultDialog(activity, 5, null, false, object : IPurchasesResultDialogListener {
                        override fun onDismiss() {
                            // 回调游戏支付成功
                            payStatus = PayTypeConstants.TYPE_ONE_VALUE
                            sendPaySucceedCallback()
                            OperationRecommendSDKManager.getInstance().showRecommendAd(
                                activity, "rec_ad_purchasing_buy",
                                purchaseTraceData?.result?.get("goods"),
                                object : IDialogListener {
                                    override fun close(isAuto: Boolean) {
                                        GameCallbackManager.gameCallback(
                                            "AD_RECOMMEND_DIALOG_CALLBACK",
                                            "close"
                                        )
                                    }

                                    override fun show(operationRecommendBean: OperationRecommendBean?) {
                                        // Only recommendations that open a URL with a non-empty
                                        // activity id produce an explore event; other ones are
                                        // shown without tracing.
                                        if (BusinessUtil.isOpenUrlAction(operationRecommendBean?.openType)) {
                                            val activityId = PurchaseTraceManager.getActivityId(operationRecommendBean?.openUrl)
                                            if (TextUtils.isEmpty(activityId)) {
                                                return
                                            }
                                            PurchaseTraceData("运营推荐位-内购支付成功", "游戏层页面").apply {
                                                setActivity(activityId)
                                            }.sendExploreEvent()
                                        }
                                    }

                                    override fun showError() {
                                    }
                                })
                        }

                        override fun onPositiveAction(dialog: Dialog) {
                            dialog.dismiss()
                        }

                        override fun onNegativeAction(dialog: Dialog) {
                        }
                    })
                }
            }
            // 去支付
            PayManager.getPayBusiness()?.toPay(
                activity,
                payMethod,
                payResultListener as IBasePayResultListener
            )
        }
    }

    /**
     * 无网络提示
     */
    private fun showNoNetworkToast() {
        ToastUtil.toastShort("当前无网络，请检查网络设置。")
    }

    /**
     * 弹起加载中弹窗
     */
    private fun showLoading() {
        // Reuses an existing dialog; otherwise a new one is built on the current activity.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Builder().create(App.get().curAct)
        }
        loadingDialog?.setCanceledOnTouchOutside(false)
        loadingDialog?.show()
    }

    /**
     * 登录
     */
    private fun login() {
        // Cancel reports failure to the game; success goes straight to checkAndPay, without the
        // gate check or the bought-goods reload of loadVipGoods.
        AccountManager.login()
            .setStyle(2)
            .setListener(object : ILoginListener() {
                override fun cancel() {
                    sendPayFailCallback()
                }

                override fun success() {
                    showLoading()
                    checkAndPay()
                }
            })
            .start(App.get().curAct)
    }

    /**
     * 门禁校验
     */
    private fun showVerify() {
        // Failure reports failure to the game; cancel only records a trace event and sends no game
        // callback; success continues to loadVipGoods.
        VerifyPao.showVerify(1, 10015, "内购", object : VerifyListener {
            override fun verifyFailure(isLimit: Boolean) {
                purchaseTraceData?.sendVerifyErrorEvent()
                sendPayFailCallback()
            }

            override fun verifyCancel() {
                purchaseTraceData?.sendVerifyCancelEvent()
            }

            override fun verifySuccessful() {
                purchaseTraceData?.sendVerifySuccessEvent()
                loadVipGoods()
            }
        })
    }

    /**
     * 提示解锁
     */
    private fun showUnlockedToast() {
        ToastUtil.toastShort("已为您解锁该内容")
    }

    /**
     * 稍后提示：已购买
     */
    private fun showPurchasedToast() {
        // Posted with a 1 ms delay so the toast is shown by a later UI task, not inside
        // checkUnlock.
        UIUtil.postTaskDelay({
            showAlreadyPurchasedToast()
        }, 1)
    }

    /**
     * 加载用户已购买的商品
     */
    private fun loadVipGoods() {
        // Both the success and the failure callback continue to checkAndPay, so a failed reload
        // falls back to whatever vipGoodsList already holds.
        showLoading()
        // 成功或失败都继续检测解锁
        AccountManager.getInAppOrderData().loadVipGoodsList(
            { checkAndPay() },
            { checkAndPay() }
        )
    }

    /**
     * 提示：已购买
     */
    private fun showAlreadyPurchasedToast() {
        ToastUtil.toastShort("您已购买过该内容")
    }

    /**
     * 稍后提示：已解锁（延迟1ms）
     */
    private fun scheduleUnlockedToast() {
        UIUtil.postTaskDelay({
            showUnlockedToast()
        }, 1)
    }

    ////////////////////////////////对外方法////////////////////////////////

    /**
     * 内购刷新商品信息
     */
    fun refreshSkuDetails() {
        // Passes no callbacks and sets isGameCallback, so the result reaches the game only through
        // PayGameCallback.
        loadSkuDetails(null, null, true)
    }

    /**
     * 回调游戏支付成功
     */
    private fun sendPaySucceedCallback() {
        // Sends, for example, {"paySType":"2"} when checkUnlock found the content among the bought
        // goods.
        val result = JSONObject()
        result.put("paySType", payStatus)
        GameCallbackManager.gameCallback(
            "CAMERA_CALLBACK_PAY_SUCCEED",
            "RESULT",
            result.toString()
        )
    }

    /**
     * 判断是否未解锁
     * @param moduleIDList 商品标识
     * @return true：未解锁，false：已解锁
     */
    private fun checkUnlock(moduleIDList: List<String>?): Boolean {
        // 标识为空
        if (moduleIDList == null || moduleIDList.isEmpty()) {
            // Empty or missing ids mean "must pay", even for members or limit-free users, since
            // the later checks are skipped.
            BBLogUtil.d(LOG_TAG, "商品标识为空")
            return true
        }
        // 检测是否单个已购买
        val orderGoods = AccountManager.getInAppOrderData().vipGoodsList
        // The bought list is checked first, then membership, then limit-free; the first match sets
        // payStatus and returns false. Example: ids ["a"] and an order with ["b","a"] give status
        // 2.
        if (orderGoods != null && orderGoods.isNotEmpty()) {
            for (buyOrderModuleId in moduleIDList) {
                // Blank requested ids are skipped, so a list made only of blank ids falls through
                // to the membership check.
                if (TextUtils.isEmpty(buyOrderModuleId)) {
                    continue
                }
                for (order in orderGoods) {
                    val orderModuleId = order?.moduleIDList
                    if (orderModuleId != null && orderModuleId.isNotEmpty()) {
                        for (module in orderModuleId) {
                            if (TextUtils.equals(buyOrderModuleId, module)) {

                                showPurchasedToast()

                                BBLogUtil.d(LOG_TAG, "解锁，通过账号已购买列表")
                                payStatus = PayTypeConstants.TYPE_TWO_VALUE
                                return false
                            }
                        }
                    }
                }
            }
        }
        // 是否VIP
        if (BBPayHelper.isMembers()) {
            // Shows "unlocked" rather than "already bought", and records status 3.
            scheduleUnlockedToast()
            BBLogUtil.d(LOG_TAG, "解锁，通过vip")
            payStatus = PayTypeConstants.TYPE_THREE_VALUE

            return false
        }
        // 是否限免
        if (isLimitFree(limitFree, userType)) {
            BBLogUtil.d(LOG_TAG, "解锁，通过限免")
            scheduleUnlockedToast()
            payStatus = PayTypeConstants.TYPE_FOUR_VALUE
            return false
        }
        return true
    }

    /**
     * 检测（判断解锁）决定弹窗或支付
     */
    private fun checkAndPay() {
        // The loading dialog is dismissed on both branches, before payment starts or success is
        // reported.
        if (checkUnlock(moduleIdList)) {
            dismissLoading()
            pay()
        } else {
            dismissLoading()
            // 回调游戏支付成功
            sendPaySucceedCallback()
        }
    }

    /**
     * 销毁加载中弹窗
     */
    private fun dismissLoading() {
        dismissDialog(loadingDialog)
        loadingDialog = null
    }

    /**
     * 提交内购信息
     */
    private fun submitOrder(goodIdent: List<String>) {
        // Sends the module ids with app name, user phone and channel; the response is not
        // inspected, and success or failure of the request does not change the purchase flow.
        val postSysInAppOrderBean = PostSysInAppOrderBean(
            goodIdent, ApkUtil.getAppName(), (AccountManager.getUserData().phone ?: ""), "2", App.get().channel
        )
        // The request runs on the io scheduler and its result is observed on the main thread.
        AccountManage.get().sysInAppOrder(NetUtil.createRequestBody(postSysInAppOrderBean))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                BBResponseObserver<BaseRespBean<List<com.jalnoren.plugin.account.bean.InAppOrderBean>>>() {
            })
    }

    /**
     * 开始购买
     * @param data 默认支付方式
     * @param moduleIDList 商品标识
     * @param isLimitFree 是否限免
     * @param userType 支付用户类型
     * @param isVerify 是否需要进行门禁校验(false:不需要门禁，true:需要门禁)
     * @param traceData 内购埋点数据
     */
    fun startPurchase(
        data: PayMethodData,
        moduleIDList: List<String>?,
        isLimitFree: Boolean = false,
        userType: String?,
        isVerify: Boolean,
        traceData: PurchaseTraceData,
    ) {
        // 无网络：只上报埋点
        if (!NetUtil.isNetActive()) {
            // Without a network, only a trace event is sent: no state is stored and the game gets
            // no callback.
            traceData.sendPurchaseErrorNetEvent()
            return
        }
        // Overwrites the state of any earlier purchase, and resets payStatus to normal payment.
        this.selectedPayMethod = data
        this.moduleIdList = moduleIDList
        this.limitFree = isLimitFree
        this.userType = userType
        payStatus = PayTypeConstants.TYPE_ONE_VALUE
        this.purchaseTraceData = traceData
        // Logged-in users go through the gate check only when isVerify is set, otherwise straight
        // to loadVipGoods; others log in first.
        UIUtil.postTaskSafely {
            if (AccountManager.getUserData().isLogin) {
                if (isVerify) {
                    showVerify()
                } else {
                    loadVipGoods()
                }
            } else {
                login()
            }
        }
    }

    /**
     * 是否通过限免
     * @param isLimitFree 是否限免
     * @param userType 支付用户类型
     * @return true：限免，false：不限免
     */
    fun isLimitFree(isLimitFree: Boolean?, userType: String?): Boolean {
        // Only an explicit false returns early; null continues to the user-type checks.
        if (isLimitFree != null && !isLimitFree) {
            return false
        }
        val isLogin = AccountManager.getUserData().isLogin // 是否登录
        val isPayVip = AccountManager.getUserData().isPayVip // 是否付费过
        BBLogUtil.d(LOG_TAG, "是否限免：「是否登录：$isLogin, 是否曾经付费过:$isPayVip」")
        // Logged in and paid before: types "1" and "2" are free. Any other user: types "1" and
        // "3". Example: type "3" is free for a logged-in user who never paid, but not for one who
        // has paid.
        return if (isLogin && isPayVip) {
            when (userType) {
                UserTypeConstants.STATUS_ONE_VALUE,
                UserTypeConstants.STATUS_TWO_VALUE -> true

                null -> false

                else -> false
            }
        } else {
            when (userType) {
                UserTypeConstants.STATUS_ONE_VALUE,
                UserTypeConstants.STATUS_THREE_VALUE -> true

                null -> false

                else -> false
            }
        }
    }

    /**
     * 加载商品列表
     *
     * @param success 查询到商品列表后的操作（参数：商品列表）
     * @param fail 查询失败后的操作
     * @param isGameCallback 是否是游戏回调（游戏主动类型获取商品）
     */
    fun loadSkuDetails(success: ((skuDetailBeans: List<SkuDetailBean>?) -> Unit)?, fail: (() -> Unit)?, isGameCallback: Boolean) {
        // Without a network, the game (if requested) gets code "0" and fail runs; success is not
        // called.
        if (!NetUtil.isNetActive()) {
            if (isGameCallback) PayGameCallback.callGetSkuDetails("0", "无网络", null)
            fail?.invoke()
            return
        }
        fetchSkuDetails(success = success, fail = fail, isGameCallback = isGameCallback)
    }

    /**
     * 发送支付失败事件
     */
    private fun sendPayFailCallback() {
        // Sends the failure event with an empty payload; unlike the success callback, it carries
        // no status.
        GameCallbackManager.gameCallback(
            "CAMERA_CALLBACK_PAY_FAIL",
            "RESULT",
            ""
        )
    }

    /**
     * 查找默认支付方式
     */
    fun findPayMethod(moduleId: String?): PayMethodData? {
        // Works only on the cached list and ignores cache age, so it returns null until a fetch
        // has filled the cache.
        if (skuDetailCache == null || skuDetailCache!!.isEmpty()) {
            return null
        }
        if (TextUtils.isEmpty(moduleId)) {
            return null
        }
        // The first cached item whose moduleIDList has exactly one entry equal to moduleId wins.
        // Example: ["x"] matches "x", but ["x","y"] is skipped.
        skuDetailCache!!.forEach { skuDetailBean ->
            val moduleIDList = skuDetailBean.moduleIDList
            if (CollectionUtil.isNoEmpty(moduleIDList)) {
                if (moduleIDList?.size != 1) {
                    return@forEach
                }
                if (!TextUtils.equals(moduleIDList?.get(0), moduleId)) {
                    return@forEach
                }
                return PayMethodData.createPurchasingData(
                    skuDetailBean.name,
                    skuDetailBean.id.toString(),
                    skuDetailBean.price,
                    skuDetailBean.productId,
                    1,
                    skuDetailBean.moduleIDList,
                    skuDetailBean.isExemption,
                    skuDetailBean.userType
                )
            }
        }
        return null
    }

    /**
     * 销毁弹窗
     * @param dialog 弹窗
     */
    private fun dismissDialog(dialog: Dialog?) {
        // Exceptions from dismissing are swallowed after printing, so callers always continue.
        try {
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载商品列表
     * @param success 查询到商品列表后的操作（参数：商品列表）
     * @param fail 查询失败后的操作
     * @param isGameCallback 是否是游戏回调
     */
    private fun fetchSkuDetails(
        success: ((skuDetailBeans: List<SkuDetailBean>?) -> Unit)?,
        fail: (() -> Unit)?,
        isGameCallback: Boolean
    ) {
        // Fresh cache is served without a request. Example: fetched at time t, a call at t+14 min
        // uses the cache, while one at t+16 min fetches again.
        if (skuDetailCache != null && skuDetailCache!!.isNotEmpty() && System.currentTimeMillis() - cacheTimeMillis < CACHE_DURATION_MS) {
            BBLogUtil.d("Kestrel", "有缓存数据，并且在有效期内，直接使用就好")
            if (isGameCallback) {
                PayGameCallback.callGetSkuDetails("1", "成功", skuDetailCache)
            }
            success?.invoke(skuDetailCache)
            return
        }
        // No observeOn is set, so onSuccess and onFail, and the success and fail callbacks they
        // invoke, are not switched to the main thread.
        val url = configDomain.getUrl() + GOODS_PATH
        InAppGoodsApi.InAppGoodsApiProvider.createApi().fetchInAppGoods(url)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BBResponseObserver<BBResponse<GetInAppGoodsBean>>() {
                override fun onSuccess(inAppGoodsDetailBeanBean: BBResponse<GetInAppGoodsBean>) {
                    super.onSuccess(inAppGoodsDetailBeanBean)
                    val list = inAppGoodsDetailBeanBean.data?.inAppGoodsInfoList
                    // An unsuccessful or empty response still calls success with null; fail runs
                    // only from onFail. With no message, the game gets the "未知错误" message instead.
                    if (!inAppGoodsDetailBeanBean.isSuccess || list == null || list.isEmpty()) {
                        if (TextUtils.isEmpty(inAppGoodsDetailBeanBean.resultMessage)) {
                            if (isGameCallback) {
                                PayGameCallback.callGetSkuDetails("0", "未知错误", null)
                            }
                            success?.invoke(null)
                        } else {
                            if (isGameCallback) {
                                PayGameCallback.callGetSkuDetails(
                                    "0",
                                    inAppGoodsDetailBeanBean.resultMessage,
                                    null
                                )
                            }
                            success?.invoke(null)
                        }
                        return
                    }
                    val array = mutableListOf<SkuDetailBean>()
                    for (inAppGoodsDetailBean in list) {
                        // Each item is converted and has its local limit-free state applied before
                        // it is cached.
                        val bean = inAppGoodsDetailBean.toSkuDetailBean()
                        bean.handleLocalIsLimitFree()
                        array.add(bean)
                    }
                    // The cache is replaced before the game callback, and its timestamp is set
                    // just after it.
                    skuDetailCache = array
                    if (isGameCallback) {
                        PayGameCallback.callGetSkuDetails(
                            "1",
                            inAppGoodsDetailBeanBean.resultMessage,
                            array
                        )
                    }
                    cacheTimeMillis = System.currentTimeMillis()
                    success?.invoke(array)
                }

                // Transport errors send the exception text to the game as the message, with code
                // "0".
                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    if (isGameCallback) {
                        PayGameCallback.callGetSkuDetails("0", e.toString(), null)
                    }
                    fail?.invoke()
                }
            })
    }

    //////////////////////////////// 支付类型 ////////////////////////////////
    @Retention(AnnotationRetention.SOURCE)
    annotation class PayTypeConstants {
        /**
         * The annotation serves only as a namespace for string constants; its source retention
         * keeps it out of the compiled output.
         */
        companion object {
            /**
             * These strings are sent as "paySType"; checkUnlock chooses 2, 3 or 4, and the other
             * paths use 1.
             */
            const val TYPE_ONE_VALUE = "1"     // 正常支付
            const val TYPE_TWO_VALUE = "2"     // 已经购买
            const val TYPE_THREE_VALUE = "3"   // 已经付费 vip
            const val TYPE_FOUR_VALUE = "4"    // 通过限免
        }
    }

    ///////////////////////////////////  用户类型  ///////////////////////////////////
    @Retention(AnnotationRetention.SOURCE)
    annotation class UserTypeConstants {
        /**
         * Compared against userType in isLimitFree; which values count as free depends on login
         * and past payment.
         */
        companion object {
            const val STATUS_ONE_VALUE = "1"    // 全部用户
            const val STATUS_TWO_VALUE = "2"    // 老用户（曾经付费的）
            const val STATUS_THREE_VALUE = "3"  // 新用户
        }
    }
}
