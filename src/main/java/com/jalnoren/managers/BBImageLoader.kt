/*
 * Routes image loads to ImageLoaderManager by URL suffix and measures image dimensions. The
 * loadImage overloads that take resource ids build an ImageLoadConfig before delegating to the
 * general overload. loadImageWithWH reports width and height through callbacks, decoding .svga
 * files with SVGAParser and everything else with Glide. Logging happens only when BBHelper reports
 * a debug build.
 */
package com.jalnoren.managers

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.jalnoren.app.App
import com.jalnoren.utils.BBLogUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import java.io.FileInputStream
import kotlin.jvm.JvmStatic

/**
 * Description：仅用来加载图片，拿图片宽高
 */
object BBImageLoader {
    private const val TAG = "BBImageLoader_TAG"

    /**
     * 默认不启用占位图和错误图，需要才设置
     */
    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, listener: ImageLoaderListener?) {
        // The config is passed as an explicit null so the call resolves to the four-argument
        // overload, with no placeholder or error image.
        val config = null
        loadImage(imageView, url, config, listener)
    }

    /**
     * 加载图片获取宽高，支持Glide、Gif、png、webp、svga
     */
    @JvmStatic
    fun loadImageWithWH(
        url: String?,
        succeedFun: ((Pair<Int, Int>) -> Unit)?,
        failFun: ((String) -> Unit)?
    ) {
        // A null or empty URL fails at once, before any decoder starts.
        if (url.isNullOrEmpty()) {
            showLog("图片地址为空")
            failFun?.invoke("图片地址为空")
            return
        }
        showLog("图片地址：$url")
        // The suffix check is case-sensitive, and the URL is opened as a local file path, so a
        // remote .svga address throws here and reaches failFun.
        if (url.endsWith(".svga")) {
            val inputStream = try {
                FileInputStream(url)
            } catch (e: Exception) {
                showLog("svga 文件打开失败：${e.message}")
                failFun?.invoke("svga 解析出错")
                return
            }
            SVGAParser(App.get()).decodeFromInputStream(
                inputStream,
                SVGACache.buildCacheKey(url),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        // videoSize holds floating-point values; toInt truncates, so a width of
                        // 750.9 reports 750.
                        val pair =
                            Pair(videoItem.videoSize.width.toInt(), videoItem.videoSize.height.toInt())
                        showLog("宽高：${pair.first}:${pair.second}")
                        succeedFun?.invoke(pair)
                    }

                    override fun onError() {
                        failFun?.invoke("svga 解析出错")
                    }
                },
                true
            )
        } else {
            // SIZE_ORIGINAL makes Glide decode at the source size instead of a view size, so the
            // intrinsic width and height read back match the image itself.
            val options = RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            // Uses the application context, so the request is not tied to any Activity lifecycle.
            Glide.with(App.get()).load(url).apply(options).into(object : SimpleTarget<Drawable?>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                    val pair = Pair(resource.intrinsicWidth, resource.intrinsicHeight)
                    showLog("宽高：${pair.first}:${pair.second}")
                    succeedFun?.invoke(pair)
                }

                // failFun gets a fixed message, and the underlying cause is not passed on.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    failFun?.invoke("图片加载失败")
                }
            })
        }
    }

    private fun showLog(msg: String) {
        if (BBHelper.isDebug()) {
            BBLogUtil.d(TAG, msg)
        }
    }

    /**
     * 注意，此方法作用是在图片地址为空时，设置defaultRes作为默认图
     */
    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, defaultRes: Int) {
        // An empty URL shows defaultRes directly. Otherwise defaultRes serves as both the
        // placeholder and the error image.
        if (TextUtils.isEmpty(url)) {
            imageView?.setImageResource(defaultRes)
            return
        }
        val config = ImageLoadConfig.Builder()
            .setErrorResId(defaultRes)
            .setPlaceHolderResId(defaultRes)
            .build()
        loadImage(imageView, url, config)
    }

    @JvmStatic
    fun loadImage(imageView: ImageView?, url: String?, placeHolder: Int, errorRes: Int) {
        // An empty URL shows errorRes, not the placeholder.
        if (TextUtils.isEmpty(url)) {
            imageView?.setImageResource(errorRes)
            return
        }
        val config = ImageLoadConfig.Builder()
            .setErrorResId(errorRes)
            .setPlaceHolderResId(placeHolder)
            .build()
        loadImage(imageView, url, config)
    }

    @JvmStatic
    @JvmOverloads
    fun loadImage(
        imageView: ImageView?,
        url: String?,
        config: ImageLoadConfig? = null,
        listener: ImageLoaderListener? = null
    ) {
        // Returns silently, and the listener gets no callback.
        if (imageView == null || url.isNullOrEmpty()) {
            return
        }
        when {
            // Suffixes are matched without a dot and case-sensitively, so "a.GIF" or "a.gif?x=1"
            // falls through to the plain loadImage branch.
            url.endsWith("gif") -> {
                ImageLoaderManager.getInstance()
                    .loadGif(imageView, url, config, listener)
            }
            url.endsWith("webp") -> {
                ImageLoaderManager.getInstance()
                    .loadWebp(imageView, url, config, listener)
            }
            else -> {
                ImageLoaderManager.getInstance()
                    .loadImage(imageView, url, config, listener)
            }
        }

    }
}
