package com.jalnoren.plugin.adbase.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener

/** Loads an ad's first image into the app's view. */
object AdBaseImageUtils {

    /** Own ads: the image is in the material cache or on the net; a failure leaves the view empty. */
    fun loadOwnAdImage(imageView: ImageView?, imgList: List<String>?) {
        val url = imgList?.firstOrNull() ?: return
        imageView ?: return
        Glide.with(imageView.context).load(url).into(imageView)
    }

    /** Third-party ads: a missing or failing image is a render failure the source is told of. */
    fun loadThirdImage(imageView: ImageView?, imgList: List<String>?, listener: IBaseNativeViewListener?) {
        val url = imgList?.firstOrNull()
        if (imageView == null || url.isNullOrEmpty()) {
            AdBaseUtil.onNativeAdRenderFail(listener, "no image")
            return
        }
        Glide.with(imageView.context).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                AdBaseUtil.onNativeAdRenderFail(listener, e?.message)
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(imageView)
    }
}
