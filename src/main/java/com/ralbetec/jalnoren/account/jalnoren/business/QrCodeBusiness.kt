package com.ralbetec.jalnoren.account.jalnoren.business

import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.android.account.personalcenter.mvp.persent.LoginPersonalCenterPresenter
import com.ralbetec.jalnoren.account.base.AccountApi
import com.ralbetec.jalnoren.account.jalnoren.repository.callback.LoginCallback
import com.ralbetec.jalnoren.network.bean.ErrorEntity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * WeChat QR code sign-in: the account server hands out a QR code (a base64 image) with its id;
 * the parent scans it with WeChat and confirms there. The result is asked every 2 s until the
 * server answers "confirmed" with a sign-in voucher (the login is then made with it) or refuses the
 * id (expired). Callbacks come on the main thread; cancel stops every running request and poll.
 */
object QrCodeBusiness {
    private const val POLL_SECONDS = 2L
    private const val STATUS_CONFIRMED = "2"
    private var disposables = CompositeDisposable()

    fun loadData(pages: String?, scene: String?, success: (qrCode: String, id: String) -> Unit, error: (String?) -> Unit) {
        disposables.add(AccountApi.get().wechatQrCode(pages ?: "", scene ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val qrCode = response.data?.get("qrCode")
                val id = response.data?.get("id")
                if (response.isSuccess && !qrCode.isNullOrEmpty() && !id.isNullOrEmpty()) {
                    success(qrCode, id)
                } else {
                    error(response.info)
                }
            }, { error(null) }))
    }

    fun getQRCodeLoginResult(id: String, success: () -> Unit, error: (String?) -> Unit) {
        disposables.add(Observable.interval(POLL_SECONDS, POLL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
            // A poll that does not get through is skipped; the next tick asks again.
            .concatMap { AccountApi.get().wechatQrCodeResult(id).onErrorResumeNext(Observable.empty()) }
            .filter { !it.isSuccess || it.data?.get("status") == STATUS_CONFIRMED }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { response ->
                val tokenSign = response.data?.get("tokenSign")
                if (!response.isSuccess || tokenSign.isNullOrEmpty()) {
                    error(response.info)
                    return@subscribe
                }
                LoginPersonalCenterPresenter(null).loginShareSign(null, null, tokenSign, object : LoginCallback() {
                    override fun allDataUpdateSuccess(userBean: UserBean) {
                        success()
                    }

                    override fun fullErrorInfo(entity: ErrorEntity) {
                        error(entity.errMsg)
                    }
                })
            })
    }

    fun cancel() {
        disposables.dispose()
        disposables = CompositeDisposable()
    }
}
