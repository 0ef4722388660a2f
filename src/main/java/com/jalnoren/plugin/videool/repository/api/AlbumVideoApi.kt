/*
 * Retrofit service that posts form fields to ask the server for one page of an album's media of
 * the given kinds. get() obtains it through NetworkManager. The reply wraps an AlbumVideoListInfo
 * whose list holds AlbumMediaBean entries with id, name, cover, tag, publish type and price.
 */
package com.jalnoren.plugin.videool.repository.api

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 合集（专辑）的视频
 */
interface AlbumVideoApi {

    /**
     * @param mediaTypes the media kinds wanted, comma separated
     */
    @FormUrlEncoded
    @POST("VideoOl/GetAlbumMedia")
    suspend fun getAlbumMedia(
        @Field("albumID") albumId: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int,
        @Field("mediaTypes") mediaTypes: String,
    ): BBResponse<AlbumVideoListInfo>

    class AlbumVideoListInfo {
        // Null when the reply carries no list, so readers must handle a missing page.
        var albumMediaData: List<AlbumMediaBean>? = null
    }

    class AlbumMediaBean {
        /**
         * Numeric here, while VideoInfoApi.getVideoInfo takes mediaID as a string, so callers
         * convert it.
         */
        var mediaID: Long = 0
        var name: String? = null
        var coverUrl: String? = null
        var markTag: String? = null
        /** 3: limited-time free */
        var publishType = 0
        var mediaPrice = 0.0
    }

    companion object {
        fun get(): AlbumVideoApi = NetworkManager.create(AlbumVideoApi::class.java)
    }
}
