/*
 * Builds a settings screen that loads saved preferences into its controls and writes each user
 * change straight back to storage. onCreateView inflates the binding, then onViewCreated runs the
 * init methods, which show saved values before attaching listeners, so restoring a control does
 * not save it again. Learning speed and traffic verification appear only when
 * AppSettingHelper.Simple reports their config; otherwise their sections are hidden. Night rest,
 * daily use and rest durations, and sleep and wake times live in RestTimeHelper, and each time
 * picker is a popup that stores the chosen string and dismisses itself. Agreement items log click
 * and exposure events, and exposure is reported again on every scroll.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import androidx.core.widget.NestedScrollView
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.baseservice.utils.ToastUtil
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.AppSettingHelper
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.PcSettingFragmentSimpleSettingBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface

class SimpleSettingFragment : BaseFragment<BasePresenter<*>>() {

    /**
     * Assigned in onCreateView and read by every other method here, so none of them may run before
     * that call.
     */
    private lateinit var binding: PcSettingFragmentSimpleSettingBinding
    var startRestTimeStr = "0"

    /**
     * Hides the section when no learning speed config exists; otherwise it labels the bar,
     * restores the saved position and saves each new position.
     */
    private fun initLearningSpeedConfigView() {
        if (AppSettingHelper.Simple.hasLearningSpeedConfig()) {
            binding.learningSpeedRoot.visibility = View.VISIBLE
            binding.learningSpeedSeekBar.setStr(AppSettingHelper.Simple.getLearningSpeedConfigTextList())
            // Progress is set before the listener below is attached, so restoring the saved value
            // does not trigger a save.
            binding.learningSpeedSeekBar.progress = AppSettingHelper.Simple.getLearningSpeedConfigValue()
            binding.learningSpeedSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Saves on every change, whether fromUser is true or not, and on each step of
                    // a drag rather than only when the touch ends.
                    AppSettingHelper.Simple.setLearningSpeedConfigValue(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        } else {
            binding.learningSpeedRoot.visibility = View.GONE
        }
    }

    /**
     * 初始化休息设置模块
     */
    private fun initRestConfigView() {

        // The switch state lives in the view's selected flag, and the dependent rest controls are
        // enabled or disabled to match it.
        binding.nightRestCheck.isSelected = (RestTimeHelper.getNightRestSwitch())
        setRestControlsEnabled(binding.nightRestCheck.isSelected)
        binding.sleepTime.setText(RestTimeHelper.getSleepTime())
        binding.wakeTime.setText(RestTimeHelper.getWakeUpTime())
        // setStr receives USETIMES and RESTTIMES for display, while progress maps to stored values
        // by index through USETIME and RESTTIME.
        binding.everydayUseSeekBar.setStr(RestTimeHelper.USETIMES)
        binding.everydayRestSeekBar.setStr(RestTimeHelper.RESTTIMES)

        // Restored before the listeners are attached, so these calls do not store the same value
        // again.
        setUseTimeProgress(RestTimeHelper.getDailyUseTime(), binding.everydayUseSeekBar)
        setRestTimeProgress(RestTimeHelper.getDailyRestTime(), binding.everydayRestSeekBar)

        binding.everydayUseSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress is used as an index into USETIME, so it has to stay within that list's
                // bounds; for example, progress 2 stores the third entry.
                RestTimeHelper.setDailyUseTime(RestTimeHelper.USETIME.get(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.everydayRestSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Same index mapping as the use-time bar, but against RESTTIME.
                RestTimeHelper.setDailyRestTime(RestTimeHelper.RESTTIME.get(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}

        })

        binding.nightRestCheck.setOnClickListener { onNightRestClick() }
        binding.sleepTime.setOnClickListener { onSleepTimeClick() }
        binding.wakeTime.setOnClickListener { onWakeUpTimeClick() }
    }

    /**
     * 初始化流量校验设置模块
     */
    private fun initTrafficVerifyConfigView() {

        val hasTrafficVerifyConfig = AppSettingHelper.Simple.hasTrafficDownloadConfig()
        if (hasTrafficVerifyConfig) {
            binding.trafficVerifyLayout.visibility = View.VISIBLE
            // trafficVerifySettingValue is read as a property here and written through
            // setTrafficVerifySettingValue in onTrafficVerifyClick.
            binding.flowProtectionCheck.isSelected = AppSettingHelper.Simple.trafficVerifySettingValue
            binding.flowProtectionCheck.setOnClickListener { onTrafficVerifyClick() }

        } else {
            binding.trafficVerifyLayout.visibility = View.GONE
        }

    }

    /**
     * 初始化后台音乐设置模块
     */
    private fun initBackgroundMusicConfigView() {
        binding.backgroundMusicCheck.isSelected = (AppSettingHelper.Simple.isBgmOn())
        binding.backgroundMusicCheck.setOnClickListener { onBackgroundMusicClick() }
    }

    /**
     * 初始化协议单独入口
     */
    private fun initAgreementConfigView() {
        binding.infoCollectionItem.setItemClick {
            // Each item records the same click event ID with its own label, and its exposure
            // callback records a second ID with that same label.
            AiolosAnalysisManager.getInstance().recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "个人信息共享清单")
            AppSettingHelper.Common.showUserInfoProtocolView()
        }
        binding.infoCollectionItem.onReportExposureFunction = {
            AiolosAnalysisManager.getInstance().recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "个人信息共享清单")
        }

        binding.infoShareThirdItem.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "第三方信息共享清单")
            AppSettingHelper.Common.showShareInfoProtocolView()
        }
        binding.infoShareThirdItem.onReportExposureFunction = {
            AiolosAnalysisManager.getInstance().recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "第三方信息共享清单")
        }

        binding.agreementItem.setItemClick {
            AiolosAnalysisManager.getInstance().recordEvent("N41A58F16_F6C3_492B_AE3A_4F8E3B66244A", "儿童隐私保护指引")
            AppSettingHelper.Common.showChildAgreementView()
        }
        binding.agreementItem.onReportExposureFunction = {
            AiolosAnalysisManager.getInstance().recordEvent("H77BA55AA_1901_4756_AA38_8CB00271A188", "儿童隐私保护指引")
        }
    }


    private fun onSleepTimeClick() {
        showSleepTimePicker()
    }

    private fun onWakeUpTimeClick() {
        showWakeUpTimePicker()
    }

    private fun onNightRestClick() {
        toggleNightRest()
    }

    private fun onTrafficVerifyClick() {
        // Toggles the stored value rather than the view state, then reads it back so the check
        // mark shows what was actually stored.
        val newChecked = !AppSettingHelper.Simple.trafficVerifySettingValue
        AppSettingHelper.Simple.setTrafficVerifySettingValue(newChecked)
        binding.flowProtectionCheck.isSelected = AppSettingHelper.Simple.trafficVerifySettingValue
    }

    private fun onBackgroundMusicClick() {
        // Same read, invert, write and read-back sequence as the traffic toggle, applied to the
        // background music state.
        val isBackGroundPlay = AppSettingHelper.Simple.isBgmOn()
        val isBackGroundPlayNew = !isBackGroundPlay
        AppSettingHelper.Simple.setBgmState(isBackGroundPlayNew)
        binding.backgroundMusicCheck.isSelected = AppSettingHelper.Simple.isBgmOn()
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        binding = PcSettingFragmentSimpleSettingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        initLearningSpeedConfigView()

        initRestConfigView()
        initTrafficVerifyConfigView()
        initBackgroundMusicConfigView()
        initAgreementConfigView()

        // Every scroll change asks all three agreement items to report exposure; their callbacks
        // were set in initAgreementConfigView, which runs just above.
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            binding.infoCollectionItem.reportExposure()
            binding.infoShareThirdItem.reportExposure()
            binding.agreementItem.reportExposure()
        })
    }

    /**
     * 根据保存的使用时长设置进度条位置
     */
    private fun setUseTimeProgress(useTime: String, seekBar: SeekBar) {
        // If useTime matches no entry, the bar keeps its current progress. If it matches several, the
        // last matching index wins.
        for ((i, string) in RestTimeHelper.USETIME.withIndex()) {
            if (string == useTime) {
                seekBar.progress = i
            }
        }
    }

    /**
     * 根据保存的休息时长设置进度条位置
     */
    private fun setRestTimeProgress(restTime: String, seekBar: SeekBar) {
        // Behaves like setUseTimeProgress: a stored value equal to the third RESTTIME entry sets
        // progress 2, and no match leaves progress unchanged.
        for ((i, string) in RestTimeHelper.RESTTIME.withIndex()) {
            if (string == restTime) {
                seekBar.progress = i
            }
        }
    }

    /**
     * 设置休息模块下的配置项是否可以点击
     */
    private fun setRestControlsEnabled(enabled: Boolean) {
        binding.restDescribe.isEnabled = enabled
        binding.restUpTime.isEnabled = enabled
        binding.wakeTime.isEnabled = enabled
        binding.sleepTime.isEnabled = enabled
    }

    /**
     * 切换夜间休息的开关
     */
    private fun toggleNightRest() {
        // The new state comes from the view's selected flag, not from RestTimeHelper, so the view
        // must already match storage, which initRestConfigView ensures.
        val newSwitch = !binding.nightRestCheck.isSelected
        binding.nightRestCheck.isSelected = newSwitch
        setRestControlsEnabled(newSwitch)
        ToastUtil.showToastShort(if (newSwitch) "夜间休息已开启" else "夜间休息已关闭")

        // The helper is notified of the change first, and then the switch is stored in
        // RestTimeHelper.
        AppSettingHelper.Simple.onRestSwitchChange(newSwitch)
        RestTimeHelper.setNightRestSwitch(newSwitch)
    }

    private fun showSleepTimePicker() {
        // The picker starts from the time text currently shown and receives SLEEP_TIME as its type
        // argument.
        val timePopupWindow = TimeSelectPopupWindow(
            requireActivity(),
            RestTimeHelper.SLEEP_TIME,
            binding.wakeTime.bottom,
            binding.sleepTime.text.toString()
        )
        timePopupWindow.showAsDropDown(binding.sleepTime, 0, UIUtil.dp2px(context, 2))
        // The selection callback is attached after the popup has been shown.
        timePopupWindow.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(values: String) {
                // Updates the label, stores the time, records it under the "nst" key and closes
                // the popup, in that order.
                binding.sleepTime.text = values
                RestTimeHelper.setSleepTime(values)
                //数据上报-开启凌晨的钟点
                AiolosAnalysisManager.getInstance().setCS("nst", values)
                timePopupWindow.dismiss()
            }
        })
        timePopupWindow.update()
    }

    private fun showWakeUpTimePicker() {
        // Mirrors showSleepTimePicker, but uses WEAKUP_TIME and is anchored under the wake time
        // field.
        val timePopupWindow1 = TimeSelectPopupWindow(
            requireActivity(),
            RestTimeHelper.WEAKUP_TIME,
            binding.wakeTime.bottom,
            binding.wakeTime.text.toString()
        )
        timePopupWindow1.showAsDropDown(binding.wakeTime, 0, UIUtil.dp2px(context, 2))
        timePopupWindow1.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(value: String) {
                // Same sequence as the sleep picker callback, but stores the wake time and records
                // it under "net".
                binding.wakeTime.text = value
                RestTimeHelper.setWakeUpTime(value)
                //数据上报-结束凌晨的钟点
                AiolosAnalysisManager.getInstance().setCS("net", value)
                timePopupWindow1.dismiss()
            }
        })
        timePopupWindow1.update()
    }
}
