/*
 * A frame layout that inflates view_loading into itself and shows or hides loading by switching
 * its own visibility. Each real change reports analytics: showLoading records one event and starts
 * a timed event, and hideLoading ends that same timed event, so the pair spans the time the view
 * is shown. The early returns stop a repeated call from starting or ending the timer twice. A map
 * caches findViewById results.
 */
package com.jalnoren.plugin.agreement.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.jalnoren.plugin.agreement.R
import com.jalnoren.widget.loading.BaseLoading
import com.ralbetec.jalnoren.base.proxy.AnalysisManager
import com.superdo.magina.autolayout.widget.AutoFrameLayout

/**
 * 简单的加载布局
 */
class BBSimpleLoadingLayout @JvmOverloads constructor(
    private val context: Context,
    private val attrs: AttributeSet? = null,
    private val defStyleAttr: Int = 0
) : AutoFrameLayout(context, attrs, defStyleAttr), BaseLoading {

    init {
        // Passing this as the root attaches the layout's children straight to this view.
        View.inflate(context, R.layout.view_loading, this)
    }

    override fun hideLoading() {
        // A view that is INVISIBLE rather than GONE still passes this check, so it ends the timed
        // event.
        if (View.GONE == visibility) {
            return
        }

        visibility = View.GONE
        // 记录事件
        AnalysisManager.aiolos().endEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    override fun showLoading() {
        if (View.VISIBLE == visibility) {
            return
        }

        visibility = View.VISIBLE
        // 记录事件
        AnalysisManager.aiolos().recordEvent("D539EAEBB_F825_4E0E_430D_15E66338F798")
        // This is the same event id that hideLoading ends.
        AnalysisManager.aiolos().startEvent("J6D92D43C_C9E9_4C3D_E0BE_72BB5EDFE2BD")
    }

    // ===== View缓存优化 =====
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Only hits are stored, so an id with no matching view is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    /**
     * Cached entries are never refreshed, so removed or replaced views keep being returned until
     * this is called.
     */
    fun clearCachedViews() {
        viewCache.clear()
    }
}
