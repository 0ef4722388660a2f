package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.ShareDataBean

/**
 * 友盟分享插件的 Pao
 */
interface IUmengShare {
    fun share(shareDataBean: ShareDataBean)
}
