/*
 * Renders a banner native ad into the adbase_banner_a layout and decides which of its views take
 * clicks. setViews binds the views, then handleContent picks one content path (video, wide image,
 * icon or text), and setLogo and setClickBtn finish the header and button. Image loads are
 * asynchronous, so text placement and failure reports can happen after setViews returns. The two
 * click-list getters read placement config 17; for download apps both go through fillDownViewList,
 * which splits views between a plain click list and a landing-page list. The field views and
 * llVideo are bound in setViews, so those getters should run after it.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.managers.BBImageLoader
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.InterruptTouchLinearLayout
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.utils.ActivityUtil
import com.jalnoren.utils.CollectionUtil
import com.ralbetec.android.base.BBModuleManager
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BAdInfo
import com.ralbetec.jalnoren.ad.core.CoreErrorCode
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.superdo.magina.autolayout.util.LayoutUtil

/**
 * 描述：A类型Banner渲染类
 */
class BannerANativeRenderView : BaseBannerNativeRenderView() {
    /**
     * Views bound from rootView in setViews. Each stays null until then, and any of them is null
     * if the layout lacks its id.
     */
    private var bigImageIv: ImageView? = null
    private var iconIv: ImageView? = null
    private var llVideo: InterruptTouchLinearLayout? = null
    private var titleTv: TextView? = null
    private var clickTv: TextView? = null
    private var desTv: TextView? = null
    private var adTipIv: ImageView? = null

    /**
     * Compliance views. They are only handed to the base class through the getCompliance* getters;
     * the text of the title and company views is not set in this class.
     */
    private var llAdDescription: ViewGroup? = null
    private var tvDescTitle: TextView? = null
    private var tvDescCompany: TextView? = null
    private var tvDescVersion: TextView? = null
    private var tvDescPrivacy: TextView? = null
    private var tvDescPermission: TextView? = null
    private var tvDescFunction: TextView? = null
    /**
     * Kept only so destroyNative can stop the pulse. It is null unless setClickBtn started the
     * animation.
     */
    private var clickScaleAnim: AnimatorSet? = null

    var mBAdInfo: BAdInfo? = null

    /**
     * Null for this layout, so the base class gets no separate image-view list.
     */
    override fun getImageViewList(): List<ImageView?>? {
        return null
    }

