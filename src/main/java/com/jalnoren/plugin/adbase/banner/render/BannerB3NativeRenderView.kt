/*
 * Renders the B3 banner ad. setViews looks up the parent, video container, icon and background
 * views, paints the background from bannerType, then takes either the video path or the image
 * path. On the image path an icon URL is chosen and loaded with Glide at the maximum icon size.
 * When the bitmap arrives, adapterIcon sizes the view to fit the icon box and places it left or
 * centred by aspect ratio. Missing addresses and load failures go to the listener's
 * onAdRenderFail. bannerType must be set before setViews, because the background is chosen only
 * there.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.R
import com.jalnoren.utils.CollectionUtil
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.superdo.magina.autolayout.util.LayoutUtil
import com.superdo.magina.autolayout.widget.AutoLinearLayout
import com.superdo.magina.autolayout.widget.AutoRelativeLayout

/**
 * B3 视频
 */
class BannerB3NativeRenderView : BaseBannerNativeRenderView() {
    /**
     * Chooses the colour in setBg: 2 and 3 give the two banner colours, while 1 and any other
     * value, including the default -1, give white.
     */
    var bannerType = -1

    /**
     * These are looked up in setViews and stay null until then, so every use goes through a null
     * check.
     */
    private var parentRl: AutoRelativeLayout? = null
    private var videoLl: AutoLinearLayout? = null
    private var iconIv: ImageView? = null
    private var bgIv: ImageView? = null

    /**
     * Called from the Glide success callback before the bitmap is shown; it writes the fitted size
     * into the existing layout params, then adds the alignment rule.
     */
    fun adapterIcon(v: ImageView, resource: Bitmap) {
        val sizeArrays = calculateSize(resource.width, resource.height)
        v.layoutParams.width = sizeArrays[0]
        v.layoutParams.height = sizeArrays[1]

        adjustIconLocation(v, sizeArrays)
    }

    /**
     * 调整icon位置：长图居左，方图居中
     *
     * @param v
     * @param sizeArrays
     */
    private fun adjustIconLocation(v: ImageView, sizeArrays: IntArray) {
        // Guards against an array without both a width and a height; calculateSize always returns
        // two values.
        if (sizeArrays.size < 2) {
            return
        }
        val width = sizeArrays[0]
        val height = sizeArrays[1]
        // Multiplying by 1f makes the division floating point; e.g. 175×43 gives about 4.07 and
        // aligns left, while 117×117 gives 1 and is centred.
        if (width * 1f / height >= 1.5f) {
            alignLeft(v)
        } else {
            center(v)
        }
    }

    /**
     * 居左显示
     *
     * @param view
     */
    private fun alignLeft(view: ImageView) {
        // The cast needs the icon's parent to supply RelativeLayout params; otherwise it throws
        // ClassCastException.
        val layoutParams = view.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
    }

    /**
     * 居中显示
     *
     * @param view
     */
    private fun center(view: ImageView) {
        val layoutParams = view.getLayoutParams() as RelativeLayout.LayoutParams
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
    }

    /**
     * Fits the source into the icon box while keeping its aspect ratio: if the full box height
     * would make it too wide, width is fixed and height shrinks, otherwise height is fixed and
     * width shrinks. E.g. if the box comes out as 175×117, a 400×100 image has ratio 4, and 4×117
     * = 468 > 175, so the result is 175×43; a 100×100 image gives 117×117.
     */
    private fun calculateSize(sourceWidth: Int, sourceHeight: Int): IntArray {
        var targetWidth = LayoutUtil.getUnitSize(iconMaxWidth)
        var targetHeight = LayoutUtil.getUnitSize(iconMaxHeight)

        val hwRatio = sourceWidth * 1f / sourceHeight

        if (hwRatio * targetHeight > targetWidth) {
            targetHeight = targetWidth / hwRatio
        } else {
            targetWidth = hwRatio * targetHeight
        }
        // Fractions are truncated, not rounded.
        return intArrayOf(targetWidth.toInt(), targetHeight.toInt())
    }

