/*
 * Fetches the signed-in account's bought goods from the account server, using the stored token,
 * with RxJava: the request runs on the io scheduler and its answer is handled on the main thread.
 * Both public loads go through request, so they differ only in what they tell the caller. A
 * missing token, a failed response and a network error all take the fail path, and then nothing is
 * stored.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.ralbetec.jalnoren.account.base.AccountStore
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.NetworkManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The goods the signed-in account bought, as the account server keeps them. A loaded list is
 * stored (InAppPurchasingRepository.saveVipGoodsList) before the caller hears of it.
 */
object BBInAppPurchasingRepository : InAppPurchasingRepository.IInAppPurchasingRepository {

    internal interface Api {
        @FormUrlEncoded
        @POST("InAppApi/GetAccountInAppOrder")
        fun inAppOrders(@Field("token") token: String): Observable<BBResponse<MutableList<InAppOrderBean>>>
    }

    private fun request(success: (MutableList<InAppOrderBean>) -> Unit, fail: () -> Unit) {
        val token = AccountStore.token()
        // A null or empty token fails at once, without any network call.
        if (token.isNullOrEmpty()) {
            fail()
            return
        }
        NetworkManager.create(Api::class.java).inAppOrders(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.isSuccess) {
                    // A successful answer with no data is stored and handed on as an empty list.
                    val list = response.data ?: mutableListOf()
                    InAppPurchasingRepository.saveVipGoodsList(list)
                    success(list)
                } else {
                    fail()
                }
            }, { fail() })
    }

    override fun loadVipGoodsList(
        funSuccess: ((list: MutableList<InAppOrderBean>) -> Unit)?,
        funFail: (() -> Unit)?
    ) {
        request({ funSuccess?.invoke(it) }, { funFail?.invoke() })
    }

    override fun updateVipGoodsList(funUpdateEd: ((isUpdated: Boolean) -> Unit)?) {
        // Update reports true only when the server answered with success, and it hands the caller
        // no list.
        request({ funUpdateEd?.invoke(true) }, { funUpdateEd?.invoke(false) })
    }
}
