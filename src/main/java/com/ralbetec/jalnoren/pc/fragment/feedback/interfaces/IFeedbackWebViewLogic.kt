/*
 * Web view wrapper contract: init returns a View for a URL; lifecycle calls, error-view back flag
 * and finish callback follow.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.interfaces

import android.content.Context
import android.view.View

interface IFeedbackWebViewLogic {
    fun init(context: Context, url: String): View

    fun onPause()
    fun onResume()
    fun onDestroy()

    fun setIsErrorViewHasBack(hasBack: Boolean)

    fun setFinishFunction(func: () -> Unit)
}
