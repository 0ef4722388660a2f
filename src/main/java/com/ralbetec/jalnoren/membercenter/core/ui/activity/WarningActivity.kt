/*
 * Shows a full-screen no-network warning with back and refresh actions. It returns control to the
 * launching screen through a callback held in the companion object. start stores the callback
 * before launching, onRefreshClick finishes the screen and runs the callback only when NetUtil
 * reports an active network, and onDestroy clears it. Both clicks are debounced for 800 ms through
 * Once, keyed by the tapped view's id.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ralbetec.jalnoren.baseservice.template.BaseActivity
import com.ralbetec.jalnoren.membercenter.databinding.WarningBinding
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterInitHelper
import com.ralbetec.jalnoren.utils.NetUtil
import jonathanfinerty.once.Once

class WarningActivity : BaseActivity() {
    private lateinit var binding : WarningBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WarningBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.errorLayout.showNoNetwork()
        binding.errorLayout.setBackListener { onBackClick(this, it) }
        binding.errorLayout.setOnClickListener { onRefreshClick(this, it) }
        if (!MemberCenterInitHelper.hasInnit()){
            MemberCenterDelegate.restartHostApp()
        }
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        binding.errorLayout.setContentMargin(left, top, right, bottom)
    }

    override fun registerOrientationEventListener(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing only when finishing keeps the callback across recreation such as rotation,
        // where onDestroy runs but the screen comes back.
        if (isFinishing) {
            setRefreshCallback(null)
        }
    }

    private fun onBackClick(activity: WarningActivity, v: View) {
        if (!Once.beenDone(800L, v.id.toString())) {
            Once.markDone(v.id.toString())
            activity.finish()
        }
    }

    private fun onRefreshClick(activity: WarningActivity, v: View) {
        if (!Once.beenDone(800L, v.id.toString())) {
            Once.markDone(v.id.toString())
            // If the network is still down, the tap does nothing and the warning stays up.
            if (NetUtil.isNetActive()) {
                activity.finish()
                // The static field is still set here, because finish only schedules onDestroy,
                // which clears it later.
                refreshCallback?.invoke()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity, funRefresh: () -> Unit) {
            // The callback is stored statically before launch. Each start call replaces it, and it
            // is cleared when this screen closes.
            setRefreshCallback(funRefresh)
            activity.startActivity(Intent(activity, WarningActivity::class.java))
        }

        /**
         * Static, so it outlives any single instance and is shared by all of them.
         */
        private var refreshCallback: (() -> Unit)? = null
        fun setRefreshCallback(callback: (() -> Unit)?) {
            refreshCallback = callback
        }
    }
}
