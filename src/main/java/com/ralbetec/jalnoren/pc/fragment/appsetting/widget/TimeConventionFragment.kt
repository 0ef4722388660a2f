/*
 * Lets the user pick between one daily time-limit mode and a mode with separate weekday and
 * weekend limits, and set the use and rest times for each. RestTimeHelper is the store. Seek bar
 * positions are indexes into its USETIME and RESTTIME arrays. Each position change writes the
 * matching entry back to the store and may report it to analytics. onViewCreated registers the
 * login listener and the click and seek-bar handlers first. onResume then loads the stored mode
 * and values into the views and only after that sets initialized, so the handlers ignore the
 * positions set while loading.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.once.Once
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.fragment.appsetting.R
import com.ralbetec.jalnoren.pc.fragment.appsetting.databinding.FragmentTimeconventionBinding
import com.ralbetec.jalnoren.utils.ToastUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Keeps two shared flags. initialized gates every seek-bar handler. weekdayMode decides which
 * stored pair the shared workend bars read and write.
 */
class TimeConventionFragment : BaseFragment<BasePresenter<*>>() {

    private lateinit var binding: FragmentTimeconventionBinding
    /**
     * Holds the listener registered in onViewCreated, so that it can be removed again before a new
     * one is added and on destroy.
     */
    private var accountListener: IAccountListener? = null
    // Progress callbacks are ignored until onResume has applied the stored values
    private var initialized = false
    /**
     * True means the two workend bars edit the weekday values, false means the weekend values. The
     * rgTitle handler sets it, and refreshSeekBars and the workend handlers read it.
     */
    private var weekdayMode = true

    override fun onCreateView(layoutInflater: LayoutInflater): View {
        binding = FragmentTimeconventionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener and clears the field, so a second pass through onDestroy finds
        // nothing to remove.
        accountListener?.let {
            AccountCallback.removeAccountListener(it)
            accountListener = null
        }
    }

    override fun onResume() {
        super.onResume()
        // The login hint is shown only while no user is logged in.
        if (AccountManager.getUserData().isLogin) {
            binding.tvLoginInfo?.visibility = View.GONE
        } else {
            binding.tvLoginInfo?.visibility = View.VISIBLE
        }
        // The stored mode and values are applied before initialized is set. Setting progress fires
        // onProgressChanged, and the guard keeps those loading calls from writing values back or
        // sending analytics.
        updateModeTabs(RestTimeHelper.isTSDaily())
        refreshSeekBars()
        initialized = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the onResume refresh whenever the login state changes. Tabs, hint and bars
        // follow the store without waiting for the next resume.
        val listener = object : IAccountListener {
            override fun loginStateChange(isLogin: Boolean, isLoginStatusChange: Boolean) {
                if (isLogin) {
                    binding.tvLoginInfo.visibility = View.GONE
                } else {
                    binding.tvLoginInfo.visibility = View.VISIBLE
                }
                updateModeTabs(RestTimeHelper.isTSDaily())
                refreshSeekBars()
            }
        }
        // Removes any earlier registration first, so creating the view again never leaves two
        // listeners attached.
        accountListener?.let { AccountCallback.removeAccountListener(it) }
        AccountCallback.addAccountListener(listener)
        accountListener = listener

        LayoutUtil.adapterTextSize(binding.tvWorkdayTitle, 46)
        LayoutUtil.adapterTextSize(binding.tvWeekendTitle, 46)

        // The bars get the label sets USETIMES and RESTTIMES. Their positions are matched against
        // the separate USETIME and RESTTIME arrays by the select helpers and the handlers.
        binding.sbEverydayUsetime.setStr(RestTimeHelper.USETIMES)
        binding.sbWorkendUsetime.setStr(RestTimeHelper.USETIMES)
        binding.sbEverydayResttime.setStr(RestTimeHelper.RESTTIMES)
        binding.sbWorkendResttime.setStr(RestTimeHelper.RESTTIMES)

        // Shows the daily layout until onResume swaps in the stored mode.
        updateModeTabs(true)
        bindListeners()
    }

