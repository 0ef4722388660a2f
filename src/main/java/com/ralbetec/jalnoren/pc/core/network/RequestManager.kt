/*
 * Sends JSON POST requests through a RequestService that BBNetwork creates on first use.
 * postRequest wraps the params string in a JSON request body. It runs the call on the IO scheduler
 * and delivers the Response<String> to the observer on the Android main thread.
 */
package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.BBNetwork

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response

object RequestManager {
    private var service: RequestService? = null
        get() {
            // The service is created inside the lock by the first caller, and later calls return
            // the stored instance.
            if (field == null) {
                synchronized(RequestService::class.java) {
                    if (field == null) {
                        field = BBNetwork.getInstance().create(RequestService::class.java)
                    }
                }
            }
            return field
        }

    fun postRequest(url: String, params: String, observer: Observer<Response<String>>) {
        // params is sent as is, so it should already be JSON text.
        val requestBody: RequestBody = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            params
        )
        service!!.postRequest(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }
}
