/*
 * Runs a settings screen for two rest features: night rest, with sleep and wake-up times, and an
 * eye-care switch with three mutually exclusive modes. initState copies stored values from
 * RestTimeHelper and PCKeyChainUtils into the bound views, and the click handlers from
 * initListener change the views and write the new values back. setEyecareMode alone decides which
 * mode view is selected, and it also stores the mode string. Outdoor ("2") and sleep ("3") modes
 * need a login. An account listener re-runs initState whenever the login state changes.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.once.Once
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.PCKeyChainUtils
import com.ralbetec.jalnoren.pc.core.utils.UIUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.common.Keychain
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentResttipBinding
import com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces.SelectTimeInterface
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 类描述：休息设置fragment
 */
class RestTipFragment : BaseFragment<BasePresenter<*>>() {

    /**
     * Set in onCreateView; every other method reads it, so none of them may run before the view is
     * created.
     */
    private lateinit var binding: FragmentResttipBinding
    /**
     * Kept so the same listener object can be removed from AccountCallback later.
     */
    private var accountListener: IAccountListener? = null


    /**
     * Inflates the layout and stores the binding as a side effect of apply, then returns the root
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater) =
        FragmentResttipBinding.inflate(inflater).apply { binding = this }.root

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener only if one was registered and then clears the field, so a second
        // onDestroy does nothing.
        accountListener?.run {
            AccountCallback.removeAccountListener(this)
            accountListener = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initState()
        initListener()
        // Login changes re-run initState, so the login-only modes take effect right after signing
        // in. A listener from an earlier view is removed here; the last one is removed in onDestroy.
        accountListener?.let { AccountCallback.removeAccountListener(it) }
        val listener = object : IAccountListener {
            override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
                initState()
            }
        }
        AccountCallback.addAccountListener(listener)
        accountListener = listener
    }

    /**
     * Rebuilds the whole screen from stored values, so it can be called again after a login change
     * without keeping any other state.
     */
    private fun initState() {
        val nightRest = RestTimeHelper.getNightRestSwitch()//夜间模式开关
        binding.nightRestCheck.isSelected = nightRest
        setTimeItemsEnabled(nightRest) //设置睡眠时间和唤醒时间是否可选
        binding.sleepTimeText.text = RestTimeHelper.getSleepTime() //睡眠时间
        binding.wakeTimeText.text = RestTimeHelper.getWakeUpTime() //唤醒时间

        if (!LoginManager.isLogin()) {//未登录显示
            // The red span covers indices 1 to 7 (the end index 8 is exclusive), which are the
            // seven characters after the opening bracket.
            binding.nightRestTipText.text = SpannableStringBuilder("（注册用户专享：帮您提醒在玩产品的宝宝按时吃饭/午休/刷牙）").apply {
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.color_red)),
                    1,
                    8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else {
            // Logged-in users see no tip, so the text left over from a logged-out pass is cleared.
            binding.nightRestTipText.text = ""
        }

        //护眼休息
        val eyecareRestModeStr:String = PCKeyChainUtils.getValues(Keychain.PC_EYECAREREST, "0")
        // Only the exact string "1" counts as on; a missing key gives "0", and so does any other
        // value.
        val eyecareRest = "1"==eyecareRestModeStr
        // Stays empty when eye care is off, so setEyecareMode deselects all three modes.
        var eyecareMode = ""
        binding.eyecareCheck.isSelected = eyecareRest
        binding.recommendedModel.updateEnabled(eyecareRest)
        binding.outdoorModel.updateEnabled(eyecareRest)
        binding.sleepingModel.updateEnabled(eyecareRest)
        if (eyecareRest) {
            eyecareMode = PCKeyChainUtils.getValues(Keychain.PC_EYECAREMODEL, "1")
            // A logged-out user falls back to "1". For example, if "3" is stored and the user is
            // logged out, the screen shows recommended mode, and setEyecareMode then stores "1"
            // over the "3".
            if (TextUtils.isEmpty(eyecareMode) || !LoginManager.isLogin()) {
                eyecareMode = "1"//默认使用推荐模式
            }
        }
        // setEyecareMode also writes the mode to the keychain, so simply loading the screen can
        // change the stored mode.
        setEyecareMode(eyecareMode)

    }

