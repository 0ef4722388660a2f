/*
 * Keeps a cached list of customer-contact QR code entries, binds them to views and handles taps on
 * them. initData hands loadContactQrcodeList to ThreadManager.run, which fills contactQrcodeList
 * from remote config, or from built-in defaults when config is empty. The list is then filtered to
 * known types and capped at three. configContactQrcode looks up an entry, loads its image and
 * text, and reports through a callback whether the local fallback image was used.
 * clickContactQrcode uses that flag to choose between the entry's configured link and its local
 * default link. Until the load has filled the list, lookups return null and binding does nothing.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.manager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.pc.core.utils.CollectionUtil
import com.ralbetec.jalnoren.pc.core.utils.ThirdUtil
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.fragment.feedback.dialog.WechatDialog
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import kotlin.annotation.AnnotationRetention

/**
 * @Description 客服二维码管理
 **/
object ContactQrcodeManager {

    /**
     * 显示二维码的页面类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        ShowQrcodePageType.MORE_CONTACT, ShowQrcodePageType.MY_ACCOUNT
    )
    /**
     * Source-only string constraint on the pageType argument of clickContactQrcode, which passes
     * it on to WechatDialog.
     */
    annotation class ShowQrcodePageType {
        companion object {
            /**
             * 更多联系方式页面
             */
            const val MORE_CONTACT = "moreContact"

            /**
             * 我的页面
             */
            const val MY_ACCOUNT = "myAccount"
        }
    }

    /**
     * 联系方式二维码对应类型
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        ContactQrcodeType.WECHAT_OFFICIAL,
        ContactQrcodeType.WECHAT_COMPANY,
        ContactQrcodeType.WECHAT_GROUP,
        ContactQrcodeType.QQ_GROUP
    )
    /**
     * These four values are the only entry types loadContactQrcodeList keeps; they are compared
     * against ContactQrcodeBean.type.
     */
    annotation class ContactQrcodeType {
        companion object {
            /**
             * 联系方式类型-微信公众号
             */
            const val WECHAT_OFFICIAL = "wechat_official"

            /**
             * 联系方式类型-微信企业
             */
            const val WECHAT_COMPANY = "wechat_ep"

            /**
             * 联系方式类型-微信交流群
             */
            const val WECHAT_GROUP = "wechat_group"

            /**
             * 联系方式类型-QQ交流群
             */
            const val QQ_GROUP = "qq"
        }
    }

    /**
     * 最大联系方式数目
     */
    private const val maxContactCount = 3

    /**
     * 缓存的客服二维码数据
     */
    var contactQrcodeList: MutableList<ContactQrcodeBean>? = null


    /**
     * 获取客服二维码数据
     */
    private fun loadContactQrcodeList() {
        // Replaces any earlier cache, so calling initData again reloads from config.
        contactQrcodeList =
            ConfigManager.getInstance().getAllConfig("matrix_PC_QRCode", ContactQrcodeBean::class.java)
        // 没有数据时，使用默认数据
        if (CollectionUtil.isEmpty(contactQrcodeList)) {
            // Fallback order is official account, QQ group, then company WeChat; the company entry
            // gets only a type and a description.
            contactQrcodeList = arrayListOf()
            contactQrcodeList?.add(getDefaultWechatOfficialContactQrcodeBean())
            contactQrcodeList?.add(getDefaultQQGruopContactQrcodeBean())

            contactQrcodeList?.add(
                ContactQrcodeBean()
                    .apply {
                        type = ContactQrcodeType.WECHAT_COMPANY
                        desc = "微信客服"
                    })
        }
        // 过滤掉不支持的二维码
        contactQrcodeList?.takeIf { CollectionUtil.isNoEmpty(it) }?.apply {
            // An explicit iterator is used so entries can be removed while walking; removing
            // through the list inside a for loop would throw ConcurrentModificationException.
            val iterator = iterator()
            while (iterator.hasNext()) {
                val contactQrcodeBean = iterator.next()
                // Runs for every entry, including ones the type check then drops.
                contactQrcodeBean.configLocalField()
                when (contactQrcodeBean.type) {
                    // Any other type, including null, is removed.
                    ContactQrcodeType.WECHAT_OFFICIAL, ContactQrcodeType.WECHAT_COMPANY, ContactQrcodeType.WECHAT_GROUP, ContactQrcodeType.QQ_GROUP -> {
                    }
                    else -> {
                        iterator.remove()
                    }
                }
            }
        }
        if (CollectionUtil.isNoEmpty(contactQrcodeList) && (contactQrcodeList?.size ?: 0) > maxContactCount) {
            // subList gives a view of the first three; for example, five valid entries keep
            // indexes 0 to 2 in config order.
            contactQrcodeList = contactQrcodeList?.subList(0, maxContactCount)
        }
    }

