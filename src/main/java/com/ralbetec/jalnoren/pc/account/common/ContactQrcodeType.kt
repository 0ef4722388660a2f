/*
 * Source-retained annotation whose string constants are the only contact types
 * ContactQrcodeManager keeps. Entries of any other type are filtered out there.
 */
package com.ralbetec.jalnoren.pc.account.common

@Retention(AnnotationRetention.SOURCE)
annotation class ContactQrcodeType {
    companion object {
        //微信群
        const val WECHAT_GROUP = "wechat_group"

        //企业微信
        const val WECHAT_COMPANY = "wechat_ep"

        //公众号
        const val WECHAT_OFFICIAL = "wechat_official"

        //QQ群
        const val QQ_GROUP    = "qq"
    }
}