    private fun initListener() {
        binding.eyecareCheck.setOnClickListener {
            //护眼休息
            val close = !binding.eyecareCheck.isSelected
            binding.eyecareCheck.isSelected = close
            binding.recommendedModel.updateEnabled(close)
            binding.outdoorModel.updateEnabled(close)
            binding.sleepingModel.updateEnabled(close)
            if (close) {
                // Turning eye care off stored "" and deselected every mode, so this toast normally
                // appears when the switch is turned back on.
                if (!binding.recommendedModel.modelSelected) {
                    ToastUtil.showToastShort("默认模式已打开，退出家长中心即可查看护眼效果")

                }
                PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREREST, "1")
                // Turning eye care on always resets the mode to recommended, whatever mode was
                // chosen before.
                setEyecareMode("1")//模式选择逻辑：优先推荐模式，同时仅一个模式被选中

            } else {
                PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREREST, "0")
                setEyecareMode("")
            }
        }

        // 推荐模式  "1"
        binding.recommendedModel.setOnClickListener {
            // Recommended mode needs no login and has no Once check, unlike the other two modes.
            if (binding.recommendedModel.isEyecareEnabled) {
                if (!binding.recommendedModel.modelSelected) {
                    ToastUtil.showToastShort("推荐模式已打开，退出家长中心即可查看护眼效果")
                }
                setEyecareMode("1")
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }

        // 户外效果
        binding.outdoorModel.setOnClickListener {
            // The click is dropped if Once reports this view's id key as done with the 800
            // argument. markDone then records this click under the same key.
            if (Once.beenDone(800, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            if (binding.outdoorModel.isEyecareEnabled) {
                if (LoginManager.isLogin()) {
                    if (!binding.outdoorModel.modelSelected) {
                        ToastUtil.showToastShort("户外模式已打开，退出家长中心即可查看护眼效果")
                    }
                    setEyecareMode("2") //户外模式

                } else {
                    ToastUtil.showToastShort("使用该模式请先登录")
                    // After a successful login, the account listener re-runs initState. That
                    // refreshes the screen but does not select outdoor mode.
                    activity?.let { LoginManager.login(it, 1) }
                }
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }

       // 助眠模式
        binding.sleepingModel.setOnClickListener {
            // Uses the same Once guard as outdoor mode, keyed by this view's own id.
            if (Once.beenDone(800, it.id.toString())) {
                return@setOnClickListener
            }
            Once.markDone(it.id.toString())
            if (binding.sleepingModel.isEyecareEnabled) {
                if (LoginManager.isLogin()) {
                    if (!binding.sleepingModel.modelSelected) {
                        ToastUtil.showToastShort("助眠模式已打开，退出家长中心即可查看护眼效果")
                    }
                    setEyecareMode("3")//助眠模式
                } else {
                    ToastUtil.showToastShort("使用该模式请先登录")
                    activity?.let { LoginManager.login(it, 1) }
                }
            } else {
                ToastUtil.showToastShort("请打开护眼模式")
            }
        }


        //夜间设置
        binding.nightRestCheck.setOnClickListener {
            // The new state is applied to the views first and then saved through RestTimeHelper.
            val nightRest = !binding.nightRestCheck.isSelected
            //夜间设置
            binding.nightRestCheck.isSelected = nightRest
            setTimeItemsEnabled(nightRest) //设置睡眠时间和唤醒时间是否可选
            ToastUtil.showToastShort(if (nightRest) "夜间休息已开启" else "夜间休息已关闭")
            RestTimeHelper.setNightRestSwitch(nightRest)
        }

        binding.sleepTimeText.setOnClickListener {
            showSleepTimePicker()
        }

        binding.wakeTimeText.setOnClickListener {
            showWakeUpTimePicker()
        }


    }

    /**
     * 显示唤醒时间选择框
     */
    private fun showWakeUpTimePicker() {
        // Returns without showing a popup when the fragment has no context.
        val context: Context? = context
        context ?: return
        val wakeUpTimeOptions = RestTimeHelper.WEAKUP_TIME
        // Passes the wake-time view's bottom edge as the popup's height argument. The current text
        // is passed so the popup knows the current choice.
        val winHeight = binding.wakeTimeText.bottom
        val curSelectWakeUpTime = binding.wakeTimeText.text.toString()
        val selectTimePopupWindow =
            TimeSelectPopupWindow(context, wakeUpTimeOptions, winHeight, curSelectWakeUpTime)
        selectTimePopupWindow.showAsDropDown(
            binding.wakeTimeText,
            0,
            UIUtil.dp2px(context, 2)
        )
        // The listener is attached after the popup is shown. A choice updates the label, saves the
        // time, sends it under the "net" key and closes the popup.
        selectTimePopupWindow.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(wakeTimeStr: String) {
                binding.wakeTimeText.text = wakeTimeStr
                RestTimeHelper.setWakeUpTime(wakeTimeStr)
                AiolosAnalysisManager.getInstance().setCS("net", wakeTimeStr)
                selectTimePopupWindow.dismiss()
            }
        })
        // Refreshes the popup after the listener has been set.
        selectTimePopupWindow.update()
    }

    /**
     * 显示睡眠时间选择框
     */
    private fun showSleepTimePicker() {
        val context: Context? = context
        context ?: return
        val sleepTimeOptions = RestTimeHelper.SLEEP_TIME
        // This height also comes from the wake-time view, not the sleep-time view.
        val winHeight = binding.wakeTimeText.bottom
        val curSelectSleepTime: String = binding.sleepTimeText.text.toString()
        val selectTimePopupWindow: TimeSelectPopupWindow =
            TimeSelectPopupWindow(context, sleepTimeOptions, winHeight, curSelectSleepTime)
        selectTimePopupWindow.showAsDropDown(
            binding.sleepTimeText,
            0,
            UIUtil.dp2px(context, 2)
        )
        // A choice updates the label, saves the time, sends it under the "nst" key and closes the
        // popup.
        selectTimePopupWindow.setSelectTimeInterface(object : SelectTimeInterface {
            override fun selectTime(sleepTimeStr: String) {
                binding.sleepTimeText.text = sleepTimeStr
                RestTimeHelper.setSleepTime(sleepTimeStr)
                AiolosAnalysisManager.getInstance().setCS("nst", sleepTimeStr)
                selectTimePopupWindow.dismiss()
            }

        })
        selectTimePopupWindow.update()

    }

    /**
     * 设置睡眠时间和唤醒时间是否可选
     */
    private fun setTimeItemsEnabled(enabled: Boolean) {
        // Turns the four night-rest time views on or off together with the night-rest switch. When
        // they are disabled, the time labels can't be clicked to open a picker.
        if (enabled) {
            binding.restDescribeText.isEnabled = true
            binding.restUptimeText.isEnabled = true
            binding.wakeTimeText.isEnabled = true
            binding.sleepTimeText.isEnabled = true
        } else {
            binding.restDescribeText.isEnabled = false
            binding.restUptimeText.isEnabled = false
            binding.wakeTimeText.isEnabled = false
            binding.sleepTimeText.isEnabled = false
        }
    }

    /**
     *设置护眼休息模式
     */
    private fun setEyecareMode(mode: String) {
        // "1", "2" and "3" each select exactly one mode view. Any other string, including "",
        // deselects all three.
        when (mode) {
            "1" -> {//推荐模式
                binding.recommendedModel.updateSelected(true)
                binding.outdoorModel.updateSelected(false)
                binding.sleepingModel.updateSelected(false)
            }
            "2" -> {
                //户外模式
                binding.recommendedModel.updateSelected(false)
                binding.outdoorModel.updateSelected(true)
                binding.sleepingModel.updateSelected(false)
            }
            "3" -> {
                //助眠
                binding.recommendedModel.updateSelected(false)
                binding.outdoorModel.updateSelected(false)
                binding.sleepingModel.updateSelected(true)
            }
            else -> {
                binding.recommendedModel.updateSelected(false)
                binding.outdoorModel.updateSelected(false)
                binding.sleepingModel.updateSelected(false)
            }
        }
        // The mode is stored exactly as given, "" included, on every call. This covers calls from
        // initState as well as clicks.
        PCKeyChainUtils.setKeyData(Keychain.PC_EYECAREMODEL,
            mode
        )


    }


}
