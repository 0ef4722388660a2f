/*
 * Holds one contact entry's type, description, QR code and link, and can fill in built-in fallback
 * QR images and links. configLocalField reads type, so type must be set before it is called.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.bean

import com.ralbetec.jalnoren.pc.core.utils.ApkUtil
import com.ralbetec.jalnoren.pc.fragment.feedback.R

class ContactQrcodeBean {
    var type: String? = null
    var desc: String? = null
    var qrCode: String? = null
    var link: String? = null

    //本地默认二维码资源，未配置时为null
    var localDefaultQrCodeId: Int? = null
    var localDefaultLink: String? = ""

    //根据场景设置好一些本地的默认二维码
    fun configLocalField() {
        // A null or unmatched type leaves both local fields unchanged; only the qq case also sets
        // a local link.
        when (type) {
            "wechat_official" -> localDefaultQrCodeId =
                R.drawable.ic_qrcode_wechat_office
            "wechat_ep" -> localDefaultQrCodeId =
                R.drawable.ic_qrcode_wechat_company
            "qq" -> {
                localDefaultQrCodeId = getQQGruopLocalDefaultQrCodeId()
                localDefaultLink = getQQGruopLocalDefaultLink()
            }
            "wechat_group" -> localDefaultQrCodeId =
                R.drawable.ic_qrcode_wechat_gruop
        }
    }

    private fun getQQGruopLocalDefaultQrCodeId(): Int {
        // Chooses between two drawables depending on ApkUtil.isTalk2kiki(); the link below follows
        // the same test.
        return if (ApkUtil.isTalk2kiki()) R.drawable.ic_qrcode_qq_gruop_talk2kiki else R.drawable.ic_qrcode_qq_gruop
    }

    private fun getQQGruopLocalDefaultLink(): String {
        return if (ApkUtil.isTalk2kiki()) "GZO1MiIhcWNRelDslFCcj6mkKCpmWwcM" else "w31syQyXJXjSPCnnXh-P1N20ixYNPAL7"
    }
}
