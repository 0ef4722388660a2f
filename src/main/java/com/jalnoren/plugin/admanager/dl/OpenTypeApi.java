/*
 * Declares the Retrofit call that posts the app's identity fields as a form to a caller-supplied
 * address and returns the ad switch configuration.
 */
package com.jalnoren.plugin.admanager.dl;

import com.jalnoren.plugin.admanager.bean.OpenTypeBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OpenTypeApi {
    @POST()
    @FormUrlEncoded
    Observable<Response<OpenTypeBean>> fetchOpenType(
            @Url String url,
            @Field("platform") String platform,
            @Field("channel") String channel,
            @Field("app_key") String appKey,
            @Field("lang") String lang,
            @Field("manufacturer") String manufacturer,
            @Field("versioncode") String versionCode

    );
}
