package com.ralbetec.jalnoren.agreement.core.bean

import com.ralbetec.jalnoren.baseservice.impl.AgreementManager
import java.io.Serializable

/**
 * A snapshot of a Builder plus what the SDK adds (resolved remote source, flags), passed on to the
 * agreement page.
 */
class AgreementInfo(builder: AgreementManager.Builder?) : Serializable {
    val agreementType: Int = builder?.agreementType ?: -1
    val viewType: Int = builder?.viewType ?: 0
    val title: String? = builder?.title
    val titleBgColor: Int = builder?.titleBgColor ?: 0
    val titleColor: Int = builder?.titleColor ?: 0
    val landscape: Boolean = builder?.landscape ?: false
    val useWideViewPort: Boolean = builder?.useWideViewPort ?: true
    val requestCode: Int = builder?.requestCode ?: -1
    val h5Url: String? = builder?.h5Url

    /** The remote source; starts as the builder's url and may be replaced by the resolved one. */
    var content: String? = builder?.url
    val url: String? get() = content
    val localPath: String? = builder?.path
    val cacheEnabled: Boolean = builder?.cache ?: false
    var isLocal: Boolean = false

    private val refuseText: String? = builder?.refuseText
    private val agreeText: String? = builder?.agreeText
    private val tagImageKey: String? = builder?.tagImageKey
    private var mandatory = false
    private val flags = ArrayList<String>()

    fun setMandatory(mandatory: Boolean) {
        this.mandatory = mandatory
    }

    fun isMandatory(): Boolean = mandatory

    fun addFlag(flag: String) {
        if (!flags.contains(flag)) flags.add(flag)
    }

    fun hasFlag(flag: String): Boolean = flags.contains(flag)

    fun getRefuseText(): String? = refuseText

    fun getAgreeText(): String? = agreeText

    fun getTagImageKey(): String? = tagImageKey
}
