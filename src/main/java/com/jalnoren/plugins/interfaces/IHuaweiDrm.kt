package com.jalnoren.plugins.interfaces


/**
 * 华为 DRM 校验插件的 Pao
 */
interface IHuaweiDrm {
    fun check()
}
