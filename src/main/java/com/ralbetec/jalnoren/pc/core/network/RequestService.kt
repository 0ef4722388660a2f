package com.ralbetec.jalnoren.pc.core.network

import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The parent center's JSON posts: the raw answer text, parsed by RequestInfo.
 */
interface RequestService {
    @POST
    fun postRequest(@Url url: String, @Body body: RequestBody): Observable<Response<String>>
}
