/*
 * Decides whether a coupon dialog may be shown for an event in an activity, loads the matching
 * vouchers and opens CouponDialog. The singleton keeps state for the whole process: a cached
 * voucher bean for each type, flags recording that a home-page bean was already used, and one
 * CouponDialogPresenter for each activity class. Presenters are dropped on destroy once refresh()
 * has registered the lifecycle listener. A show call first sets the presenter's coupon type and
 * runs canShowDialog against remote config, stored Once counters and a per-event daily marker.
 * loadVouchers then reuses a cached bean, reuses vouchers already loaded, or queries by coupon id;
 * on a non-empty result it records the impression and shows the dialog.
 */
package com.ralbetec.jalnoren.membercenter.core.modules.coupon.manager

import android.app.Activity
import android.text.TextUtils
import com.ralbetec.android.account.base.bean.DiscountCouponBean
import com.ralbetec.android.account.base.bean.DiscountCouponResultBean
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.BBActivityLifecycleManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.baseservice.interfaces.IBBActivityLifecycle
import com.ralbetec.jalnoren.membercenter.core.manager.PurchaseRouter
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponDialogConfigBean
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.bean.CouponStatus
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.listeners.CouponListener
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.CouponDialog
import com.ralbetec.jalnoren.membercenter.core.modules.coupon.view.CouponDialog.CouponType
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.membercenter.utils.CocosSpUtil
import com.ralbetec.jalnoren.membercenter.utils.CollectionUtils
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2
import com.ralbetec.jalnoren.membercenter.utils.MemberDateUtils
import jonathanfinerty.once.Amount
import jonathanfinerty.once.Once

object CouponDialogManager {
    /**
     * One presenter per Activity class name, not per instance, so two live instances of the same
     * class share config, voucher lists and the pending listener.
     */
    private val presenters = mutableMapOf<String, CouponDialogPresenter>()
    var normalCouponBean: DiscountCouponBean? = null
        private set
    var overdueCouponBean: DiscountCouponBean? = null
        private set
    /**
     * Once a flag is true, home-page requests of that type stop using the cached bean and take the
     * other branches of loadVouchers. normalDialogShown is also written by setHasValidVoucherFlag;
     * overdueDialogShown is written by setOverdueDialogShown and read by isRequestType.
     */
    private var normalDialogShown = false
    private var overdueDialogShown = false

    /**
     * A presenter is created on the first request for an activity class and returned on later
     * requests until removePresenter drops it.
     */
    fun getPresenter(activity: Activity): CouponDialogPresenter {
        val contextId = activity.javaClass.name

        return presenters.getOrPut(contextId) {
            CouponDialogPresenter()
        }
    }

    fun isNormalDialogShown() =
        normalDialogShown

    fun isRequestType() =
        overdueDialogShown

    fun setHasValidVoucherFlag(result: Boolean) {
        normalDialogShown = result
    }

    fun setOverdueDialogShown(shown: Boolean) {
        overdueDialogShown = shown
    }

    /**
     * 设置Bean
     */
    fun setCouponBean(bean: DiscountCouponBean, type: CouponType) {
        // Only Normal and Overdue are cached; any other type leaves both beans untouched.
        when (type) {
            CouponType.Normal -> {
                normalCouponBean = bean
            }

            CouponType.Overdue -> {
                overdueCouponBean = bean
            }

            else -> {
            }
        }
    }

    /**
     * A failed coupon-detail query: logs the server's message and keeps no coupons for that type.
     */
    fun queryVoucherInfo(errorMessage: String?, type: CouponType) {
        log("查询优惠券失败：$errorMessage")
        when (type) {
            CouponType.Normal -> normalCouponBean = null
            CouponType.Overdue -> overdueCouponBean = null
            else -> {
            }
        }
    }

    /**
     * Messages are logged only in debug builds, all under the one tag.
     */
    fun log(msg: String) {
        if (BBHelper.isDebug()) {
            LogUtil.d("CouponDialogManager_tag", msg)
        }
    }

    /**
     * Only logs; no state changes.
     */
    fun setMainCouponDialogDataFail(errorMsg: String?, type: CouponType) {
        log("【setMainCouponDialogDataFail】,type:$type,errorMsg:$errorMsg")
    }

