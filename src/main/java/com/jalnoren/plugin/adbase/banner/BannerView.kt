/*
 * Builds and controls a banner ad container that is inflated from a layout, holds the ad in a main
 * slot and an optional second slot, and carries a close button and a VIP button. initView must run
 * first, because every other method reaches the views through nullable fields and quietly does
 * nothing while they are null. Callers then attach the container to an Activity, swap ad views
 * into either slot, move or hide the buttons, and play entry animations. The animations report
 * completion through the two end-action callbacks. BannerConfig decides which parts exist and
 * supplies the click handlers.
 */
package com.jalnoren.plugin.adbase.banner

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.ScreenUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.Rotate3dAnimation
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.superdo.magina.autolayout.util.LayoutUtil

class BannerView(private val bannerConfig: BannerConfig) {
    /**
     * Root of the inflated layout, and also the view that gets added to and removed from the
     * Activity content frame.
     */
    var view: RelativeLayout? = null
    var adLayout: RelativeLayout? = null
    var closeIv: ImageView? = null
    var vipCloseIv: ImageView? = null
    /**
     * Stays null unless BannerConfig.isShowBannerB3 is set, so every B3 method then does nothing.
     */
    var b3Layout: FrameLayout? = null
    /**
     * Called once the B3 slide-in animation ends.
     */
    var showBanner3EndAction: (() -> Unit)? = null
    var isAlreadyShowMainBanner: Boolean = false
    /**
     * Called once the main banner rotation ends.
     */
    var showMainBannerEndAction: (() -> Unit)? = null

    /**
     * 初始化一个广告容器
     */
    fun initView(activity: Activity?) {
        if (activity == null) return
        // Each call inflates a fresh layout and replaces the earlier view, so a banner already
        // added to an Activity is no longer reachable through these fields.
        view = View.inflate(activity, R.layout.adbase_view_banner, null) as RelativeLayout
        adLayout = view?.findViewById(R.id.adContentRl)
        // These must run after inflation because each one looks up its child views inside view.
        initCloseIvView()
        initVipButton()
        initBannerB3()
    }

    private fun initBannerB3() {
        if (!bannerConfig.isShowBannerB3) return
        b3Layout = view?.findViewById(R.id.bannerB3Fl)
    }

    /**
     * 关闭广告按钮初始化
     *
     */
    private fun initCloseIvView() {
        // The close button is set up if either the normal or the native flag is set, and skipped
        // only when both are false.
        if (!bannerConfig.isShowCloseButtonForNormal && !bannerConfig.isShowCloseButtonForNative) return
        closeIv = view?.findViewById(R.id.closeIv)
        closeIv?.let { closeView ->
            closeView.setOnClickListener {
                if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
                bannerConfig.closeClickFunction?.let { action -> action() }
            }
            // post defers the scaling until after layout, when width and height are real values.
            // Setting the pivot to the right edge and the vertical middle keeps the button's right
            // edge fixed while it scales.
            closeView.post {
                closeView.run {
                    pivotX = width.toFloat()
                    pivotY = height / 2F
                    scaleX = bannerConfig.closeButtonScale
                    scaleY = bannerConfig.closeButtonScale
                }
            }
        }
    }


    /**
     * vip按钮初始化
     */
    private fun initVipButton() {
        if (!bannerConfig.isShowVipBtn) return
        // This local variable shadows the closeIv field, so the close button field is left alone.
        // The result is stored in vipCloseIv at the end.
        val closeIv = view?.findViewById<ImageView>(R.id.vipIv)
        closeIv?.let { closeView ->
            if (!ScreenUtil.isOrientationLandscape() && !UIUtil.isTablet()) {
                //竖屏手机
                closeView.setImageResource(R.mipmap.adbase_ic_close_ad_v)
                LayoutUtil.adapterView4RL(closeView, 129F, 150F, 0f, 0f, 0f, 0f)
            } else {
                //横屏或平板
                closeView.setImageResource(R.mipmap.adbase_ic_close_ad)
                LayoutUtil.adapterView4RL(closeView, 177F, 150F, 15F, 0f, 0f, 0f)
            }
            closeView.setOnClickListener {
                //防抖
                if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
                bannerConfig.vipClickFunction?.let { action -> action() }
            }
        }
        // This line is reached only when isShowVipBtn is set; otherwise vipCloseIv stays null.
        vipCloseIv = closeIv
    }

