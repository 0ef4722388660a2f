/*
 * Adds a 48dp "DS" button to each activity's content view when the activity resumes, pinned to the
 * end edge and centred vertically; tapping it opens DsHomeActivity. The other lifecycle callbacks
 * do nothing.
 */
package com.ralbetec.jalnoren.ds.manager

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ralbetec.jalnoren.ds.DebugSystemConfig
import com.ralbetec.jalnoren.ds.R
import com.ralbetec.jalnoren.ds.ui.activity.DsHomeActivity
import com.ralbetec.jalnoren.ds.utils.SpUtil

/**
 * Puts the console's entry button on every resumed activity, except the console itself and the
 * activities listed in DebugSystemConfig.filterDebugEntrys, while the entry is set visible.
 */
class DebugActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityResumed(activity: Activity) {
        // Checked on every resume, so turning SpUtil.isDebugVisibility off stops new buttons from
        // being added but leaves existing ones in place.
        if (activity is DsHomeActivity || !SpUtil.isDebugVisibility) return
        // Entries are compared with the activity's fully qualified class name.
        if (DebugSystemConfig.filterDebugEntrys.contains(activity.javaClass.name)) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // An activity resumes many times, and this id check keeps it to one button.
        if (content.findViewById<TextView>(R.id.ds_debug_entry) != null) return
        val entry = TextView(activity)
        entry.id = R.id.ds_debug_entry
        entry.text = "DS"
        entry.gravity = Gravity.CENTER
        entry.setBackgroundResource(R.drawable.ds_bg_entry)
        entry.setTextColor(activity.resources.getColor(R.color.ds_color_text1))
        entry.setOnClickListener {
            activity.startActivity(Intent(activity, DsHomeActivity::class.java))
        }
        // 48dp is converted with this activity's density, which CustomDensityManager may have
        // changed; at density 3 that is 144 pixels.
        val size = (48 * activity.resources.displayMetrics.density).toInt()
        content.addView(entry, FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
