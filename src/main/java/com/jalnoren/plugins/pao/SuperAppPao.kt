package com.jalnoren.plugins.pao

import com.jalnoren.bean.OpenAppBean
import com.jalnoren.plugins.interfaces.ISuperApp

/**
 * 超级应用插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class SuperAppPao : BasePao() {
    companion object {
        private fun getPlugin(): ISuperApp? {
            return getPlugin("SuperApp") as ISuperApp?
        }

        @JvmStatic
        fun getSuperAppDatas(): String? = getPlugin()?.getSuperAppDatas()

        @JvmStatic
        fun getDefaultSuperAppData(): String? = getPlugin()?.getDefaultSuperAppData()

        @JvmStatic
        fun setSuperAppGroupData(data: String?) {
            getPlugin()?.setSuperAppGroupData(data)
        }

        @JvmStatic
        fun getSuperAppGroupData(): String? = getPlugin()?.getSuperAppGroupData()

        @JvmStatic
        fun saveChildPackageData(appKey: String?, params: String?) {
            getPlugin()?.saveChildPackageData(appKey, params)
        }

        @JvmStatic
        fun downloadSuperApp(bean: OpenAppBean) {
            getPlugin()?.downloadSuperApp(bean)
        }
    }
}
