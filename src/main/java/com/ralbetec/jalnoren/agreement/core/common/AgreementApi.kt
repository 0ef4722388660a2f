package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfo
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Agreement server calls: a page's html, and the list of current protocol versions.
 */
interface AgreementApi {
    @GET
    fun fetchDetail(@Url url: String?): Observable<ResponseBody>

    @POST
    fun fetchList(@Url url: String): Observable<BBResponse<List<ProtocolInfo>>>
}