    /**
     * Does nothing once the fragment has no context. Otherwise it highlights one tab and greys the
     * other, and shows only the section for that mode: rlEveryday when daily, rlWorkend when not.
     */
    private fun updateModeTabs(daily: Boolean) {
        val ctx = context ?: return
        if (daily) {
            binding.linTcTopLeft.setBackgroundResource(R.drawable.bg_time_control_left_click)
            binding.imgTcTopLeft.setBackgroundResource(R.drawable.pc_iv_button_left_check)
            binding.tvTcTopLeft.setTextColor(ctx.resources.getColor(android.R.color.white))
            binding.linTcTopRight.setBackgroundResource(R.drawable.bg_time_control_right)
            binding.imgTcTopRight.setBackgroundResource(R.drawable.pc_iv_button_left_uncheck)
            binding.tvTcTopRight.setTextColor(ctx.resources.getColor(R.color.pc_gray_color))
            binding.rlEveryday.visibility = View.VISIBLE
            binding.rlWorkend.visibility = View.GONE
        } else {
            binding.linTcTopLeft.setBackgroundResource(R.drawable.bg_time_control_left)
            binding.imgTcTopLeft.setBackgroundResource(R.drawable.pc_iv_button_left_uncheck)
            binding.tvTcTopLeft.setTextColor(ctx.resources.getColor(R.color.pc_gray_color))
            binding.linTcTopRight.setBackgroundResource(R.drawable.bg_time_control_right_click)
            binding.imgTcTopRight.setBackgroundResource(R.drawable.pc_iv_button_left_check)
            binding.tvTcTopRight.setTextColor(ctx.resources.getColor(android.R.color.white))
            binding.rlEveryday.visibility = View.GONE
            binding.rlWorkend.visibility = View.VISIBLE
        }
    }