    /**
     * 展示常规优惠券
     */
    fun showNormal(
        event: String,
        activity: Activity,
        callback: CouponListener?,
    ) {
        // Delegates to the activity's presenter, so overlapping show calls in one activity class
        // share that presenter's fields.
        getPresenter(activity).showNormal(event, activity, callback)
    }

    /**
     * 展示过期优惠券
     */
    fun showOverdue(
        event: String,
        activity: Activity,
        callback: CouponListener?,
    ) {
        getPresenter(activity).showOverdue(event, activity, callback)
    }

    /**
     * 看看有没有满足事件的
     */
    fun isChainEventTodayDone(chainEvent: String?, vipDialogType: Int): Boolean {
        // Only an empty string returns early; a null chainEvent goes on and builds a key ending in
        // "null".
        if (chainEvent?.isEmpty() == true) {
            return false
        }
        val key = "sp_key_pre_chain_event_today_$chainEvent"
        val value = CocosSpUtil.getInstance().getString(key, "")
        if (value.isNullOrEmpty()) {
            return false
        }
        log("checkChainEventTodayDone, chainEvent=$chainEvent vipDialogType=$vipDialogType  key=$key  value=$value")
        val keyTime = MemberDateUtils.getTodayDate()
        val valueArray = value.split("_")
        // The stored value has the form "<today>_<type>", as written by markChainEventToday. The
        // result is true only when the date part equals today and the type part differs from
        // vipDialogType. After a type 1 dialog at "首页" today, asking with 3 gives true and blocks
        // it, while asking with 1 again gives false. A value from an earlier day, or one with
        // fewer than two parts, gives false.
        if (valueArray.isNotEmpty() && valueArray.size >= 2) {
            if (valueArray[0] != keyTime) {
                return false
            } else {
                if (valueArray[1] == vipDialogType.toString()) {
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * 标记今天满足了事件
     */
    fun markChainEventToday(chainEvent: String?, vipDialogType: Int) {
        if (chainEvent?.isEmpty() == true) {
            return
        }
        val key = "sp_key_pre_chain_event_today_$chainEvent"
        val keyTime = MemberDateUtils.getTodayDate()
        // Each call overwrites the key, so only the latest dialog type shown for this event today
        // is remembered.
        val value = "${keyTime}_${vipDialogType}"
        CocosSpUtil.getInstance().putString(key, value)
        log("makeChainEventTodayDone, chainEvent=$chainEvent vipDialogType=$vipDialogType  key=$key  value=${value}")

    }

    /**
     * Each call registers a new DialogLifecycleListener; presenters are dropped on destroy only
     * after this has run at least once.
     */
    fun refresh() {
        BBActivityLifecycleManager.getInstance().addListener(DialogLifecycleListener())
    }

    /**
     * Drops the destroyed activity's presenter, so the next activity of that class gets a fresh
     * one from getPresenter.
     */
    class DialogLifecycleListener : IBBActivityLifecycle {
        override fun onActivityDestroyed(activity: Activity) {
            super.onActivityDestroyed(activity)
            removePresenter(activity)
        }

    }

    fun removePresenter(activity: Activity) {
        // Uses the same class-name key as getPresenter, so destroying any one instance removes the
        // presenter shared by every instance of that class.
        val contextId = activity.javaClass.name
        if (!CollectionUtils.isMapEmpty(presenters)) {
            presenters.remove(contextId)
        }
    }

    fun resetCoupons() {
        // Does nothing when there is no Normal config. The presenter created here is never stored
        // in presenters, so it is separate from any presenter an activity shows dialogs with.
        val config = getConfig(CouponType.Normal) ?: return

        val presenter = CouponDialogPresenter()
        presenter.queryVoucherInfo(
            config.getCouponIds(),
            CouponType.Normal,
        )
    }

    fun notifyLoading() {
        // Same as resetCoupons, but for the Overdue config and type.
        val config = getConfig(CouponType.Overdue) ?: return

        val presenter = CouponDialogPresenter()
        presenter.queryVoucherInfo(
            config.getCouponIds(),
            CouponType.Overdue,
        )
    }


    /**
     * Holds the state of one dialog flow: the type and event of the last show call, the config
     * picked by canShowDialog, and the vouchers loaded for it. showNormal and showOverdue write
     * the same fields, so a later call on this presenter overwrites an earlier one's.
     */
    class CouponDialogPresenter : CouponManager() {
        var config = CouponDialogConfigBean()
            private set
        private var sourceEvent = ""
        var couponType = CouponType.Normal
            private set
        var vouchers2 = emptyList<DiscountCouponResultBean>()
            private set
        /**
         * Collects ids from every extractCoupons call, without duplicates, until clearVoucherIds
         * is called.
         */
        var voucherIds = mutableListOf<Long>()
            private set
        /**
         * At most one listener from this presenter is registered at a time, because loadVouchers
         * removes the previous one before replacing it.
         */
        var pendingDismissCallback: CouponManager.CouponUpdateListener? = null
            private set
        private var hasValidVoucher = false

        /**
         * Whether this dialog was opened inside the purchase flow (after a payment succeeded or was
         * cancelled).
         */
        val isProcessPay: Boolean
            get() = sourceEvent == "支付成功" || sourceEvent == "支付取消"

        override fun getRequestType(): CouponManager.CouponRequestType {
            return CouponManager.CouponRequestType.VoucherById
        }


        override fun extractCoupons(bean: DiscountCouponBean): MutableList<DiscountCouponResultBean> {
            // Reset first so the flag reflects only the bean being extracted now.
            hasValidVoucher = false
            val vouchers = mutableListOf<DiscountCouponResultBean>()
            // Highest voucherValue first; equal values put the earlier endDate first. For 50 (end
            // 10), 100 and 50 (end 5), the order is 100, 50 (end 5), 50 (end 10).
            val comparator = compareByDescending<DiscountCouponResultBean> { it.voucherValue }
                .thenBy { it.endDate }

            bean
                .voucherList
                ?.sortedWith(comparator)
                ?.filter { vou ->
                    val isValid =
                        !CouponStatus.isExpired(
                            vou,
                            MemberCenterDelegate.getCurrentTimeMillis(),
                            vou.endDate
                        ) &&
                                !CouponStatus.isLootAll(vou) &&
                                !CouponStatus.isUsed(vou)
                    if (couponType == CouponType.Overdue)
                        return@filter isValid && CouponStatus.isOverdueTips(vou)
                    return@filter isValid
                }
                ?.forEach { vou ->
                    // 跳转地址为空、为会员中心跳转地址或可被路由解析时，视为有效券
                    if (TextUtils.isEmpty(vou.jumpUrl)
                        || PurchaseRouter.isMemberCenterRoute(vou.jumpUrl)
                        || PurchaseRouter.isRouteResolvable(vou.jumpUrl)
                    ) {
                        // The flag becomes true if any kept voucher qualifies; vouchers that don't
                        // qualify still go into the result and the id list.
                        hasValidVoucher = true
                    }
                    addVoucherId(vou.voucherID)
                    vouchers.add(vou)
                }

            return vouchers
        }

        fun setHasValidVoucher(hasValidVoucher: Boolean) {
            this.hasValidVoucher = hasValidVoucher
        }

        fun hasValidVoucher(): Boolean {
            return hasValidVoucher
        }

        fun showNormal(
            event: String,
            activity: Activity,
            callback: CouponListener?,
        ) {
            // couponType must be set first, because canShowDialog, getConfig and extractCoupons
            // all read it.
            couponType = CouponType.Normal

            this.sourceEvent = event
            // 1 is the dialog type passed to the chain-event check and later stored by
            // markChainEventToday; showOverdue uses 3.
            if (!canShowDialog(event, 1, callback)) {
                return
            }
            loadVouchers(config.getCouponIds(), callback) { vouchers ->
                vouchers2 = (vouchers ?: emptyList())
                // An empty result fails the show without recording an impression.
                if (vouchers2.isEmpty()) {
                    callback?.onShowFailed("优惠券ID不匹配${config.couponId ?: ""}")
                    return@loadVouchers
                }
                // The Once counters and today's chain-event marker are updated before
                // CouponDialog.show2 is called.
                markDialogShowed(couponType, event, 1)
                LogUtil.d("home_dialog_chain_tag", "onShow showCouponDialog")
                CouponDialog.show2(event, activity, callback, couponType)
                callback?.onShowSuccess()
            }
        }

        fun showOverdue(
            event: String,
            activity: Activity,
            callback: CouponListener?,
        ) {
            couponType = CouponType.Overdue

            this.sourceEvent = event
            // Same flow as showNormal with dialog type 3. After an overdue dialog at an event, a
            // normal dialog at that event is blocked for the rest of the day, since "3" differs
            // from "1".
            if (!canShowDialog(event, 3, callback)) {
                return
            }
            loadVouchers(config.getCouponIds(), callback) { vouchers ->
                vouchers2 = (vouchers ?: emptyList())
                if (vouchers2.isEmpty()) {
                    callback?.onShowFailed("优惠券ID不匹配${config.couponId ?: ""}")
                    return@loadVouchers
                }
                markDialogShowed(couponType, event, 3)
                CouponDialog.show2(event, activity, callback, couponType)
                callback?.onShowSuccess()
            }
        }

        fun refreshVouchers(onRefresh: () -> Unit) {
            // Calls the inherited reset() before loading. With a null callback, failures in the
            // home-page branches are dropped, and onRefresh runs only if onResult is reached.
            reset()
            loadVouchers(config.getCouponIds(), null) {
                vouchers2 = it ?: emptyList()
                onRefresh.invoke()
            }
        }

        private fun loadVouchers(
            couponIds: String?,
            callback: CouponListener?,
            onResult: (List<DiscountCouponResultBean>?) -> Unit
        ) {

            // There are four paths. The first home-page Normal request uses normalCouponBean, and
            // the first home-page Overdue request uses overdueCouponBean. Otherwise an empty
            // voucher list triggers a query by coupon ids, and a non-empty list is returned at
            // once. In every path but the last, onResult is reached only through the listener's
            // onLoading.
            if (sourceEvent == "首页" && couponType == CouponType.Normal && !normalDialogShown) {
                normalCouponBean ?: run {
                    callback?.onShowFailed("首页-优惠券不匹配1111${config.couponId ?: ""}")
                    return
                }
                setVouchers(extractCoupons(normalCouponBean!!))
                if (getVouchers().isNullOrEmpty()) {
                    callback?.onShowFailed("首页-优惠券不匹配22222${config.couponId ?: ""}")
                    return
                }
                // Set before onLoadSuccess, so later home-page Normal requests take the other
                // branches even if this one never reaches onResult.
                normalDialogShown = true

                // The earlier listener is removed first; the new one removes itself before calling
                // onResult.
                pendingDismissCallback?.let { removeUpdateListener(it) }
                pendingDismissCallback = object : CouponManager.CouponUpdateListener() {
                    override fun onLoading() {
                        pendingDismissCallback?.let {
                            removeUpdateListener(it)
                        }
                        onResult(getVouchers())
                    }
                }
                pendingDismissCallback?.let {
                    addUpdateListener(it)
                }
                // The listener is added before onLoadSuccess is called with the same bean.
                onLoadSuccess(bean = normalCouponBean!!)
            } else if (sourceEvent == "首页" && couponType == CouponType.Overdue && !isRequestType()) {
                overdueCouponBean ?: run {
                    callback?.onShowFailed("首页-优惠券过期弹窗不匹配${config.couponId ?: ""}")
                    return
                }
                setVouchers(extractCoupons(overdueCouponBean!!))

                if (getVouchers().isNullOrEmpty()) {
                    callback?.onShowFailed("首页-优惠券过期弹窗不匹配${config.couponId ?: ""}")
                    return
                }
                overdueDialogShown = true
                pendingDismissCallback?.let {
                    removeUpdateListener(it)
                }
                pendingDismissCallback = object : CouponManager.CouponUpdateListener() {
                    override fun onLoading() {
                        pendingDismissCallback?.let {
                            removeUpdateListener(it)
                        }
                        onResult(getVouchers())
                    }
                }
                pendingDismissCallback?.let {
                    addUpdateListener(it)
                }
                onLoadSuccess(bean = overdueCouponBean!!)
            } else if (getVouchers().isNullOrEmpty()) {
                pendingDismissCallback?.let {
                    removeUpdateListener(it)
                }
                pendingDismissCallback = object : CouponManager.CouponUpdateListener() {
                    override fun onLoading() {
                        pendingDismissCallback?.let {
                            removeUpdateListener(it)
                        }
                        onResult(getVouchers())
                    }
                }
                pendingDismissCallback?.let {
                    addUpdateListener(it)
                }
                // A null id string is passed on as an empty string.
                loadCouponsByIds(couponIds ?: "")
            } else {
                // Vouchers already held from an earlier load are handed back without a new query.
                onResult(getVouchers())
            }
        }

        private fun canShowDialog(
            sourceEvent: String,
            vipDialogType: Int,
            callback: CouponListener?,
        ): Boolean {
            // 看看今天有没有满足vip相关的弹窗，满足了的话就不展示本类型的弹窗了
            if (isChainEventTodayDone(sourceEvent, vipDialogType)) {
                callback?.onShowFailed("当前位置的VIP相关弹窗，不展示该类型弹窗")
                return false
            }
            // A payment recorded today blocks every event except "支付成功".
            val payStateToday = MemberDateUtils.isDoneToday("STATUS_PAY_SUCCESS")
            if (payStateToday && !TextUtils.equals(sourceEvent, "支付成功")) {
                callback?.onShowFailed("今日已有VIP付费,不展示")
                return false
            }
            val couponConfig = getConfig(couponType)
            // config must be assigned here before loadVouchers reads config.getCouponIds(). getConfig
            // also reads couponType, which the callers set before calling this method.
            this.config = couponConfig ?: run {
                callback?.onShowFailed("优惠券过期提示弹窗配置不存在")
                return false
            }
            // Runs after config is assigned, so config stays updated even when this or a later
            // check fails.
            if (DeviceHelper2.hasHuaweiPayModule()) {
                callback?.onShowFailed("华为联运渠道不展示优惠券弹窗")
                return false
            }
            if (!isPositionAllowed(
                    sourceEvent,
                    config.getPositions().toMutableList()
                )
            ) {
                callback?.onShowFailed("不在展示位置「${config.position ?: ""}」")
                return false
            }
            // Both limits are evaluated before either is tested, and each evaluation may clear the
            // other's Once tag when its configured limit changed. A missing dailyImpression or
            // impression becomes 0.
            val dailyLimitReached = isDailyLimitReached(
                config.dailyImpression
                    ?: 0,
                couponType,
            )
            val showLimitReached = isShowLimitReached(
                config.impression
                    ?: 0,
                couponType,
            )
            if (dailyLimitReached) {
                callback?.onShowFailed("达到当日展示上限「${config.dailyImpression ?: -1}」")
                return false
            }
            if (showLimitReached) {
                callback?.onShowFailed("达到展示上限「${config.dailyImpression ?: -1}」")
                return false
            }
            return true
        }

        private fun addVoucherId(id: Long) {
            // Keeps voucherIds free of duplicates, in first-seen order.
            if (!voucherIds.contains(id)) {
                voucherIds.add(id)
            }
        }

        fun clearVoucherIds() {
            voucherIds.clear()
        }
    }

    /**
     * Marks both the daily and the total tag for the type, then today's chain-event marker for the
     * event.
     */
    private fun markDialogShowed(type: CouponType, sourceEvent: String, vipDialogType: Int) {
        when (type) {
            CouponType.Overdue -> {
                Once.markDone("CouponOverdueDialog.DailyShow")
                Once.markDone("CouponOverdueDialog.Show")
            }

            CouponType.Normal -> {
                Once.markDone("CouponDialog.DailyShow")
                Once.markDone("CouponDialog.Show")
            }

            else -> {}
        }
        markChainEventToday(sourceEvent, vipDialogType)
    }

    private fun isDailyLimitReached(dailyLimit: Int, type: CouponType): Boolean {
        val dailyCheck: String
        when (type) {
            CouponType.Overdue -> {
                val dailyCount = CocosSpUtil.getInstance()
                    .getInt("CouponOverdueDialog.DailyCount", -1)
                dailyCheck = "CouponOverdueDialog.DailyShow"
                // A changed daily limit clears both tags for this type, so counting restarts
                // whenever the configured limit changes. This includes the first check, when
                // nothing is stored yet (-1).
                if (dailyCount != dailyLimit) {
                    CocosSpUtil.getInstance()
                        .putInt("CouponOverdueDialog.DailyCount", dailyLimit)
                    Once.clearDone("CouponOverdueDialog.Show")
                    Once.clearDone(dailyCheck)
                }
            }

            CouponType.Normal -> {
                val dailyCount = CocosSpUtil.getInstance().getInt("CouponDialog.DailyCount", -1)
                dailyCheck = "CouponDialog.DailyShow"
                if (dailyCount != dailyLimit) {
                    CocosSpUtil.getInstance().putInt("CouponDialog.DailyCount", dailyLimit)
                    Once.clearDone("CouponDialog.Show")
                    Once.clearDone(dailyCheck)
                }
            }
        }
        // Local midnight today; now minus this is the time span passed to Once, so only marks made
        // since midnight count.
        val startOfToday = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0); set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
        }.timeInMillis
        // moreThan(dailyLimit - 1) means at least dailyLimit marks. With a limit of 2, two marks
        // since midnight give true; with 0, any count qualifies, so the limit is always reached.
        return Once.beenDone(System.currentTimeMillis() - startOfToday, dailyCheck, Amount.moreThan(dailyLimit - 1))
    }

    private fun isPositionAllowed(sourceEvent: String, positions: MutableList<String>?): Boolean {
        // Unknown events are never allowed. Known event names map to the position codes used in
        // config.getPositions().
        val position = when (sourceEvent) {
            "首页" -> "HomePage"
            "进入会员中心" -> "OpenVipPage"
            "退出会员中心" -> "CloseVipPage"
            "支付成功" -> "PaySuccess"
            "支付取消" -> "PayCanceled"
            "家长中心" -> "ParentCenterPage"
            else -> {
                return false
            }
        }
        // A null positions list allows no event.
        return (positions ?: emptyList()).contains(position)
    }

    private fun isShowLimitReached(showLimit: Int, type: CouponType): Boolean {
        val checkKey: String
        when (type) {
            CouponType.Overdue -> {
                val showCount = CocosSpUtil.getInstance().getInt("CouponOverdueDialog.Count", -1)
                checkKey = "CouponOverdueDialog.Show"
                // Mirrors the daily check: a changed total limit clears both tags for this type.
                if (showCount != showLimit) {
                    CocosSpUtil.getInstance().putInt("CouponOverdueDialog.Count", showLimit)
                    Once.clearDone(checkKey)
                    Once.clearDone("CouponOverdueDialog.DailyShow")
                }
            }

            CouponType.Normal -> {
                val showCount = CocosSpUtil.getInstance().getInt("CouponDialog.Count", -1)
                checkKey = "CouponDialog.Show"
                if (showCount != showLimit) {
                    CocosSpUtil.getInstance().putInt("CouponDialog.Count", showLimit)
                    Once.clearDone(checkKey)
                    Once.clearDone("CouponDialog.DailyShow")
                }
            }
        }
        // Same count rule as the daily check, moreThan(showLimit - 1), but with 0 passed as the
        // time span instead of the time since midnight.
        return Once.beenDone(0, checkKey, Amount.moreThan(showLimit - 1))
    }

    fun getConfig(type: CouponType): CouponDialogConfigBean? {
        // Each type maps to its own remote config tag; null is passed as the default, and the
        // result is parsed into CouponDialogConfigBean.
        val configManager = when (type) {
            CouponType.Overdue -> ConfigManager.getInstance() to "matrix_Membership_Overdue_Coupon"
            CouponType.Normal -> ConfigManager.getInstance() to "matrix_Membership_Coupon"
        }

        return configManager.let { (manager, tag) ->
            manager.getConfig(tag, null, CouponDialogConfigBean::class.java)
        }
    }
}
