/*
 * Releases the activity's dialogs, then calls onExitCancelHook, the same two steps as
 * PayDismissAction.
 */
package com.ralbetec.jalnoren.business.pay.activity.tablet

class PayLoadingDismissAction(private val activity: TabletPayMethodActivity) : () -> Unit {
    override fun invoke() {
        activity.releaseDialogs()
        activity.onExitCancelHook()
    }
}
