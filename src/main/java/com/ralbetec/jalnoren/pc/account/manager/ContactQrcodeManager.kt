/*
 * Keeps two module-wide lists of contact entries and serves lookups, QR code display and click
 * handling from them. One list holds the defaults from AccountUnit, and the other is read from the
 * config center under the key matrix_PC_QRCode. initData must run first. It trims both lists to
 * the four ContactQrcodeType values, then copies each default entry's link and QR code id onto the
 * config entries of the same type. Lookups prefer the config list and fall back to the defaults.
 * configContactQrcode reports through its callback whether the remote image failed, and the
 * isUseDefault flag of clickContactQrcode selects the copied default link instead of the entry's
 * own.
 */
package com.ralbetec.jalnoren.pc.account.manager

import android.app.Activity
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringDef
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.core.image.ImageLoaderManager
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig
import com.ralbetec.jalnoren.pc.account.AccountUnit
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.account.common.ContactQrcodeType
import com.ralbetec.jalnoren.pc.account.widget.WechatDialog
import com.ralbetec.jalnoren.pc.core.utils.ThirdUtil
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 联系方式配置管理
 */
object ContactQrcodeManager {
    //默认联系方式
    private var defaultContactList: List<ContactQrcodeBean>? = null

    //经过配置中心拉取过的联系方式配置
    private var configContactList: List<ContactQrcodeBean>? = null

    //个人中心最多显示几个联系方式
    private const val maxDisplayCount = 3

    /**
     * 初始化数据
     */
    fun initData() {
        //获取默认的联系方式配置
        val defaultQrcodeData = AccountUnit.defaultQrcodeData ?: return
        // A null or empty list is stored exactly as given.
        defaultContactList = defaultQrcodeData.filterSupportedTypes()

        //获取通过配置中心拉取的联系方式配置
        configContactList = ConfigManager.getInstance()
            .getAllConfig<ContactQrcodeBean>("matrix_PC_QRCode", ContactQrcodeBean::class.java)
            .filterSupportedTypes()
        // This must come after defaultContactList is set because it reads that list. It changes
        // the config entries in place, so nothing is assigned back.
        configContactList.applyLocalDefaults()
    }

    /**
     * 对 配置中心拉取回来的联系方式配置 添加云控数据: localDefaultLink、localDefaultQrCodeId
     */
    private fun List<ContactQrcodeBean>?.applyLocalDefaults() {
        // 获取默认联系方式配置
        val defaultList = defaultContactList ?: return
        // 遍历配置中心返回的联系方式配置
        this?.takeIf { it.isNotEmpty() }?.toList()?.forEach { item ->
            // 在默认配置中查找匹配类型
            for (defaultItem in defaultList) {
                // Only the first default entry of a matching type is copied. Config entries with
                // no default of their type are left untouched.
                if (item.type == defaultItem.type) {
                    // 设置默认链接到本地默认链接字段
                    item.localDefaultLink = defaultItem.link
                    // 设置默认二维码ID
                    item.localDefaultQrCodeId = defaultItem.localDefaultQrCodeId
                    // 找到匹配项后跳出内层循环
                    break
                }
            }
        }
    }

    /**
     * 过滤掉不支持的联系方式配置，返回过滤后的列表
     */
    private fun List<ContactQrcodeBean>?.filterSupportedTypes(): List<ContactQrcodeBean>? {
        // A null or empty receiver is returned as is. Otherwise the work is done on a mutable
        // copy, so the caller's list is not changed.
        val result = this?.takeIf { it.isNotEmpty() }?.toMutableList() ?: return this
        val iterator = result.iterator()
        // Removal goes through the iterator so the list can shrink while it is walked. For
        // example, types [qq, other, wechat_ep] leave [qq, wechat_ep].
        while (iterator.hasNext()) {
            val item = iterator.next()
            val isAllowedType = when (item.type) {
                ContactQrcodeType.WECHAT_GROUP,
                ContactQrcodeType.WECHAT_COMPANY,
                ContactQrcodeType.WECHAT_OFFICIAL,
                ContactQrcodeType.QQ_GROUP-> true
                else -> false
            }

            if (!isAllowedType) {
                iterator.remove()
            }
        }
        return result
    }

