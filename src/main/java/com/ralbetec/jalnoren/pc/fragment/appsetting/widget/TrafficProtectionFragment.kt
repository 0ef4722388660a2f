/*
 * Builds a settings screen with two radio-style option pairs and a few rows that open permission
 * and privacy pages. The first pair sets traffic protection, stored through AppSettingHelper as a
 * strategy string. The second pair sets the verification type, stored in SpUtil as a boolean.
 * onCreateView inflates the binding and then calls initViews, which styles the cards, restores
 * each pair's selection from storage and wires the clicks. Each click updates its pair on screen,
 * saves the choice and records an analytics event.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.PermissionUtil
import com.ralbetec.jalnoren.pc.core.utils.SpUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentTrafficProtectionBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.manager.AppSettingAnalysisManager

/**
 * 模块构成：PC端通用设置流量保护设置界面
 */
class TrafficProtectionFragment : BaseFragment<BasePresenter<*>>() {

    /** 流量保护根布局 */
    private lateinit var binding: FragmentTrafficProtectionBinding

    /**
     * Expects the group's child 0 to be a TextView and child 1 an ImageView, and the casts throw
     * if the layout differs. A null group does nothing. A checked row gets blue text and the
     * filled radio icon, and an unchecked row gets black text and the empty icon.
     */
    private fun setOptionChecked(group: ViewGroup?, isChecked: Boolean) = group?.let {
        (it.getChildAt(0) as TextView).apply {
            if (isChecked) {
                setTextColor(ContextCompat.getColor(it.context, R.color.pc_blue_color))
            } else {
                setTextColor(ContextCompat.getColor(it.context, R.color.pc_normal_text_black))
            }
        }
        (it.getChildAt(1) as ImageView).setImageResource(
            if (isChecked) {
                R.drawable.pc_ic_radio_check
            } else {
                R.drawable.pc_ic_radio_uncheck
            }
        )
    }

    private fun initOptions() {
        ShapeBuilder.create()
            .radius(20f)
            .solid(android.R.color.white)
            .build(binding.flowParentRl)

        binding.flowNeedVerifyRL.setOnClickListener { onProtectionEnabledClick(it) }
        binding.flowNoNeedVerifyRL.setOnClickListener { onProtectionDisabledClick(it) }

        // Both "undefined" and "need" select the protection-on row, so a strategy that was never
        // set shows as enabled. Any other value, such as "no_need", selects the off row.
        AppSettingHelper.Normal.getVerifyStrategyType().let {
            updateSelection(it == "undefined" || it == "need")
        }
    }

    /**
     * Updates the UI before saving "need", then flags in AppSettingAnalysisManager that this
     * setting was clicked. Clicking again rewrites the same values.
     */
    private fun onProtectionEnabledClick(view: View) {
        updateSelection(true)
        AppSettingHelper.Normal.setVerifyStrategyType("need")
        AppSettingAnalysisManager.isClickPCFlowProtectSetting = true
    }

    /**
     * Mirrors the enabled handler but saves "no_need". Both handlers set the same click flag.
     */
    private fun onProtectionDisabledClick(view: View) {
        updateSelection(false)
        AppSettingHelper.Normal.setVerifyStrategyType("no_need")
        AppSettingAnalysisManager.isClickPCFlowProtectSetting = true
    }

    /**
     * Passes opposite flags to the two rows, so exactly one of them shows as checked.
     */
    private fun updateSelection(isProtectionEnabled: Boolean) {
        setOptionChecked(binding.flowNeedVerifyRL, isProtectionEnabled)
        setOptionChecked(binding.flowNoNeedVerifyRL, !isProtectionEnabled)
    }

    private fun initVerifyTypeOptions() {
        ShapeBuilder.create()
            .radius(20f)
            .solid(android.R.color.white)
            .build(binding.rlVerifyType)

        binding.rlVerifyTypeImage.setOnClickListener { onImageTextClick(it) }
        binding.rlVerifyTypeMulti.setOnClickListener { onMultiplicationClick(it) }

        // The stored key defaults to false, so the image-text row is chosen when nothing has been
        // saved yet. Only the chosen row is marked checked here, and the other row keeps its
        // inflated look.
        setOptionChecked(
            when (SpUtil.getBoolean(Keychain.VERIFY_TYPE_MULTIPLICATION, false)) {
                true -> binding.rlVerifyTypeMulti
                else -> binding.rlVerifyTypeImage
            },
            true
        )
    }

    /**
     * Checks multiplication, unchecks image-text, saves true and records the event with the
     * multiplication label.
     */
    private fun onMultiplicationClick(view: View) {
        setOptionChecked(binding.rlVerifyTypeMulti, true)
        setOptionChecked(binding.rlVerifyTypeImage, false)
        SpUtil.putBoolean(Keychain.VERIFY_TYPE_MULTIPLICATION, true)
        AnalysisManager.recordEvent("EB20CB2D8_21F4_4BA5_8824_0B930EF113FE", "乘法")
    }

    /**
     * Does the reverse of onMultiplicationClick: it saves false and records the same event id with
     * the image-text label.
     */
    private fun onImageTextClick(view: View) {
        setOptionChecked(binding.rlVerifyTypeMulti, false)
        setOptionChecked(binding.rlVerifyTypeImage, true)
        SpUtil.putBoolean(Keychain.VERIFY_TYPE_MULTIPLICATION, false)
        AnalysisManager.recordEvent("EB20CB2D8_21F4_4BA5_8824_0B930EF113FE", "图文")
    }

    private fun initViews() {
        ShapeBuilder.create()
            .radius(20f)
            .solid(android.R.color.white)
            .build(binding.flowParentRl)

        // 验证类型
        initVerifyTypeOptions()

        // 流量保护
        initOptions()

        // Records the click event before opening the permission page through PermissionUtil.
        binding.permissionManageItemView.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent("PD4AD127D_E378_417D_97E0_75EE871480E2")

            PermissionUtil.jumpToPermissionPage()
        }
        // 个人信息共享清单
        AiolosAnalysisManager.getInstance()
            .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "个人信息共享清单")
        // The event just above this row is sent once each time the view is created. The click
        // sends a different event id with the same label, and the next two rows follow the same
        // pattern.
        binding.infoPermissionItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "个人信息共享清单")

            AppSettingHelper.Common.showUserInfoProtocolView()
        }
        // 第三方信息清单
        AiolosAnalysisManager.getInstance()
            .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "第三方信息共享清单")
        binding.infoShareThirdItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "第三方信息共享清单")

            AppSettingHelper.Common.showShareInfoProtocolView()
        }
        // 儿童隐私保护指引
        AiolosAnalysisManager.getInstance()
            .recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "儿童隐私保护指引")
        binding.childAgreementItemView.setItemClick {
            AiolosAnalysisManager.getInstance()
                .recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "儿童隐私保护指引")

            AppSettingHelper.Common.showChildAgreementView()
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        // binding must be assigned before initViews, because every init method reads this lateinit
        // field. Each call to onCreateView builds a fresh binding.
        binding = FragmentTrafficProtectionBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including when the user comes back from the permission or
        // agreement pages.
        AiolosAnalysisManager.getInstance().recordEvent("F1833C238_49AA_47C8_A8F2_11ED07620E02")
    }
}
