package com.ralbetec.jalnoren.ds.data

/**
 * What the console found out about one app module.
 */
class DsModuleData {
    var name: String? = null
    var desc: String? = null
    var simpleName: String? = null
    var javaName: String? = null
    var buildConfigPath: String? = null
    var releaseTime: String? = null
    var sdkVersions: String? = null
}
