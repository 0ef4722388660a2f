package com.ralbetec.jalnoren.membercenter.network.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Observer of a Retrofit {@code Response<T>}: a 2xx answer with a body goes to onSuccess(Response),
 * which hands the body to onSuccess(T); any other answer goes to onFail(response, HttpException), a
 * transport error to onFail(null, error). Subclasses override the form they need and call super.
 */
public abstract class BBResponseObserver<T> implements Observer<Response<T>> {
    protected Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(Response<T> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            onFail(response, response == null ? new NullPointerException("no response") : new HttpException(response));
        }
    }

    @Override
    public void onError(Throwable e) {
        onFail(null, e);
    }

    @Override
    public void onComplete() {
    }

    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    public void onSuccess(T t) {
    }

    public void onFail(Response<T> response, Throwable e) {
    }
}
