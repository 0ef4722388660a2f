/*
 * Renders a native video-patch ad into a fixed layout and hands its parts to the BaseNativeView
 * base class. onRootViewCreate binds every lateinit view field, so it must run before any getter
 * or showNative touches them; if it gets a null root, the fields stay unset and any later read
 * throws. The base class reads the logo, video container, click targets and compliance views
 * through the overrides, while showNative fills in the image and title itself.
 */
package com.jalnoren.plugin.adbase.videopatch.render

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalnoren.plugin.adbase.AdBaseManager
import com.jalnoren.plugin.adbase.R
import com.jalnoren.plugin.adbase.base.AdInfoDescriptionView
import com.jalnoren.plugin.adbase.base.InterruptTouchLinearLayout
import com.jalnoren.plugin.adbase.utils.AdBaseImageUtils
import com.jalnoren.plugin.adbase.utils.AdBaseUtil
import com.jalnoren.utils.UIUtil
import com.ralbetec.jalnoren.ad.core.AdParam
import com.ralbetec.jalnoren.ad.core.AdProviderType
import com.ralbetec.jalnoren.ad.core.BaseNativeView
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean
import com.superdo.magina.autolayout.AutoLayout

/**
 * 视频贴片
 */
class VideoPatchRenderView : BaseNativeView() {

    /** 根布局 */
    private lateinit var parentRL: RelativeLayout

    /** 广告展示的 view */
    private lateinit var adIv: ImageView

    /** 广告标题 LL */
    private lateinit var titleBgLL: LinearLayout

    /** 播放组件 */
    private lateinit var videoLl: InterruptTouchLinearLayout

    /** 广告标识 */
    private lateinit var adTipIv: ImageView

    /** 视频标题 */
    private lateinit var titleTv: TextView

    /** 基本合规说明 */
    private lateinit var adDescription: AdInfoDescriptionView

    override fun getLayoutRes(): Int {
        return R.layout.adbase_video_patch
    }

    /**
     * Returning null means the base class gets no title view; the title is set directly in
     * showNative instead.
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

    override fun getLogoView(): ImageView {
        return adTipIv
    }

    override fun getDislikeView(): ImageView? {
        return null
    }

    override fun getImageViewList(): List<ImageView>? {
        return null
    }

    /**
     * This is the container that receives the ad's video; getClickViewList decides whether it
     * passes touches on.
     */
    override fun getVideoLayout(): ViewGroup {
        return videoLl
    }

    /**
     * 获取点击的 view 列表
     */
    override fun getClickViewList(): MutableList<View> {
        val rlClick = rootView.findViewById<View>(R.id.rl_click_btn)
        val gd = GradientDrawable()
        gd.setColor(Color.parseColor("#80000000"))
        // Sizes scale with the AutoLayout unit: for a unit size of 2 px, the radius is 110 px and
        // the white stroke is 6 px.
        gd.cornerRadius = 55 * AutoLayout.getUnitSize()
        gd.setStroke((3 * AutoLayout.getUnitSize()).toInt(), Color.WHITE)
        rlClick.background = gd
        val viewList = ArrayList<View>()
        // 是否支持全屏点击，默认非全屏（27 为视频贴片的广告位配置）
        val videoPatchFullViewClick = AdBaseManager.getBPlacementConfig(27)?.videoPatchFullViewClick ?: false
        if (videoPatchFullViewClick) {
            videoLl.enableDispatcherTouch = true
            // The whole root becomes the click target, and the video container forwards touches
            // instead of keeping them.
            viewList.add(rootView)
        } else {
            // 只让点击按钮才有效，屏蔽掉视频的触摸事件
            videoLl.enableDispatcherTouch = false
            viewList.add(rlClick)
            // An empty listener makes the root clickable, so taps outside the button are consumed
            // without action.
            rootView.setOnClickListener {}
        }
        return viewList
    }

    override fun onRootViewCreate(rootView: ViewGroup?) {
        super.onRootViewCreate(rootView)
        if (rootView != null) {
            parentRL = rootView.findViewById(R.id.parentRL)
            val tempIv = rootView.findViewById<ImageView>(R.id.adIv)
            // Android applies these pixel caps only while the ImageView has adjustViewBounds set.
            tempIv.maxWidth = 1240
            tempIv.maxHeight = 692
            adIv = tempIv
            videoLl =  rootView.findViewById(R.id.videoLl)
            titleBgLL =  rootView.findViewById(R.id.titleBgLL)
            adTipIv =  rootView.findViewById(R.id.adTipIv)
            titleTv =  rootView.findViewById(R.id.titleTv)
            adDescription = rootView.findViewById(R.id.v_ad_description)
        }
    }

    /**
     * Every compliance getter returns adDescription or one of its child views, so they all share
     * that one container.
     */
    override fun getComplianceContainer(): ViewGroup {
        return adDescription
    }

    override fun getComplianceAppNameView(): TextView {
        return adDescription.tvDescTitle
    }

    override fun getComplianceAppVersionView(): TextView {
        return adDescription.tvDescVersion
    }

    override fun getComplianceAppCompNameView(): TextView {
        return adDescription.tvDescCompany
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

    override fun showNative(param: AdParam.Native?, nativeBean: AdNativeBean?, container: ViewGroup?, listener: IBaseNativeViewListener?) {
        // The base call runs first. A null nativeBean leaves both contentBean and adPlatformType
        // null, which takes the third-party branch with a null image list.
        super.showNative(param, nativeBean, container, listener)
        val contentBean = nativeBean?.content
        val adPlatformType = nativeBean?.adProviderType?.index

        // 把数据内容渲染到对应的位置
        // 加载图片
        if (adPlatformType == AdProviderType.OWN.index) {
            // 自有广告
            AdBaseImageUtils.loadOwnAdImage(adIv, contentBean?.imgList)
        } else {
            // 其他三方广告
            if (contentBean != null && contentBean.isHasVideo) {
                // 视频不用设置图片
                adIv.visibility = View.GONE
            } else {
                // The listener is passed on so that the image loader can report back to the
                // caller.
                AdBaseImageUtils.loadThirdImage(adIv, contentBean?.imgList, listener)
            }
        }
        // 加载文案
        var title = contentBean?.title
        // Own and WEMEDIA ads keep their raw title. Every other provider gets the title built by
        // getAdTitle from both the title and the description.
        if (adPlatformType == AdProviderType.OWN.index
            || adPlatformType == AdProviderType.WEMEDIA.index) {
        } else {
            title = AdBaseUtil.getAdTitle(contentBean?.title, contentBean?.description)
        }
        // An empty or null title leaves titleTv and the title background exactly as the layout
        // defines them.
        if (!TextUtils.isEmpty(title)) {
            titleTv.text = title
            titleTv.visibility = View.VISIBLE
            titleBgLL.setBackgroundColor(UIUtil.getColor(R.color.black30))
        }
    }
}