    private fun configImage(
        adNativeBean: AdNativeBean?, nativeViewCallback: IBaseNativeViewListener?
    ) {
        val content: AdNativeContentBean? = adNativeBean?.content
        // The icon URL wins; the first entry of imgList is used only when the icon is null or
        // empty.
        var imgUrl = content?.icon ?: ""
        if (TextUtils.isEmpty(imgUrl)) {
            val imgList: List<String>? = content?.imgList
            imgUrl = if (CollectionUtil.isEmpty(imgList)) "" else imgList!![0]
        }

        // With no usable URL the render is reported as failed with code 50004 and no load starts.
        if (TextUtils.isEmpty(imgUrl)) {
            showLog("B3, 图片地址为空")
            nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, "图片地址为空"))
            return
        }

        val tempIconImageView = iconIv
        // If the icon view was not found, nothing is loaded and the listener is not told.
        tempIconImageView?.let { iconImageView ->
            val requestOptions = RequestOptions().override(
                LayoutUtil.getUnitSize(iconMaxWidth).toInt(), LayoutUtil.getUnitSize(iconMaxHeight).toInt()
            )
            // The override asks Glide for a bitmap no larger than the icon box, and the request is
            // bound to the application context rather than to this view.
            Glide.with(App.get()).asBitmap().load(imgUrl).apply(requestOptions)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean
                    ): Boolean {
                        nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, e?.message ?: ""))
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        // Resizing happens before returning false, so the view already has its
                        // fitted size when Glide puts the bitmap into it.
                        resource?.let { adapterIcon(iconImageView, it) }
                        return false
                    }
                })
                .into(iconImageView)
        }
    }

    private fun configVideo(
        adNativeBean: AdNativeBean?, nativeViewCallback: IBaseNativeViewListener?
    ) {
        val tempIconImageView = iconIv
        // For video content the icon is hidden; the video container is the one returned by
        // getVideoLayout.
        tempIconImageView?.visibility = View.GONE
    }

    private fun setBg() {
        val resId = when (bannerType) {
            1 -> R.color.white
            2 -> R.color.adbase_banner3_native_bg
            3 -> R.color.adbase_banner3_bannerb_bg
            else -> R.color.white
        }
        val tempBgImageView = bgIv
        tempBgImageView?.let { imageView ->
            imageView.setImageDrawable(ColorDrawable(UIUtil.getColor(resId)))
        }
    }

    override fun getLayoutRes() = R.layout.adbase_banner_b3

    /**
     * The empty setter drops every assignment, so this template's icon box stays 175 wide instead
     * of the base 156.
     */
    override var iconMaxWidth = 150 + 25
        set(value) {
        }

    /**
     * Only the parent layout is registered for clicks; if it was not found the list is empty.
     */
    override fun getClickViewList(): MutableList<View> {
        val list = mutableListOf<View>()
        parentRl?.let {
            list.add(it)
        }
        return list
    }

    /**
     * None of the icon, title, description, image, logo or dislike getters returns a view; this
     * template draws its own icon in configImage.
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

    override fun getImageViewList(): MutableList<ImageView>? {
        return null
    }

    override fun getLogoView(): ImageView? {
        return null
    }

    override fun getVideoLayout(): ViewGroup? {
        return videoLl
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun setViews(
        context: Context?, adNativeBean: AdNativeBean?, param: AdParam.Native?, nativeViewCallback: IBaseNativeViewListener?
    ) {
        // The base setup runs first, and the views below are looked up in rootView only
        // afterwards.
        super.setViews(context, adNativeBean, param, nativeViewCallback)

        parentRl = rootView.findViewById(R.id.parentRl)
        videoLl = rootView.findViewById(R.id.videoLl)
        iconIv = rootView.findViewById(R.id.iconIv)
        bgIv = rootView.findViewById(R.id.bgIv)

        val content: AdNativeContentBean? = adNativeBean?.content

        // The background is set on both paths; content without isHasVideo true, including null
        // content, takes the image path.
        setBg()
        when {
            content?.isHasVideo == true -> configVideo(adNativeBean, nativeViewCallback)
            else -> configImage(adNativeBean, nativeViewCallback)
        }
    }
}
