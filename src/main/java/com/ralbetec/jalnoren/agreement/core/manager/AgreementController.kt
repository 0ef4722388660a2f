/*
 * Builds and shows the privacy (type 1) and user (type 2) agreement screens and keeps their
 * downloaded copies current. Downloaded HTML lives under baseDir()/web/, and its ProtocolInfo is
 * stored as JSON in AgreementPrefs under PROTOCOL_INFO_PRIVACY or PROTOCOL_INFO_USER. A server
 * list passed to onProtocolsFetched triggers downloads for entries whose version differs from that
 * record. checkVersionUpgrade wipes both records and files after an app update, so the next list
 * check downloads again, and the PROTOCOL_UPDATE_* flags are only read or removed here.
 */
package com.ralbetec.jalnoren.agreement.core.manager

import android.app.Activity
import android.text.TextUtils
import com.google.gson.Gson
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.agreement.core.bean.ProtocolInfo
import com.ralbetec.jalnoren.agreement.core.common.AgreementApiProvider
import com.ralbetec.jalnoren.agreement.core.common.AgreementConfig2
import com.ralbetec.jalnoren.agreement.core.common.AgreementFiles
import com.ralbetec.jalnoren.agreement.core.common.AgreementPrefs
import com.ralbetec.jalnoren.agreement.core.common.AppVersion
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

internal object AgreementController {
    private const val privacyType = "1"
    private const val userType = "2"

