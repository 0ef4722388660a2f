/*
 * Base for presenters that hold a nullable view reference and send POST requests through
 * RequestManager. Each request's subscription goes into one shared CompositeDisposable, so calling
 * detached() clears the view and cancels every request still running. The reified postRequest
 * overloads capture the response type and wrap it with the observer in a RequestInfo. The core
 * overload then sorts each Response into onSuccess or onFail.
 */
package com.ralbetec.jalnoren.pc.core.presenter

import android.text.TextUtils
import com.ralbetec.jalnoren.pc.core.network.BaseObserver
import com.ralbetec.jalnoren.pc.core.network.RequestInfo
import com.ralbetec.jalnoren.pc.core.network.RequestManager
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.json.JSONObject
import retrofit2.Response

abstract class BasePresenter<T>(var target: T?) {

    /**
     * Once this is disposed it stays disposed, and RxJava disposes anything added later at once,
     * so requests started after detached() are cancelled as soon as they subscribe.
     */
    private val disposables = CompositeDisposable()

    open fun attach(mView: T) {
        target = mView
    }

    fun detached() {
        target = null
        disposeAll()
    }

    private fun disposeAll() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }


    /**
     * The type is read from an anonymous subclass of PostRequestType built with the reified T. A
     * null json becomes the string "null" through Kotlin's toString on a nullable value.
     */
    inline fun <reified T> postRequest(url: String, json: JSONObject?, observer: BaseObserver<T>?) {
        val type = object : PostRequestType<T>() {}.type
        val requestInfo = RequestInfo<T>(type, observer)
        postRequest(url, json.toString(), requestInfo)
    }

    inline fun <reified T> postRequest(url: String, json: String, observer: BaseObserver<T>?) {
        val type = object : PostRequestType2<T>() {}.type
        val requestInfo = RequestInfo<T>(type, observer)
        postRequest(url, json, requestInfo)
    }

    fun <T> postRequest(url: String, json: String, request: RequestInfo<T>) {

        // An empty url returns with no callback, so the observer never hears of the request.
        if (TextUtils.isEmpty(url)) {
            return
        }

        RequestManager.postRequest(url, json, object : Observer<Response<String>> {

            override fun onComplete() {
                request.onComplete()
            }

            override fun onSubscribe(d: Disposable) {
                // 记录订阅，解绑时统一取消
                addDisposable(d)
                request.onSubscribe(d)
            }

            // A non-2xx response, or a 2xx response with a null or empty body, goes through
            // onError below with the HTTP message, so the caller sees it as request.onFail.
            override fun onNext(t: Response<String>) {
                if (t.isSuccessful) {
                    val body = t.body()
                    if (body == null || body.isEmpty()) {
                        onError(Throwable(t.message()))
                        return
                    }

                    request.onSuccess(body)
                } else {
                    onError(Throwable(t.message()))
                }
            }

            override fun onError(e: Throwable) {
                request.onFail(e)
            }
        })
    }

}
