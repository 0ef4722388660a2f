/*
 * Singleton holder for the splash material service. getSplashInfo asks NetworkManager for a
 * SplashInfoService each time it is called, and its requestSplash posts with no body and emits the
 * server's SplashDataBean wrapped in BBResponse as an RxJava Observable.
 */
package com.jalnoren.plugin.videoview.manager;

import com.jalnoren.plugin.videoview.bean.SplashDataBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * 开屏素材接口
 */
public class SplashApi {
    private static final SplashApi INSTANCE = new SplashApi();

    public static SplashApi getInstance() {
        return INSTANCE;
    }

    public SplashInfoService getSplashInfo() {
        return NetworkManager.create(SplashInfoService.class);
    }

    public interface SplashInfoService {
        @POST("Splash/GetMaterials")
        Observable<BBResponse<SplashDataBean>> requestSplash();
    }
}
