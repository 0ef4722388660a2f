package com.jalnoren.utils.avoidonresult

import android.app.Activity
import android.app.Fragment
import android.content.Intent

/**
 * Starts an activity for a result from any code that holds the calling activity: a fragment
 * without a view is added to the activity, starts the page, and hands its result to the callback
 * (the activity's own onActivityResult is not involved).
 */
class AvoidOnResult(private val activity: Activity) {

    fun startForResult(intent: Intent, requestCode: Int, callback: (requestCode: Int, resultCode: Int, data: Intent?) -> Unit) {
        val fragment = obtainFragment()
        fragment.callbacks[requestCode] = callback
        fragment.startActivityForResult(intent, requestCode)
    }

    @Suppress("DEPRECATION")
    private fun obtainFragment(): AvoidOnResultFragment {
        val manager = activity.fragmentManager
        val found = manager.findFragmentByTag(TAG) as AvoidOnResultFragment?
        if (found != null) return found
        val fragment = AvoidOnResultFragment()
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
        manager.executePendingTransactions()
        return fragment
    }

    companion object {
        private const val TAG = "AvoidOnResult"
    }
}

@Suppress("DEPRECATION")
class AvoidOnResultFragment : Fragment() {
    internal val callbacks = HashMap<Int, (Int, Int, Intent?) -> Unit>()

    init {
        retainInstance = true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbacks.remove(requestCode)?.invoke(requestCode, resultCode, data)
    }
}
