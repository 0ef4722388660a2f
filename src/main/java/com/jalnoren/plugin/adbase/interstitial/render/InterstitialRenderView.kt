/*
 * Shows a native ad as an interstitial, using a portrait or landscape layout chosen by screen
 * orientation. It hands the base render class the views it binds: click areas, close and dislike
 * button, video container, logo and compliance texts. findView fills the lateinit fields and must
 * run before any getter or showNative reads them, or Kotlin throws on the uninitialized property.
 * showNative calls the base first, then fills the title, plays a tip sound, switches between video
 * and image, styles the panels and sets up the VIP button from remote config. The host screen
 * drives onClick, onPause and onResume; after a click, the next resume finishes the activity.
 */
package com.jalnoren.plugin.adbase.interstitial.render

import android.app.Activity
import android.graphics.Color
import android.graphics.Outline
import android.media.MediaPlayer
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jalnoren.analysis.PurchaseTraceData
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdInfoDescriptionView
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView
import com.jalnoren.plugin.adbase.interstitial.InterstitialHelp
import com.jalnoren.plugin.adbase.interstitial.bean.VipBtnBean
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.utils.ClickUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * Describe: 插屏广告渲染视图
 */
class InterstitialRenderView : BaseProjectRenderView() {

    /**
     * Tip sound created in showNative; onClick releases it and clears the field, while onPause
     * only stops it.
     */
    private var mSound: MediaPlayer? = null
    /**
     * Set only by onClick; once true, onResume finishes the host activity, so coming back from the
     * ad's target closes the interstitial.
     */
    private var mHasClickAd = false

    private lateinit var parentRl: View
    private lateinit var bgView: View
    private lateinit var contentView: View
    private lateinit var leftHumanIv: ImageView
    private lateinit var rightHumanIv: ImageView
    internal lateinit var closeIv: ImageView
    private lateinit var adIv: ImageView
    private lateinit var videoFl: FrameLayout
    private lateinit var clickInterceptFl: FrameLayout
    private lateinit var videoRoundForegroundView: View

    private lateinit var titleLl: LinearLayout
    private lateinit var titleTv: TextView
    private lateinit var adTipIv: ImageView
    private lateinit var textBtn: TextView
    private lateinit var vipBtn: ImageView

    //广告详情视图
    private lateinit var adDescription: AdInfoDescriptionView
    /**
     * Placement config read once at construction; it may be null, and then full-view click counts
     * as false.
     */
    private val config = AdBaseManager.getBPlacementConfig(21)

    //付费埋点数据
    internal lateinit var purchaseTraceData: PurchaseTraceData

    /**
     * Both layouts are bound by the same ids in findView, so each must contain them all.
     */
    override fun getLayoutRes(): Int {
        return if (App.get().isScreenVertical) {
            R.layout.adbase_native_interstitial_render_por
        } else {
            R.layout.adbase_native_interstitial_render_view
        }
    }

    override fun findView(rootView: ViewGroup) {
        parentRl = rootView.findViewById(R.id.parentRl)
        bgView = rootView.findViewById(R.id.bgView)
        contentView = rootView.findViewById(R.id.contentView)
        leftHumanIv = rootView.findViewById(R.id.leftHumanIv)
        rightHumanIv = rootView.findViewById(R.id.rightHumanIv)
        closeIv = rootView.findViewById(R.id.closeIv)
        adIv = rootView.findViewById(R.id.adIv)
        videoFl = rootView.findViewById(R.id.videoFl)
        clickInterceptFl = rootView.findViewById(R.id.clickInterceptFl)
        videoRoundForegroundView = rootView.findViewById(R.id.videoRoundForegroundView)
        titleLl = rootView.findViewById(R.id.titleLl)
        titleTv = rootView.findViewById(R.id.titleTv)

        adTipIv = rootView.findViewById(R.id.adTipIv)
        textBtn = rootView.findViewById(R.id.textBtn)
        vipBtn = rootView.findViewById(R.id.btn_vip_center)
        adDescription = rootView.findViewById(R.id.v_ad_description)
    }

