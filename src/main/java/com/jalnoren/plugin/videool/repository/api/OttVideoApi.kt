/*
 * Retrofit service for the OTT collection: getVideoList posts a JSON body and gets the videos back
 * directly as a list, and getVideoInfo posts one video id as a form field to get its play
 * addresses. get() obtains it through NetworkManager.
 */
package com.jalnoren.plugin.videool.repository.api

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * OTT 端合集视频
 */
interface OttVideoApi {

    /**
     * @param body JSON object with the album "id" and "lang"
     */
    @POST("VideoOl/Ott/GetVideoList")
    suspend fun getVideoList(@Body body: RequestBody): BBResponse<List<OttVideoBean>>

    @FormUrlEncoded
    @POST("VideoOl/Ott/GetVideoInfo")
    suspend fun getVideoInfo(@Field("id") id: String): BBResponse<OttVideoInfo>

    class OttVideoBean {
        var id: String = ""
        var name: String? = null
        var img: String? = null
    }

    class OttVideoInfo {
        var url: String? = null
        /**
         * A second address beside url; VideoItemBean has a matching aliUrl field.
         */
        var aliUrl: String? = null
    }

    companion object {
        fun get(): OttVideoApi = NetworkManager.create(OttVideoApi::class.java)
    }
}
