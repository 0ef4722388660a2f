/*
 * Declares the feedback submission as a form-encoded POST whose target URL is passed on each call,
 * with each argument sent as the named form field.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.api;

import com.ralbetec.jalnoren.bbnetwork.BBResponse;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface FeedbackService {

    /**
     * Returns the full Retrofit Response, so callers see the HTTP status as well as the BBResponse
     * body; nothing is sent until the Observable is subscribed.
     */
    @POST
    @FormUrlEncoded
    Observable<Response<BBResponse<Object>>> submitFeedback(
            @Url String url,
            @Field("equip_id") String equip_id,
            @Field("tel") String tel,
            @Field("equip_name") String equip_name,
            @Field("contact") String contact,
            @Field("wrong_type") String wrong_type,
            @Field("suggest_discrib") String suggest_discrib,
            @Field("app_name") String app_name,
            @Field("version") String version,
            @Field("system_version") String system_version,
            @Field("date") String date
    );

}
