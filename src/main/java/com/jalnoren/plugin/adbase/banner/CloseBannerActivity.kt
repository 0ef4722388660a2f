/*
 * Shows a screen offered when a banner ad is dismissed. It has three exits: a close area that
 * simply finishes, a VIP button that asks for verification and then opens the member center, and
 * an underlined text link that finishes with result code 1. Every exposure and tap is recorded
 * through AnalysisManager under one shared event key. initView also sends an exposure event for
 * the purchase trace data that the VIP path later passes to the member center.
 */
package com.jalnoren.plugin.adbase.banner

import android.graphics.Paint
import android.view.MotionEvent
import android.view.View

import com.jalnoren.app.App
import com.jalnoren.base.BaseAppActivity
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.plugin.adbase.AdVipTraceManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugins.pao.MemberCenterPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import kotlinx.android.synthetic.main.adbase_activity_close_banner.*

/**
 * 关闭广告的 Activity
 */
class CloseBannerActivity : BaseAppActivity() {

    companion object {
        /**
         * Event key shared by every AnalysisManager.recordEvent call in this screen; only the
         * second argument tells the actions apart.
         */
        const val BANNER_CLOSE_BUTTON = "cc5d2f7ec6804f36b7c6f7bceb5c9f74"
    }

    override fun initContentView(): View {
        return View.inflate(this, R.layout.adbase_activity_close_banner, null)
    }

    override fun initView() {
        AnalysisManager.recordEvent(BANNER_CLOSE_BUTTON, "弹窗曝光")
        closeFl.setOnClickListener {
            // Taps that ClickUtils judges too fast are dropped, so a double tap neither records
            // the event twice nor calls finish twice.
            if (ClickUtils.isFastDoubleClick(closeFl)) {
                return@setOnClickListener
            }
            AnalysisManager.recordEvent(BANNER_CLOSE_BUTTON, "关闭点击")
            finish()
        }

        // Created once in initView and captured by the VIP listener below, so the exposure event
        // and the later member-center call share the same trace object.
        val purchaseTraceData = AdVipTraceManager.createDataByBannerEnter()
        purchaseTraceData.sendExploreEvent()

        //VIP按钮
        ShapeBuilder.create()
            .solid(R.color.adbase_close_banner_vip_btn_bg)
            .radius(53f)
            .build(vipLL)

        // A touch listener is used instead of a click listener so the button can shrink to 90%
        // while pressed; the listener ends by returning true, consuming the events it handles.
        vipLL.setOnTouchListener { it, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    it.scaleX = 0.9f
                    it.scaleY = 0.9f
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    it.scaleX = 1.0f
                    it.scaleY = 1.0f
                    // A cancel, or a release outside the view's bounds (for example event.x of -5,
                    // or greater than width), only restores the scale and is not treated as a tap.
                    if (event.action == MotionEvent.ACTION_CANCEL ||
                        event.x < 0 || event.y < 0 || event.x > it.width || event.y > it.height
                    ) {
                        return@setOnTouchListener true
                    }
                    if (ClickUtils.isFastDoubleClick(vipLL)) {
                        return@setOnTouchListener false
                    }
                    AnalysisManager.recordEvent(BANNER_CLOSE_BUTTON, "VIP免广告点击")
                    // The callback can run after finish() below, so the member center is opened
                    // from App's current activity rather than this one; a failed verification does
                    // nothing.
                    VerifyPao.showVerify(
                        7, 8410, "付费去广告", requestedOrientation,
                        object : VerifyListener {
                            override fun verifySuccessful() {
                                MemberCenterPao.toMemberCenter(App.get().curAct, purchaseTraceData)
                            }

                            override fun verifyFailure(isLock: Boolean) {

                            }
                        }
                    )
                    finish()
                }
                else -> {}
            }
            true
        }

        //关闭广告
        closeBannerTv.paint.flags = closeBannerTv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        closeBannerTv.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(closeBannerTv)) {
                return@setOnClickListener
            }
            AnalysisManager.recordEvent(BANNER_CLOSE_BUTTON, "关闭广告点击")
            // Result code 1 lets the caller tell this exit apart from the other two exits, which
            // finish without setting a result.
            setResult(1)
            finish()
        }

    }

    override fun setScreenRotation() {
    }


}