    /**
     * 点击联系方式二维码
     */
    fun clickContactQrcode(
        activity: Activity,
        pageType: String,
        contactQrcodeBean: ContactQrcodeBean?,
        isUseDefault: Boolean
    ) {
        // A null entry is ignored without any feedback.
        if (contactQrcodeBean == null) {
            return
        }
        when (contactQrcodeBean.type) {
            // Wechat group and company entries take no action on click.
            ContactQrcodeType.WECHAT_GROUP, ContactQrcodeType.WECHAT_COMPANY -> {}
            ContactQrcodeType.WECHAT_OFFICIAL -> {
                // Both network-backed branches show a toast and stop when no network is active.
                if (!NetUtil.isNetActive()) {
                    ToastUtil.showToastShort("网络不给力！请检查网络设置")
                    return
                }
                WechatDialog(activity,pageType).show()
            }
            ContactQrcodeType.QQ_GROUP -> {
                if (!NetUtil.isNetActive()){
                    ToastUtil.showToastShort("网络不给力！请检查网络设置");
                    return;
                }
                // When isUseDefault is true, the link that applyLocalDefaults copied from the
                // matching default entry is used.
                val qqcode = if (isUseDefault) {
                    contactQrcodeBean.localDefaultLink
                } else {
                    contactQrcodeBean.link
                }
                goQQGroup(activity, qqcode, pageType)
            }
            else -> {}
        }
    }

    /**
     * 添加qq群
     */
    fun goQQGroup(activity : Activity, qqCode: String?,pageType : String) {
        // A null or empty code does nothing, which covers a config entry that never received a
        // default link.
        if (qqCode.isNullOrEmpty()){
            return
        }
        ThirdUtil.joinQQGroup(activity, qqCode);
    }

    /**
     * 展示二维码
     */
    fun configContactQrcode(
        contactQrcodeBean: ContactQrcodeBean?,
        iv: ImageView?,
        tv: TextView?,
        isUseDefaultListener: (value: Boolean) -> Unit
    ) {
        contactQrcodeBean ?: return
        if (iv != null) {
            val builder = ImageLoadConfig.Builder()
                .setAsBitmap(true)
            // localDefaultQrCodeId is converted to an int resource id and shown while the remote
            // qrCode image loads.
            contactQrcodeBean.localDefaultQrCodeId?.let {
                builder.setPlaceHolderResId(it.toInt())
            }
            ImageLoaderManager.getInstance()
                .loadImage(iv, contactQrcodeBean.qrCode, builder.build(), object :
                    ImageLoaderListener {
                    // On failure the callback reports true, and the default resource replaces the
                    // image if an id is present. On success the callback reports false.
                    override fun onError() {
                        isUseDefaultListener(true);
                        contactQrcodeBean.localDefaultQrCodeId?.toInt()?.let { iv.setImageResource(it) }
                    }

                    override fun onSuccess() {
                        isUseDefaultListener(false);
                    }

                })
        }
        // The description is set even when no ImageView is passed.
        tv?.text = contactQrcodeBean.desc;
    }

    /**
     * 根据类型查找联系方式
     */
    fun findContactQrcodeData(type: String): ContactQrcodeBean? {
        // Returns the first config entry of the given type and searches the default list only when
        // none matches. The return inside each inline forEach leaves the whole function, so the
        // final line is reached only when neither list has the type.
        var result: ContactQrcodeBean? = null
        configContactList?.takeIf { it.isNotEmpty() }?.forEach { item ->
            if (TextUtils.equals(type, item.type)) {
                return item
            }
        }
        defaultContactList?.takeIf { it.isNotEmpty() }?.forEach { item ->
            if (TextUtils.equals(type, item.type)) {
                return item;
            }
        }
        return result
    }

    /**
     * 获取联系方式数据
     */
    fun getContactDataList(): List<ContactQrcodeBean>? {
        // The config list wins whenever it is non-null, even if it is empty. The default list is
        // used only when no config list exists. For example, five entries give a subList view of
        // the first three.
        val list = configContactList ?: defaultContactList ?: return null
        return if (list.size > maxDisplayCount) {
            list.subList(0, maxDisplayCount)
        } else {
            list
        }
    }

    //上报页面枚举
    @StringDef(
        ShowQrcodePageType.MY_ACCOUNT, ShowQrcodePageType.MORE_CONTACT,
    )
    /**
     * Names of the pages that show the QR codes, passed around as pageType.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShowQrcodePageType {
        companion object {
            //"我的"页面"联系我们"
            const val MY_ACCOUNT = "myAccount"

            //更多联系方式页面
            const val MORE_CONTACT = "moreContact"
        }
    }
}
