/*
 * Sends one analytics event for the traffic-download verification setting. It sends only after a
 * caller sets isClickPCFlowProtectSetting, and it clears that flag again. The text sent comes from
 * the stored strategy read through AppSettingHelper.Normal.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.manager

import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.NormalTypeConfigCallback.VerifyStrategyType

object AppSettingAnalysisManager {
    //enter
    const val PC_PERMISSION_MANAGE_ENTRY_EXPLORE = "F1833C238_49AA_47C8_A8F2_11ED07620E02"
    const val PC_PERMISSION_MANAGE_ENTRY_CLICK = "PD4AD127D_E378_417D_97E0_75EE871480E2"


    //User Info List
    const val PC_USER_INFO_LIST_EXPLORE = "H77BA55AA_1901_4756_AA38_8CB00271A188"
    const val PC_USER_INFO_LIST_CLICK = "N41A58F16_F6C3_492B_AE3A_4F8E3B66244A"


    //流量防护
    private const val flowProtectEventId = "dd7be4033ae3427488e7f0509a81fb73"

    /**
     * Repeated calls send nothing until the flag is set to true again.
     */
    fun sendPCFlowProtectSetting() {
        if (!isClickPCFlowProtectSetting) {
            return
        }
        // UNDEFINED or any other value sends no event, but the flag below is still cleared.
        when (val verifyStrategyType = AppSettingHelper.Normal.getVerifyStrategyType()) {
            VerifyStrategyType.NEED, VerifyStrategyType.NO_NEED -> {
                val descString =
                    if (verifyStrategyType == VerifyStrategyType.NEED) "下载时需要验证" else "流量下载时不需要验证"
                AnalysisManager.recordEvent(flowProtectEventId, descString)
            }
        }
        isClickPCFlowProtectSetting = false
    }

    /**
     * Callers set this to true when the setting is clicked, and sendPCFlowProtectSetting resets it
     * after one check.
     */
    var isClickPCFlowProtectSetting = false
}
