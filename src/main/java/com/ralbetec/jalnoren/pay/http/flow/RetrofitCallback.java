/*
 * Splits Retrofit's two callbacks into onResult for successful responses and onFail for everything
 * else. onFail always receives an int code and a message, so subclasses handle only those two
 * paths.
 */
package com.ralbetec.jalnoren.pay.http.flow;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * HTTP 成功（2xx）时交给 onResult；其他状态码与网络错误交给 onFail(code, message)，网络错误的 code 为 -1
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onFail(int code, String message);

    public abstract void onResult(Call<T> call, Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response != null && response.isSuccessful()) {
            onResult(call, response);
        } else {
            // A null response is treated like a network error, giving -1 and an empty message. A
            // non-2xx response passes its own code and status message, e.g. 404 with its reason
            // phrase.
            onFail(response != null ? response.code() : -1, response != null ? response.message() : "");
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A null throwable yields an empty message instead of a null one.
        onFail(-1, t != null ? t.getMessage() : "");
    }
}
