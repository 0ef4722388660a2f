/*
 * Declares callbacks for showing the child agreement and the shared-info and user-info protocol
 * views.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

interface AppSettingInitCallback {
    //展示子女协议
    fun showChildAgreementView()

    fun showShareInfoProtocolView()

    fun showUserInfoProtocolView()
}
