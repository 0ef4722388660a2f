/*
 * Adds a tappable image entry to a page: bindView decides whether the image is shown, sizes it,
 * loads a picture and wires a debounced click. The picture comes from a stored path when it names
 * an existing .gif or .png file, and otherwise from a bundled drawable. Each load records in
 * webBusImageId which picture is shown and reports an exposure, and a later click reports that
 * same id. A click opens the web page at once when there is no network, on Wi-Fi, or when no
 * verification is needed, and otherwise only after a verification dialog succeeds.
 */
package com.jalnoren.plugin.videool.manager

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.jalnoren.app.AiolosKey
import com.jalnoren.app.App
import com.jalnoren.listeners.VerifyListener
import com.jalnoren.managers.FlowVerifyLogic
import com.jalnoren.plugin.videool.R
import com.jalnoren.plugins.pao.AdManagerPao
import com.jalnoren.plugins.pao.VerifyPao
import com.jalnoren.plugins.pao.WebViewPao
import com.jalnoren.plugins.pao.WelcomeWeMediaPao
import com.jalnoren.utils.ApkUtil
import com.jalnoren.utils.BBFileUtil
import com.jalnoren.utils.BitmapUtil
import com.jalnoren.utils.BusinessMarketUtil
import com.jalnoren.utils.ClickUtils
import com.jalnoren.utils.NetUtil
import com.jalnoren.utils.StringUtil
import com.jalnoren.utils.UIUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralbetec.jalnoren.utils.NotchScreenUtil
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 描述： VideoOL-MV页面的口香糖逻辑
 */
class WebBusEntry {

    /**
     * Empty until an image loads; it is overwritten on every load, and handleClick reads it, so
     * clicks report the id of the most recently loaded picture.
     */
    private var webBusImageId = ""

    /**
     *  打开网页娱乐的业务逻辑
     */
    private fun openWebNavigator() {
        WebViewPao.openWebNavigator(1)
    }

    /**
     * 对外的方法
     */
    fun bindView(iv: ImageView?){
        // A null view exits before anything is shown, loaded or reported.
        if (iv == null) return
        if (shouldShow()) {
            iv.visibility = View.VISIBLE
        } else {
            iv.visibility = View.GONE
            // A hidden entry stops here, so no image is loaded and no exposure is reported.
            return
        }
        if (UIUtil.isTablet()) {
            // The top margin is at least 17, or the notch size when that is larger; tablets differ
            // from phones only in the 233f versus 276f argument.
            LayoutUtil.adapterView4RL(iv, 211f, 216f, 17.coerceAtLeast(NotchScreenUtil.getNotchUnitSize(App.get())), 233f, 0f, 0f)
        } else {
            LayoutUtil.adapterView4RL(iv, 211f, 216f, 17.coerceAtLeast(NotchScreenUtil.getNotchUnitSize(App.get())), 276f, 0f, 0f)
        }
        loadImage(iv)
        playClickAnimation(iv)
        // The listener is set on each bind and replaces any earlier one.
        iv.setOnClickListener {
            onViewClick(it)
        }
    }

    private fun onViewClick(view: View){
        // Rapid repeat taps are dropped before any click report or navigation.
        if (ClickUtils.isFastDoubleClick(view)){
            return
        }
        handleClick()
    }

    /**
     * 播放缩放动画
     */
    private fun playClickAnimation(iv: ImageView) {
        // Neither scale has a start offset, so both run together over 150 ms; their end factors
        // multiply to 1.3 × 0.77 = 1.001, leaving the view at about its normal size.
        val set = AnimationSet(true)
        val scaleAnimation = ScaleAnimation(
            1f, 1.3f, 1f, 1.3f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 150

        val scaleAnimation2 = ScaleAnimation(
            1f, 0.77f, 1f, 0.77f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation2.duration = 150

        set.addAnimation(scaleAnimation)
        set.addAnimation(scaleAnimation2)
        iv.startAnimation(set)
    }

    /**
     * 加载口香糖图片
     */
    private fun loadImage(iv: ImageView){
        val path = WelcomeWeMediaPao.getWebBusImagePath()
        // An empty path, a file that fails the check, or any extension other than .gif or .png
        // falls back to the default image.
        if (TextUtils.isEmpty(path)){
            loadDefaultImage(iv)
            return
        }
        if (!BBFileUtil.checkFile(path)){
            loadDefaultImage(iv)
            return
        }
        val type = StringUtil.getEndType(path)
        // The extension is compared ignoring case, so a path ending in ".GIF" still takes the gif
        // branch.
        if (".gif".equals(type,true)){// gif
            loadGif(iv,path)
        }else if (".png".equals(type,true)){// png
            loadPng(iv,path)
        }else{
            loadDefaultImage(iv)
        }
    }

    /**
     * 加载png
     */
    private fun loadPng(iv: ImageView,path:String){
        // The bitmap is decoded on the calling thread before it is set.
        val bitmap = BitmapUtil.getBitmapFromPath(path)
        iv.setImageBitmap(bitmap)
        updateBusImageId(true)
    }

    /**
     * 加载gif
     */
    private fun loadGif(iv: ImageView,path:String){
        val options = RequestOptions()
        Glide.with(App.get())
            .asGif()
            .load(path)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(options)
            .into(iv)
        // The exposure is reported when the Glide request is issued, before the gif has finished
        // loading.
        updateBusImageId(true)
    }

    /**
     * 加载默认
     */
    private fun loadDefaultImage(iv: ImageView){
        // The id is cleared before loading, so both the exposure and later clicks report an empty
        // id.
        updateBusImageId(false)
        val options = RequestOptions()
        Glide.with(App.get())
            .asGif()
            .load(R.drawable.base_service_web_bus_default)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(options)
            .into(iv)
    }

    /**
     * 点击事件
     */
    private fun handleClick() {
        // The click is reported before any network check, so every tap that passes the debounce is
        // counted.
        AiolosKey.WebViewBusEntry.reportClick("MV", webBusImageId)
        if (!NetUtil.isNetActive()) {
            openWebNavigator()
            return
        }
        if (NetUtil.isWiFiActive()) {
            // 使用的是wifi
            openWebNavigator()
            return
        }
        if (BusinessMarketUtil.checkDownloadMarket()) {
            openWebNavigator()
            return
        }
        if (!FlowVerifyLogic.isShowVerify()) {
            openWebNavigator()
            return
        }
        VerifyPao.showVerify(3, 10017,
            "网页巴士车入口-MV页",object : VerifyListener {
                override fun verifySuccessful() {
                    openWebNavigator()
                }

                // On failure nothing is opened, and the entry stays as it is.
                override fun verifyFailure(isLock: Boolean) {

                }
            })
    }

    /**
     * 更新口香糖的id和上报
     */
    private fun updateBusImageId(isUseServerBus:Boolean){
        webBusImageId = if (isUseServerBus) {
            WelcomeWeMediaPao.getWebBusImageId()
        } else{
            ""
        }
        // Each call reports one exposure, which happens once per image load.
        AiolosKey.WebViewBusEntry.reportExposure("MV", webBusImageId)
    }

    /**
     * 是否能够展示
     */
    private fun shouldShow():Boolean{
        // DuerosApp中不出现
        if (ApkUtil.isDuerosApp()){
            return false
        }
        // 不开宝箱 不出现
        if (!AdManagerPao.isBoxOpen()){
            return false
        }
        return true
    }

}
