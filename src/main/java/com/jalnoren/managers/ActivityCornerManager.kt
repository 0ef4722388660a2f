/*
 * Fetches the activity corner data once and keeps it in memory. The first call requests it through
 * ParentApiService on the io scheduler and delivers to the callbacks on the main thread. Later
 * calls answer from the cache. Failures are not cached, so the next call retries. Calls made
 * before the first response arrives each start their own request.
 */
package com.jalnoren.managers

import com.jalnoren.bean.ActivityCornerBean
import com.jalnoren.net.ParentApiService
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmStatic
import retrofit2.Response
import rx.functions.Action1

object ActivityCornerManager {
    /**
     * Public and mutable; setting it to null forces the next load to hit the network.
     */
    var activityCornerBean: ActivityCornerBean? = null

    @JvmStatic
    fun loadCornerList(funSuccess: Action1<ActivityCornerBean>, funFail: Action1<String>) {
        if (activityCornerBean != null) {
            // The cached path calls funSuccess synchronously on the caller's thread, not posted to
            // the main thread.
            funSuccess.call(activityCornerBean)
        } else {
            ParentApiService.Build.getService()
                .cornerList
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BBResponseObserver<BBResponse<ActivityCornerBean>>() {
                    override fun onSuccess(response: BBResponse<ActivityCornerBean>) {
                        super.onSuccess(response)
                        // A successful response with null data counts as a failure and leaves the
                        // cache empty.
                        if (response.isSuccess && response.data != null) {
                            activityCornerBean = response.data
                            funSuccess.call(activityCornerBean)
                        } else {
                            funFail.call(response.resultMessage)
                        }
                    }

                    override fun onFail(t: Response<BBResponse<ActivityCornerBean>>?, e: Throwable) {
                        super.onFail(t, e)
                        // The exception message may be null and is passed on as is.
                        funFail.call(e.message)
                    }
                })
        }
    }
}