    /**
     * 可点击视图
     */
    override fun getClickViewList(): List<View> {
        // Example: with interstitialFullViewClick true in landscape the list is bgView,
        // leftHumanIv, rightHumanIv; in portrait only bgView; with the flag false or no config,
        // only textBtn.
        val viewList = mutableListOf<View>()
        val fullViewClick = (config?.interstitialFullViewClick) ?: false
        showLog("全屏点击？$fullViewClick")
        if (fullViewClick) {
            viewList.add(bgView)
            if (!App.get().isScreenVertical) {
                viewList.add(leftHumanIv)
                viewList.add(rightHumanIv)
            }
        } else {
            viewList.add(textBtn)
        }
        return viewList
    }

    /**
     * 关闭按钮
     */
    override fun getCloseViewList(): List<View> {
        return mutableListOf(closeIv)
    }

    /**
     * 三方视频布局
     */
    override fun getVideoLayout(): ViewGroup {
        return videoFl
    }

    /**
     * Returns null; the single ad image is loaded into adIv by showNative itself.
     */
    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    /**
     * 隐私视图
     */
    override fun getComplianceAppPrivacyView(): View {
        return adDescription.tvDescPrivacy
    }

    /**
     * 权限列表
     */
    override fun getComplianceAppPermissionView(): View {
        return adDescription.tvDescPermission
    }

    /**
     * 应用名称
     */
    override fun getComplianceAppNameView(): TextView {
        return adDescription.tvDescTitle
    }

    /**
     * 版本号视图
     */
    override fun getComplianceAppVersionView(): TextView {
        return adDescription.tvDescVersion
    }

    /**
     * 详情页面
     */
    override fun getComplianceAppDetailView(): View {
        return adDescription.tvDescFunction
    }

    /**
     * 应用公司视图
     */
    override fun getComplianceAppCompNameView(): TextView {
        return adDescription.tvDescCompany
    }

    /**
     * 合规内容根布局
     */
    override fun getComplianceContainer(): ViewGroup {
        return adDescription
    }

