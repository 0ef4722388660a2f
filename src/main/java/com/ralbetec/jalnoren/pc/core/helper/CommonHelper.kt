/*
 * Shared UI utilities built on the application context from BBHelper: click debouncing, tablet
 * detection, timestamp formatting, opening a URL in an external viewer and a no-network toast.
 * Methods needing a context do nothing, or return false, when BBHelper supplies none.
 */
package com.ralbetec.jalnoren.pc.core.helper

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.pc.core.R
import com.ralbetec.jalnoren.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

object CommonHelper {

    private var lastClickTime = 0L

    /**
     * A call 1 to 799 ms after the last accepted click returns true without updating the
     * timestamp, so a burst of taps is measured from its first one; a 0 ms gap or a clock moving
     * backwards counts as not fast.
     */
    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeIntervalMillis = 1..799
        val timeE = currentTime - lastClickTime
        if (timeE in timeIntervalMillis) {
            return true
        }
        lastClickTime = currentTime
        return false
    }

    fun isTablet(): Boolean {
        val context = BBHelper.getAppContext() ?: return false
        // Infix and binds tighter than >=, so the masked size class is compared: large and xlarge
        // count as tablet.
        return context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
                Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    /**
     * s must be epoch milliseconds as decimal text; a non-numeric s or an invalid pattern yields
     * an empty string. Formatting uses the default locale and time zone.
     */
    fun millsToDate(format: String, s: String): String {
        return try {
            val formatter = SimpleDateFormat(format)
            formatter.format(Date(s.toLong()))
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }

    }

    fun openBrowser(url: String) {
        val context = BBHelper.getAppContext() ?: return
        try {
            if (url.isNotEmpty()) {
                val intent = Intent()
                intent.action = "android.intent.action.VIEW"
                // Needed because the application context, not an activity, starts the intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val uri = Uri.parse(url)
                intent.data = uri
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showNoNetToast() {
        val context = BBHelper.getAppContext() ?: return
        val message = context.getString(R.string.pc_common_no_net)
        ToastUtil.showToastLong(message)
    }

}
