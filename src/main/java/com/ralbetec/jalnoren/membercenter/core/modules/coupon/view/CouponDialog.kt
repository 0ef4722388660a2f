/*
 * Shows a coupon list dialog over an Activity, lets the user claim or use coupons, and reports
 * analytics for exposure and clicks. showDialog (directly, or through show2 on the UI thread)
 * shows the window, then initView inflates the binding, reads config and vouchers from the
 * presenter that CouponDialogManager.getPresenter returns for mContext, starts a one-second RxBus
 * timer and registers couponListener. Only after that does showDialog build purchaseTraceData from
 * event and type. Taps on list rows go to claim, handleBuyCoupons or a toast, and claim results
 * come back through couponListener. closeDialog is the teardown used by the close button,
 * container, back key and buy handling: resetView undoes initView before the window is dismissed.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.view

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.account.base.manager.LoginAnalyticsManager
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.bean.SharjahDataBean
import com.ralbetec.jalnoren.baseservice.impl.SharjahManager
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics
import com.ralbetec.jalnoren.membercenter.analysis.PurchaseTraceData
import com.ralbetec.jalnoren.membercenter.api.MemberCenterManager
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.adapter.DiscountCouponAdapter
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponDialogConfigBean
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponEventBean
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.listeners.CouponListener
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponDialogManager
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.CouponManager
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager.VoucherManager
import com.ralbetec.jalnoren.membercenter.core.ui.widget.LoadingDialog2
import com.ralbetec.jalnoren.membercenter.databinding.CouponDialogBinding
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.membercenter.helper.PayActionDelegate
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.RxBus
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.AutoLayout

class CouponDialog(private val event: String, private val mContext: Activity) :
    BaseDialog(mContext, R.style.MemberCenterCommon_Dialog) {

    /**
     * Value -1 means unset; initView fills it once with the current time, and it is handed to
     * DiscountCouponAdapter so every row is built against the same session start.
     */
    private var sessionTime = -1L
    /**
     * Used only by the timer; stopTimer clears every callback on this handler, so nothing else
     * should be posted to it.
     */
    private val mHandler:Handler=Handler(Looper.getMainLooper())
    enum class CouponType{
        Normal,    //普通优惠券弹窗
        Overdue    //优惠券到期弹窗
    }
    /**
     * Set in showDialog; decides whether recordTrace adds an event suffix and is passed to both
     * MemberAnalytics reports.
     */
    private var type=CouponType.Normal
    private var traceFrom = ""
    private var loadingDialog: LoadingDialog2? = null
    private lateinit var binding: CouponDialogBinding
    /**
     * Assigned in initView from the presenter, so reading it before showDialog throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: CouponDialogConfigBean
    private var listener: CouponListener? = null
    private var sharjahData: SharjahDataBean? = null
    /**
     * Stays null until a branch in showDialog sets it; trackClick and the web route in
     * handleBuyCoupons dereference it with !!, so they expect one of those branches to have run.
     */
    private var purchaseTraceData:PurchaseTraceData?=null
    companion object {
        @JvmStatic
        fun show2(
            event: String,
            activity: Activity,
            listener: CouponListener?,
            currentType: CouponType
        ) {
            // Construction and show are posted to the UI thread so callers on any thread can use
            // this; each call builds a new dialog instance.
            HandlerUtil.runOnUiThread {
                CouponDialog(event, activity).showDialog(listener, currentType)
            }
        }
    }



    /**
     * Joins ids with commas and no trailing separator, e.g. [12, 34, 56] gives "12,34,56"; any
     * exception yields an empty result instead of propagating.
     */
    private fun stringValue(vouchers: List<Long>): String {
        return try {
            val builder = StringBuilder()
            var i = 0
            for (voucher in vouchers) {
                // The counter tracks position so the comma follows every element except the last.
                if (i < vouchers.size - 1) {
                    builder.append(voucher).append(",")
                } else {
                    builder.append(voucher)
                }
                i++
            }
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Hides only the loading overlay, never this dialog.
     */
    private fun dismiss2() {
        loadingDialog?.dismiss()
    }

    /**
     * The loading overlay is shown first and is hidden later by couponListener (onBeanLoaded or
     * onFullError) or by a cancelled login. A logged-in user claims at once; otherwise login
     * starts and the claim waits for its success callback.
     */
    private fun claim(mId: Long){
        showLoading()
        if (AccountManager.getUserData().isLogin) {
            CouponDialogManager.getPresenter(mContext).loadVoucher(mId)
        } else {
            AccountManager.login()
                .setStyle(2)
                .setAnalytics(LoginAnalyticsManager.createLoginAnalytics("会员中心-优惠券"))
                .setListener(object : ILoginListener(){
                    override fun cancel() {
                        super.cancel()
                        dismiss2()
                    }

                    // After login the voucher list is fetched again and redrawn, since claim state
                    // belongs to the new account, and only then is the claim posted 200 ms later
                    // on the UI handler.
                    override fun success() {
                        super.success()
                        //登录成功后先刷新列表，再领取
                        CouponDialogManager.getPresenter(mContext)
                            .refreshVouchers {
                                try{
                                    renderCoupons(CouponDialogManager.getPresenter(mContext).vouchers2)
                                    binding.couponList.adapter?.notifyDataSetChanged()

                                    HandlerUtil.postTaskDelay(Runnable {
                                        CouponDialogManager.getPresenter(mContext).loadVoucher(mId)
                                    },200)
                                } catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                    }
                }).start(mContext)
        }
    }

    /**
     * Registered in initView and removed in resetView, so presenter callbacks reach this dialog
     * only while it is open.
     */
    private val couponListener= object : CouponManager.CouponUpdateListener() {
        override fun onLoading() {

        }

        override fun onBeanLoaded(bean: DiscountCouponBean) {
            try {
                dismiss2()
                // Only for the listed events is the global voucher state refreshed, on the UI
                // thread.
                if (event == "进入会员中心" || event == "" || event == "") {
                    HandlerUtil.runOnUiThread {
                        VoucherManager.refresh()
                    }
                }
                //提示
                ToastUtil.showToastLong("")

                // A claim-success event goes out on the same RxBus channel as the timer ticks,
                // once for voucherInfo and once per entry of voucherList; a null list adds
                // nothing.
                if (bean.voucherInfo!=null){
                    //发送消息
                    RxBus.get().post("RXBUS_COUPON_TIMER", CouponEventBean("ACTION_CLAIM_SUCCESS",bean.voucherInfo.voucherID))
                }
                for (item in bean.voucherList ?: emptyList()) {
                    RxBus.get().post("RXBUS_COUPON_TIMER", CouponEventBean("ACTION_CLAIM_SUCCESS",item.voucherID))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onCouponsChanged(couponList:List<DiscountCouponResultBean>?){

        }

        // Failures hide the loading overlay and show the server message; the dialog stays open.
        override fun onFullError(error: ErrorEntity) {
            try {
                dismiss2()
                ToastUtil.showToastLong(error.errMsg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onToast(text: String) {
            ToastUtil.showToastLong(text)
        }
    }

    /**
     * The loading dialog is built lazily on first use and reused for every later claim.
     */
    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog2.Builder().build(context)
        }
        loadingDialog?.show()
    }

    /**
     * 开始优惠券计时器
     */
    private fun startTimer() {
        // The runnable reschedules itself before posting, so the first tick fires at once and then
        // one fires each second until stopTimer removes it.
        mHandler.post(object : Runnable {
            override fun run() {
                mHandler.postDelayed(this, 1000)
                RxBus.get().post("RXBUS_COUPON_TIMER",CouponEventBean("ACTION_TIMER"))
            }
        })
    }

    /**
     * 停止优惠券计时器
     */
    private fun stopTimer() {
        // A null token removes all callbacks and messages on mHandler, which ends the timer chain.
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun initView() {
        binding= CouponDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        // Only set when unset, so showing the same instance again keeps the original session time.
        if (sessionTime <= 0) {
            sessionTime = MemberCenterDelegate.getCurrentTimeMillis()
        }
        binding.closeButton.setOnClickListener {
            closeDialog(true, true)
        }

        // A tap on the container closes the dialog except for the "退出会员中心" event, where it is
        // ignored.
        binding.container.setOnClickListener {
            if (event == "退出会员中心"){
                return@setOnClickListener
            }
            closeDialog(true, true)
        }
        config = CouponDialogManager.getPresenter(mContext).config
        binding.titleText.text=config.title
        binding.bottomHint.text=config.getButtonHint()
        // The artwork follows the presenter's couponType, not this dialog's type field.
        binding.headerImage.setImageResource(
            if (CouponDialogManager.getPresenter(mContext).couponType==CouponType.Overdue){
                R.drawable.coupon_top_bg_overdue
            } else {
                R.drawable.coupon_top_bg
            }
        )
        // Rows are rendered before the timer and listener start, so the first tick and first
        // callback find the adapter in place.
        renderCoupons(CouponDialogManager.getPresenter(mContext).vouchers2)
        startTimer()
        CouponDialogManager.getPresenter(mContext).addUpdateListener(couponListener)
    }

    //释放掉优惠券界面资源
    private fun resetView(){
        stopTimer()
        CouponDialogManager.getPresenter(mContext).removeUpdateListener(couponListener)
        CouponDialogManager.getPresenter(mContext).reset()
        CouponDialogManager.getPresenter(mContext).clearVoucherIds()
    }

    /**
     * The back key goes through closeDialog with tracking, so resetView runs and the listener is
     * told.
     */
    override fun onBackPressed() {
        closeDialog(true, true)
    }

    /**
     * 优惠券支付点
     */
    private fun recordTrace(newName:String){
        this.purchaseTraceData = PurchaseTraceData(
            PayActionDelegate.getPurchaseTraceData()!!.name,
            PayActionDelegate.getPurchaseTraceData()!!.from
        )
        purchaseTraceData?.setNewName(
            newName+if (type==CouponType.Overdue) "" else getSuffixByEvent(event)
        )
    }

    private fun getSuffixByEvent(event:String):String{
        // Every result starts with "-" followed by the event-specific part.
        return "-"+when(event){
            "首页"->""
            "支付成功" -> {
                ""
            }

            "支付取消" -> {
                ""
            }

            "退出会员中心" -> {
                ""
            }

            "进入会员中心" -> {
                ""
            }

            else -> {
                ""
            }
        }
    }

    /**
     * resetView runs before dismiss, and the listener is nulled after onClose so it fires at most
     * once per show. Close tracking happens only when trackClose is true; handleBuyCoupons leaves
     * it false and passes clearData false for routes it continues with.
     */
    private fun closeDialog(clearData: Boolean = true, trackClose: Boolean = false){
        resetView()
        dismiss()
        if (listener != null) {
            listener!!.onClose(clearData)
        }
        listener = null
        if (trackClose) {
            trackClick("", "")
        }
    }

    /**
     * 优惠券弹窗点击打点
     */
    fun trackClick(action:String,couponsId:String) {
        val builder = HashMap<String, String>()
        builder["click_action"] = action
        purchaseTraceData!!.run {
            if (!TextUtils.isEmpty(from)) {
                builder["from"] = from
            }
            if (!TextUtils.isEmpty(name)) {
                builder["name"] = name
            }
            if (!TextUtils.isEmpty(newName)) {
                builder["new_name"] = newName
            }
            if (!TextUtils.isEmpty(couponsId)) {
                builder["coupons_id"] = couponsId
            }
        }
        // sharjahData is created in showDialog; if it is null the map is not attached and
        // recordEvent receives null.
        sharjahData?.run {
            customMap = builder
            eventName = "优惠券弹窗点击行为"
        }
        SharjahManager.getInstance().recordEvent(sharjahData)
        MemberAnalytics.reportCouponTypeDetailEvent(type, traceFrom, action)
    }

    /**
     * Empty jumpUrl: close and open the member center with the trace data. Member-center route:
     * close, rewrite the route through getRdBuyText, then open it. Web route: close, store
     * coupons_id on the trace result and report the decoded URL when it is non-empty, then open
     * the original text. Any other route only closes, with clearData true.
     */
    private fun handleBuyCoupons(buyText: String,couponsId:String) {
        var buyText = buyText
        if (buyText.isEmpty()) {
            closeDialog(false)
            MemberCenterManager.getInstance().toMemberCenter(mContext,purchaseTraceData)
        } else {
            if (PurchaseRouter.isMemberCenterRoute(buyText)) {
                closeDialog(false)
                buyText = getRdBuyText(buyText)
            } else {
                if (PurchaseRouter.isOpenWebViewRoute(buyText)){
                    closeDialog(false)
                    val url = PurchaseRouter.getRouteUrl(buyText)
                    purchaseTraceData!!.apply {
                        result["coupons_id"]=couponsId
                        if (!TextUtils.isEmpty(url)){
                            PayActionDelegate.reportDecodedUrl(url, this)
                        }
                    }
                } else {
                    LogUtil.i("", "存在路由，但是不是打开网页或者打开会员页，直接关闭该弹窗继续接下来的逻辑")
                    closeDialog(clearData = true)
                    return
                }
            }
            MemberCenterDelegate.openProtocol(buyText,"4")
        }
    }

    /**
     * Without trace data the route is returned unchanged; otherwise PurchaseRouter rewrites it
     * using that data.
     */
    private fun getRdBuyText(buyText: String): String {
        return if (purchaseTraceData == null) {
            buyText
        } else PurchaseRouter.redirectRoute(
            purchaseTraceData!!, buyText
        )
    }

    private fun renderCoupons(couponList:List<DiscountCouponResultBean>?){

        // Null or empty input returns early, leaving any adapter already set untouched.
        if (couponList.isNullOrEmpty())return

        //根据优惠券数量设置列表高度
        val layoutParams: ViewGroup.LayoutParams? = binding.couponList.layoutParams

        // Each row takes 180 layout units up to three rows; four or more are capped at 570, so the
        // list scrolls. For two coupons the height is 360 times AutoLayout.getUnitSize().
        val height = when (couponList.size) {
            1 -> {
                180
            }

            2 -> {
                360
            }

            3 -> {
                540
            }

            else -> {
                570
            }
        }

        layoutParams?.height= (height * AutoLayout.getUnitSize()).toInt()

        binding.couponList.layoutParams = layoutParams
        // Each call replaces both layout manager and adapter, which is how the post-login refresh
        // redraws the list.
        binding.couponList.layoutManager = LinearLayoutManager(context)
        binding.couponList.adapter = DiscountCouponAdapter(
            sessionTime,
            couponList,
            object : DiscountCouponView.OnCouponActionListener {
                override fun onActionClick(clickType: DiscountCouponView.CouponAction, item: DiscountCouponResultBean) {
                    // With no active network every action is refused before tracking or dispatch.
                    if (!NetUtil.isNetActive()) {
                        ToastUtil.showToastLong("")
                        return
                    }
                    // Each known action is tracked with the voucher id first; ToClaim claims,
                    // ToUse follows the coupon's jumpUrl and ToEffect only warns that the coupon
                    // is not yet active. Other actions do nothing.
                    when (clickType) {
                        DiscountCouponView.CouponAction.ToClaim -> {
                            trackClick("", item.voucherID.toString())
                            claim(item.voucherID)
                        }

                        DiscountCouponView.CouponAction.ToUse -> {
                            trackClick("", item.voucherID.toString())
                            handleBuyCoupons(item.jumpUrl,item.voucherID.toString())
                        }

                        DiscountCouponView.CouponAction.ToEffect -> {
                            trackClick("", item.voucherID.toString())
                            ToastUtil.showToastLong("当前优惠券未生效。")
                        }

                        else -> {

                        }
                    }
                }
            }
        )
    }

    /**
     * show() runs before initView, so the binding is created once the window exists; trace data is
     * rebuilt from scratch after initView.
     */
    fun showDialog(listenerParam: CouponListener?, currentType: CouponType) {
        this.listener = listenerParam
        show()
        initView()
        this.purchaseTraceData = null
        this.sharjahData = null
        this.sharjahData = SharjahDataBean()
        this.type = currentType
        // Some events build trace data directly, others copy it from PayActionDelegate through
        // recordTrace; an event matching no branch leaves purchaseTraceData null.
        if (currentType == CouponType.Normal) {
            val newName = ""
            if (""==event) {
                traceFrom=""
                purchaseTraceData = PurchaseTraceData("$traceFrom", traceFrom)
            } else if ("退出会员中心"==event) {
                traceFrom = "会员中心退出"
                recordTrace(newName)
            } else if ("进入会员中心"==event) {
                traceFrom = ""
                recordTrace(newName)
            } else if (""==event) {
                traceFrom = "会员中心-支付成功"
                recordTrace(newName)
            } else if (""==event) {
                traceFrom = "会员中心-支付取消"
                recordTrace(newName)
            }
        } else {
            val newName = ""
            if (""==event) {
                traceFrom = ""
                this.purchaseTraceData = PurchaseTraceData("优惠券到期弹窗-$traceFrom", traceFrom)
            } else if (""==event) {
                traceFrom = ""
                this.purchaseTraceData = PurchaseTraceData("优惠券到期弹窗-$traceFrom", traceFrom)
            } else if ("进入会员中心"==event) {
                traceFrom = ""
                recordTrace(newName)
            }
        }
        // The exposure event is sent only when trace data exists and the presenter reports
        // isProcessPay; presenter voucher ids, joined by stringValue, are added as coupons_id when
        // present. Otherwise only diagnostic logs are written.
        if (purchaseTraceData != null && CouponDialogManager.getPresenter(mContext).isProcessPay) {
            if (
                !CouponDialogManager.getPresenter(mContext).voucherIds.isNullOrEmpty()) {
                purchaseTraceData?.apply {
                    result["coupons_id"] =
                        stringValue(CouponDialogManager.getPresenter(mContext).voucherIds)
                }
            }
            purchaseTraceData?.sendExploreEvent()
        } else {
            LogUtil.d("CouponDialog", "")
            LogUtil.d("CouponDialog", 
                "purchaseTraceData != null："
                        + (purchaseTraceData != null)
            )
            LogUtil.d("CouponDialog", "CouponDialogManager.getHandler(mContext).isToPayAction："
                    + CouponDialogManager.getPresenter(mContext).isProcessPay)
        }
        // The type report is sent on every show, whether or not the exposure event went out.
        MemberAnalytics.reportCouponTypeEvent(currentType, traceFrom)
    }
}
