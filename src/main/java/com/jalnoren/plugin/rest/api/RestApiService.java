package com.jalnoren.plugin.rest.api;

import com.jalnoren.plugin.rest.bean.AudioDownloadUrlBean;
import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Rest 模块的接口
 */
public interface RestApiService {

    /**
     * 音频的下载地址
     *
     * @param url   完整地址
     * @param audio 音频标识
     * @param type  地址类型
     * @param trial 是否试听片段（1 是，0 否）
     */
    @FormUrlEncoded
    @POST
    Observable<Response<BBResponse<AudioDownloadUrlBean>>> getAudioDownloadUrl(@Url String url, @Field("audio") String audio,
                                                                               @Field("type") int type, @Field("trial") int trial);
}