    /**
     * 显示一个关闭按钮 关闭按钮在左侧
     *
     * @param isShowCloseButton 是否展示关闭按钮
     * @param isReportEvent     是否上报曝光事件
     */
    fun showCloseViewInLeftLocation(isShowCloseButton: Boolean, isReportEvent: Boolean = false) {
        // When shown, the close button is aligned to the end of the main ad slot. Calling
        // showCloseViewInRightLocation later replaces that ALIGN_END anchor with the B3 slot.
        closeIv?.run {
            if (!isShowCloseButton) {
                visibility = View.GONE
            } else {
                if (isReportEvent) {
                    AiolosAnalysisManager.getInstance().calculateEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "曝光")
                }
                // Assigning layoutParams back is what makes the new rule take effect in layout.
                val lp = layoutParams
                (lp as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_END, R.id.adContentRl)
                layoutParams = lp
                visibility = View.VISIBLE
            }
        }
        // The VIP button is made visible whatever isShowCloseButton is, and it reports its own
        // events only when isReportEvent is true.
        vipCloseIv?.run {
            if (isReportEvent) {
                //关闭广告按钮曝光次数
                AnalysisManager.recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光")
                // 横幅区域-进入VIP-数据埋点
                AdVipTraceManager.createDataByBannerEnter().sendExploreEvent()
            }
            visibility = View.VISIBLE
            requestLayout()
        }
    }

    /**
     * 显示一个关闭按钮 关闭按钮在右侧
     *
     * @param isShowCloseButton 是否展示关闭按钮
     */
    fun showCloseViewInRightLocation(isShowCloseButton: Boolean) {
        closeIv?.run {
            if (!isShowCloseButton) {
                visibility = View.GONE
            } else {
                val lp = layoutParams
                (lp as RelativeLayout.LayoutParams).addRule(RelativeLayout.ALIGN_END, R.id.bannerB3Fl)
                layoutParams = lp
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * 隐藏关闭按钮
     */
    fun dismissCloseView() {
        // INVISIBLE keeps the close button's space in the layout. The VIP button is set to GONE
        // and gives up its space.
        closeIv?.visibility = View.INVISIBLE
        if (vipCloseIv != null && vipCloseIv?.visibility == View.VISIBLE) {
            vipCloseIv?.visibility = View.GONE
        }
    }

    /**
     * 向Activity中添加view
     */
    fun addBannerToActivity(activity: Activity?) {
        // A parent means the view was already added. addContentView throws if the view already has
        // a parent, so this check keeps repeated calls harmless.
        if (view?.parent == null) {
            //根布局没有父布局意味着还未添加进Activity中，需要添加。
            val flp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Wrapped content, centred horizontally and pinned to the top of the content frame.
            flp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            view?.bringToFront()
            activity?.addContentView(view, flp)
        }
    }

    /**
     * 从Activity中移除view
     */
    fun removeBannerFromActivity(activity: Activity?) {
        // Clears the ad slot before detaching the root view, so the old ad views do not stay
        // attached to the container.
        removeViewFromAdLayout()
        val content = activity?.findViewById(Window.ID_ANDROID_CONTENT) as FrameLayout?
        content?.removeView(view)
    }

    fun removeViewFromAdLayout() {
        adLayout?.visibility = View.GONE
        adLayout?.removeAllViews()
        adLayout?.destroyDrawingCache()
    }

    /**
     * 添加view到adLayout中
     */
    fun addViewToAdLayout(view: View) {
        // Only one ad view is kept at a time: the slot is emptied and then gets the new view.
        adLayout?.visibility = View.VISIBLE
        adLayout?.removeAllViews()
        adLayout?.destroyDrawingCache()
        adLayout?.addView(view)
    }

    fun removeViewFromB3Layout() {
        b3Layout?.visibility = View.GONE
        b3Layout?.removeAllViews()
        b3Layout?.destroyDrawingCache()
    }

    /**
     * Works the same way as addViewToAdLayout but on the B3 slot, and does nothing if that slot
     * was never set up.
     */
    fun addViewToB3Layout(view: View) {
        b3Layout?.visibility = View.VISIBLE
        b3Layout?.removeAllViews()
        b3Layout?.destroyDrawingCache()
        b3Layout?.addView(view)
    }

    fun startB3LayoutAnimation() {
        b3Layout?.run {
            visibility = View.VISIBLE
            // Starts one full own width to the left (-1 relative to self) and ends at its layout
            // position, so the slot slides in from the left over 250 ms.
            val translateAnimation = TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, -1F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0F
            )
            translateAnimation.duration = 250
            //动画结束之后停留在最后一帧的位置
            translateAnimation.fillAfter = true
            translateAnimation.interpolator = LinearInterpolator()
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                // The end action fires on every completed run, so starting the animation twice
                // calls it twice.
                override fun onAnimationEnd(animation: Animation) {
                    showBanner3EndAction?.let { action -> action() }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            startAnimation(translateAnimation)
        }
    }

    fun startBannerAnimation() {
        view?.let {
            //运行位置距离左边
            val centerX = UIUtil.dip2Px(160 + 25)
            //运行位置距离上部
            val centerY = UIUtil.dip2Px(25)
            // Runs from -90 to 0 over one second at a constant rate. fillAfter keeps the final
            // frame in place afterwards.
            val rotation3dAnimation = Rotate3dAnimation(-90f, 0f, centerX, centerY)
            rotation3dAnimation.duration = 1000L
            rotation3dAnimation.fillAfter = true
            rotation3dAnimation.interpolator = LinearInterpolator()
            rotation3dAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                override fun onAnimationEnd(animation: Animation) {
                    showMainBannerEndAction?.let { action -> action() }
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            it.startAnimation(rotation3dAnimation)
        }
    }
}
