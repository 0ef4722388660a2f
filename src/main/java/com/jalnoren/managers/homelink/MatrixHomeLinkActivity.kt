/*
 * Hosts the home link screen and ties its lifecycle to MatrixHomeLinkManager. onCreate hands this
 * activity to the manager's init, onResume forwards to the manager's onResume, and both finish and
 * onDestroy call the manager's onDestroy, so a normal finish reaches that call twice. Every
 * override except onBackPressed first asks PatchProxy whether a patch takes over the call, and
 * returns early if so. The back key is swallowed, so the screen closes only through finish.
 */
package com.jalnoren.managers.homelink

import android.os.Bundle
import android.view.View
import com.jalnoren.R
import com.jalnoren.base.BaseAppActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MatrixHomeLinkActivity: BaseAppActivity() {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun finish() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "finish()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.finish()
        // Runs after super.finish() so the fade replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        MatrixHomeLinkManager.onDestroy()
    }


    /**
     * 设置页面的布局
     */
    override fun initContentView(): View {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initContentView()", arrayOf(), View::class.java)
        if (result.isSupported) {
            return result.result as View
        }
        // Inflated without a parent; BaseAppActivity decides where the returned view goes.
        return View.inflate(this, R.layout.activity_matrix_home_link, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, "onCreate(Bundle)", arrayOf(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
        MatrixHomeLinkManager.init(this)
    }


    /**
     * super is never called, so the default back handling, which would finish the activity, does
     * not run.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }


    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "onDestroy()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // The manager is torn down before the activity's own teardown.
        MatrixHomeLinkManager.onDestroy()
        super.onDestroy()
    }


    override fun onResume() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "onResume()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        super.onResume()
        // Called after super.onResume(), so the activity is already resumed when the manager
        // reacts.
        MatrixHomeLinkManager.onResume()
    }

}
