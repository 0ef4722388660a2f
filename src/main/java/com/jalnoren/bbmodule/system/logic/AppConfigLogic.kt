package com.jalnoren.bbmodule.system.logic

import com.ralbetec.jalnoren.base.proxy.JsonUtil
import com.ralbetec.jalnoren.baseservice.BBAppHelper

class AppConfigLogic {

    /**
     * describe: 获取 app 配置项,并添加可用 CPU 数量
     */
    fun getAppConfig(): Map<String, Any> {
        val appConfigMap = BBAppHelper.getAppConfigMap()
        //添加可用 CPU 数量值
        appConfigMap["availableProcessors"] = Runtime.getRuntime().availableProcessors()
        return appConfigMap
    }

    /**
     * describe: 获取 app 配置项 json
     */
    fun getAppConfigJson(): String {
        return JsonUtil.toJson(getAppConfig())
    }
}
