/*
 * Renders a native splash ad that fills the whole screen. onRootViewCreate binds every view
 * through initView, and showNative then reports a startup event, rescales the views, takes either
 * the video or the image path, and styles the ad-source label. On the image path Glide loads the
 * first image URL; on success the click button is loaded and the background is set either to a
 * default drawable or to a blurred copy built on a worker thread. placementConfig is read once at
 * construction and decides the click-button style and whether the whole layout or only the button
 * is clickable.
 */
package com.jalnoren.plugin.adbase.splash.render

import android.graphics.Bitmap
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
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugins.pao.StartupViewPao
import com.jalnoren.utils.ImageBlurUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.widgets.bbsvga.BBSVGAImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * 描述：开屏广告填充屏幕实现
 */
class SplashFillScreenRenderView : BaseSplashRenderView() {

    /** 父节点布局 */
    private lateinit var parentRl: RelativeLayout

    /** 渲染父节点 */
    private lateinit var renderFl: FrameLayout

    /** 拦截点击 */
    private lateinit var clickInterceptFl: FrameLayout

    /** 视频样式容器 */
    private lateinit var videoLl: AutoLinearLayout

    /** 广告图片 */
    private lateinit var adIv: ImageView

    /** 背景图片 */
    private lateinit var bgIv: ImageView

    /** 广告logo */
    private lateinit var adTipIv: ImageView

    /** 广告标识 */
    private lateinit var adSourceTv: TextView

    /** 点击按钮 */
    private lateinit var clickSvgaIv: BBSVGAImageView

    /** 广告描述区域 */
    private lateinit var adDescription: AdInfoDescriptionView

    /** 开屏广告填充配置 */
    private val placementConfig: BPlacementConfig? = AdBaseManager.getBPlacementConfig(1)

    override fun getLayoutRes(): Int = R.layout.adbase_splash_native_fill_screen

    /**
     * 适配横屏显示
     */
    private fun adapterLandscapeViews(bean: AdNativeBean?) {
        val h900p = App.getPhoneConf().heightUnit * 900 / 1920

        // Scale factor against a 1920-unit height; a heightUnit of 960 gives 0.5, so the 43 below
        // becomes 21.5.
        val uiRate = App.getPhoneConf().heightUnit * 1.0f / 1920
        App.getPhoneConf().widthUnit

        // The grandparent's own LayoutParams object is changed to MATCH_PARENT and then assigned
        // to parentRl, so both views share it. If the parent chain is shorter, this step is
        // skipped.
        val parent = parentRl.parent?.parent as? ViewGroup

        parent?.let {
            val params = it.layoutParams
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.height = ViewGroup.LayoutParams.MATCH_PARENT
            parentRl.layoutParams = params
        }

        // The background and the render frame get identical arguments, with only the last one
        // nonzero.
        LayoutUtil.adapterView4RL(
            bgIv,
            0f,
            0f,
            0f,
            0f,
            0f,
            C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM.toFloat()
        )

        LayoutUtil.adapterView4RL(
            renderFl,
            0f,
            0f,
            0f,
            0f,
            0f,
            C.UI.SPLASH_AD_TIP_MARGIN_BOTTOM.toFloat()
        )

        // The click button uses a fixed 23, not scaled by uiRate like the views below.
        LayoutUtil.adapterView4RL(
            clickSvgaIv,
            0f,
            0f,
            0f,
            0f,
            0f,
            23f
        )

        // At uiRate 0.5 these arguments become 59.5, 21.5 and 11.
        LayoutUtil.adapterView4RL(
            adTipIv,
            119f * uiRate,
            43 * uiRate,
            0f,
            0f,
            22 * uiRate,
            0f
        )

        LayoutUtil.adapterView4RL(
            adSourceTv,
            0f,
            43 * uiRate,
            0f,
            0f,
            10 * uiRate,
            0f
        )

        LayoutUtil.setViewPadding(
            adSourceTv,
            10f,
            0f,
            10f,
            0f
        )

        // The size is truncated to Int; at uiRate 0.5, 26 becomes 13.
        LayoutUtil.adapterTextSize(
            adSourceTv,
            (26 * uiRate).toInt()
        )
    }

