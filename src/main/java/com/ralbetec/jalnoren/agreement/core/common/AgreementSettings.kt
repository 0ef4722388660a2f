package com.ralbetec.jalnoren.agreement.core.common

import com.ralbetec.jalnoren.baseservice.net.BBDomain

/**
 * Base url of the agreement server, the domains of the agreement pages and the user-info switch.
 */
object AgreementSettings {
    var baseUrl: String? = null
    var privacyPolicyDomain: BBDomain? = null
    var userAgreementDomain: BBDomain? = null
    var childrenPrivacyDomain: BBDomain? = null
    var thirdCollectAgreementDomain: BBDomain? = null
    var personalCollectAgreementDomain: BBDomain? = null

    @Volatile
    private var userInfoEnabled = false

    fun enableUserInfo(enable: Boolean) {
        userInfoEnabled = enable
    }

    fun enableUserInfo(): Boolean = userInfoEnabled
}
