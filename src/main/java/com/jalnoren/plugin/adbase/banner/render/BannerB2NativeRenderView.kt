/*
 * Renders the B2 banner template for a native ad. setViews finds the title, description, click
 * button, logo and content container in the root view, fills in the text, and then sets up the
 * click button. Among the view getters, only the logo and the parentRl click target are returned
 * to the base class; the others return null. The base class's isShowClickBtn decides whether the
 * button shows and which sibling the content container sits against. A looping pulse on the button
 * starts when the placement config asks for it, and destroyNative cancels it.
 */
package com.jalnoren.plugin.adbase.banner.render

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean
import com.superdo.magina.autolayout.widget.AutoLinearLayout

/**
 * B2 banner 模板
 */
class BannerB2NativeRenderView : BaseBannerNativeRenderView() {

    /**
     * Holds the title and description; handleViewLocation sets its START_OF rule.
     */
    private var adContentLl: AutoLinearLayout? = null

    /** 广告平台的logo */
    private var adTipIv: ImageView? = null

    /** 主标题 */
    private var titleTv: TextView? = null

    /** 描述 */
    private var desTv: TextView? = null

    /** 点击文案 */
    private var clickTv: TextView? = null
    /**
     * Created only when bannerClickButtonType is 1; otherwise it stays null, and the calls in
     * destroyNative do nothing.
     */
    private var clickScaleAnim: AnimatorSet? = null

    override fun getLayoutRes(): Int {
        return R.layout.adbase_banner_b2
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
    }

    override fun setViews(
        context: Context?,
        adNativeBean: AdNativeBean?,
        param: AdParam.Native?,
        nativeViewCallback: IBaseNativeViewListener?
    ) {
        super.setViews(context, adNativeBean, param, nativeViewCallback)

        // Views are looked up on each setViews call and kept in fields so that renderText,
        // setClickBtn and handleViewLocation can reach them.
        adContentLl = rootView.findViewById(R.id.adContentLl)
        titleTv = rootView.findViewById(R.id.titleTv)
        desTv = rootView.findViewById(R.id.describeTv)
        clickTv = rootView.findViewById(R.id.clickTv)
        adTipIv = rootView.findViewById(R.id.adTipIv)

        renderText(adNativeBean?.content)
        setClickBtn(adNativeBean)
    }

    /**
     * The title, description, image, icon, dislike and video getters all return null, so this
     * template hands the base class no view for those parts.
     */
    override fun getTitleView(): TextView? {
        return null
    }

    override fun getDescView(): TextView? {
        return null
    }

    override fun getImageViewList(): MutableList<ImageView>? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun getLogoView(): ImageView? {
        return adTipIv
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun getVideoLayout(): ViewGroup? {
        return null
    }

    /**
     * Builds a new list each time, holding only the parentRl view as the click target.
     */
    override fun getClickViewList(): MutableList<View> {
        val list = mutableListOf<View>()
        val parentRl = rootView.findViewById<View>(R.id.parentRl)
        list.add(parentRl)
        return list
    }

    override fun destroyNative() {
        super.destroyNative()
        clickScaleAnim?.cancel()
        clickScaleAnim?.end()
    }

    /* ******************************************* Private Method ******************************************* */
    /** 绑定文本内容 */
    private fun renderText(adNativeContentBean: AdNativeContentBean?) {
        // The title comes from AdBaseUtil.getAdTitle, which also receives the description; desc is
        // the raw description.
        val title = AdBaseUtil.getAdTitle(adNativeContentBean?.title, adNativeContentBean?.description)
        val desc = adNativeContentBean?.description

        //处理标题
        if (!TextUtils.isEmpty(title)) {
            titleTv?.apply {
                text = title
                visibility = View.VISIBLE
            }
        }

        //处理描述
        if (!TextUtils.isEmpty(desc)) {
            desTv?.apply {
                text = desc
                visibility = View.VISIBLE
            }
        }

        //处理广告内容的定位
        adContentLl?.let { handleViewLocation(this, it) }

    }

    private fun setClickBtn(adNativeBean: AdNativeBean?) {

        clickTv?.apply {
            visibility = if (isShowClickBtn) View.VISIBLE else View.GONE
        }
        // Comparing isDownloadApp() with true treats a null bean or null content as not a
        // download, so the text falls back to 查看详情.
        clickTv?.text = if (adNativeBean?.content?.isDownloadApp() == true) {
            "立即下载"
        } else {
            "查看详情"
        }

        if (aBPlacementConfig?.bannerClickButtonType == 1) {

            // Each axis scales from 1.0 to 0.85 and back, repeating without end (-1 is
            // ObjectAnimator.INFINITE); the set's 1000 ms duration applies to each direction.
            val scaleX = ObjectAnimator.ofFloat(clickTv, "scaleX", 1.0f, 0.85f)
            val scaleY = ObjectAnimator.ofFloat(clickTv, "scaleY", 1.0f, 0.85f)
            scaleX.repeatCount = -1
            scaleY.repeatCount = -1
            scaleX.repeatMode = ObjectAnimator.REVERSE
            scaleY.repeatMode = ObjectAnimator.REVERSE

            clickScaleAnim = AnimatorSet().apply {
                duration = 1000
            }

            clickScaleAnim?.playTogether(scaleX, scaleY)
            clickScaleAnim?.start()
        }

    }

    companion object {

        /** 处理点击按钮的视图位置，因为点击按钮有可能隐藏 */
        private fun handleViewLocation(view: BannerB2NativeRenderView, contentView: View?) {
            // A null container leaves the layout unchanged.
            contentView ?: return

            // The cast requires the container's parent to be a RelativeLayout; any other parent
            // type throws ClassCastException.
            val lp = contentView.layoutParams as RelativeLayout.LayoutParams
            // When the button shows, the content ends at clickTv; when the button is GONE, it ends
            // at adTipIv instead, so no space is left for a hidden button.
            if (view.isShowClickBtn) {
                lp.addRule(RelativeLayout.START_OF, R.id.clickTv)
            } else {
                lp.addRule(RelativeLayout.START_OF, R.id.adTipIv)
            }
            // Assigning layoutParams back to the view makes the new rule take effect on the next
            // layout pass.
            contentView.layoutParams = lp
        }
    }

}
