package com.jalnoren.plugin.account.bean

/**
 * An in-app order to record on the account (sysInAppOrder): the goods' module ids, the app, the
 * account's phone, the order type and the channel.
 */
class PostSysInAppOrderBean(
    val goodIdent: List<String>,
    val appName: String?,
    val phone: String,
    val type: String,
    val channel: String?
)
