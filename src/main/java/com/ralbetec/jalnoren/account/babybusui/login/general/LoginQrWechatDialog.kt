/*
 * Shows a WeChat QR-code login dialog. On start it asks QrCodeBusiness for a QR image and an id,
 * decodes the base64 image on a ThreadManager task, and posts the bitmap to the image view.
 * Showing the image starts a one-second interval that expires the code after a timeout, and asks
 * for the login result for the stored id. cleanTimer cancels the request, the decode task and the
 * interval; every error state, dismiss and close calls it. Retry runs the load again, and the
 * agreement links pick their target by login style.
 */
package com.ralbetec.jalnoren.account.babybusui.login.general

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.ralbetec.jalnoren.account.jalnoren.JalnorenCoreHelper
import com.ralbetec.jalnoren.account.jalnoren.analysis.LoginAnalytics
import com.ralbetec.jalnoren.account.jalnoren.business.QrCodeBusiness
import com.ralbetec.jalnoren.account.babybusui.JalnorenLogin
import com.ralbetec.jalnoren.account.babybusui.R
import com.ralbetec.jalnoren.account.babybusui.login.base.BaseAccountDialog
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.utils.CommonUtil
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.base.proxy.ThreadManager
import com.ralbetec.jalnoren.base.thread.TaskDisposable
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil
import kotlinx.android.synthetic.main.account_dialog_general_login_qrwechat.*
import rx.Observable
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 通用微信扫码登录弹窗
 */
class LoginQrWechatDialog(context: Context) : BaseAccountDialog(context), View.OnClickListener {

    companion object {
        /** 登录超时时间，秒 */
        const val TIMEOUT_LOGIN_SECONDS = 10 * 60

        /** 登录超时时间（Debug模式），秒 */
        const val TIMEOUT_LOGIN_SECONDS_DEBUG = 30
    }

    /**
     * Set only by a successful load; startTimer dereferences it with !!, so it must run after one.
     */
    var id: String? = null
    /**
     * Handle to the background decode task; the task clears it when it ends and cleanTimer cancels
     * it.
     */
    private var taskDisposable: TaskDisposable? = null
    /**
     * The timeout interval; cleanTimer unsubscribes it but keeps the reference, and unsubscribing
     * twice has no further effect.
     */
    private var subscription: Subscription? = null

    override fun setContentViewResID(): Int = R.layout.account_dialog_general_login_qrwechat

    override fun initViews() {
        vTitle.setBlackTitleText(R.string.account_qrcode_title)
        if (JalnorenLogin.getLogin()?.isShowTitleLayout == true) {
            layTitle.visibility = View.VISIBLE
        }
        // OR-ing adds the underline flag without clearing the flags the paint already has.
        tvPrivacyAgreement.paint.flags = tvPrivacyAgreement.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        tvUserAgreement.paint.flags = tvUserAgreement.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        ShapeBuilder.create().solid(R.color.account_qrcode_solid).stroke(2f, R.color.account_qrcode_stroke).radius(30f).build(rlQrcode)
        initLoginMethod()

        ivClose.setOnClickListener(this)
        rlRetry.setOnClickListener(this)
        tvPrivacyAgreement.setOnClickListener(this)
        tvUserAgreement.setOnClickListener(this)

        LoginAnalytics.sendQrcodeExposure()
        // Runs last, so the views and listeners are ready before any callback can reach them.
        loadData()
    }

    /** 设置登录方式 */
    private fun initLoginMethod() {
        llLoginMethod.addView(LoginMethodView.createSms(getContext()) { showSmsLogin() })
        llLoginMethod.addView(LoginMethodView.createPwd(getContext()) { showLogin() })
    }

    /** 点击第三方登录 */
    private fun clickThirdLogin() {
        if (CommonUtil.isFastDoubleClick()) return
        CommonAnalytics.sendThirdLoginClick()
        thirdLogin()
    }

    private fun loadData() {
        // When offline, no request is made and the default image is shown with the retry view.
        if (!NetUtil.isNetActive()) {
            ToastUtil.showToastShort("无网络，请检查网络设置")
            showNoNetwork()
            return
        }
        rlRetry.visibility = View.GONE
        QrCodeBusiness.loadData(JalnorenLogin.getLogin()?.qrWchatPages, JalnorenLogin.getLogin()?.qrWchatScene, success = { qrCode, id ->
            this.id = id
            taskDisposable = ThreadManager.run {
                // Decoding runs off the main thread, so each view change is posted to the image
                // view's UI queue.
                val bitmap = base64ToBitmap(qrCode)
                if (bitmap == null) {
                    // A string that cannot be decoded is shown the same way as a failed request.
                    ivQrWechat.post { showNoNetwork() }
                } else {
                    ivQrWechat.post {
                        ivQrWechat.alpha = 1.0f
                        ivQrWechat.setImageBitmap(bitmap)
                        // The timer starts only once an image is shown, by which point id has been
                        // set.
                        startTimer()
                    }
                }
                taskDisposable = null
            }
            LoginAnalytics.sendQrcodeRequest("成功")
        }, error = {
            showNoNetwork()
            LoginAnalytics.sendQrcodeRequest("失败")
        })
    }