    private fun bindListeners() {
        // Switching to daily mode needs no login. It stores "0" and updates the tabs at once.
        binding.linTcTopLeft.setOnClickListener {
            RestTimeHelper.setTimeSetting("0")
            updateModeTabs(true)
        }
        binding.linTcTopRight.setOnClickListener {
            // Ignore repeated taps on the same view within 800 ms
            if (Once.beenDone(800L, it.id.toString())) {
                return@setOnClickListener
            }
            // The tap is marked only after passing the check, so each accepted tap starts a new
            // 800 ms window.
            Once.markDone(it.id.toString())
            // Split mode is stored as "1" only for a logged-in user. Otherwise a toast is shown,
            // login is started and the current mode and tabs stay as they were.
            if (AccountManager.getUserData().isLogin) {
                RestTimeHelper.setTimeSetting("1")
                updateModeTabs(false)
            } else {
                ToastUtil.showToastShort("请先登录")
                LoginManager.login(activity, 1)
            }
        }
        // weekdayMode is set before the bars move. The onProgressChanged fired by
        // selectUseTimeProgress then writes to the same pair just read, so the stored value stays
        // the same. The comparison there skips analytics, and the two setCS calls below report the
        // pair once.
        binding.rgTitle.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.tv_workday_title) {
                weekdayMode = true
                val time = RestTimeHelper.getWeekdayUseTime()
                selectUseTimeProgress(time, binding.sbWorkendUsetime)
                val resttime = RestTimeHelper.getWeekdayRestTime()
                selectRestTimeProgress(resttime, binding.sbWorkendResttime)
                AiolosAnalysisManager.getInstance().setCS("eut", time)
                AiolosAnalysisManager.getInstance().setCS("ert", resttime)
            } else if (checkedId == R.id.tv_weekend_title) {
                weekdayMode = false
                val time = RestTimeHelper.getWeekendUseTime()
                selectUseTimeProgress(time, binding.sbWorkendUsetime)
                val resttime = RestTimeHelper.getWeekendRestTime()
                selectRestTimeProgress(resttime, binding.sbWorkendResttime)
                AiolosAnalysisManager.getInstance().setCS("eut", time)
                AiolosAnalysisManager.getInstance().setCS("ert", resttime)
            }
        }

        // Maps the position to a USETIME entry; for example, progress 2 stores USETIME[2].
        // Analytics is sent only when that entry differs from the stored daily value, but the
        // value is stored every time.
        binding.sbEverydayUsetime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!initialized) return
                if (RestTimeHelper.getDailyUseTime() != RestTimeHelper.USETIME[progress]) {
                    AiolosAnalysisManager.getInstance().setCS("eut", RestTimeHelper.USETIME[progress])
                }
                RestTimeHelper.setDailyUseTime(RestTimeHelper.USETIME[progress])
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Same pattern for the daily rest time, using RESTTIME and the "ert" key.
        binding.sbEverydayResttime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!initialized) return
                if (RestTimeHelper.getDailyRestTime() != RestTimeHelper.RESTTIME[progress]) {
                    AiolosAnalysisManager.getInstance().setCS("ert", RestTimeHelper.RESTTIME[progress])
                }
                RestTimeHelper.setDailyRestTime(RestTimeHelper.RESTTIME[progress])
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // One bar serves both the weekday and weekend use times. weekdayMode picks which getter
        // and setter the position goes to.
        binding.sbWorkendUsetime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!initialized) return
                if (weekdayMode) {
                    if (RestTimeHelper.getWeekdayUseTime() != RestTimeHelper.USETIME[progress]) {
                        AiolosAnalysisManager.getInstance().setCS("eut", RestTimeHelper.USETIME[progress])
                    }
                    RestTimeHelper.setWeekdayUseTime(RestTimeHelper.USETIME[progress])
                } else {
                    if (RestTimeHelper.getWeekendUseTime() != RestTimeHelper.USETIME[progress]) {
                        AiolosAnalysisManager.getInstance().setCS("eut", RestTimeHelper.USETIME[progress])
                    }
                    RestTimeHelper.setWeekendUseTime(RestTimeHelper.USETIME[progress])
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Rest-time twin of the handler above: the same weekdayMode branch, with RESTTIME and the
        // "ert" key.
        binding.sbWorkendResttime.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (!initialized) return
                if (weekdayMode) {
                    if (RestTimeHelper.getWeekdayRestTime() != RestTimeHelper.RESTTIME[progress]) {
                        AiolosAnalysisManager.getInstance().setCS("ert", RestTimeHelper.RESTTIME[progress])
                    }
                    RestTimeHelper.setWeekdayRestTime(RestTimeHelper.RESTTIME[progress])
                } else {
                    if (RestTimeHelper.getWeekendRestTime() != RestTimeHelper.RESTTIME[progress]) {
                        AiolosAnalysisManager.getInstance().setCS("ert", RestTimeHelper.RESTTIME[progress])
                    }
                    RestTimeHelper.setWeekendRestTime(RestTimeHelper.RESTTIME[progress])
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Loads all four bars from the store. The daily bars always get the daily values; the shared
     * pair gets the weekday or weekend values according to weekdayMode.
     */
    private fun refreshSeekBars() {
        val dailyUse = RestTimeHelper.getDailyUseTime()
        selectUseTimeProgress(dailyUse, binding.sbEverydayUsetime)
        val dailyRest = RestTimeHelper.getDailyRestTime()
        selectRestTimeProgress(dailyRest, binding.sbEverydayResttime)

        if (weekdayMode) {
            val wUse = RestTimeHelper.getWeekdayUseTime()
            selectUseTimeProgress(wUse, binding.sbWorkendUsetime)
            val wRest = RestTimeHelper.getWeekdayRestTime()
            selectRestTimeProgress(wRest, binding.sbWorkendResttime)
        } else {
            val wUse = RestTimeHelper.getWeekendUseTime()
            selectUseTimeProgress(wUse, binding.sbWorkendUsetime)
            val wRest = RestTimeHelper.getWeekendRestTime()
            selectRestTimeProgress(wRest, binding.sbWorkendResttime)
        }
    }

    /**
     * Sets the progress to the index of time in RESTTIME. The scan does not stop at a match, so if
     * the value appears twice the last index wins. If time is missing, the bar keeps its current
     * position. For example, a time equal to RESTTIME[3] sets progress 3.
     */
    private fun selectRestTimeProgress(time: String, seekBar: SeekBar) {
        var index = 0
        for (value in RestTimeHelper.RESTTIME) {
            if (value == time) {
                seekBar.progress = index
            }
            index++
        }
    }

    /**
     * Same index scan against USETIME. A value that is missing leaves the bar unchanged, and with
     * duplicates the last matching index is used.
     */
    private fun selectUseTimeProgress(time: String, seekBar: SeekBar) {
        var index = 0
        for (value in RestTimeHelper.USETIME) {
            if (value == time) {
                seekBar.progress = index
            }
            index++
        }
    }
}
