/*
 * Renders a native ad into a layout of its own, picked by screen orientation, and fills in the
 * title, the image or video, and the compliance fields. The views are bound in onRootViewCreate,
 * so showNative has to run after it, because initTitle and initImageOrVideo write to those
 * lateinit fields. The provider type index decides where the title comes from, how the image is
 * loaded, and whether a video hides the image. Click targets are the caller's mClickViewList, plus
 * the image and video areas when the placement config turns on full-screen click.
 */
package com.jalnoren.plugin.adbase.shutdown.render

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.kotlinextend.setVisibility
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdInfoDescriptionView
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.UIUtil
import com.jalnoren.utils.UriUtils
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.ad.strategy.api.BPlacementConfig
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.superdo.magina.autolayout.widget.AutoLinearLayout

class ShutdownRenderView : BaseNativeView() {

    /**
     * Extra clickable views set by the caller; getClickViewList copies them into every list it
     * returns.
     */
    var mClickViewList: List<View>? = null

    var mCloseViewList: List<View>? = null

    /**
     * Read once when the view is constructed. A null config is treated the same as full-screen
     * click being off, both in getClickViewList and in the video branch.
     */
    private val placementConfig: BPlacementConfig? = AdBaseManager.getBPlacementConfig(2)

    /**
     * These fields are assigned only in onRootViewCreate with a non-null root; reading any of them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var titleTv: TextView
    private lateinit var adIv: ImageView
    private lateinit var videoLl: AutoLinearLayout
    private lateinit var clickInterceptFl: FrameLayout
    private lateinit var titleBgRL: RelativeLayout
    private lateinit var adTipTextView: TextView
    private lateinit var adTipIv: ImageView
    private lateinit var adDescription: AdInfoDescriptionView

    // 自渲染布局
    override fun getLayoutRes(): Int {
        // Orientation is checked each time the layout resource is requested, so the choice between
        // portrait and landscape follows the orientation at that moment.
        return if (App.get().isScreenVertical) {
            R.layout.adbase_exit_third_portrait
        } else {
            R.layout.adbase_exit_third_landscape
        }
    }

    /**
     * Returning null leaves the dislike, title, description, image list and icon slots empty; the
     * title is filled by initTitle instead.
     */
    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }

    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getVideoLayout(): ViewGroup {
        return videoLl
    }

    /**
     * A new list is built on each call. For example, two caller views with full-screen click on
     * give four entries: the two views, then adIv and videoLl.
     */
    override fun getClickViewList(): List<View> {
        val list = arrayListOf<View>()
        if (!mClickViewList.isNullOrEmpty()) {
            list.addAll(mClickViewList!!)
        }

        if (placementConfig?.nativeFullScreenClick == true) {
            list.add(adIv)
            list.add(videoLl)
        }
        return list
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        // With a null root nothing is bound, and a later showNative would then fail on the first
        // lateinit access.
        if (rootView != null) {
            titleTv = rootView.findViewById(R.id.titleTv)
            adTipIv = rootView.findViewById(R.id.adTipIv)
            adIv = rootView.findViewById(R.id.adIv)
            videoLl = rootView.findViewById(R.id.videoLl)
            clickInterceptFl = rootView.findViewById(R.id.clickInterceptFl)
            titleBgRL = rootView.findViewById(R.id.titleBgRL)
            adTipTextView = rootView.findViewById(R.id.adTipTextView)
            adDescription = rootView.findViewById(R.id.v_ad_description)

        }
    }

    /**
     * 原生广告素材展示 开始
     */
    override fun showNative(
        param: AdParam.Native?,
        adNativeBean: AdNativeBean?, container: ViewGroup?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.showNative(param, adNativeBean, container, nativeViewCallback)

        val contentBean = adNativeBean?.content
        // The result is null when the bean or its provider type is missing; null matches no listed
        // index and falls to the else branches.
        val adProviderType = adNativeBean?.adProviderType?.index

        // 标题
        initTitle(contentBean, adProviderType)

        // 图片或视频
        initImageOrVideo(contentBean, adProviderType, nativeViewCallback)

        // 备注WM
        if (adProviderType == AdProviderType.WEMEDIA.index) {
            AdBaseUtil.showWeMediaAdTag(adTipTextView)
        }
    }

    /**
     * 初始化标题
     */
    private fun initTitle(contentBean: AdNativeContentBean?, adProviderType: Int?) {
        // OWN gives an empty title, which hides titleTv. WEMEDIA uses the raw title. Any other
        // type combines title and description through getAdTitle.
        val title = when (adProviderType) {
            AdProviderType.OWN.index -> {
                ""
            }

            AdProviderType.WEMEDIA.index -> {
                contentBean?.title
            }

            else -> {
                AdBaseUtil.getAdTitle(contentBean?.title, contentBean?.description)
            }
        }


        // The flag is true only for a non-empty title. The darker title background is applied
        // inside the same block as the text.
        titleTv.setVisibility(!title.isNullOrEmpty(), {
            titleTv.text = title
            titleBgRL.setBackgroundColor(UIUtil.getColor(R.color.black40))
        })
    }

    /**
     * 初始化视频或者图片
     */
    private fun initImageOrVideo(
        contentBean: AdNativeContentBean?,
        adProviderType: Int?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        // 图片
        when (adProviderType) {
            AdProviderType.OWN.index -> {
                // 自建信息流广告
                AdBaseImageUtils.loadOwnAdImage(
                    adIv,
                    contentBean?.imgList
                )
            }

            AdProviderType.WEMEDIA.index -> {
                adIv.scaleType = ImageView.ScaleType.FIT_XY

                // WEMEDIA content without an image shows none.
                val path = contentBean?.imgList?.getOrNull(0) ?: return
                // Paths with this prefix are decoded from assets on the calling thread. Any other
                // path goes through the image loader, as a GIF when the path ends like one and as
                // a bitmap otherwise.
                if (path.startsWith("res/img/")) {
                    // 加载assets中的图片
                    val bitmap = BitmapUtil.getBitmapFromAssets(path)
                    adIv.setImageBitmap(bitmap)
                } else {
                    val imageLoadConfigBuilder = ImageLoadConfig.Builder()
                    if (UriUtils.isPathEndWithGif(path)) {
                        imageLoadConfigBuilder.setAsGif(true)
                    } else {
                        imageLoadConfigBuilder.setAsBitmap(true)
                    }
                    // 显示广告图片
                    ImageLoaderManager.getInstance().loadImage(
                        adIv, path,
                        imageLoadConfigBuilder.build()
                    )
                }
            }

            else -> {
                // For third-party content with video, the image is hidden and the video fills
                // videoLl.
                if (contentBean?.isHasVideo == true) {
                    // 隐藏图片
                    adIv.visibility = View.GONE

                    // When full-screen click is off, the visible intercept frame has an empty
                    // listener that takes taps over the video area, so they don't count as ad
                    // clicks. When it is on, videoLl is in the click list instead.
                    if (placementConfig?.nativeFullScreenClick != true) {
                        // 视屏里面显示的时候
                        clickInterceptFl.visibility = View.VISIBLE
                        // 需要将视频这块区域点击拦截去
                        clickInterceptFl.setOnClickListener {

                        }
                    }
                } else {
                    // 显示广告图片
                    AdBaseImageUtils.loadThirdImage(
                        adIv,
                        contentBean?.imgList,
                        nativeViewCallback
                    )
                }
            }
        }
    }


    // 合规展示 开始

    override fun getComplianceContainer(): ViewGroup {
        // Every compliance getter below returns adDescription or one of its child views, so all
        // compliance text lands in that one container.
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

    override fun getComplianceAppPrivacyView(): View {
        return adDescription.tvDescPrivacy
    }

    override fun getComplianceAppPermissionView(): View {
        return adDescription.tvDescPermission
    }

    override fun getComplianceAppDetailView(): View {
        return adDescription.tvDescFunction
    }
}
