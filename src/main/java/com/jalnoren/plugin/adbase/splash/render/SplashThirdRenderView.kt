/*
 * Renders a third-party native splash ad into a portrait or landscape layout, chosen by screen
 * orientation. After the base class creates the root view, onRootViewCreate binds the child views.
 * showNative then defers to the base class, reports an event and calls setView. setView scales
 * every view from the phone's height unit against a 1920-unit design height, fills the texts and
 * picks the image or video style. The overridden getters give the base class its compliance, logo,
 * video and click views, and the click target follows the placement's full-screen-click flag.
 */
package com.jalnoren.plugin.adbase.splash.render

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.app.App
import com.jalnoren.app.C
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdInfoDescriptionView
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.jalnoren.plugins.pao.StartupViewPao
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundShadowView
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class SplashThirdRenderView : BaseSplashRenderView() {
    /**
     * Read once at construction for placement 1 and possibly null; each read below treats null as
     * full-screen click switched off.
     */
    private val config = AdBaseManager.getBPlacementConfig(1)
    private lateinit var parentRl: RelativeLayout
    private lateinit var renderFl: FrameLayout
    private lateinit var adIv: ImageView
    private lateinit var recommendTv: TextView
    private lateinit var titleTv: TextView
    private lateinit var adDescription: AdInfoDescriptionView
    private lateinit var describeTv: TextView
    private lateinit var btnRl: AutoRoundShadowView
    private lateinit var btnTv: TextView
    private lateinit var bgIv: ImageView
    private lateinit var adTipIv: ImageView
    private lateinit var adSourceTv: TextView
    private lateinit var videoLl: AutoLinearLayout
    private lateinit var clickInterceptFl: FrameLayout

    override fun getLayoutRes(): Int {
        return if (App.get().isScreenVertical) R.layout.adbase_splash_native_por else R.layout.adbase_splash_native_lan
    }

    fun initView(rootView: ViewGroup?) {
        // A non-null argument replaces the stored root view, while a null one keeps the stored
        // view; if both are null nothing is bound, and later access to these lateinit fields
        // throws.
        rootView?.let { this.rootView = it }
        this.rootView?.let { rootView ->
            parentRl = rootView.findViewById(R.id.rl_parent)
            renderFl = rootView.findViewById(R.id.renderFl)
            adIv = rootView.findViewById(R.id.adIv)
            videoLl = rootView.findViewById(R.id.videoLl)
            clickInterceptFl = rootView.findViewById(R.id.clickInterceptFl)
            bgIv = rootView.findViewById(R.id.bg_iv)
            adTipIv = rootView.findViewById(R.id.iv_ad_tip)
            adSourceTv = rootView.findViewById(R.id.tv_ad_source)
            recommendTv = rootView.findViewById(R.id.tv_recommend)
            titleTv = rootView.findViewById(R.id.tv_title)
            describeTv = rootView.findViewById(R.id.tv_describe)
            btnRl = rootView.findViewById(R.id.rl_btn)
            btnTv = rootView.findViewById(R.id.tv_btn)
            adDescription = rootView.findViewById(R.id.v_ad_description)
        }
    }

    /**
     * The base implementation runs first, and binding follows, so the views exist before
     * showNative reaches setView.
     */
    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        initView(rootView)
    }

    /**
     * The compliance getters all return parts of the single description widget, so every
     * compliance field the base class fills ends up inside it.
     */
    override fun getComplianceContainer(): ViewGroup {
        return adDescription
    }

    override fun getComplianceAppNameView(): TextView {
        return adDescription.tvDescTitle
    }

    override fun getComplianceAppCompNameView(): TextView {
        return adDescription.tvDescCompany
    }

    override fun getComplianceAppVersionView(): TextView {
        return adDescription.tvDescVersion
    }

    override fun getComplianceAppDetailView(): View {
        return adDescription.tvDescFunction
    }

    override fun getComplianceAppPrivacyView(): View {
        return adDescription.tvDescPrivacy
    }

    override fun getComplianceAppPermissionView(): View {
        return adDescription.tvDescPermission
    }

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    /**
     * 横屏适配
     */
    private fun adapterLandscapeViews(adNativeBean: AdNativeBean?) {
        // The multiplication and division happen in integer arithmetic before toFloat, so a height
        // unit of 1080 gives 972000 / 1920 = 506, not 506.25.
        val scaleOriginalHeight = App.getPhoneConf().heightUnit
        LayoutUtil.adapterView4RL(
            bgIv,
            scaleOriginalHeight.toFloat(),
            (scaleOriginalHeight * 900 / 1920).toFloat(),
            0F,
            0F,
            0F,
            0F
        )
        // The first ratio maps the 1920 design height onto the real height unit, and the second
        // maps a 900 design width onto the real width unit.
        val mImgRatio = 1.0f * App.getPhoneConf().heightUnit / 1920
        val floatWidth = 1.0f * App.getPhoneConf().widthUnit / 900
        var top = (212 * mImgRatio)
        // A relatively narrow screen pulls the frame up by twice the gap, e.g. height 1080 and
        // width 450 give ratios 0.5625 and 0.5, so top goes from 119.25 to 119.25 - 2 × 13.25 =
        // 92.75.
        if (floatWidth < mImgRatio) {
            top = top - (212 * mImgRatio - 212 * floatWidth) * 2
        }
        LayoutUtil.adapterView4RL(
            renderFl,
            (892 * mImgRatio),
            (499 * mImgRatio),
            (231 * mImgRatio),
            top,
            0F,
            0F
        )
        // Text sizes are truncated to whole units, so small ratios can round a size down by almost
        // one unit.
        LayoutUtil.adapterTextSize(recommendTv, (60 * mImgRatio).toInt())
        LayoutUtil.adapterView4LL(
            recommendTv,
            0F,
            0F,
            88F,
            222 * mImgRatio,
            0F,
            0F
        )
        LayoutUtil.adapterTextSize(titleTv, (51 * mImgRatio).toInt())
        LayoutUtil.adapterView4LL(
            titleTv, 0F, 0F, 88F, 40 * mImgRatio, 150 * mImgRatio, 0F
        )
        // A 1.3 line-spacing multiplier is set on each call, so a repeated setView does not
        // compound it.
        describeTv.setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(describeTv, (30 * mImgRatio).toInt())
        LayoutUtil.adapterView4LL(
            describeTv, 0F, 110F, 88F, 20 * mImgRatio, 210 * mImgRatio, 0F
        )
        // The corner radius is half the 124-unit button height, giving rounded ends, but
        // truncation can leave it one unit off, e.g. ratio 0.5625 gives radius 34 and height 69.
        btnRl.setStrokeRound((62 * mImgRatio).toInt())
        // Width and height pass through toInt so the button lands on whole units, matching the
        // truncated radius above.
        LayoutUtil.adapterView4LL(
            btnRl,
            (616 * mImgRatio).toInt().toFloat(),
            (124 * mImgRatio).toInt().toFloat(),
            72F,
            40 * mImgRatio,
            0F,
            28 * mImgRatio
        )
        LayoutUtil.adapterTextSize(btnTv, (34 * mImgRatio).toInt())
        // Only the landscape layout uses the shared constant here, unscaled; the portrait version
        // passes 0 in this position.
        LayoutUtil.adapterView4RL(adTipIv, (119 * mImgRatio), (43 * mImgRatio), 0F, 0F, (22 * mImgRatio), C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM.toFloat())
        LayoutUtil.adapterView4RL(adSourceTv, 0F, (43 * mImgRatio), 0F, 0F, (10 * mImgRatio), 0F)
        LayoutUtil.setViewPadding(adSourceTv, 10F, 0F, 10F, 0F)
        LayoutUtil.adapterTextSize(adSourceTv, (26 * mImgRatio).toInt())
    }

    private fun adapterPortraitViews(adNativeBean: AdNativeBean?) {
        val mImgRatio = 1.0f * App.getPhoneConf().heightUnit / 1920
        val bgIvLayoutWidth = App.getPhoneConf().widthUnit.toFloat()
        // Equal negative side offsets centre an oversized background, e.g. height 1920 and width
        // 1080 give width 1520 and -220 on each side; on a screen wider than 1520 units the
        // offsets turn positive.
        LayoutUtil.adapterView4RL(
            bgIv,
            (1520 * mImgRatio),
            (1800 * mImgRatio),
            -((1520 * mImgRatio) - bgIvLayoutWidth) / 2,
            0F,
            -((1520 * mImgRatio) - bgIvLayoutWidth) / 2,
            0F
        )
        LayoutUtil.adapterView4RL(
            renderFl,
            (875 * mImgRatio),
            (491 * mImgRatio),
            0F,
            690 * mImgRatio,
            0F,
            0F
        )
        // This text block is looked up on every call rather than bound in initView, and the !!
        // throws if no root view was ever stored.
        LayoutUtil.adapterView4RL(
            rootView!!.findViewById<RelativeLayout>(R.id.rl_text),
            bgIvLayoutWidth,
            400 * mImgRatio,
            0F,
            250 * mImgRatio,
            0F,
            0F
        )
        LayoutUtil.adapterTextSize(recommendTv, (72 * mImgRatio).toInt())
        // Only width and height are passed here, unlike the six-value calls around it.
        LayoutUtil.adapterView4RL(
            recommendTv,
            bgIvLayoutWidth,
            90 * mImgRatio
        )
        LayoutUtil.adapterTextSize(titleTv, (60 * mImgRatio).toInt())
        LayoutUtil.adapterView4RL(
            titleTv,
            bgIvLayoutWidth,
            70 * mImgRatio,
            0F,
            154 * mImgRatio,
            0F,
            0F
        )
        describeTv.setLineSpacing(0f, 1.3f)
        LayoutUtil.adapterTextSize(describeTv, (30 * mImgRatio).toInt())
        LayoutUtil.adapterView4RL(
            describeTv,
            (494 * mImgRatio),
            (100 * mImgRatio),
            0F,
            (252 * mImgRatio),
            0F,
            0F
        )
        btnRl.setStrokeRound((66 * mImgRatio).toInt())
        LayoutUtil.adapterView4RL(
            btnRl,
            (780 * mImgRatio).toInt().toFloat(),
            (132 * mImgRatio).toInt().toFloat(),
            0F,
            (1300 * mImgRatio),
            0F,
            (28 * mImgRatio)
        )
        LayoutUtil.adapterTextSize(btnTv, (40 * mImgRatio).toInt())
        LayoutUtil.adapterView4RL(adTipIv, (119 * mImgRatio), (43 * mImgRatio), 0F, 0F, (22 * mImgRatio), 0F)
        LayoutUtil.adapterView4RL(adSourceTv, 0F, (43 * mImgRatio), 0F, 0F, (10 * mImgRatio), 0F)
        LayoutUtil.setViewPadding(adSourceTv, 10F, 0F, 10F, 0F)
        LayoutUtil.adapterTextSize(adSourceTv, (26 * mImgRatio).toInt())
    }

    override fun getVideoLayout(): ViewGroup {
        return videoLl
    }

    private fun initAdSource() {
        // Gives the ad-source label a translucent black rounded background with a 3-unit radius.
        ShapeBuilder.create()
            .solid(R.color.black20)
            .radius(3f)
            .build(adSourceTv)
    }

    /**
     * Requires initView to have bound the fields; sizing runs before any content is set, and it
     * runs again on every call.
     */
    fun setView(
        adNativeBean: AdNativeBean?,
        nativeViewCallback: IBaseNativeViewListener?,
    ) {
        if (App.get().isScreenVertical) {
            adapterPortraitViews(adNativeBean)
        } else {
            adapterLandscapeViews(adNativeBean)
        }

        val content = adNativeBean?.content

        // 标题
        titleTv.text = content?.title
        // 描述
        describeTv.text = content?.description

        // Missing content falls into the image style, and the loader then receives a null image
        // list.
        if (content == null || !content.isHasVideo) {
            showLog("SplashThirdRenderView#图片样式")
            adIv.visibility = View.VISIBLE
            AdBaseImageUtils.loadThirdImage(
                adIv, content?.imgList, nativeViewCallback
            )
        } else {
            showLog("SplashThirdRenderView#视频样式")
            adIv.visibility = View.GONE
            // 全屏点击时不屏蔽素材点击事件
            if (config?.splashFullScreenClick != true) {
                clickInterceptFl.visibility = View.VISIBLE
                clickInterceptFl.setOnClickListener {
                    // ignore
                }
            }
        }
        // The button label is fixed here, whatever the ad content says.
        btnTv.text = "点击跳转详情页面或第三方应用"
        initAdSource()
    }

    override fun showNative(
        adParam: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?,
    ) {
        // The base class handles the ad first; this view then reports the event and fills its own
        // views.
        super.showNative(adParam, adNativeBean, container, nativeViewCallback)
        StartupViewPao.reportEventAppHotLoadingTimes(4)
        setView(adNativeBean, nativeViewCallback)
    }

    /**
     * Returning null for title, description, icon, dislike and image views leaves the base class
     * none of these to bind, since this view fills its texts and image itself.
     */
    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    /**
     * Returns exactly one clickable view: the whole parent layout when full-screen click is on,
     * otherwise only the button text, so this matches the interceptor logic in setView.
     */
    override fun getClickViewList(): MutableList<View> {
        val splashFullScreenClick = config?.splashFullScreenClick ?: false
        return mutableListOf(if (splashFullScreenClick) parentRl else btnTv)
    }
}
