package com.jalnoren.plugins.pao

import com.jalnoren.bean.ShareDataBean
import com.jalnoren.plugins.interfaces.IUmengShare

/**
 * 友盟分享插件的 Pao；插件不存在时查询返回默认值，其余调用不做事
 */
class UmengSharePao : BasePao() {
    companion object {
        private fun getPlugin(): IUmengShare? {
            return getPlugin("UmengShare") as IUmengShare?
        }

        @JvmStatic
        fun share(shareDataBean: ShareDataBean) {
            getPlugin()?.share(shareDataBean)
        }
    }
}
