package com.jalnoren.plugins.interfaces

import com.jalnoren.bean.OpenAppBean

/**
 * 超级应用插件的 Pao
 */
interface ISuperApp {
    fun getSuperAppDatas(): String?

    fun getDefaultSuperAppData(): String?

    fun setSuperAppGroupData(data: String?)

    fun getSuperAppGroupData(): String?

    fun saveChildPackageData(appKey: String?, params: String?)

    fun downloadSuperApp(bean: OpenAppBean)
}
