package com.ralbetec.jalnoren.pc.account.bean

/**
 * A way to contact customer service shown in my account: type (wechat_official, wechat_ep, qq,
 * wechat_group), its text, QR code image and link; the local defaults apply when the config has
 * none.
 */
class ContactQrcodeBean {
    var type: String? = null
    var desc: String? = null
    var qrCode: String? = null
    var link: String? = null
    var localDefaultQrCodeId: Int? = null
    var localDefaultLink: String? = ""
}
