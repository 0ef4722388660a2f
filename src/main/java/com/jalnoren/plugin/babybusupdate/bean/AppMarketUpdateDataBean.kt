/*
 * A plain holder for an app-market update response: raw text plus nullable version name, package
 * and code strings.
 */
package com.jalnoren.plugin.babybusupdate.bean

class AppMarketUpdateDataBean {

    // 应用市场升级检查返回数据
    var responseData: String? = null
    var updateData: UpdateData? = null

    class UpdateData {
        var versionName: String? = null
        var packageName: String? = null
        var versionCode: String? = null
    }
}