    /**
     * Sets a default title only for viewType 0 with no title, and always overwrites the caller's
     * path with the bundled privacy page URL.
     */
    private fun buildPrivacyAgreement(builder: AgreementManager.Builder): AgreementInfo {
        if (builder.viewType == 0 && TextUtils.isEmpty(builder.title)) {
            builder.title = "用户隐私政策"
        }
        builder.path = "file:///android_asset/web/privacy_agreement.html"
        val info = AgreementInfo(builder)
        // When a privacy URL is configured, the content is resolved from it; otherwise the content
        // is left untouched.
        val privacyUrl = AgreementConfig2.instance.privacyUrl()
        if (privacyUrl != null) {
            info.content = AgreementFiles.instance.resolveSource(privacyUrl, info)
        }
        info.setMandatory(true)
        if (AgreementPrefs.prefs.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)) {
            info.addFlag("PROTOCOL_UPDATE_PRIVACY")
        }
        return info
    }

    private fun loadCachedProtocol(cacheKey: String, fileName: String): ProtocolInfo? {
        val localPath = AgreementFiles.instance.baseDir() + "web/" + fileName
        // A stored record without its HTML file counts as no cache, so a deleted file forces a
        // re-download even if the version matches; unparsable JSON also yields null.
        if (!File(localPath).exists()) return null
        val json = AgreementPrefs.prefs.getString(cacheKey, "")
        if (!TextUtils.isEmpty(json)) {
            try {
                return Gson().fromJson(json, ProtocolInfo::class.java)
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
        return null
    }

    private fun getPrivacyAgreementPath(): String {
        val localPath = AgreementFiles.instance.baseDir() + "web/privacy_agreement.html"
        val file = File(localPath)
        if (file.exists()) {
            return file.path
        }
        if (AgreementFiles.instance.assetExists("web/privacy_agreement.html")) {
            return "file:///android_asset/" + "web/privacy_agreement.html"
        }
        return ""
    }

    private fun downloadAgreement(protocol: ProtocolInfo) {
        // Without an API the download is skipped silently, and the stored record stays as it was.
        if (AgreementApiProvider.instance.provideApi() == null) return
        AgreementApiProvider.instance.provideApi()!!.fetchDetail(protocol.url)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ProtocolDetailObserver(protocol))
    }

    fun onProtocolsFetched(list: List<ProtocolInfo>) {
        checkProtocolUpdates(list)
    }

    private fun checkProtocolUpdates(list: List<ProtocolInfo>) {
        var handledPrivacy = false
        var handledUser = false
        // Only the first entry of each type is compared, and other types are ignored: for [privacy
        // v2, privacy v3] with cached v2, nothing is downloaded because v3 is never looked at.
        for (item in list) {
            if (TextUtils.equals(privacyType, item.type) && !handledPrivacy) {
                handledPrivacy = true
                val cached = loadCachedProtocol("PROTOCOL_INFO_PRIVACY", "privacy_agreement.html")
                // Any version difference, higher or lower, triggers a download, as does a missing
                // record.
                if (cached == null || !TextUtils.equals(cached.version, item.version)) {
                    downloadAgreement(item)
                }
            } else {
                if (TextUtils.equals(userType, item.type) && !handledUser) {
                    handledUser = true
                    val cached = loadCachedProtocol("PROTOCOL_INFO_USER", "user_agreement.html")
                    if (cached == null || !TextUtils.equals(cached.version, item.version)) {
                        downloadAgreement(item)
                    }
                }
            }
        }
    }

    /**
     * Types other than 1 and 2 leave path null, and the method does nothing. Removing both prefs
     * keys and the file makes loadCachedProtocol return null afterwards.
     */
    private fun clearAgreementCache(type: Int) {
        var path: String? = null
        var cacheKey: String? = null
        var flagKey: String? = null
        when (type) {
            1 -> {
                path = AgreementFiles.instance.baseDir() + "web/privacy_agreement.html"
                cacheKey = "PROTOCOL_INFO_PRIVACY"
                flagKey = "PROTOCOL_UPDATE_PRIVACY"
            }
            2 -> {
                path = AgreementFiles.instance.baseDir() + "web/user_agreement.html"
                cacheKey = "PROTOCOL_INFO_USER"
                flagKey = "PROTOCOL_UPDATE_USER"
            }
        }
        if (path != null) {
            if (cacheKey != null) {
                AgreementPrefs.prefs.remove(cacheKey)
            }
            if (flagKey != null) {
                val ignored = AgreementPrefs.prefs.remove(flagKey)
            }
            val file = File(path)
            if (file.isFile && file.exists()) {
                val ignored1 = file.delete()
            }
        }
    }

    private fun buildUserAgreement(builder: AgreementManager.Builder): AgreementInfo {
        if (builder.viewType == 0 && TextUtils.isEmpty(builder.title)) {
            builder.title = "用户服务协议"
        }
        builder.path = "file:///android_asset/web/user_agreement.html"
        val info = AgreementInfo(builder)
        val userUrl = AgreementConfig2.instance.userUrl()
        if (userUrl != null) {
            info.content = AgreementFiles.instance.resolveSource(userUrl, info)
        }
        info.setMandatory(true)
        if (AgreementPrefs.prefs.getBoolean("PROTOCOL_UPDATE_USER", false)) {
            info.addFlag("PROTOCOL_UPDATE_USER")
        }
        return info
    }

    private fun getUserAgreementPath(): String {
        val file = File(AgreementFiles.instance.baseDir() + "web/user_agreement.html")
        if (file.exists()) {
            return file.path
        }
        if (AgreementFiles.instance.assetExists("web/user_agreement.html")) {
            return "file:///android_asset/" + "web/user_agreement.html"
        }
        return ""
    }

    fun getAgreementPath(type: Int): String {
        return when (type) {
            1 -> getPrivacyAgreementPath()
            2 -> getUserAgreementPath()
            else -> ""
        }
    }

    fun showAgreement(activity: Activity, builder: AgreementManager.Builder): Boolean {
        val info = when (builder.agreementType) {
            1 -> buildPrivacyAgreement(builder)
            2 -> buildUserAgreement(builder)
            else -> null
        } ?: return false
        AgreementApiProvider.instance.show(activity, info)
        return true
    }

    fun checkVersionUpgrade() {
        val prefs = AgreementPrefs.prefs
        // The stored code defaults to 0, so the first launch with a positive version code also
        // clears both caches.
        val lastVersionCode = prefs.getLong("LAST_OPEN_VERSION_CODE", 0L)
        val currentVersionCode = AppVersion.instance.versionCode()
        if (currentVersionCode > lastVersionCode) {
            clearAgreementCache(1)
            clearAgreementCache(2)
        }
        // Written on every call, so a downgrade just records the lower code without clearing
        // anything.
        prefs.putLong("LAST_OPEN_VERSION_CODE", currentVersionCode)
    }

    fun isProtocolUpdated(type: Int): Boolean {
        return when (type) {
            1 -> AgreementPrefs.prefs.getBoolean("PROTOCOL_UPDATE_PRIVACY", false)
            2 -> AgreementPrefs.prefs.getBoolean("PROTOCOL_UPDATE_USER", false)
            else -> false
        }
    }

    fun fetchProtocolUpdate() {
        if (AgreementApiProvider.instance.provideUpdateApi() == null) return
        // There is no observeOn here, unlike downloadAgreement, so ProtocolListObserver is not
        // switched to the main thread.
        val url = AgreementConfig2.instance.baseUrl() + "/v4/get_protocol_update"
        AgreementApiProvider.instance.provideUpdateApi()!!.fetchList(url)
            .subscribeOn(Schedulers.io())
            .subscribe(ProtocolListObserver())
    }
}
