package com.ralbetec.jalnoren.agreement.core

/**
 * What the app tells the agreement SDK at init: its plugin list, certificate type and company sign
 * (sent along with agreement page urls), the screen size, and which extra permissions it lists in
 * the permission dialog.
 */
class AgreementConfig(
    val appInfo: AppInfo,
    val phoneInfo: PhoneInfo,
    val permissionCheck: (String) -> Boolean
) {
    class AppInfo(val plugins: String?, val certType: String?, val companySign: String?)

    class PhoneInfo(val width: Int, val height: Int)
}
