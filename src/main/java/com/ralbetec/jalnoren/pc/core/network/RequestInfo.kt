/*
 * Turns a raw response string into a typed result for a BaseObserver. onSuccess reads resultCode,
 * resultMessage and data, parses data with Gson into dataType and passes it to onNext. Every other
 * outcome reaches onError. The remaining methods forward events to the observer, which may be
 * null.
 */
package com.ralbetec.jalnoren.pc.core.network

import android.text.TextUtils

import com.google.gson.Gson

import io.reactivex.disposables.Disposable

import java.lang.reflect.Type

import org.json.JSONObject

class RequestInfo<T>(dataType: Type, observer: BaseObserver<T>?) {

    companion object {
        const val RESPONSE_RESULT_CODE = "resultCode"

        /**
         * getString also turns a numeric 0 into "0", so either JSON form matches.
         */
        const val RESPONSE_RESULT_CODE_SUCCESS = "0"

        const val RESPONSE_RESULT_MESSAGE = "resultMessage"

        const val RESPONSE_DATA = "data"
    }

    private val dataType: Type = dataType
    private val observer: BaseObserver<T>? = observer

    fun onComplete() {
        observer?.onComplete()
    }

    fun onFail(e: Throwable) {
        observer?.onError(e)
    }

    fun onSubscribe(d: Disposable) {
        observer?.onSubscribe(d)
    }

    fun onSuccess(response: String) {
        try {
            val jsonObj = JSONObject(response)
            val resultCode = jsonObj.getString(RESPONSE_RESULT_CODE)
            // This is read before the code is checked, so a response with no resultMessage fails
            // even when resultCode is "0".
            val resultMessage = jsonObj.getString(RESPONSE_RESULT_MESSAGE)
            if (TextUtils.equals(resultCode, RESPONSE_RESULT_CODE_SUCCESS)) {

                val data = jsonObj.getString(RESPONSE_DATA)
                // Empty data falls through to onFail; for example,
                // {"resultCode":"0","resultMessage":"ok","data":""} reports error "ok".
                if (!TextUtils.isEmpty(data)) {
                    val t = Gson().fromJson<T>(data, dataType)
                    observer?.onNext(t)
                    return
                }
            }
            onFail(Throwable(resultMessage))
        } catch (e: Throwable) {
            onFail(e)
        }
    }
}
