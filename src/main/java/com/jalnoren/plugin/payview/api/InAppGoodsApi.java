/*
 * A Retrofit interface that POSTs to a full URL the caller passes in and emits the wrapped goods
 * response as an RxJava Observable. The nested provider builds it from the user network manager.
 */
package com.jalnoren.plugin.payview.api;

import com.jalnoren.plugin.payview.bean.GetInAppGoodsBean;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface InAppGoodsApi {

    @POST()
    Observable<Response<BBResponse<GetInAppGoodsBean>>> fetchInAppGoods(@Url String URL);

    class InAppGoodsApiProvider {
        public static InAppGoodsApi createApi() {
            return BBNetWorkHelper.getUserNetWorkManager().create(InAppGoodsApi.class);
        }
    }
}