    /**
     * 设置二维码数据
     */
    fun configContactQrcode(
        contactQrcodeBean: ContactQrcodeBean?,
        iv: ImageView?,
        tv: TextView?,
        isUseDefaultListener: (isUseDefault: Boolean) -> Unit
    ) {
        // A null entry binds nothing and never calls isUseDefaultListener.
        if (contactQrcodeBean == null) {
            return
        }
        // The listener only fires when an ImageView is given; with iv null the caller never learns
        // whether the default was used.
        iv?.apply {
            // The placeholder is set only when the entry has localDefaultQrCodeId.
            val imageLoadConfig = ImageLoadConfig.Builder().setAsBitmap(true).run {
                contactQrcodeBean.localDefaultQrCodeId?.let {
                    setPlaceHolderResId(it)
                }
                build()
            }
            ImageLoaderManager.getInstance().loadImage(iv, contactQrcodeBean.qrCode, imageLoadConfig, object :
                ImageLoaderListener {
                override fun onSuccess() {
                    isUseDefaultListener(false)
                }

                // Reports true before swapping in the local image; clickContactQrcode later uses
                // this flag to pick localDefaultLink.
                override fun onError() {
                    isUseDefaultListener(true)
                    contactQrcodeBean.localDefaultQrCodeId?.let {
                        iv.setImageResource(it)
                    }
                }
            })
        }
        // The description is set even when no ImageView was passed.
        tv?.apply {
            tv.text = contactQrcodeBean.desc
        }
    }

    /**
     * 设置二维码数据
     */
    fun configContactQrcode(
        type: String,
        iv: ImageView?,
        tv: TextView?,
        isUseDefaultListener: (isUseDefault: Boolean) -> Unit
    ) {
        // An unknown type, or a list not loaded yet, resolves to null and nothing is bound.
        configContactQrcode(findContactQrcodeBeanInList(type), iv, tv, isUseDefaultListener)
    }

    /**
     * 点击二维码
     */
    fun clickContactQrcode(
        context: Context?,
        @ShowQrcodePageType pageType: String,
        contactQrcodeBean: ContactQrcodeBean?,
        isUseDefault: Boolean
    ) {
        if (contactQrcodeBean == null) {
            return
        }
        when (contactQrcodeBean.type) {
            ContactQrcodeType.WECHAT_OFFICIAL -> {
                // Without an active network a short toast is shown and no dialog opens.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置")
                    return
                }
                WechatDialog(context, pageType).show()
            }
            ContactQrcodeType.QQ_GROUP -> {
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置")
                    return
                }
                // For example, if the QR image failed and the fallback was shown, isUseDefault is
                // true and localDefaultLink is used.
                val joinQQGroupUrl = if (isUseDefault) {
                    contactQrcodeBean.localDefaultLink
                } else {
                    contactQrcodeBean.link
                }
                if (joinQQGroupUrl == null) {
                    // 没有设置入群链接，直接返回
                    return
                }
                // Joining needs an Activity; only one ContextWrapper layer is unwrapped, so a
                // deeper wrapper or a null context does nothing.
                if (context is Activity) {
                    ThirdUtil.joinQQGroup(context, joinQQGroupUrl)
                } else if (context is ContextWrapper && context.baseContext is Activity) {
                    ThirdUtil.joinQQGroup(context.baseContext as Activity, joinQQGroupUrl)
                }
            }
            ContactQrcodeType.WECHAT_COMPANY, ContactQrcodeType.WECHAT_GROUP -> {

            }
        }
    }


    /**
     * 根据type获得bean
     */
    fun findContactQrcodeBeanInList(type: String): ContactQrcodeBean? {
        // Null or empty means the list has not been loaded or holds nothing.
        if (CollectionUtil.isEmpty(contactQrcodeList)) {
            return null
        }
        // The first entry of a matching type wins; TextUtils.equals also copes with a null type.
        contactQrcodeList?.forEach {
            if (TextUtils.equals(type, it.type)) {
                return it
            }
        }
        return null
    }


    /**
     * 默认显示的QQ交流群
     */
    fun getDefaultQQGruopContactQrcodeBean(): ContactQrcodeBean {
        // Builds a new bean on each call, with no image or link set here.
        return ContactQrcodeBean().apply {
            type = ContactQrcodeType.QQ_GROUP
            desc = "QQ交流群"
        }
    }

    /**
     * 默认显示的微信公众号
     */
    fun getDefaultWechatOfficialContactQrcodeBean(): ContactQrcodeBean {
        // Builds a new bean on each call, with no image or link set here.
        return ContactQrcodeBean().apply {
            type = ContactQrcodeType.WECHAT_OFFICIAL
            desc = "微信公众号"
        }
    }

    /**
     * Returns at once; contactQrcodeList is replaced whenever ThreadManager runs the load.
     */
    fun initData() {
        ThreadManager.run {
            loadContactQrcodeList()
        }
    }


}
