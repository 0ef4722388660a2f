/*
 * Host callbacks for the feedback screen: ad data update, web view logic, navigation and customer
 * service.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.interfaces

interface IFeedbackInitCallback {
    fun updateAdData(isNewUser:Boolean)

    fun createWebViewLogic(): IFeedbackWebViewLogic

    fun gotoRefundActivity()
    fun gotoLoginOutActivity()
    fun getCustomServiceLogic(): ICustomServiceLogic
}
