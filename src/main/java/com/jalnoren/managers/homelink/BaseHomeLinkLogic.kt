/*
 * Builds the chain of popups shown over the welcome page, using a SingleChainEventManager filled
 * with interceptors for low space, update, rest, the MM dialog, the welcome interstitial and
 * returning to the home page, each with a HomePriority value. Each interceptor acts only on its
 * first visit: it returns true once it has launched its window and false to let the chain pass.
 * When a window closes, it posts its close string on the RxBus tag, and the subscriber turns that
 * into next() on the manager. init binds the activity, registers every interceptor, then starts
 * the chain, and onDestroy unregisters the bus and drops the manager and the activity.
 */
package com.jalnoren.managers.homelink

import android.app.Activity
import com.jalnoren.homepage.HomePageManager
import com.jalnoren.managers.UpdateManager
import com.jalnoren.plugins.pao.AdBasePao
import com.jalnoren.plugins.pao.MagicViewPao
import com.jalnoren.plugins.pao.MemberCenterPao
import com.jalnoren.plugins.pao.RestPao
import com.jalnoren.plugins.pao.TimerPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SdUtil
import com.jalnoren.utils.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.chainevent.ChainEvent
import com.ralbetec.jalnoren.base.chainevent.ChainEventInterceptor
import com.ralbetec.jalnoren.base.chainevent.SingleChainEventManager
import com.ralbetec.jalnoren.baseservice.BBAppHelper
import com.ralbetec.jalnoren.utils.HandlerUtil
import com.ralbetec.jalnoren.utils.RxBus
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

/**
 * 描述：首页弹窗链处理逻辑
 */
open class BaseHomeLinkLogic {

    companion object {
        //是否显示空间不足弹窗的SP
        const val IS_SHOW_INSUFFICIENT_SPACE_WINDOWN = "is_show_insufficient_space_windown"

        //关闭空间不足弹窗 广播
        const val FINISH_INSUFFICIENT_SPACE_WINDOW = "finish_insufficient_space_window"

        //关闭升级弹窗 广播
        const val FINISH_UPDATE_WINDOW = "finish_update_window"

        //关闭欢迎页插屏弹窗 广播
        const val FINISH_WELCOME_INSERT_WINDOW = "finish_welcome_insert_window"

        //开始欢迎页  休息页面
        const val RX_BUS_KEY_REST = "rx_bus_key_rest_for_home"

        //广播标签
        const val RXBUS_TAG = "StartWindowsLinksManger"

        //启动逻辑:初始化空间不足是否显示
        private fun initInsufficientSpaceIsShow(): Boolean {
            // The low-space window is offered only in domestic builds, and the user can turn it
            // off through the SP flag, which counts as true when it has never been set.
            if (ApkUtil.isInternationalApp()) return false
            if (ApkUtil.isDomesticChannelInternationalApp()) return false
            if (!SpUtil.getBoolean(IS_SHOW_INSUFFICIENT_SPACE_WINDOWN, true)) return false
            // The window is shown only when the SD helper returns exactly 0 for the argument
            // 200000000; any other result skips it.
            return 0L == SdUtil.getGameSDAvailableSizeByte(200000000)
        }

        //启动逻辑:初始化空间不足弹出
        private fun initInsufficientSpaceShow() {
            //展示空间不足弹窗
            MagicViewPao.openInsufficientSpaceActivity()
        }
    }

    /**
     * The same text also names the chain manager created below.
     */
    val TAG = "欢迎页弹窗链"

    //当前位置默认断开优先级
    private val CURRENT_DEFAULT_BREAK_PRIORITY = -1

    //弹窗链管理器
    var chainEventManager: SingleChainEventManager? =
        object : SingleChainEventManager(TAG) {}

    //WeakReference
    var mWeakActivity: WeakReference<Activity>? = null

    //广播
    private var observable: Observable<String>? = null

    /**
     * Returns null before init, after onDestroy, or once the activity has been garbage collected.
     */
    fun getActivity(): Activity? {
        return mWeakActivity?.get()
    }

