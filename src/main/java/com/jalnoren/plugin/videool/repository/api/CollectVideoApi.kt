/*
 * Retrofit service that fetches one page of a product collection's videos, posting the product id
 * as a number with a token, a page and a page size. get() obtains it through NetworkManager.
 */
package com.jalnoren.plugin.videool.repository.api

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 产品合集的视频
 */
interface CollectVideoApi {

    @FormUrlEncoded
    @POST("VideoOl/GetCollectVideos")
    suspend fun getCollectVideos(
        @Field("productID") productId: Int,
        @Field("token") token: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int,
    ): BBResponse<CollectVideoListInfo>

    class CollectVideoListInfo {
        // Null when the reply has no list.
        var data: List<CollectVideoBean>? = null
    }

    class CollectVideoBean {
        /**
         * Starts as an empty string, not null.
         */
        var id: String = ""
        var title: String? = null
        var picUrl: String? = null
        var markTag: String? = null
    }

    companion object {
        fun get(): CollectVideoApi = NetworkManager.create(CollectVideoApi::class.java)
    }
}