    /**
     * 初始化视图
     */
    fun initView(rootView: ViewGroup?) {
        // A null argument keeps the rootView already set. If none was ever set, the lateinit
        // fields stay unassigned, and any later access throws
        // UninitializedPropertyAccessException.
        rootView?.let {
            this.rootView = it
        }
        this.rootView?.apply {
            parentRl = findViewById(R.id.rl_parent)
            renderFl = findViewById(R.id.renderFl)
            clickInterceptFl = findViewById(R.id.clickInterceptFl)
            videoLl = findViewById(R.id.videoLl)
            adIv = findViewById(R.id.iv_ad)
            bgIv = findViewById(R.id.bg_iv)
            adTipIv = findViewById(R.id.iv_ad_tip)
            adSourceTv = findViewById(R.id.tv_ad_source)
            clickSvgaIv = findViewById(R.id.click_svga_iv)
            adDescription = findViewById(R.id.v_ad_description)
        }
    }

    /**
     * Runs super first, so any root view the base class sets is in place before the ids are looked
     * up.
     */
    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        initView(rootView)
    }

    override fun showNative(
        param: AdParam.Native?,
        bean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // A null bean or null content falls to the image path. That path returns early because its
        // URL is empty, but it still makes adIv visible.
        super.showNative(param, bean, container, nativeViewCallback)
        // 上报启动加载次数
        StartupViewPao.reportEventAppHotLoadingTimes(4)
        // 横屏适配
        adapterLandscapeViews(bean)
        // 获取广告素材
        val adNativeContentBean = bean?.content
        if (adNativeContentBean != null && adNativeContentBean.isHasVideo) {
            handleVideo()
        } else {
            handleImage(adNativeContentBean, nativeViewCallback)
        }
        // 广告标识展示
        initAdSource()
    }

    /**
     * 图片处理
     */
    private fun handleImage(
        content: AdNativeContentBean?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        showLog("SplashFillScreenRenderView#图片样式")
        adIv.visibility = View.VISIBLE
        // Only the first image is used. A null content or an empty list gives an empty string, and
        // a null first element gives null. Both hit the early return below without calling
        // nativeViewCallback.
        val url = if (content != null && !content.imgList.isNullOrEmpty()) content.imgList?.get(0) else ""
        if (url.isNullOrEmpty()) {
            return
        }
        Glide.with(adIv)
            .asBitmap()
            .load(url)
            .addListener(object : RequestListener<Bitmap?> {
                // The failure is forwarded as a stack-trace string. Returning false lets Glide
                // still apply its own failure handling to adIv.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    AdBaseUtil.onNativeAdRenderFail(nativeViewCallback, StackTraceUtil.ex2String(e))
                    return false
                }

                // Returning false lets Glide put the bitmap into adIv as usual, after the
                // background work starts.
                override fun onResourceReady(
                    resource: Bitmap?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    handleLoadImageSucceed(resource)
                    return false
                }
            }).into(adIv)
    }

    /**
     * 图片加载成功
     */
    private fun handleLoadImageSucceed(resource: Bitmap?) {
        // One check decides both the click-button asset and whether the costly blur is done.
        val limitMemoryUsage = UIUtil.needLimitMemoryUsage()
        if (limitMemoryUsage) {
            showLog("底端设备")
        }
        // 加载点击按钮
        loadClickImage(limitMemoryUsage)
        // 加载背景
        if (limitMemoryUsage) {
            bgIv.setImageResource(R.drawable.adbase_default_ad_bg)
        } else {
            resource?.run {
                // The blur runs on a ThreadManager thread with radius 25, passing half the source
                // size; a 1080x1920 bitmap gives 540 and 960. Only the posted task touches bgIv.
                ThreadManager.run {
                    val bitmap = ImageBlurUtil.blurBitmapNative(
                        bgIv.context,
                        this,
                        25f,
                        this.width / 2,
                        this.height / 2
                    )

                    UIUtil.postTaskSafely {
                        bgIv.setImageBitmap(bitmap)
                    }
                }
            }
        }
    }

    /**
     * 视频样式处理
     */
    private fun handleVideo() {
        showLog("SplashFillScreenRenderView#视频样式")
        adIv.visibility = View.GONE
        // Video content is not loaded here; it is placed through the videoLl container returned by
        // getVideoLayout.
        val limitMemoryUsage = UIUtil.needLimitMemoryUsage()
        if (limitMemoryUsage) {
            showLog("底端设备")
        }
        // 加载点击按钮
        loadClickImage(limitMemoryUsage)
        // 是否全屏点击
        if (placementConfig?.splashFullScreenClick != true) {
            clickInterceptFl.visibility = View.VISIBLE
            // 拦截点击
            clickInterceptFl.setOnClickListener {

            }
        }
    }

    /**
     * 广告标识展示
     */
    private fun initAdSource() {
        // Gives the label a black20 background with 3-unit rounded corners.
        val builder = ShapeBuilder.create()
            .solid(R.color.black20)
            .radius(3f)
        builder.build(adSourceTv)
    }

    /**
     * 加载点击按钮
     */
    private fun loadClickImage(limitMemory: Boolean) {
        // Low-memory devices always get the static drawable. Otherwise type 0 gives the same
        // drawable, 1 and 2 play SVGA assets, and any other value or a null config leaves the
        // button unset.
        if (limitMemory) {
            clickSvgaIv.setImageResource(R.drawable.adbase_img_start_up_click)
        } else {
            placementConfig?.run {
                when (splashClickButtonType) {
                    0 -> {
                        clickSvgaIv.setImageResource(R.drawable.adbase_img_start_up_click)
                    }
                    1 -> {
                        playClickButtonSaga("start_up_click_no_hand.svga")
                    }
                    2 -> {
                        playClickButtonSaga("start_up_click.svga")
                    }
                }
            }
        }
    }

    private fun playClickButtonSaga(svgaPath: String) {
        // Auto-clear is enabled before play, on every call.
        clickSvgaIv.setAutoClear(true)
        clickSvgaIv.play(svgaPath)
    }

    override fun destroyNative() {
        super.destroyNative()
        // The SVGA animation is stopped after the base teardown.
        clickSvgaIv.stopAnimation()
    }

    override fun getLogoView(): ImageView = adTipIv

    /**
     * 获取点击视图
     */
    override fun getClickViewList(): MutableList<View> {
        // A null config counts as false. The list always holds exactly one view: the whole layout
        // for full-screen click, otherwise only the button.
        val b = placementConfig?.splashFullScreenClick ?: false
        showLog("全屏点击？$b")
        return mutableListOf(if (b) parentRl else clickSvgaIv)
    }

    /**
     * This layout has no title, description, icon or dislike view, so these return null.
     */
    override fun getTitleView(): TextView? = null

    override fun getDescView(): TextView? = null

    override fun getIconView(): ImageView? = null

    override fun getDislikeView(): ImageView? = null

    /**
     * All compliance getters return child views of adDescription, which must already be bound by
     * initView.
     */
    override fun getComplianceContainer(): ViewGroup? = adDescription

    override fun getComplianceAppNameView(): TextView? = adDescription.tvDescTitle

    override fun getComplianceAppCompNameView(): TextView? = adDescription.tvDescCompany

    override fun getComplianceAppVersionView(): TextView? = adDescription.tvDescVersion

    override fun getComplianceAppPermissionView(): View? = adDescription.tvDescPermission

    override fun getComplianceAppPrivacyView(): View? = adDescription.tvDescPrivacy

    override fun getComplianceAppDetailView(): View? = adDescription.tvDescFunction

    override fun getVideoLayout(): ViewGroup? = videoLl

    override fun getImageViewList(): List<ImageView>? = null
}
