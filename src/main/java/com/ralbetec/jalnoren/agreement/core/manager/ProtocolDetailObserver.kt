/*
 * Rx observer for one protocol page download. onNext maps the protocol type to a file name and two
 * preference keys, writes the body to a web/ file under the agreement base directory, then stores
 * the protocol as JSON. An earlier cached JSON under the same key is what marks the page as an
 * update. Errors are only logged, and subscription and completion are ignored.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.text.TextUtils
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementFiles
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs
import com.ralbetec.jalnoren.base.proxy.LogUtil
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

/**
 * Stores a downloaded protocol page where the controller looks for it, records its version and,
 * when it replaces an earlier version, sets the update flag of its type.
 */
internal class ProtocolDetailObserver(private val protocol: ProtocolInfo) : Observer<ResponseBody> {
    override fun onSubscribe(d: Disposable) = Unit

    override fun onNext(body: ResponseBody) {
        // Type "1" is the privacy agreement and "2" the user agreement; any other type returns
        // before the body is read.
        val (fileName, cacheKey, flagKey) = when (protocol.type) {
            "1" -> Triple("privacy_agreement.html", "PROTOCOL_INFO_PRIVACY", "PROTOCOL_UPDATE_PRIVACY")
            "2" -> Triple("user_agreement.html", "PROTOCOL_INFO_USER", "PROTOCOL_UPDATE_USER")
            else -> return
        }
        val content = body.string()
        if (TextUtils.isEmpty(content)) return
        // If the write fails, nothing is recorded, so the cached version and the update flag stay
        // as they were.
        if (!AgreementFiles.instance.writeFile(AgreementFiles.instance.baseDir() + "web/" + fileName, content.toByteArray())) {
            return
        }
        val prefs = AgreementPrefs.prefs
        val old = prefs.getString(cacheKey, "")
        // An empty or absent earlier entry means a first download, so no update flag is set; this
        // check has to run before the new JSON overwrites the key.
        if (!TextUtils.isEmpty(old)) {
            prefs.putBoolean(flagKey, true)
        }
        // Written after the flag, so the new JSON becomes the baseline that the next download is
        // compared against.
        prefs.putString(cacheKey, Gson().toJson(protocol))
    }

    override fun onError(e: Throwable) {
        LogUtil.e("[agreement]", e.message)
    }

    override fun onComplete() = Unit
}
