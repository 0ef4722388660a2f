/*
 * Declares the account server's form-encoded POST calls for Retrofit, each returning an RxJava2
 * Observable. get builds the client on demand against the base URL from ServerSetting. Callers
 * hand an Observable from these methods to call, which subscribes on an IO thread and delivers
 * either the response data or a message on the main thread.
 */
package com.ralbetec.jalnoren.account.base

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.network.ServerSetting
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The account server's calls (sign-in service). Answers are {status, info, data}; status "1" is
 * success.
 */
interface AccountApi {
    @FormUrlEncoded
    @POST("Account/LoginByPassword")
    fun loginByPassword(@Field("phone") phone: String, @Field("password") password: String): Observable<BBResponse<UserBean>>

    @FormUrlEncoded
    @POST("Account/SendSmsCode")
    fun sendSmsCode(@Field("phone") phone: String): Observable<BBResponse<Any>>

    @FormUrlEncoded
    @POST("Account/LoginBySms")
    fun loginBySms(@Field("phone") phone: String, @Field("code") code: String): Observable<BBResponse<UserBean>>

    @FormUrlEncoded
    @POST("Account/LoginByTokenSign")
    fun loginByTokenSign(@Field("token_sign") tokenSign: String): Observable<BBResponse<UserBean>>

    @FormUrlEncoded
    @POST("Account/UserInfo")
    fun userInfo(@Field("token") token: String): Observable<BBResponse<UserBean>>

    @FormUrlEncoded
    @POST("Account/Logout")
    fun logout(@Field("token") token: String): Observable<BBResponse<Any>>

    @FormUrlEncoded
    @POST("Account/SetPassword")
    fun setPassword(@Field("token") token: String, @Field("password") password: String): Observable<BBResponse<Any>>

    @FormUrlEncoded
    @POST("Account/UpdateBabyInfo")
    fun updateBabyInfo(
        @Field("token") token: String, @Field("name") name: String?,
        @Field("birthday") birthday: Long, @Field("sex") sex: Int
    ): Observable<BBResponse<BabyInfoBean>>

    @FormUrlEncoded
    @POST("Account/BabyInfo")
    fun babyInfo(@Field("token") token: String): Observable<BBResponse<BabyInfoBean>>

    @FormUrlEncoded
    @POST("Account/CheckContent")
    fun checkContent(@Field("content") content: String): Observable<BBResponse<Any>>

    @FormUrlEncoded
    @POST("Account/LoginByOneKey")
    fun loginByOneKey(@Field("token") token: String): Observable<BBResponse<UserBean>>

    @FormUrlEncoded
    @POST("Account/ResetPasswordBySms")
    fun resetPasswordBySms(
        @Field("phone") phone: String, @Field("code") code: String, @Field("password") password: String
    ): Observable<BBResponse<Any>>

    @FormUrlEncoded
    @POST("Account/ModifyPassword")
    fun modifyPassword(
        @Field("token") token: String, @Field("old_password") oldPassword: String, @Field("password") password: String
    ): Observable<BBResponse<Any>>

    /**
     * Both QR-code calls answer with a plain string map instead of a bean.
     */
    @FormUrlEncoded
    @POST("Account/WechatQrCode")
    fun wechatQrCode(@Field("pages") pages: String, @Field("scene") scene: String): Observable<BBResponse<Map<String, String>>>

    @FormUrlEncoded
    @POST("Account/WechatQrCodeResult")
    fun wechatQrCodeResult(@Field("id") id: String): Observable<BBResponse<Map<String, String>>>

    companion object {
        // Marked @Volatile so that a client built on one thread is seen by other threads once it
        // is assigned.
        @Volatile
        private var api: AccountApi? = null

        fun get(): AccountApi {
            // When no client is cached, a new one is built. Its OkHttp client carries
            // ServerSetting.Redirect as an interceptor, responses are parsed with Gson, and the
            // RxJava2 adapter lets the methods return Observable.
            api?.let { return it }
            val created = Retrofit.Builder()
                .baseUrl(ServerSetting.baseUrl())
                .client(OkHttpClient.Builder().addInterceptor(ServerSetting.Redirect()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(AccountApi::class.java)
            api = created
            return created
        }

        /**
         * Runs a call off the main thread and answers on it: the data of a success, else the
         * server's message (or the error's) to fail.
         */
        fun <T> call(
            observable: Observable<BBResponse<T>>,
            success: (T?) -> Unit,
            fail: (String?) -> Unit
        ) {
            // Subscription runs on the IO scheduler and both callbacks run on the main thread, so
            // success and fail may touch views. A response that is not successful goes to fail
            // with its info, or with a generic message when info is null. Any thrown error,
            // including a lost network, gets a fixed network message, and the error itself is not
            // passed on. success may receive null data, for example for calls typed
            // BBResponse<Any>.
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.isSuccess) success(response.data) else fail(response.info ?: "请求失败")
                }, { error ->
                    fail("网络不给力，请检查网络设置")
                })
        }
    }
}
