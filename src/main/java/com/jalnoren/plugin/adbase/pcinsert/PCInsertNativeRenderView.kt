/*
 * Renders a native ad into the PC insert layout. findView binds the lateinit views from that
 * layout, so it must run before showNative or the click-list getters. showNative sizes the image
 * frame, draws a white rounded border and loads the first image URL through Glide. When the image
 * is ready, it resizes adIv to fit a 1305×734-unit box and sets the image. For WEMEDIA providers
 * it also registers a click callback under the key "16" and routes the bean's weMediaClickCallback
 * to whatever callback is registered under that key. Placement config 16 decides whether the whole
 * image or only the bottom button accepts clicks.
 */
package com.jalnoren.plugin.adbase.pcinsert

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.bean.WeMediaData
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.BaseProjectRenderView
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.plugin.adbase.wemedia.NormalWeMediaClickCallbackImpl
import com.jalnoren.plugin.adbase.wemedia.WeMediaClickCallbackManager
import com.jalnoren.utils.ScreenAdapterUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 插屏 广告view 渲染
 */
internal class PCInsertNativeRenderView : BaseProjectRenderView() {

    /**
     * 广告图片
     */
    private lateinit var adIv: ImageView

    /**
     * closeIv is the only close target, adTipIv serves as the logo view and bottomIv is a click
     * target in every configuration.
     */
    private lateinit var closeIv: ImageView
    private lateinit var adTipIv: ImageView
    private lateinit var bottomIv: ImageView

    /**
     * Receives the 14-unit white stroke with a 42 radius, which frames the ad image.
     */
    private lateinit var borderView: View

    /**
     * Shows the ad tag only for WEMEDIA ads.
     */
    private lateinit var adTagTextView: TextView
    override fun getLayoutRes(): Int {
        return R.layout.adbase_we_media_parent_insert
    }

    override fun findView(rootView: ViewGroup) {
        adIv = rootView.findViewById(R.id.adIv)
        closeIv = rootView.findViewById(R.id.closeIv)
        adTipIv = rootView.findViewById(R.id.adTipIv)
        bottomIv = rootView.findViewById(R.id.bottomIv)
        borderView = rootView.findViewById(R.id.borderView)
        adTagTextView = rootView.findViewById(R.id.adTipTextView)
    }

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getImageViewList(): MutableList<ImageView>? {
        return null
    }

    override fun getClickViewList(): MutableList<View>? {
        //开关：设置PC插屏是否全图点击生效
        val placementConfig = AdBaseManager.getBPlacementConfig(16)
        // A missing placement config or a missing flag falls back to false, so only the bottom
        // button is clickable.
        val allClick = placementConfig?.nativeFullScreenClick ?: false
        return if (allClick) mutableListOf(adIv, bottomIv) else mutableListOf(bottomIv)
    }

    override fun getCloseViewList(): MutableList<View>? {
        return mutableListOf(closeIv)
    }

    override fun showNative(
        adNative: AdParam.Native?,
        adNativeBean: AdNativeBean?,
        container: ViewGroup?,
        iBaseNativeViewListener: IBaseNativeViewListener?
    ) {
        super.showNative(adNative, adNativeBean, container, iBaseNativeViewListener)
        // The base showNative has already run, so a missing content or an empty imgList only skips
        // the image and the callbacks.
        val content = adNativeBean?.content ?: return
        val iconUrl = content.imgList?.getOrNull(0) ?: return
        showLog("onResourceReady 图片url:$iconUrl")
        //图片初始宽高 1283*626
        val layoutParams = adIv.layoutParams
        layoutParams.width = LayoutUtil.getUnitSize(1283).toInt()
        layoutParams.height = LayoutUtil.getUnitSize(626).toInt()
        handleBottomBtn(adNativeBean, bottomIv)
        //描边
        ShapeBuilder
            .create()
            .stroke(14f, R.color.white)
            .radius(42f)
            .build(borderView)
        AdBaseUtil.apply {
            // The placeholder and the error image are the same default background, so a failed
            // load looks the same as a pending one.
            val options = RequestOptions()
                .placeholder(R.mipmap.adbase_pc_insert_default_bg)
                .error(R.mipmap.adbase_pc_insert_default_bg)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            Glide.with(App.get())
                .load(iconUrl)
                .apply(options)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        showLog("onResourceReady 图片: " + resource.intrinsicWidth + "*" + resource.intrinsicHeight)
                        // Passes a 1305×734-unit box and the image's own size; the returned pair
                        // is used as width and then height.
                        val wh = ScreenAdapterUtil.computeWHByImageWh(
                            LayoutUtil.getUnitSize(1305),
                            LayoutUtil.getUnitSize(734),
                            resource.intrinsicWidth,
                            resource.intrinsicHeight
                        )
                        // If rootView is null by the time the image arrives, resizing, the WEMEDIA
                        // setup and the listener event are all skipped.
                        rootView ?: return
                        val params = adIv.layoutParams
                        params.width = wh.first
                        params.height = wh.second
                        // The Glide drawable is used only for its dimensions; the view's image is
                        // set here by BBImageLoader with the same URL and placeholder.
                        BBImageLoader.loadImage(adIv, iconUrl, R.mipmap.adbase_pc_insert_default_bg)
                        val isWeMedia =
                            adNativeBean?.adProviderType?.index == AdProviderType.WEMEDIA.index
                        if (isWeMedia) {
                            showWeMediaAdTag(adTagTextView)
                            // Missing map entries or a missing map give null names, and
                            // WeMediaData still receives them.
                            val appName =
                                adNativeBean?.content?.weMediaMap?.get("appName") as String?
                            val appKey =
                                adNativeBean?.content?.weMediaMap?.get("appKey") as String?
                            val wmData = WeMediaData().apply {
                                this.appKey = appKey
                                this.appName = appName
                                this.places = "16"
                            }
                            // The key "16" matches both the places value set above and the key
                            // used for the lookups below.
                            WeMediaClickCallbackManager.getInstance()
                                .setCallback("16", NormalWeMediaClickCallbackImpl(wmData))
                            adNativeBean?.content?.weMediaClickCallback =
                                object : AdNativeContentBean.IWeMediaClickCallback {
                                override fun actionState(
                                    type: Int,
                                    param: Map<String, String>?,
                                    firstAction: Runnable?,
                                    secondAction: Runnable?
                                ) {
                                    // The callback is looked up when the click happens, so
                                    // whichever callback is registered under "16" at that moment
                                    // handles it.
                                    WeMediaClickCallbackManager.getInstance()
                                        .getCallback("16")
                                        .actionState(
                                            type,
                                            param,
                                            firstAction,
                                            secondAction
                                        )
                                }

                                override fun filterCallback(): Boolean {
                                    // Returns true when no callback is registered under "16".
                                    return WeMediaClickCallbackManager.getInstance().getCallback("16")
                                        ?.filterCallback()
                                        ?: true
                                }
                            }
                        }
                        // Event 1 is only sent from onResourceReady, so it is never sent when the
                        // load fails or rootView is null.
                        iBaseNativeViewListener?.onEventCallBack(1)
                    }
                })
        }
    }

    override fun adapterUI(rootView: ViewGroup) {
    }

    override fun getTag(): String {
        return "PCInsertNativeRenderView"
    }

}