    /**
     * 初始化
     */
    fun init(activity: Activity?) {
        // The order matters: the activity is bound and stored, all interceptors are registered in
        // initSet, and only then does startEvent run over the full chain.
        chainEventManager?.bindActivity(activity)
        resetActivity(activity)
        initSet()
        chainEventManager?.startEvent()
    }

    /**
     * 重置activity
     */
    fun resetActivity(activity: Activity?) {
        // This replaces any earlier reference; a null activity yields a reference whose get()
        // returns null, so getActivity and the MM dialog then receive null.
        mWeakActivity = WeakReference(activity)
    }

    // 初始化
    fun initSet() {
        showLog("init")
        initRxBus()
        //空间不足弹窗
        initInsufficientSpace()
        //升级
        initUpdate()
        //休息页面
        initRest()
        // Only when both flags are true, as on the first launch after a fresh install, are the MM
        // dialog and the welcome interstitial left out of the chain; the other steps are still
        // added.
        if (BBAppHelper.getAppStartInfo().isFirstInstall
            && BBAppHelper.getAppStartInfo().isFirstStartCurVersion
        ) {
            showLog("首次启动, 不弹首页插屏位置相关弹窗")
        } else {
            // MM弹窗
            MemberCenterPao.addHomePageDialogChain(mWeakActivity?.get())
            // 欢迎页插屏广告
            initWelcomeInsert()
        }
        //回到欢迎页
        initGoBackToHomePage()
    }

    //初始化广播
    private fun initRxBus() {
        // Registered under RXBUS_TAG so that onDestroy can unregister this same observable with
        // the same tag.
        observable = RxBus.get().register(RXBUS_TAG, String::class.java)
        observable?.apply {
            observeOn(AndroidSchedulers.mainThread())
                ?.onBackpressureDrop()
                ?.doOnError { e -> BBLogUtil.e(e.message) }
                ?.subscribe(Action1 { action ->
                    HandlerUtil.post(Runnable {
                        showLog("StartWindowsLinksMangerRxBusAction:" + action)
                        // Each close string advances the chain with the matching step's getDesc
                        // text, for example FINISH_UPDATE_WINDOW calls next with the update step's
                        // description; any other string is ignored.
                        when (action) {
                            FINISH_INSUFFICIENT_SPACE_WINDOW -> {
                                chainEventManager?.next("空间不足弹窗")
                            }
                            FINISH_WELCOME_INSERT_WINDOW -> {
                                chainEventManager?.next("欢迎页插屏弹窗")
                            }
                            FINISH_UPDATE_WINDOW -> {
                                chainEventManager?.next("升级弹窗")
                            }
                            RX_BUS_KEY_REST -> {
                                chainEventManager?.next("休息页面")
                            }
                        }
                    })
                })
        }
    }

    /**
     * 初始化空间不足弹窗
     */
    fun initInsufficientSpace() {
        chainEventManager?.addInterceptor(object : ChainEventInterceptor() {
            override fun onInterceptChainEvent(isFirst: Boolean, chainEvent: ChainEvent): Boolean {
                // Later visits, when isFirst is false, always pass through with false, so a window
                // is launched at most once per run.
                if (isFirst) {
                    if (initInsufficientSpaceIsShow()) {
                        initInsufficientSpaceShow()
                        return true
                    }
                }

                return false
            }

            override fun getDesc(): String {
                return "空间不足弹窗"
            }

            override fun getPriority(): Int {
                return HomePriority.INSUFFICIENT_SPACE
            }
        })
    }

    /**
     * 初始化rest
     */
    fun initRest() {
        chainEventManager?.addInterceptor(object : ChainEventInterceptor() {
            override fun onInterceptChainEvent(isFirst: Boolean, chainEvent: ChainEvent): Boolean {
                showLog(getDesc() + ",  isFirst:" + isFirst)
                if (isFirst) {
                    //开始休息页面
                    return TimerPao.checkIntoRest()
                }
                return false
            }

            override fun getDesc(): String {
                return "休息页面"
            }

            override fun getPriority(): Int {
                return HomePriority.REST
            }
        })
    }

