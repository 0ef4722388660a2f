/*
 * Retrofit service that asks for one video's play address at a given level and retry count in a
 * language; the reply also tells whether another address may be tried. create() obtains it through
 * NetworkManager.
 */
package com.jalnoren.plugin.videool.repository.api

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 视频播放地址
 */
interface VideoInfoApi {

    @FormUrlEncoded
    @POST("VideoOl/GetVideoInfo")
    suspend fun getVideoInfo(
        @Field("mediaID") mediaID: String,
        @Field("level") level: Int,
        @Field("retryCount") retryCount: Int,
        @Field("lang") lang: String,
    ): BBResponse<VideoInfoData>

    class VideoInfoData {
        var url: String? = null
        // The level of the address that was returned.
        var level = 0
        /** 0: no other address is left to try */
        var canRetry = 0
    }

    companion object {
        fun create(): VideoInfoApi = NetworkManager.create(VideoInfoApi::class.java)
    }
}