    override fun getLogoView(): ImageView? {
        return adTipIv
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    /**
     * The title, description and icon getters all return null, even though this class fills
     * titleTv, desTv and iconIv itself during rendering.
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

    override fun getVideoLayout(): ViewGroup? {
        return llVideo
    }

    override fun getComplianceContainer(): ViewGroup? {
        return llAdDescription
    }

    override fun getComplianceAppNameView(): TextView? {
        return tvDescTitle
    }

    override fun getComplianceAppCompNameView(): TextView? {
        return tvDescCompany
    }

    override fun getComplianceAppVersionView(): TextView? {
        return tvDescVersion
    }

    override fun getComplianceAppPrivacyView(): View? {
        return tvDescPrivacy
    }

    override fun getComplianceAppPermissionView(): View? {
        return tvDescPermission
    }

    override fun getComplianceAppDetailView(): View? {
        return tvDescFunction
    }

    override fun getLayoutRes(): Int {
        return R.layout.adbase_banner_a
    }

    override fun getClickViewList(): List<View>? {
        showLog("Banner点击逻辑，getClickViewList")
        val clickViews: MutableList<View> = mutableListOf()
        // Touch dispatch on llVideo is turned on before the download branch, so fillDownViewList's
        // case 0 can still turn it off again.
        llVideo?.enableDispatcherTouch = true
        if (isDownloadApp) {
            return fillDownViewList(false)
        }
        //非下载类
        val nativeClickAvailableView =
            AdBaseManager.getBPlacementConfig(17)?.nativeClickAvailableView
                ?: 2
        when (nativeClickAvailableView) {
            0 -> {
                val clickTv = rootView.findViewById<View>(R.id.clickTv)
                clickViews.add(clickTv)
            }

            1 -> {
                val clickTv = rootView.findViewById<View>(R.id.clickTv)
                clickViews.add(clickTv)
                llVideo?.let {
                    clickViews.add(it)
                }
                val iconIv = rootView.findViewById<View>(R.id.iconIv)
                clickViews.add(iconIv)
            }

            else -> {
                clickViews.add(rootView)
            }
        }
        showLog("Banner点击逻辑，非下载类App，仅区分点击区域 nativeClickAvailableView = $nativeClickAvailableView clickViews = $clickViews")
        setVisibility(clickViews)
        return clickViews
    }

    /**
     * 可点击view集合
     */
    override fun getToLandingPageClickViewList(): List<View>? {
        showLog("Banner点击逻辑，getToLandingPageClickViewList")
        if (isDownloadApp) {
            return fillDownViewList(true)
        }
        return mutableListOf()
    }

    /**
     * Returns null when config 17 is absent. Otherwise it fills two disjoint lists from the pair
     * (nativeClickAvailableView, nativeClickAction). For example, (0,0) gives landing [clickTv]
     * and click [placeholder View]; (2,0) gives click [clickTv, llVideo, iconIv] and landing
     * [parentRl]; (2,2) gives click [parentRl] and an empty landing list. Values outside 0..2
     * leave both lists empty.
     */
    private fun fillDownViewList(isToLandingPage: Boolean): List<View>? {
        val bPlacementConfig = AdBaseManager.getBPlacementConfig(17)
                ?: return null
        val nativeClickAvailableView = bPlacementConfig.nativeClickAvailableView
        val nativeClickAction = bPlacementConfig.nativeClickAction
        var clickViews: MutableList<View> = mutableListOf()
        var toLandingPageClickViews: MutableList<View> = mutableListOf()
        if (nativeClickAvailableView == 0) {
            //只点击按钮，关闭全屏点击
            llVideo?.enableDispatcherTouch = false
            if (nativeClickAction == 0 || nativeClickAction == 1) {
                toLandingPageClickViews.add(rootView.findViewById(R.id.clickTv))
            }
            if (nativeClickAction == 2) {
                clickViews.add(rootView.findViewById(R.id.clickTv))
            }
            // A detached View built from the module context is added so that the click list is
            // never empty in this case, even when every real target went to the landing-page list.
            if (clickViews.isEmpty()) {
                clickViews.add(View(BBModuleManager.getContext()))
            }
        }
        if (nativeClickAvailableView == 1) {
            //可点击按钮+图片
            if (nativeClickAction == 0 || nativeClickAction == 1) {
                toLandingPageClickViews.add(rootView.findViewById(R.id.clickTv))
                llVideo?.let {
                    toLandingPageClickViews.add(it as View)
                }
                toLandingPageClickViews.add(rootView.findViewById(R.id.iconIv))
            }
            if (nativeClickAction == 2) {
                clickViews.add(rootView.findViewById(R.id.clickTv))
                llVideo?.let {
                    clickViews.add(it as View)
                }
                clickViews.add(rootView.findViewById(R.id.iconIv))
            }
            if (clickViews.isEmpty()) {
                clickViews.add(View(BBModuleManager.getContext()))
            }
        }
        // These three blocks test the same area value. Their action checks (0, 1, 2) exclude one
        // another, so at most one of them adds views.
        if (nativeClickAvailableView == 2) {
            //点击任何区域
            if (nativeClickAction == 0) {
                clickViews.add(rootView.findViewById(R.id.clickTv))
                llVideo?.let {
                    clickViews.add(it as View)
                }
                clickViews.add(rootView.findViewById(R.id.iconIv))
                toLandingPageClickViews.add(rootView.findViewById(R.id.parentRl))
            }
        }
        if (nativeClickAvailableView == 2) {
            //点击任何区域
            if (nativeClickAction == 1) {
                toLandingPageClickViews.add(rootView.findViewById(R.id.parentRl))
                // Here every real view goes to the landing-page list. The placeholder keeps the
                // click list non-empty.
                clickViews.add(View(BBModuleManager.getContext()))
            }
        }

        if (nativeClickAvailableView == 2) {
            //点击任何区域
            if (nativeClickAction == 2) { //全部点击仅下载
                clickViews.add(rootView.findViewById(R.id.parentRl))
            }
        }
        showLog("Banner点击逻辑，下载类app = ${isDownloadApp}，当前获取跳转详情view = $isToLandingPage 点击区域 = ${
            getClickAvailableString(
                nativeClickAvailableView
            )
        } 点击行为 = ${getClickActionString(nativeClickAction)} ")
        // Every returned view is set visible here, except clickTv and iconIv, which keep the
        // visibility that rendering or setClickBtn gave them.
        return if (isToLandingPage) {
            setVisibility(toLandingPageClickViews)
            toLandingPageClickViews
        } else {
            setVisibility(clickViews)
            clickViews
        }
    }


    override fun setViews(
        context: Context?, adNativeBean: AdNativeBean?,
        param: AdParam.Native?, nativeViewCallback: IBaseNativeViewListener?,
    ) {
        // super.setViews runs first because every lookup below reads rootView right after it.
        super.setViews(context, adNativeBean, param, nativeViewCallback)
        bigImageIv = rootView.findViewById(R.id.bigImageIv)
        iconIv = rootView.findViewById(R.id.iconIv)
        llVideo = rootView.findViewById(R.id.videoLl)
        titleTv = rootView.findViewById(R.id.titleTv)
        clickTv = rootView.findViewById(R.id.clickTv)
        desTv = rootView.findViewById(R.id.desTv)
        adTipIv = rootView.findViewById(R.id.adTipIv)
        llAdDescription = rootView.findViewById(R.id.ll_ad_description)
        tvDescTitle = rootView.findViewById(R.id.tv_desc_title)
        tvDescCompany = rootView.findViewById(R.id.tv_desc_company)
        tvDescVersion = rootView.findViewById(R.id.tv_desc_version)
        tvDescPrivacy = rootView.findViewById(R.id.tv_desc_privacy)
        tvDescPermission = rootView.findViewById(R.id.tv_desc_permission)
        tvDescFunction = rootView.findViewById(R.id.tv_desc_function)

        // Content is rendered before setClickBtn. renderText reads isShowClickBtn itself rather
        // than clickTv's visibility, so this order does not affect its layout rules.
        handleContent(adNativeBean, nativeViewCallback)
        setLogo(adNativeBean)
        setClickBtn(adNativeBean)
    }

    /**
     * 处理各种类型内容
     */
    private fun handleContent(adBean: AdNativeBean?, listener: IBaseNativeViewListener?) {
        // All four content views start hidden, so only the branch chosen below can show any of
        // them.
        bigImageIv?.visibility = View.GONE
        iconIv?.visibility = View.GONE
        titleTv?.visibility = View.GONE
        desTv?.visibility = View.GONE

        // Branches in priority order: video shows text only; otherwise the first imgList entry
        // goes to renderBigImage; otherwise icon goes to renderIcon; otherwise text only. An empty
        // imgList yields "", which falls through to the icon check.
        val adNativeContentBean = adBean?.content
        //视频
        if (adNativeContentBean != null && adNativeContentBean.isHasVideo) {
            showLog("视频类型")
            renderText(adNativeContentBean)
        } else {
            //大图
            var bigImage = if (CollectionUtil.isEmpty(adNativeContentBean?.imgList)) {
                ""
            } else {
                adNativeContentBean?.imgList?.get(0)
            }
            if (!TextUtils.isEmpty(bigImage)) {
                // For the OWN provider the image is shown without the ratio check used for other
                // providers.
                val isOwnType = adBean?.adProviderType?.index == AdProviderType.OWN.index
                renderBigImage(
                    adNativeContentBean, bigImage, isOwnType, listener
                )
            } //小图
            else if (!TextUtils.isEmpty(adNativeContentBean?.icon)) {
                this.renderIcon(adNativeContentBean, adNativeContentBean?.icon, listener)
            } else { //文字
                this.renderText(adNativeContentBean)
            }
        }
    }

    /**
     * 渲染大图
     */
    private fun renderBigImage(
        adNativeContentBean: AdNativeContentBean?,
        bigImage: String?,
        isOwnType: Boolean,
        listener: IBaseNativeViewListener?,
    ) {
        //渲染到小图位置，无小图时只渲染文字
        fun handleLoadFail(
            bean: AdNativeContentBean?,
            view: BannerANativeRenderView,
            callback: IBaseNativeViewListener?,
        ) {
            if (!TextUtils.isEmpty(bean?.icon)) {
                view.renderIcon(bean, bean?.icon, callback)
            } else {
                //文字
                view.renderText(bean)
            }
        }

        // Stops quietly when bigImageIv is unbound or its Activity is destroyed, and then reports
        // no failure.
        val context = bigImageIv?.context ?: return
        if (context is Activity && ActivityUtil.isDestroy(context)) return
        showLog("大图，url: $bigImage")
        if (TextUtils.isEmpty(bigImage)) {
            listener?.let {
                onAdRenderFail(it, "图片地址为空")
            }
            showLog("图片地址为空")
            return
        }
        // The OWN path renders no text. A load error hides the view and reports render failure
        // 50004.
        if (isOwnType) {
            bigImageIv?.visibility = View.VISIBLE
            BBImageLoader.loadImage(
                bigImageIv,
                bigImage ?: "",
                object : ImageLoaderListener {
                    override fun onSuccess() {}

                    override fun onError() {
                        bigImageIv?.visibility = View.GONE
                        showLog("直客，加载失败")
                        listener?.let {
                            onAdRenderFail(it, "图片加载失败")
                        }
                    }
                }
            )
        } else {
            //获取图片宽高
            BBImageLoader.loadImageWithWH(bigImage ?: "", {
                showLog("大图 w:${it.first}, h:${it.second}")
                if (it.first.div(it.second * 1f) == 6.6666665f) {
                    //判断当前宽高比例是否为：660 * 99 的宽高比例
                    showLog("大图，开始加载")
                    bigImageIv?.visibility = View.VISIBLE
                    BBImageLoader.loadImage(
                        bigImageIv, bigImage ?: "", object : ImageLoaderListener {
                            override fun onSuccess() {}

                            override fun onError() {
                                bigImageIv?.visibility = View.GONE
                                showLog("大图，加载失败")
                                adNativeContentBean?.let {
                                    onAdRenderFail(listener, "图片加载失败")
                                }
                            }
                        }
                    )
                } else {
                    //渲染到小图位置
                    showLog("非大图，将图片渲染在小图位置")
                    // renderText runs here right away and again when renderIcon's bitmap callback
                    // arrives. The repeat only sets the same text and rules again.
                    renderIcon(adNativeContentBean, bigImage, listener)
                    renderText(adNativeContentBean)
                }
            }, {
                showLog("大图，宽高加载失败")
                //渲染到小图位置
                handleLoadFail(adNativeContentBean, this, listener)
            })
        }
    }

    /**
     * Every render failure in this class uses code 50004, with msg passed to CoreErrorCode to
     * build the message. A null callback makes the call do nothing.
     */
    fun onAdRenderFail(nativeViewCallback: IBaseNativeViewListener?, msg: String) {
        nativeViewCallback?.onAdRenderFail(50004, CoreErrorCode.getErrorMessage(50004, msg))
    }


    /**
     * 渲染小图
     */
    private fun renderIcon(
        adNativeContentBean: AdNativeContentBean?,
        icon: String?,
        listener: IBaseNativeViewListener?,
    ) {
        // Same destroyed-Activity guard as renderBigImage. Here the check uses rootView's context,
        // because icon may also be a wide image URL passed in from renderBigImage.
        val context = rootView?.context ?: return
        if (context is Activity && ActivityUtil.isDestroy(context)) return
        showLog("小图，url: $icon")
        ImageLoaderManager.getInstance().loadBitmap(rootView?.context, icon,
            object : BitmapLoaderListener {
                // Text is rendered only after the load finishes, on both success and error, so the
                // title is placed once the icon outcome is known.
                override fun onSuccess(bitmap: Bitmap?) {
                    showLog("小图，加载成功")
                    renderIconBitmap(bitmap)
                    renderText(adNativeContentBean)
                }

                override fun onError() {
                    showLog("小图，加载失败")
                    renderText(adNativeContentBean)
                }
            })
    }


    /**
     * 小图渲染bitmap
     */
    private fun renderIconBitmap(bitmap: Bitmap?) {
        // A null bitmap leaves iconIv in the GONE state set by handleContent.
        bitmap?.also {
            fixIconBitmap(iconIv, it)
            iconIv?.visibility = View.VISIBLE
            iconIv?.setImageBitmap(it)
        }
    }

    /**
     * 渲染文字
     */
    private fun renderText(adNativeContentBean: AdNativeContentBean?) {
        fun handleViewLocation(
            bean: AdNativeContentBean?, view: BannerANativeRenderView, textArea: View?,
        ) {
            if (textArea == null) return
            // The cast requires textArea's parent to be a RelativeLayout; any other parent makes
            // it throw. The text starts after videoLl for video ads and after iconIv otherwise. It
            // ends before clickTv when the button is shown and before adTipIv when it is not.
            val titleLp = textArea.layoutParams as RelativeLayout.LayoutParams
            if (bean != null && bean.isHasVideo) { //视频标题要适配小窗口
                titleLp.addRule(RelativeLayout.END_OF, R.id.videoLl)
            } else {
                titleLp.addRule(RelativeLayout.END_OF, R.id.iconIv)
            }
            if (view.isShowClickBtn) {
                titleLp.addRule(RelativeLayout.START_OF, R.id.clickTv)
            } else {
                titleLp.addRule(RelativeLayout.START_OF, R.id.adTipIv)
            }
            textArea.layoutParams = titleLp
        }

        // The title comes from AdBaseUtil.getAdTitle with both title and description. When it is
        // empty, the title views stay hidden.
        var title =
            AdBaseUtil.getAdTitle(adNativeContentBean?.title, adNativeContentBean?.description)
        showLog("标题：${title}")
        if (!TextUtils.isEmpty(title)) {
            // For download apps no text is set here. The title row of the compliance block is made
            // visible and the whole block is positioned instead.
            if (isDownloadApp) {
                tvDescTitle?.visibility = View.VISIBLE
                handleViewLocation(adNativeContentBean, this, llAdDescription)
            } else {
                //普通标题
                titleTv?.text = title
                titleTv?.visibility = View.VISIBLE
                handleViewLocation(adNativeContentBean, this, titleTv)
            }
        }
        var desc = adNativeContentBean?.description
        showLog("描述：${desc}")
        // The description follows the same split: download apps reveal tvDescCompany, other ads
        // fill desTv.
        if (!TextUtils.isEmpty(desc)) {
            if (isDownloadApp) {
                tvDescCompany?.visibility = View.VISIBLE
                handleViewLocation(adNativeContentBean, this, llAdDescription)
            } else {
                desTv?.text = desc
                desTv?.visibility = View.VISIBLE
                handleViewLocation(adNativeContentBean, this, desTv)
            }
        }
    }

    /**
     * These labels are used only in the log line of fillDownViewList. Any value outside 0..2 logs
     * as 其他.
     */
    private fun getClickActionString(nativeClickAction: Int): String {
        return when (nativeClickAction) {
            0 -> "点击有效区域跳转下载app、点击非有效区域跳转详情页"
            1 -> "跳转详情页"
            2 -> "下载app"
            else -> "其他"
        }
    }

    /**
     * Labels for the click-area value, used only for logging. Any value outside 0..2 logs as 其他.
     */
    private fun getClickAvailableString(
        nativeClickAvailableView: Int,
    ) = when (nativeClickAvailableView) {
        2 -> "整个banner"
        0 -> "仅按钮"
        1 -> "按钮和图片"
        else -> "其他"
    }

    /**
     * 设置按钮
     */
    private fun setClickBtn(adNativeBean: AdNativeBean?) {
        // When the button is hidden, renderText also ends the text at adTipIv instead of clickTv.
        if (!isShowClickBtn) {
            clickTv?.visibility = View.GONE
            return
        }
        clickTv?.visibility = View.VISIBLE
        clickTv?.text = if (isDownloadApp) "点击下载" else "查看详情"
        val config = aBPlacementConfig
        //按钮动画
        if (config?.bannerClickButtonType == 1) {
            val animator1 = ObjectAnimator.ofFloat(clickTv, "scaleX", 1f, 0.85f)
            val animator2 = ObjectAnimator.ofFloat(clickTv, "scaleY", 1f, 0.85f)
            animator1.repeatCount = ObjectAnimator.INFINITE
            animator2.repeatCount = ObjectAnimator.INFINITE
            animator1.repeatMode = ObjectAnimator.REVERSE
            animator2.repeatMode = ObjectAnimator.REVERSE
            clickScaleAnim = AnimatorSet().apply {
                duration = 1000
            }
            clickScaleAnim?.playTogether(animator1, animator2)
            clickScaleAnim?.start()
        }
    }

    private fun setLogo(adNativeBean: AdNativeBean?) {
        // A null bean leaves adTipIv with its layout-file size and margins.
        if (adNativeBean == null) return
        //logo信息
        LayoutUtil.adapterView4RL(
            adTipIv, 108f, 39f, 0f, 0f, 15f, 15f
        )
    }

    /**
     * return@forEach skips only the current element, so the rest of the list is still made
     * visible.
     */
    private fun setVisibility(viewList: List<View>) {
        viewList.forEach {
            if (it.id == R.id.clickTv || it.id == R.id.iconIv) return@forEach
            it.visibility = (View.VISIBLE)
        }
    }

    /**
     * The pulse repeats forever, so it must be stopped here. Both calls are skipped when no
     * animation was created.
     */
    override fun destroyNative() {
        super.destroyNative()
        clickScaleAnim?.cancel()
        clickScaleAnim?.end()
    }
}
