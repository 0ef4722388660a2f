/*
 * Registers a menu entry whose tabs, title and icon depend on the view type that AppSettingHelper
 * reports. It also turns the eye-care overlay on or off from values saved through PCKeyChainUtils.
 * init must run first, handing the config to AppSettingHelper before the unit is built. The
 * eye-care methods keep two keys in step: PC_EYECAREREST as a "1"/"0" switch and PC_EYECAREMODEL
 * as the color index passed to EyeCareModelManager.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.core.utils.PCKeyChainUtils
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.AppSettingInitCallback
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.EyeCareModelManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.RestTipFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.SimpleSettingFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.TimeConventionFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.widget.TrafficProtectionFragment

class AppSettingUnit : BaseMenuUnit("护眼休息") {

    init {
        // Runs during construction, so the view type must already be known; a value other than
        // NORMAL or SIMPLE adds no tabs.
        when (AppSettingHelper.getViewType()) {
            AppSettingConfig.ViewType.NORMAL -> {
                //正常模式
                addNormalTabs()
            }
            AppSettingConfig.ViewType.SIMPLE -> {
                //简单模式
                addSimpleTabs()
            }
        }
    }

    /**
     * 正常模式
     */
    private fun addNormalTabs() {
        addTabInfo(
            TabFragmentInfo(
                "时间控制",
                "protect_timeControl",
                TimeConventionFragment::class.java
            )
        )
        addTabInfo(
            TabFragmentInfo(
                "护眼设置",
                "protect_restWarn",
                RestTipFragment::class.java
            )
        )
        addTabInfo(
            TabFragmentInfo(
                "产品设置",
                "protect_appSetting",
                TrafficProtectionFragment::class.java
            )
        )
    }

    /**
     * 简单模式
     */
    private fun addSimpleTabs() {
        // Simple mode has a single tab, with the same protect_appSetting string as the normal
        // mode's third tab but showing SimpleSettingFragment.
        addTabInfo(
            TabFragmentInfo(
                "产品设置",
                "protect_appSetting",
                SimpleSettingFragment::class.java
            )
        )
    }

    override val menuID: Int get() {
        return 3
    }

    override val titleResID: Int get() {
        // Evaluated on each access rather than cached, so it follows AppSettingHelper's current
        // view type.
        if (AppSettingHelper.getViewType() == AppSettingConfig.ViewType.SIMPLE) {
            return R.string.rb_setting
        } else {
            return R.string.rb_eyerest
        }
    }

    override val iconResID: Int get() {
        if (AppSettingHelper.getViewType() == AppSettingConfig.ViewType.SIMPLE) {
            return R.drawable.pc_iv_rb_setting
        } else {
            return R.drawable.pc_iv_rb_control
        }
    }

    // 主窗口销毁
    override fun onMainDestroy(context: Context) {
        AppSettingAnalysisManager.sendPCFlowProtectSetting()
        super.onMainDestroy(context)
    }

    companion object {
        /**
         * Order matters here: the AppSettingUnit constructor reads the view type from
         * AppSettingHelper, so the helper must receive the config first.
         */
        fun init(config: AppSettingConfig, callback: AppSettingInitCallback) {
            AppSettingHelper.init(config, callback)
            ParentCenterMgr.addFragment(AppSettingUnit())
        }

        /****按已保存的设置显示或隐藏护眼  */
        fun showEyeCareModel(activity: Activity) {
            // Defaults to "0", so with nothing saved the overlay is hidden.
            val valid = PCKeyChainUtils.getValues(Keychain.PC_EYECAREREST, "0")
            if (TextUtils.equals(valid, "1")) {  /****护眼设置标题sp 1 有效  0 无效  */
                // Defaults to color index "1" when no model has been saved.
                val colorIndex = PCKeyChainUtils.getValues(Keychain.PC_EYECAREMODEL, "1")
                EyeCareModelManager.showEyeCareModel(activity, colorIndex)
            } else {
                EyeCareModelManager.hideEyeCareModelImmediately()
            }
        }

        /****护眼Sp设置有效  */
        fun showEyeCareModel(model: String, activity: Activity) {
            // Switches eye care on first, so a later showEyeCareModel(activity) will show the
            // overlay again.
            PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREREST, "1")
            var azmodel = model
            // An empty model means the saved one is reused (default "1"). A non-empty one such as
            // "2" is stored and then shown.
            if (TextUtils.isEmpty(model)) {
                azmodel = PCKeyChainUtils.getValues(Keychain.PC_EYECAREMODEL, "1")
            } else {
                PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREMODEL, azmodel)
            }
            EyeCareModelManager.showEyeCareModel(activity, azmodel)
        }

        /****护眼Sp设置无效  */
        fun hideEyeCareModel() {
            // Only the switch is cleared and the saved model stays, so turning eye care back on
            // with an empty model restores the last color.
            PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREREST, "0")
            EyeCareModelManager.hideEyeCareModelImmediately()
        }
    }
}
