package com.ralbetec.jalnoren.agreement.core.bean

/**
 * One entry of the protocol update list: type "1" privacy, "2" user agreement.
 */
class ProtocolInfo {
    var type: String? = null
    var version: String? = null
    var url: String? = null
}
