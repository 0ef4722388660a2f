/*
 * Retrofit GET call for app market update data, emitted as an RxJava Observable of the full HTTP
 * response.
 */
package com.jalnoren.plugin.babybusupdate.net;

import com.jalnoren.plugin.babybusupdate.bean.AppMarketUpdateDataBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface AppMarketUpdateApi2 {

    /**
     * The whole URL is passed on each call, and MarketCode and PackageName are added to it as
     * query parameters.
     */
    @GET
    Observable<Response<BBResponse<AppMarketUpdateDataBean>>> fetchAppMarketUpdate(@Url String url, @Query("MarketCode") String marketCode, @Query("PackageName") String packageName);

}
