package com.jalnoren.callback

import com.jalnoren.plugin.payview.bean.SkuDetailBean
import com.jalnoren.utils.GameCallbackManager
import com.ralbetec.jalnoren.base.proxy.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pay answers to the game.
 */
object PayGameCallback {

    /**
     * The goods the game asked for (getSkuDetails): status "1" with the list, "0" with the reason.
     */
    @JvmStatic
    fun callGetSkuDetails(status: String, msg: String?, list: List<SkuDetailBean>?) {
        val result = JSONObject()
        result.put("status", status)
        result.put("msg", msg ?: "")
        result.put("data", JSONArray(if (list == null) "[]" else JsonUtil.toJson(list)))
        GameCallbackManager.gameCallback("CAMERA_CALLBACK_GET_SKU_DETAILS", "RESULT", result.toString())
    }
}
