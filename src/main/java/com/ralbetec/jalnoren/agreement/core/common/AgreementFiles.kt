package com.ralbetec.jalnoren.agreement.core.common

import android.net.Uri
import com.ralbetec.jalnoren.agreement.core.bean.AgreementInfo
import com.ralbetec.jalnoren.base.BBHelper
import java.io.File

/**
 * Files of the SDK: downloaded pages under <files>/agreement/, bundled pages in assets, and the
 * urls of pages with the app's parameters added.
 */
object AgreementFiles {
    val instance get() = this

    fun baseDir(): String = BBHelper.getAppContext().filesDir.absolutePath + "/agreement/"

    /**
     * Adds the app's plugin list, certificate type, company sign and the screen side to the url.
     */
    fun getFileUrl(url: String, info: AgreementInfo): String {
        val builder = Uri.parse(url).buildUpon()
        AgreementApiProvider.config?.appInfo?.let {
            if (!it.plugins.isNullOrEmpty()) builder.appendQueryParameter("plugins", it.plugins)
            if (!it.certType.isNullOrEmpty()) builder.appendQueryParameter("cert_type", it.certType)
            if (!it.companySign.isNullOrEmpty()) builder.appendQueryParameter("company_sign", it.companySign)
        }
        builder.appendQueryParameter("landscape", if (info.landscape) "1" else "0")
        return builder.build().toString()
    }

    fun resolveSource(url: String, info: AgreementInfo): String = getFileUrl(url, info)

    fun exists(path: String): Boolean = File(path).exists()

    fun assetExists(path: String): Boolean {
        return try {
            BBHelper.getAppContext().assets.open(path).close()
            true
        } catch (e: Exception) {
            false
        }
    }

    fun readFile(path: String): String? {
        return try {
            val file = File(path)
            if (file.isFile) file.readText() else null
        } catch (e: Exception) {
            null
        }
    }

    fun readAsset(path: String): String? {
        return try {
            BBHelper.getAppContext().assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            null
        }
    }

    fun writeFile(path: String, bytes: ByteArray): Boolean {
        return try {
            val file = File(path)
            file.parentFile?.mkdirs()
            file.writeBytes(bytes)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Puts the app name into the page where it holds the {app_name} mark.
     */
    fun buildContent(content: String, info: AgreementInfo): String {
        return content.replace("{app_name}", AgreementConfig2.store.getAppName())
    }
}
