/*
 * Box channel data as a nullable string, a local-box check and opener, and a blacklist update.
 */
package com.jalnoren.plugins.interfaces


/**
 * 本地盒子插件的 Pao
 */
interface IBox {
    fun getBoxChannelData(): String?

    fun isOpenLocalBox(): Boolean

    fun openLocalBox()

    fun updateBlackListWithLittleTrain(trainData: String?)
}
