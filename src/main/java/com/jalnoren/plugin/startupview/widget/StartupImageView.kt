/*
 * Shows a startup splash screen that either hosts a third-party ad container or a default logo
 * image, laid out by hand for portrait or landscape screens. The constructor's startUpType picks
 * the countdown length and, for type 2, lays out the screen early. onShow then lays out again,
 * picks ad or default, and starts the countdown only for the default image. When the countdown
 * finishes, the timer is torn down and closeListen fires once through closeOnce. onPause and
 * onResume stop and restart the same timer, and onDestroy discards it so the next start builds a
 * new one.
 */
package com.jalnoren.plugin.startupview.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.startupview.PluginStartupView
import com.jalnoren.plugin.startupview.R
import com.jalnoren.plugin.startupview.common.StartupReporter
import com.jalnoren.plugin.startupview.managers.StartupManager2
import com.jalnoren.utils.BBLogUtil
import com.jalnoren.utils.CountTimeHelp
import com.jalnoren.utils.UIUtil
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

@SuppressLint("ViewConstructor")
class StartupImageView(
        private val mContext: Context,
        mStartUpType: Int
) : StartupView(mContext) {
    /**
     * Receives the ad container before it is attached to adParentRl, so the caller can fill it
     * with ad content.
     */
    var showThirdPartAdAction: ((RelativeLayout) -> Unit)? = null
    /**
     * Passed to CountTimeHelp.newCountDownHelp when the timer is first built; any startUpType
     * other than 1 or 2 keeps shortDuration.
     */
    private var countTime = shortDuration
    private var countTimer: CountTimeHelp? = null
    private var paused = false
    private var closed = false
    private val startUpType = mStartUpType
    private val thirdPartyAdView = lazy(ThirdPartyAdFactory())
    /**
     * Only showThirdPartyAd sets this to false; while it is true, showSplash starts the countdown.
     */
    private var useDefaultSplash = true

    init {
        inflate(getContext(), R.layout.view_start_up_image, this)
        when (startUpType) {
            1 -> {
                countTime = shortDuration
            }

            2 -> {
                countTime = longDuration
                setupCopyRight()
                setupLogo()
                adjustLayout()
            }
        }
        PluginStartupView.setStartUpType(startUpType)
        useDefaultSplash = true
    }

    private fun closeOnce() {
        // The flag makes closeListen fire at most once per view, however many times the timer
        // finishes.
        if (closed) return
        closeListen?.invoke()
        closed = true
    }

    override fun onShow() {
        showSplash()
    }

    /**
     * Layout runs before the ad-or-default choice, since the third-party container is added into
     * adParentRl, whose size the layout sets.
     */
    private fun showSplash() {
        useDefaultSplash = true
        adjustLayout()
        if (canShowThirdPartyAd()) {
            showThirdPartyAd()
        } else {
            showDefaultImage()
            BBLogUtil.ad("StartupImageView，展示默认广告")
            useDefaultSplash = true
        }
        setupCopyRight()
        // If showThirdPartyAd returned early because its container already had a parent, the flag
        // stays true and the default countdown runs.
        if (useDefaultSplash) {
            BBLogUtil.ad("StartupImageView，使用开屏默认图倒计时")
            startCountDown()
        }
    }

    private fun setupCopyRight() {
        val copyRightTv = findView(R.id.copyRightTv) as TextView?
        copyRightTv?.text = StartupManager2.getCopyRight()
        copyRightTv?.setOnClickListener {
            // Do nothing.
        }
        if (UIUtil.deviceIsNightModel()) { //夜间模式
            (findView(R.id.copyRightTv) as TextView).setTextColor(UIUtil.getColor(R.color.base_black))
        }
    }

    private fun createCountTimer() {
        // Reuses an existing timer so repeated starts do not create a second one; onDestroy sets
        // the field back to null. If newCountDownHelp returns null, no listener is set and later
        // start calls are skipped.
        if (countTimer == null) {
            countTimer = CountTimeHelp.newCountDownHelp(countTime)?.apply {
                setOnCountListener(CountListener())
            }
        }
    }

    private inner class CountListener : CountTimeHelp.OnCountListener {
        override fun onCount(
                time: Long,
                hour: Long,
                minute: Long,
                second: Float
        ) {
            // Callbacks are reposted through UIUtil.postTaskSafely before touching views.
            UIUtil.postTaskSafely {
                onSecondTick(second, this@StartupImageView)
            }
        }

        override fun onFinish() {
            UIUtil.postTaskSafely { finishAd(this@StartupImageView) }
        }

        private fun finishAd(view: StartupImageView) {
            // onDestroy runs first and drops the timer, then closeOnce notifies the listener.
            view.onDestroy()
            view.closeOnce()
        }

        private fun onSecondTick(
                second: Float,
                view: StartupImageView
        ) {
            // When the whole-second part is 0 (e.g. 0.8 truncates to 0), bgIv gets a no-op click
            // listener, so taps on the background are ignored near the end.
            when (second.toInt()) {
                0 -> view.clickView.setOnClickListener {
                    // 广告位忽略点击
                }
            }
        }
    }

    private val clickView: View
        get() = findView(R.id.bgIv) as ImageView

    /**
     * ThirdPartyAdFactory creates the container on first read, and the same instance is returned
     * afterwards.
     */
    private val mThirdPartyAdView: RelativeLayout
        get() = thirdPartyAdView.value

    private inner class ThirdPartyAdFactory : () -> RelativeLayout {
        override fun invoke(): RelativeLayout {
            return RelativeLayout(mContext)
        }
    }

    private fun layoutLandscape() {
        // Screens whose marginLRUnit is at least 84 show the bbs logo band. Other screens hide it
        // and give the ad area no bottom margin.
        val smallScreen = if (App.getPhoneConf().marginLRUnit >= 84) true else false
        val height_u = App.getPhoneConf().heightUnit * 1.0f
        // The ad area height is 900/1920 of the height unit; heightUnit 1920 gives 900.
        val height_startUp = 1.0f * 900.0f * height_u / 1920.0f
        var maginBottom: Float
        if (smallScreen) {
            // Example: widthUnit 1500 and height_startUp 900 give 300, above the 168 minimum, so
            // the bbs margin becomes (300 - 80) / 2 = 110. A value of 168 or less is raised to
            // 168, and the bbs margin stays 44.
            maginBottom = ((App.getPhoneConf().widthUnit * 1.0f) - height_startUp) / 2.0f
            var minMaginBottom = 80.0f + 44.0f * 2.0f
            var maginBottomRealBBS = 44.0f
            if (maginBottom > minMaginBottom) {
                maginBottomRealBBS = (maginBottom - 80.0f) / 2.0f
            } else {
                maginBottom = minMaginBottom
            }
            (findView(R.id.bbsLL) as LinearLayout).setVisibility(View.VISIBLE)
            // The Chinese logo is laid out wider than the one for other languages.
            val bbsLogoWidth = if (UIUtil.getLanguage() == "zh") 660f else 298f
            val logoRes: Int

            // 根据系统设置读取多语言的图
            val language: String = UIUtil.getLanguage()
            logoRes = if (TextUtils.equals(language, "zh")) {
                R.drawable.plugin_startupre_top_logo_zh
            } else {
                R.drawable.plugin_startupre_top_logo
            }
            (findView(R.id.bbsIv) as ImageView).setImageResource(logoRes)
            LayoutUtil.adapterView4LL(
                findView(R.id.bbsIv) as ImageView,
                bbsLogoWidth, 80f, 64f, maginBottomRealBBS, 0f, 0f
            )
        } else {
            (findView(R.id.bbsLL) as LinearLayout).setVisibility(View.INVISIBLE)

            maginBottom = 0f
        }
        LayoutUtil.adapterView4RL(
            findView(R.id.adParentRl) as AutoRelativeLayout, height_u, height_startUp, 0f,
            maginBottom, 0f, 0f
        )
        if (findView(R.id.logoIv) != null) {
            LayoutUtil.adapterView4RL(findView(R.id.logoIv) as ImageView , 825f, 335f)
        }
        val ratio =
            (App.getPhoneConf().heightUnit * 1.0f) / 1920
        LayoutUtil.adapterTextSize(findView(R.id.copyRightTv) as TextView, 42)
        var copyRightMaginBottom = 54.0f * ratio
        // Space left along widthUnit after the ad area and its bottom margin.
        val spaceBottom = App.getPhoneConf().widthUnit - height_startUp - maginBottom
        if (spaceBottom < copyRightMaginBottom) {
            LayoutUtil.adapterView4RL(
                findView(R.id.adTipIv) as ImageView,
                77f, 42f, 0f, 0f, 20f, copyRightMaginBottom
            )

            // 注意：这里计算的加宽高的处理
            if (spaceBottom <= 0) C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM = copyRightMaginBottom
            else C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM = copyRightMaginBottom - spaceBottom
        } else {
            LayoutUtil.adapterView4RL(
                findView(R.id.adTipIv) as ImageView,
                77f, 42f, 0f, 0f, 20f, 0f
            )

            C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM = 0f
            copyRightMaginBottom = spaceBottom
        }
        LayoutUtil.adapterView4RL(
            findView(R.id.copyRightTv) as TextView, 0f, copyRightMaginBottom, 0f, 0f, 0f, 0f
        )
        if (StartupManager2.isShowChannelLogo()) { //显示渠道logo
            var channelMaginBottom = 180.0f * ratio
            val channelGravity = if (channelMaginBottom > copyRightMaginBottom) "LEFT" else "CENTER"
            val channelLogo = StartupManager2.getChannelLogo(
                App.get()!!, channelGravity
            )
            if (channelLogo != null) {
                val channelLogoView = findView(R.id.channelLogoIv) as ImageView?
                if (channelLogoView != null) {
                    channelLogoView.setImageBitmap(channelLogo)
                    channelLogoView.setVisibility(View.VISIBLE)
                }
            }
            // Layout runs whenever the view exists, even if no bitmap was returned above.
            if (findView(
                    R.id.channelLogoIv
                ) != null
            ) {
                if (channelMaginBottom <= copyRightMaginBottom) {
                    channelMaginBottom = ratio * 233.99998f
                    if (copyRightMaginBottom < channelMaginBottom) {
                        channelMaginBottom = copyRightMaginBottom
                    }
                }
                var channelMaginRight = (copyRightMaginBottom - channelMaginBottom) * 0.5f
                val channelMaginRight_left: Float
                if (channelMaginRight < 0) {
                    channelMaginRight_left = 100.0f
                    channelMaginRight = 0.0f
                } else {
                    channelMaginRight_left = 0.0f
                }
                LayoutUtil.adapterView4RL(
                    findView(R.id.channelLogoIv) as ImageView,
                    channelMaginBottom * 1.56f, channelMaginBottom, channelMaginRight_left, 0f, 0f, channelMaginRight
                )
            }
        }
    }

    private fun showDefaultImage() {
        // Reports the default splash and records the show for this startUpType.
        StartupReporter.reportDefaultSplash()
        setupLogo()
        StartupManager2.recordSplashShow(startUpType, 1)
    }

    private fun setupLogo() {
        // 根据系统设置读取多语言的图
        val language = UIUtil.getLanguage()
        // "zh" selects the Chinese drawable; every other language gets the generic one.
        val logoRes: Int = if (TextUtils.equals(language, "zh")) {
            R.drawable.plugin_startupre_logo_zh
        } else {
            R.drawable.plugin_startupre_logo
        }
        (findView(R.id.logoIv) as ImageView).apply {
            setImageResource(logoRes)
            setVisibility(View.VISIBLE)
        }
    }

    private fun layoutPortrait() {
        val width_u = App.getPhoneConf().widthUnit.toFloat()
        // This is the scale factor heightUnit / 1920, applied to a 1520 by 1800 reference area.
        val height_startUp = App.getPhoneConf().heightUnit * 1.0f / 1920
        val maginLeft: Float
        // Without a third-party ad the area is centered. heightUnit 1920 and widthUnit 1080 give
        // -(1520 - 1080) / 2 = -220, so it overhangs both sides equally.
        if (StartupManager2.hasThirdPartyAd()) {
            maginLeft = 0.0f
        } else {
            maginLeft = -(1520 * height_startUp - width_u) / 2
        }
        LayoutUtil.adapterView4RL(
            findView(R.id.adParentRl) as AutoRelativeLayout, 1520 * height_startUp,
            1800 * height_startUp, maginLeft, 0f, maginLeft, 0f
        )
        if (findView(R.id.logoIv) != null) {
            LayoutUtil.adapterView4RL(findView(R.id.logoIv) as ImageView, 676f, 356f)
        }
        if (findView(R.id.adTipIv) != null) {
            // Subtracting maginLeft keeps the tip 25 units inside the visible edge when the area
            // is shifted, e.g. 25 - (-220) = 245.
            val maginLeftRL = 25.0f - maginLeft
            val maginRightRL = 25.0f
            LayoutUtil.adapterView4RL(
                findView(R.id.adTipIv) as ImageView,
                96f, 52f, 0f, 0f, maginLeftRL, maginRightRL
            )
        }
        val copyRightMaginBottom = 120 * height_startUp
        LayoutUtil.adapterTextSize(findView(R.id.copyRightTv) as TextView, 36)
        LayoutUtil.adapterView4RL(findView(R.id.copyRightTv) as TextView, width_u, copyRightMaginBottom)
        if (StartupManager2.isShowChannelLogo()) { //显示渠道logo
            val channelLogo = StartupManager2.getChannelLogo(
                App.get()!!, "LEFT"
            )
            if (channelLogo != null) {
                val channelLogoView = findView(R.id.channelLogoIv) as ImageView?
                if (channelLogoView != null) {
                    channelLogoView.setImageBitmap(channelLogo)
                    channelLogoView.setVisibility(View.VISIBLE)
                }
            }
            if (findView(
                    R.id.channelLogoIv
                ) != null
            ) {
                // 广告区域下方剩余的高度
                var channelMaginBottom = App.getPhoneConf().heightUnit - 1800 * height_startUp
                if (channelMaginBottom < copyRightMaginBottom) channelMaginBottom = copyRightMaginBottom
                LayoutUtil.adapterView4RL(
                    findView(R.id.channelLogoIv) as ImageView,
                    412.0f, 264.0f, 27f, 0f, 0f, channelMaginBottom
                )
            }
        }
    }

    override fun adjustLayout() {
        if (App.get()!!.isScreenVertical) {
            layoutPortrait()
        } else {
            layoutLandscape()
        }
    }

    private fun startCountDown() {
        // Built on the first start and reused by onStart and onResume.
        createCountTimer()
        countTimer?.start()
    }

    private fun showThirdPartyAd() {
        BBLogUtil.ad("StartupImageView，展示广告")
        // A view can have only one parent, so a repeat call returns before re-adding the container
        // and leaves useDefaultSplash unchanged.
        if (mThirdPartyAdView.getParent() != null) return

        // 注意添加一个标志位，用于区分，默认展示，还是三方广告展示
        useDefaultSplash = false
        // The callback fills the container before it is added to adParentRl.
        showThirdPartAdAction?.let {
            BBLogUtil.ad("StartupImageView，展示广告，成功")
            it(mThirdPartyAdView)
        }
        (findView(R.id.adParentRl) as AutoRelativeLayout).addView(mThirdPartyAdView)
        setupLogo()
    }

    override fun onDestroy() {
        clickView.setOnClickListener {
            // 忽略点击
        }
        countTimer?.destory()
        // Cleared so createCountTimer builds a fresh timer on a later start.
        countTimer = null
    }

    override fun onStart() {
        startCountDown()
    }

    override fun onPause() {
        paused = true
        countTimer?.stop()
    }

    override fun onResume() {
        // Only restarts a timer stopped by onPause; a resume without a prior pause leaves it
        // alone.
        if (paused) countTimer?.start()
        paused = false
    }

    companion object {
        /**
         * Durations handed to CountTimeHelp: type 1 uses the short one, type 2 the long one.
         */
        const val shortDuration = 1000L // 开屏页停留时间
        const val longDuration = 5000L // 开屏页停留时间
        private fun canShowThirdPartyAd(): Boolean {
            return !StartupManager2.isAdDisabled() && StartupManager2.hasThirdPartyAd()
        }
    }
}