    /**
     * 初始化欢迎页插屏广告展示
     */
    fun initWelcomeInsert() {
        chainEventManager?.addInterceptor(object : ChainEventInterceptor() {
            override fun onInterceptChainEvent(isFirst: Boolean, chainEvent: ChainEvent): Boolean {
                showLog("${getDesc()}, isFirst:$isFirst")

                if (isFirst) {
                    // 休息中不弹插屏
                    if (RestPao.isInRest()) return false
                    // Nothing waits for the ad to load: if it is not ready at this moment, the
                    // step is skipped.
                    if (AdBasePao.isAdWelcomeInsertLoaded()) {
                        AdBasePao.showWelcomeInsertActivity()
                        return true
                    }
                }

                return false
            }

            override fun getDesc(): String {
                return "欢迎页插屏弹窗"
            }

            override fun getPriority(): Int {
                return HomePriority.WELCOME_INSERT
            }
        })
    }

    /**
     * 初始化升级弹窗
     */
    fun initUpdate() {
        chainEventManager?.addInterceptor(object : ChainEventInterceptor() {
            override fun onInterceptChainEvent(isFirst: Boolean, chainEvent: ChainEvent): Boolean {
                if (isFirst) {
                    //有升级
                    if (UpdateManager.isUpdate()) {
                        // The chain is held only when the launch itself returns true; a failed
                        // launch lets the next step run.
                        return UpdateManager.launchJalnorenUpdate()
                    }
                }
                return false
            }

            override fun getDesc(): String {
                return "升级弹窗"
            }

            override fun getPriority(): Int {
                return HomePriority.UPDATE
            }
        })
    }

    /**
     * 回到Activity生命周期
     */
    fun onResume() {
        // Forwards the activity's resume to the manager so it can continue the chain.
        chainEventManager?.resume()
    }

    /**
     * 初始化回到欢迎页逻辑
     */
    private fun initGoBackToHomePage() {
        chainEventManager?.addInterceptor(object : ChainEventInterceptor() {
            override fun onInterceptChainEvent(isFirst: Boolean, chainEvent: ChainEvent): Boolean {
                if (isFirst) {
                    // This is the final step: it finishes the welcome activity, removes the
                    // welcome dialog and tears down the whole logic, then returns false.
                    getActivity()?.finish()
                    val initMagicViewTime = System.currentTimeMillis()
                    showLog("initMagicViewTime:$initMagicViewTime")
                    HomePageManager.getInstance().removeWelcomeDialog()
                    // This call clears chainEventManager while that manager is still running this
                    // interceptor.
                    onDestroy()
                }
                return false
            }

            override fun getDesc(): String {
                return "回到欢迎页"
            }

            override fun getPriority(): Int {
                return HomePriority.GO_BACK_TO_HOME_PAGE
            }

        })
    }

    /**
     * 销毁
     */
    fun onDestroy() {
        // The observable is unregistered with the same tag and instance that initRxBus registered.
        if (observable != null) RxBus.get().unregister(RXBUS_TAG, observable)
        mWeakActivity?.clear()
        mWeakActivity = null
        chainEventManager?.destroy()
        // After this, every ?. call on the manager does nothing, so calling init again does not
        // rebuild the chain on this instance.
        chainEventManager = null
    }

    /**
     * With SOURCE retention the annotation is never present at runtime; only its constants are
     * used, as priorities such as 1000 for low space, 900 for update, 650 for rest, 300 for the
     * interstitial and 200 for returning home.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class HomePriority {
        companion object {
            /**
             * 空间不足
             */
            const val INSUFFICIENT_SPACE = 1000

            /**
             * 安装升级
             */
            const val UPDATE = 900

            /**
             * 休息页
             */
            const val REST = 650

            /**
             * 宝宝信息条填写
             */
            const val BABY_INFO = 800

            /**
             * 活动弹窗
             */
            const val CAMPAIGN = 700

            /**
             * 欢迎页插屏弹窗
             */
            const val WELCOME_INSERT = 300

            /**
             * 回到欢迎页
             */
            const val GO_BACK_TO_HOME_PAGE = 200
        }
    }

    /**
     * 打印日志
     */
    fun showLog(msg: String) {
        // Debug builds only; release builds log nothing from the chain.
        if (BBHelper.isDebug()) {
            BBLogUtil.d("home_dialog_chain_tag", "$msg")
        }
    }

}
