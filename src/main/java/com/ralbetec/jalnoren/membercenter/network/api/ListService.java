/*
 * A single POST call whose full URL and body are supplied per request. The reply is wrapped in
 * Response so the status and headers can still be read.
 */
package com.ralbetec.jalnoren.membercenter.network.api;

import com.ralbetec.jalnoren.membercenter.network.base.BBListResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ListService {
    @POST
    Observable<Response<BBListResponse<Object>>> postForList(@Url String url, @Body RequestBody body);
}
