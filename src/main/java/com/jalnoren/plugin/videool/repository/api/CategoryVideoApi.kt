/*
 * Retrofit service that posts an app, a type, a language and paging fields to fetch a page of
 * category materials, each with an id, title, picture and mark tag. create() obtains it through
 * NetworkManager.
 */
package com.jalnoren.plugin.videool.repository.api

import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 专区（某 App 某分类）的视频素材
 */
interface CategoryVideoApi {

    @FormUrlEncoded
    @POST("VideoOl/GetMaterials")
    suspend fun getMaterials(
        @Field("app") app: String?,
        @Field("type") type: String?,
        @Field("lang") lang: String,
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int,
    ): BBResponse<MaterialsInfo>

    class MaterialsInfo {
        // The entries themselves may be null as well as the list.
        var materialsData: List<MaterialBean?>? = null
    }

    class MaterialBean {
        var id: Long = 0
        var title: String? = null
        var picUrl: String? = null
        var markTag: String? = null
    }

    companion object {
        fun create(): CategoryVideoApi = NetworkManager.create(CategoryVideoApi::class.java)
    }
}
