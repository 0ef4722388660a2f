/*
 * Reads an AgreementInfo from the intent and closes at once when none is there; otherwise it fixes
 * the orientation and builds one of two screens. In consent mode a dialog and a confirm view share
 * one layout, showLastCheck swaps which of them is visible, and the result code tells the caller
 * the choice. In page mode a WebView shows the agreement from an h5 url, a local url, or html
 * fetched through AgreementLoader.
 */
package com.ralbetec.jalnoren.agreement.core.activity

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.ralbetec.jalnoren.agreement.core.R
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementApiProvider
import com.ralbetec.jalnoren.agreement.core.common.AgreementLoader
import com.ralbetec.jalnoren.agreement.core.widget.AgreementConfirmView
import com.ralbetec.jalnoren.agreement.core.widget.AgreementDialog
import rx.Observer

/**
 * The agreement page. viewType 1: the consent dialog; agreeing finishes with RESULT_OK, refusing
 * shows the last check, whose exit finishes with RESULT_CANCELED and whose back returns to the
 * dialog. Otherwise: a titled page showing the agreement's content.
 */
class AgreementActivity : Activity() {
    companion object {
        const val KEY_INFO = "AGREEMENT_INFO"
    }

    private var dialog: AgreementDialog? = null
    private var confirmView: AgreementConfirmView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe cast turns a missing or wrongly typed extra into null.
        val info = intent.getSerializableExtra(KEY_INFO) as? AgreementInfo
        if (info == null) {
            finish()
            return
        }
        // Orientation is set before any layout is inflated.
        requestedOrientation = AgreementApiProvider.orientationOf(info)
        if (info.viewType == 1) {
            showConsent(info)
        } else {
            showPage(info)
        }
    }

    private fun showConsent(info: AgreementInfo) {
        setContentView(R.layout.agreement_activity_dialog)
        // The first callback is agreement and the second refusal, which swaps to the last check
        // instead of finishing.
        dialog = AgreementDialog(this, info, {
            setResult(RESULT_OK)
            finish()
        }, {
            showLastCheck(true)
        })
        confirmView = AgreementConfirmView(this, info, {
            showLastCheck(false)
        }, {
            setResult(RESULT_CANCELED)
            finish()
        })
        // Starts on the summary with the last check hidden.
        showLastCheck(false)
    }

    private fun showLastCheck(show: Boolean) {
        dialog?.setSummaryVisibility(if (show) View.GONE else View.VISIBLE)
        confirmView?.setLastCheckVisibility(if (show) View.VISIBLE else View.GONE)
    }

    override fun onBackPressed() {
        // dialog is set only in consent mode, so on the plain page back finishes as usual.
        if (dialog != null) {
            // Back on the consent dialog is a refusal: it leads to the last check.
            showLastCheck(true)
            return
        }
        super.onBackPressed()
    }

    private fun showPage(info: AgreementInfo) {
        setContentView(R.layout.agreement_activity_web)
        findViewById<TextView>(R.id.tv_title).text = info.title ?: ""
        // A colour of 0 keeps the layout's own colour.
        if (info.titleBgColor != 0) findViewById<View>(R.id.lay_title).setBackgroundColor(info.titleBgColor)
        if (info.titleColor != 0) findViewById<TextView>(R.id.tv_title).setTextColor(info.titleColor)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_agreement)
        webView.settings.useWideViewPort = info.useWideViewPort
        val h5Url = info.h5Url
        val url = info.url
        // Order matters: an h5 url always wins, the plain url is loaded directly only when marked
        // local, and anything else is fetched as html.
        when {
            !TextUtils.isEmpty(h5Url) -> webView.loadUrl(h5Url!!)
            info.isLocal && !TextUtils.isEmpty(url) -> webView.loadUrl(url!!)
            else -> AgreementLoader.load(info, object : Observer<String> {
                override fun onCompleted() = Unit

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }

                override fun onNext(html: String) {
                    // The html can arrive after the user has left, so a finishing activity skips
                    // the load.
                    if (!isFinishing) {
                        // The asset base lets relative links in the fetched html resolve against
                        // files bundled under assets/web.
                        webView.loadDataWithBaseURL("file:///android_asset/web/", html, "text/html", "utf-8", null)
                    }
                }
            })
        }
    }
}