    override fun adapterUI(rootView: ViewGroup) {
    }

    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)
        showLog("InterstitialRenderView#showNative")
        val context = container?.context
        val adNativeContentBean = adNativeBean?.content
        val adProviderType = adNativeBean?.adProviderType
        val index = adProviderType?.index
        var title = adNativeContentBean?.title
        // Own and we-media ads keep the content title as is; a null adNativeBean gives a null
        // index and so falls into the else branch.
        if (index == AdProviderType.OWN.index || index == AdProviderType.WEMEDIA.index) {
        } else {
            //非自有、自媒体广告，由标题和描述取标题
            title = AdBaseUtil.getAdTitle(adNativeContentBean?.title, adNativeContentBean?.description)
        }
        // With a null or empty title, titleLl keeps the visibility it has in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
            titleLl.visibility = View.VISIBLE
        }
        context?.let {
            // MediaPlayer.create returns null when the sound can't be prepared, hence the check; a
            // null container means no context and no sound.
            mSound = MediaPlayer.create(it, R.raw.adbase_domestic_interstitial_native_tip)
            if (mSound != null) {
                mSound?.start()
            }
        }

        // A null isHasVideo counts as no video, so the image path runs.
        if (adNativeContentBean?.isHasVideo == true) {
            //是视频
            adIv.visibility = View.GONE
            // Unless the whole view is clickable, the visible intercept layer with an empty
            // listener consumes taps on its area, leaving textBtn as the click target.
            if (config?.interstitialFullViewClick != true) {
                clickInterceptFl.visibility = View.VISIBLE
                clickInterceptFl.setOnClickListener {}
            }
            // View outline clipping needs API 21; older devices show the foreground view instead
            // to cover the video corners.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上圆角
                setRound(true)
                videoRoundForegroundView.visibility = View.GONE
            } else {
                videoRoundForegroundView.visibility = View.VISIBLE
            }
        } else {
            //不是视频
            adIv.visibility = View.VISIBLE
            AdBaseImageUtils.loadThirdImage(adIv, adNativeContentBean?.imgList, nativeViewCallback)
            videoRoundForegroundView.visibility = View.GONE
        }
        ShapeBuilder.create()
            .radius(0F, 0F, 30f, 30f)
            .solid(R.color.black40)
            .build(titleLl)

        ShapeBuilder.create()
            .radius(30f)
            .solid(R.color.adbase_interstitial_content_bg)
            .build(contentView)

        ShapeBuilder.create()
            .radius(55f)
            .solid(R.color.black50)
            .stroke(3f, R.color.white)
            .build(textBtn)
        // Button text and size are set in code, replacing whatever the layout holds.
        textBtn.text = "点击跳转详情页或第三方应用 >"
        textBtn.setTextColor(Color.WHITE)
        textBtn.gravity = Gravity.CENTER
        LayoutUtil.adapterTextSize(textBtn, 36)

        // Done last, after the ad content is in place.
        initVipBtn()
    }

    /**
     * 设置vip免广
     */
    private fun initVipBtn() {
        // Made before the try so the explore event and later uses share one instance; each call
        // replaces it.
        purchaseTraceData = PurchaseTraceData("插屏免广告", "首页")
        try {
            // The default VipBtnBean(false) keeps the button hidden when the key is missing; if
            // getConfig throws, the catch leaves the layout visibility and sets no listener.
            val vipBtn = ConfigManager.getInstance()
                .getConfig(
                    "matrix_Ad_Interstitial_Vip_Btn",
                    VipBtnBean(false),
                    VipBtnBean::class.java
                ).isShow
            if (vipBtn) {
                this@InterstitialRenderView.vipBtn.visibility = View.VISIBLE
                purchaseTraceData.sendExploreEvent()
            } else {
                this@InterstitialRenderView.vipBtn.visibility = View.GONE
            }
            this@InterstitialRenderView.vipBtn.setOnClickListener {
                // Repeated taps within the fast-click window are ignored.
                if (ClickUtils.isFastDoubleClick(this@InterstitialRenderView.vipBtn)) {
                    return@setOnClickListener
                }
                // Opens the verification flow with a callback that holds this render view.
                VerifyPao.showVerify(
                    7,
                    8410,
                    "付费去广告",
                    2,
                    VipBtnVerifyCallback(this@InterstitialRenderView)
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置圆角
     */
    private fun setRound(isRound: Boolean) {
        // The same radius of 30 as the content panel, converted to pixels by LayoutUtil.
        val dpToPx = LayoutUtil.getUnitSize(30f)
        if (isRound) {
            videoFl.outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Reads the view's current size each time, so the rounding follows layout
                    // changes.
                    outline.setRoundRect(0, 0, view.width, view.height, dpToPx)
                }
            }
            videoFl.clipToOutline = true
        } else {
            videoFl.outlineProvider = null
            videoFl.clipToOutline = false
        }
    }

    /**
     * The close button also serves as the dislike view and is the only entry in the close list.
     */
    override fun getDislikeView(): ImageView {
        return closeIv
    }


    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getTag(): String {
        return InterstitialHelp.tag
    }

    /**
     * Releasing here means later onPause calls find a null player and do nothing.
     */
    fun onClick() {
        mSound?.stop()
        mSound?.release()
        mSound = null
        mHasClickAd = true
    }

    fun onPause(activity: Activity?) {
        // Only stops playback; nothing restarts the sound on resume.
        mSound?.stop()
    }

    fun onResume(activity: Activity?) {
        // A null activity or no prior click leaves the screen open.
        if (mHasClickAd) {
            activity?.finish()
        }
    }

    /**
     * Icon, title and description views are null; the title is written straight into titleTv by
     * showNative.
     */
    override fun getIconView(): ImageView? {
        return null
    }

    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }
}
