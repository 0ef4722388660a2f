package com.ralbetec.jalnoren.agreement.core.common

import android.Manifest
import com.ralbetec.jalnoren.baseservice.net.BBDomain
import com.ralbetec.jalnoren.base.BBHelper

/**
 * Resolved settings of the SDK: page urls (a set domain wins, else a page under the base url),
 * the permissions listed in the permission dialog, and the app store of name and consent.
 */
object AgreementConfig2 {
    val instance get() = this

    val store = Store()

    private val standardPermissions = setOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA
    )

    fun baseUrl(): String? = AgreementSettings.baseUrl?.trimEnd('/')

    private fun pageUrl(domain: BBDomain?, page: String): String? {
        val url = domain?.url
        if (!url.isNullOrEmpty()) return url
        val base = baseUrl()
        return if (base.isNullOrEmpty()) null else "$base/agreement/$page"
    }

    fun privacyUrl(): String? = privacyAgreementUrl()

    fun userUrl(): String? = userAgreementUrl()

    fun privacyAgreementUrl(): String? = pageUrl(AgreementSettings.privacyPolicyDomain, "privacy_agreement.html")

    fun userAgreementUrl(): String? = pageUrl(AgreementSettings.userAgreementDomain, "user_agreement.html")

    fun kidsGuidelinesUrl(): String? = pageUrl(AgreementSettings.childrenPrivacyDomain, "kids_guidelines.html")

    fun thirdPartyListUrl(): String? = pageUrl(AgreementSettings.thirdCollectAgreementDomain, "third_info_collect_list.html")

    fun personalInfoListUrl(): String? = pageUrl(AgreementSettings.personalCollectAgreementDomain, "personal_info_collect_list.html")

    /**
     * The standard permissions, plus whatever the app's own check accepts (e.g. installed apps).
     */
    fun isRelevantPermission(permission: String): Boolean {
        if (standardPermissions.contains(permission)) return true
        val check = AgreementApiProvider.config?.permissionCheck ?: return false
        return check(permission)
    }

    class Store {
        fun getAppName(): String {
            val context = BBHelper.getAppContext() ?: return ""
            return context.applicationInfo.loadLabel(context.packageManager).toString()
        }

        /** Consent given in the dialog also switches user-info collection on (and refusal off). */
        fun setAgreed(agreed: Boolean) {
            AgreementPrefs.prefs.putBoolean("AGREED", agreed)
            AgreementSettings.enableUserInfo(agreed)
        }

        fun isAgreed(): Boolean = AgreementPrefs.prefs.getBoolean("AGREED", false)
    }
}
