/*
 * Decides whether to ask for the parental check before opening outside content on mobile data,
 * from a strategy kept in shared preferences and an in-memory pass flag for the current run.
 * isShowVerify reads both; flowVerifySucceed sets the flag and setVerifySettingConfig writes the
 * strategy.
 */
package com.jalnoren.managers

import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.SpUtil

/**
 * desc   : 流量下打开外部内容前的家长验证策略：
 * need（默认，未设置时同样处理）每次启动应用后验证一次；no_need 不验证
 */
object FlowVerifyLogic {

    private const val TAG = "FlowVerifyLogic"

    private const val SP_VERIFY_STRATEGY = "flow_verify_strategy_type"

    private const val NEED = "need"
    private const val NO_NEED = "no_need"
    private const val UNDEFINED = "undefined"

    /**
     * 本次启动是否已验证通过
     */
    @JvmStatic
    var isVerifySucceed = false
        /**
         * Only flowVerifySucceed sets it, and it is never reset, so it stays true until the
         * process ends.
         */
        private set

    private fun strategy(): String {
        // A null from the store is treated like an unset strategy.
        return SpUtil.getString(SP_VERIFY_STRATEGY, UNDEFINED) ?: UNDEFINED
    }

    /**
     * 是否需要弹出验证
     */
    @JvmStatic
    fun isShowVerify(): Boolean {
        return when (strategy()) {
            NO_NEED -> {
                log { "isShowVerify, VerifyStrategyType.NO_NEED" }
                false
            }
            NEED -> {
                log { "isShowVerify, VerifyStrategyType.NEED, isVerifySucceed: $isVerifySucceed" }
                // For example, with "need" stored and no pass yet this run, the check is shown.
                !isVerifySucceed
            }
            else -> {
                // Also reached for any stored value other than the two known ones.
                log { "isShowVerify, VerifyStrategyType.UNDEFINED, isVerifySucceed: $isVerifySucceed" }
                !isVerifySucceed
            }
        }
    }

    /**
     * 验证通过：本次启动内不再验证
     */
    @JvmStatic
    fun flowVerifySucceed() {
        isVerifySucceed = true
    }

    /**
     * 家长设置：重启应用后是否需要验证
     */
    @JvmStatic
    fun setVerifySettingConfig(isNeed: Boolean) {
        log { "setVerifySettingConfig, isNeed: $isNeed" }
        // Leaves isVerifySucceed alone, so choosing "need" after a pass does not ask again in this
        // run.
        SpUtil.putString(SP_VERIFY_STRATEGY, if (isNeed) NEED else NO_NEED)
    }

    /**
     * 家长尚未设置时，验证通过后提示设置
     */
    @JvmStatic
    fun isShowVerifySetting(): Boolean {
        // False once the parent has chosen either value.
        return strategy() == UNDEFINED
    }

    @JvmStatic
    fun isNeedVerifyWhenAppRestart(): Boolean {
        return strategy() != NO_NEED
    }

    /**
     * Inline with a lambda, so the message string is built only when logging is on.
     */
    private inline fun log(msg: () -> String) {
        if (BBLogUtil.isShowLog()) {
            BBLogUtil.d(TAG, msg())
        }
    }
}

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify1 : () -> String {
    override fun invoke(): String = "isShowVerify"
}

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify2 : () -> String {
    override fun invoke(): String =
        "isShowVerify, VerifyStrategyType.UNDEFINED, isVerifySucceed: ${FlowVerifyLogic.isVerifySucceed}"
}

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify3 : () -> String {
    override fun invoke(): String =
        "isShowVerify, VerifyStrategyType.NEED, isVerifySucceed: ${FlowVerifyLogic.isVerifySucceed}"
}

/**
 * desc   : 流程验证逻辑判断是否显示验证弹窗的日志文本
 */
private class FlowVerifyLogicIsShowVerify4 : () -> String {
    override fun invoke(): String = "isShowVerify, VerifyStrategyType.NO_NEED"
}

/**
 * desc   : 流程验证逻辑中设置验证配置的日志文本
 */
private class FlowVerifyLogicSetVerifySettingConfig1(private val isNeed: Boolean) : () -> String {
    override fun invoke(): String = "setVerifySettingConfig, isNeed: $isNeed"
}
