/*
 * Builds and runs a chain of startup popups on a SingleChainEventManager bound to an activity. The
 * chain holds a login dialog interceptor, a parent center dialog chain added by MemberCenterPao,
 * and a parent center insert interceptor. start creates a fresh manager on every call, and unbind
 * and resume act only on the latest one. Before start has run, unbind and resume do nothing. When
 * the login interceptor opens its dialog it returns true, and its callback dispatches the chain
 * event once login ends, which moves the chain on after the dialog closes.
 */
package com.jalnoren.plugin.pcaccount

import android.app.Activity
import com.jalnoren.app.App
import com.jalnoren.plugins.pao.MemberCenterPao
import com.jalnoren.plugins.pao.ParentCenterInsertPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.DateUtil
import com.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.account.base.interfaces.ILoginListener
import com.ralbetec.jalnoren.base.chainevent.ChainEvent
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager
import com.ralbetec.jalnoren.pc.core.file.CacheFile
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import java.util.Date

/**
 * @desc 启动窗口管理类
 */
class StartWindowsManager {

    companion object {
        const val startWindowsLinksTag = "StartWindowsLinksManger"

        // 登录弹窗关闭事件
        const val loginWindowEvent = "finish_login_window"

        // 家长中心插屏关闭事件
        const val parentCenterInsertWindowEvent = "finish_pc_insert_window"

        // 续费弹窗关闭事件
        const val renewWindowEvent = "finish_member_renew_window"

        // 优惠券到期提醒弹窗关闭事件
        const val couponExpireWindowEvent = "finish_member_coupon_expire_window"
    }

    private var started = false
    /**
     * Stays null until startChain runs; the add helpers and the public methods use ?. and so do
     * nothing while it is null.
     */
    private var manager: SingleChainEventManager? = null

    private fun addParentCenterDialog() {
        MemberCenterPao.addParentCenterDialogChain(manager)
    }

    private fun addLoginInterceptor() {
        val loginInterceptor = LoginInterceptor()
        manager?.addInterceptor(loginInterceptor)
    }

    private fun addParentCenterInterceptor() {
        val parentCenterInsertInterceptor = ParentCenterInterceptor()
        manager?.addInterceptor(parentCenterInsertInterceptor)
    }

    /**
     * The manager must be created and bound before the add helpers run, because each helper adds
     * to whatever manager is current. The additions also carry priorities, with login at 1000 and
     * the parent center insert at 100.
     */
    private fun startChain(activity: Activity) {
        manager = SingleChainEventManager("家长中心")
        manager?.bindActivity(activity)
        //1,登录弹窗
        addLoginInterceptor()
        //2,家长中心弹窗
        addParentCenterDialog()
        //3,家长中心插屏
        addParentCenterInterceptor()

        manager?.startEvent()
    }

    /**
     * 在使用的地方调用
     */
    fun start(activity: Activity) {
        // Calling start again replaces the previous manager without unbinding it.
        startChain(activity)
    }

    /**
     * 解绑
     */
    fun unbind() {
        manager?.unbindActivity()
    }

    /**
     * 恢复待执行的链
     */
    fun resume() {
        manager?.resume()
    }

    /**
     * With source retention this annotation only holds the priority constants used by the
     * interceptors.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Priority {
        companion object {
            // 登录弹窗
            const val LOGIN_PRIORITY = 1000

            // 家长中心插屏
            const val PARENT_CENTER_PRIORITY = 100
        }
    }


    /**
     * 登录拦截器
     */
    private class LoginInterceptor : ChainEventInterceptor() {

        override fun onInterceptChainEvent(
            isFirst: Boolean,
            chainEvent: ChainEvent
        ): Boolean {

            // The last display time is stored as a millisecond string, and "0" means it has never
            // been shown.
            val lastTime: String =
                CacheFile.getKeyChain("VARIABLE_SHOW_ENTRANCE_LOGIN_TIME", "0")
            // 1,没有登录，且不是国内渠道打开国际版，执行流程
            if (!LoginManager.isLogin() && !ApkUtil.isDomesticChannelInternationalApp()) {
                // 2,弹窗也一天不能超过1次
                if (lastTime.toLong() == 0L || !DateUtil.isSameDay(Date(lastTime.toLong()))) {
                    // 记录展示时间
                    CacheFile.setKeyChain(
                        "VARIABLE_SHOW_ENTRANCE_LOGIN_TIME",
                        System.currentTimeMillis().toString() + ""
                    )
                    // 显示弹窗
                    LoginManager.login(
                        App.get().curAct,
                        6,
                        LoginCallback2(
                            chainEvent
                        )
                    )
                    // Returning true leaves the chain waiting; LoginCallback2.onEnd calls dispatch
                    // to continue it.
                    return true
                } else {
                    return false
                }
            }

            return false
        }

        override fun getDesc(): String {
            return "登录弹窗"
        }

        override fun getPriority(): Int {
            return Priority.LOGIN_PRIORITY
        }

        /**
         * Only onEnd acts, so the chain continues after success, cancel or any other end of the
         * login flow.
         */
        private class LoginCallback2(private val event: ChainEvent?) : ILoginListener() {

            @Override
            override fun success() {

            }

            @Override
            override fun cancel() {

            }

            @Override
            override fun onStart() {

            }

            @Override
            override fun onEnd() {
                event?.dispatch()
            }
        }
    }

    /**
     * 家长中心插屏
     */
    private class ParentCenterInterceptor : ChainEventInterceptor() {
        override fun onInterceptChainEvent(
            isFirst: Boolean,
            chainEvent: ChainEvent
        ): Boolean {
            // Runs only with an active network and an already loaded insert. The result is
            // whatever showParentCenterInsert returns, so a show that fails reports false.
            return if (NetUtil.isNetActive() && ParentCenterInsertPao.isParentCenterInsertLoad()) {
                ParentCenterInsertPao.showParentCenterInsert()
            } else false
        }

        override fun getDesc(): String {
            return "家长中心插屏"
        }

        override fun getPriority(): Int {
            return Priority.PARENT_CENTER_PRIORITY
        }
    }
}
