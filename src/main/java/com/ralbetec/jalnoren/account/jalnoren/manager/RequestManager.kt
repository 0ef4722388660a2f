/*
 * Keeps the account-center and pay-center hosts set on BBAccountCenter in step with a domain
 * suffix stored through SpUtil. setAccountDomain and setPayDomain push the debug and release URLs
 * of the domain they get, rewritten with the stored suffix when one exists, and remember only the
 * first domain each receives. setDomainSuffix stores a new suffix and rebuilds both host pairs
 * from those remembered domains. Because of this, a suffix change reaches BBAccountCenter only for
 * the domains already set through the two setters.
 */
package com.ralbetec.jalnoren.account.jalnoren.manager

import android.text.TextUtils
import com.ralbetec.android.account.base.BBAccountCenter
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * 处理接口
 */
object RequestManager {
    /**
     * Set once, by the first setAccountDomain call. A later domain passed to the setter is pushed,
     * but setDomainSuffix rebuilds the hosts from this first one.
     */
    private var originAccountDomain: BBDomain? = null
    private var originPayDomain: BBDomain? = null

    fun setAccountDomain(domain: BBDomain) {
        if (originAccountDomain == null) {
            originAccountDomain = domain
        }

        // When the stored suffix is null or empty, the URLs are pushed unchanged.
        val domainSuffix = getDomainSuffix()
        if (!domainSuffix.isNullOrEmpty()) {
            val debugHost = handleDomainSuffix(domain.debugUrl, domainSuffix)
            val releaseHost = handleDomainSuffix(domain.releaseUrl, domainSuffix)

            BBAccountCenter.getDefault().setDebugHost(debugHost).setReleaseHost(releaseHost)
        } else {
            BBAccountCenter.getDefault().setDebugHost(domain.debugUrl).setReleaseHost(domain.releaseUrl)
        }
    }

    fun setPayDomain(domain: BBDomain) {
        if (originPayDomain == null) {
            originPayDomain = domain
        }

        val domainSuffix = getDomainSuffix()
        if (!domainSuffix.isNullOrEmpty()) {
            val debugHost = handleDomainSuffix(domain.debugUrl, domainSuffix)
            val releaseHost = handleDomainSuffix(domain.releaseUrl, domainSuffix)

            BBAccountCenter.getDefault().setPayDebugHost(debugHost).setPayReleaseHost(releaseHost)
        } else {
            BBAccountCenter.getDefault().setPayDebugHost(domain.debugUrl).setPayReleaseHost(domain.releaseUrl)
        }
    }

    /**
     * Returns false and does nothing more when the suffix equals the stored one; TextUtils.equals
     * treats a stored null and "" as different. Otherwise it stores the suffix before rebuilding
     * the hosts.
     */
    fun setDomainSuffix(suffix: String): Boolean {
        val oldDomainSuffix = getDomainSuffix()
        LogManager.log("重置域名前缀,当前的前缀是:${oldDomainSuffix},新的前缀是：$suffix")
        if (!TextUtils.equals(oldDomainSuffix, suffix)) {
            putDomainSuffix(suffix)
        } else {
            return false
        }

        // Skipped until setAccountDomain has run. The suffix stays stored, and that later call
        // applies it.
        originAccountDomain?.let { accountDomain ->
            LogManager.log("重置账号中心域名前缀")
            val debugHost = handleDomainSuffix(accountDomain.debugUrl, suffix)
            val releaseHost = handleDomainSuffix(accountDomain.releaseUrl, suffix)

            BBAccountCenter.getDefault().setDebugHost(debugHost).setReleaseHost(releaseHost)
        }

        originPayDomain?.let { payDomain ->
            LogManager.log("重置支付中心域名前缀")
            val debugHost = handleDomainSuffix(payDomain.debugUrl, suffix)
            val releaseHost = handleDomainSuffix(payDomain.releaseUrl, suffix)

            BBAccountCenter.getDefault().setPayDebugHost(debugHost).setPayReleaseHost(releaseHost)
        }
        return true
    }

    /**
     * Returns the URL unchanged in a debug app, for a null or empty suffix, for an empty URL, or
     * for the suffix "cn".
     */
    private fun handleDomainSuffix(domain: String, suffix: String?): String {
        if (BBHelper.isDebugApp()) {
            return domain
        }

        if (suffix.isNullOrEmpty() || domain.isEmpty() || "cn" == suffix) {
            return domain
        }

        val split = domain.split(".").toTypedArray()
        // A piece already ending in "-us" is left alone, so repeated suffix calls don't stack
        // tags.
        if(split[0].endsWith("-$suffix")){
            return domain
        }

        split[0] = split[0] + "-" + suffix

        val stringBuilder = java.lang.StringBuilder()
        split.forEachIndexed { index, s ->
            stringBuilder.append(s)
            if (index != split.size - 1) {
                stringBuilder.append(".")
            }
        }

        return stringBuilder.toString()
    }

    /**
     * Returns null when no suffix has been stored.
     */
    fun getDomainSuffix(): String? {
        return SpUtil.getInstance().getString(SP_OVERSEA_DOMAIN_SUFFIX, null)
    }

    private fun putDomainSuffix(suffix: String) {
        SpUtil.getInstance().putString(SP_OVERSEA_DOMAIN_SUFFIX, suffix)
    }

    private const val SP_OVERSEA_DOMAIN_SUFFIX = "ACCOUNT_OVERSEA_DOMAIN_SUFFIX"
}