    fun showError() {
        // Can be called from the interval's thread, so only cleanTimer runs at once and the view
        // changes are posted; alpha 0.1 dims the expired code behind the retry overlay.
        cleanTimer()
        rlRetry.post {
            rlRetry.visibility = View.VISIBLE
            tvQrcodeFailure.visibility = View.VISIBLE
            ivQrWechat.alpha = 0.1f
        }
    }

    /**
     * Touches views directly, unlike showError, so it must be called on the main thread.
     */
    fun showNoNetwork() {
        cleanTimer()
        rlRetry.visibility = View.VISIBLE
        tvQrcodeFailure.visibility = View.GONE
        ivQrWechat.alpha = 1.0f
        ivQrWechat.setImageResource(R.drawable.account_qrcode_default)
    }

    fun startTimer() {
        cleanTimer()
        // Debug builds expire after 30 seconds instead of 600.
        val timeout = if (BBHelper.isDebugApp()) TIMEOUT_LOGIN_SECONDS_DEBUG else TIMEOUT_LOGIN_SECONDS
        // Ticks 0, 1, 2… arrive once a second on a new thread; onBackpressureDrop discards ticks
        // the subscriber cannot take in time.
        subscription = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).onBackpressureDrop().subscribe(object : Subscriber<Long>() {
            override fun onNext(it: Long) {
                // The first tick is 0 and comes after one second, so with timeout 30 the expiry
                // fires on tick 31, about 32 seconds in. showError unsubscribes this interval, so
                // the expiry fires once.
                if (it > timeout) {
                    LoginAnalytics.sendQrcodeLoginSuccess("登录超时")
                    LogUtil.e("account", "【超时时间】当前记录时间 = 登录超时")
                    showError()
                } else if (it % 30 == 0L) {
                    LogUtil.e("account", "【超时时间】当前记录时间 = $it")
                }
            }

            // Completion and errors of the interval are ignored.
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
            }
        })
        // On failure a non-empty message is toasted, then the expired state is shown.
        QrCodeBusiness.getQRCodeLoginResult(id!!, success = {
            loginSucceed()
            ToastUtil.showToastLong("登录成功")
            LoginAnalytics.sendQrcodeLoginSuccess("登录成功")
        }, error = {
            if (!TextUtils.isEmpty(it)) ToastUtil.showToastLong(it)
            showError()
        })
    }

    override fun dismiss() {
        super.dismiss()
        cleanTimer()
    }

    override fun closeDialog() {
        super.closeDialog()
        cleanTimer()
    }

    /**
     * Also cancels the pending QrCodeBusiness request, so a late result cannot act on a closed
     * dialog.
     */
    private fun cleanTimer() {
        QrCodeBusiness.cancel()
        taskDisposable?.cancel()
        taskDisposable = null
        subscription?.unsubscribe()
    }

    override fun onClick(view: View) {
        // Identity comparison against the bound views; any other view is ignored.
        if (view === ivClose) {
            loginCancel()
        } else if (view === rlRetry) {
            loadData()
        } else if (view === tvPrivacyAgreement) {
            // Style 2 opens the member agreement pages; any other style, or no login config, opens
            // the title pages.
            if (JalnorenLogin.getLogin()?.style == 2) {
                JalnorenCoreHelper.toPrivacyAgreementMember(JalnorenLogin.getActivity())
            } else {
                JalnorenCoreHelper.toPrivacyAgreementTitle(JalnorenLogin.getActivity())
            }
        } else if (view === tvUserAgreement) {
            if (JalnorenLogin.getLogin()?.style == 2) {
                JalnorenCoreHelper.toUserAgreementMember(JalnorenLogin.getActivity())
            } else {
                JalnorenCoreHelper.toUserAgreementTitle(JalnorenLogin.getActivity())
            }
        }
    }

    /**
     * Any decoding exception is caught and logged, and null is returned.
     */
    fun base64ToBitmap(content: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // A data URL ("data:image/png;base64,<data>") is decoded after its comma. Input with no
            // comma is decoded whole.
            val base64 = content.split(",").toTypedArray()
            // split always yields at least one element, so the last element is always there to
            // decode.
            val bitmapArray = Base64.decode(base64[base64.size - 1], Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }

}
