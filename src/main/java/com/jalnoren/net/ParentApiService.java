/*
 * Declares the parent-center endpoint as a Retrofit interface. The nested Build class creates one
 * shared implementation through NetworkManager on first use.
 */
package com.jalnoren.net;

import com.jalnoren.bean.ActivityCornerBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * Parent-center services of the business server.
 */
public interface ParentApiService {

    /** The activity corner shown in the parent center. */
    @GET("ParentCenter/GetActivityCorner")
    Observable<Response<BBResponse<ActivityCornerBean>>> getCornerList();

    final class Build {
        private static volatile ParentApiService service;

        private Build() {
        }

        public static ParentApiService getService() {
            // Double-checked locking on the volatile field. Later calls read without a lock, and
            // the second check inside the block makes sure only one racing first caller runs
            // NetworkManager.create.
            if (service == null) {
                synchronized (Build.class) {
                    if (service == null) {
                        service = NetworkManager.create(ParentApiService.class);
                    }
                }
            }
            return service;
        }
    }
}
