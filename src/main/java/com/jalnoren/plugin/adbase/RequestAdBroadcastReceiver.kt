package com.jalnoren.plugin.adbase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.jalnoren.app.App
import com.jalnoren.plugin.adbase.banner.BannerHelper
import com.jalnoren.utils.BBLogUtil

/**
 * Cross-process signals of the ad base: a new ad config was fetched (every process asks for it
 * again) or the user became VIP (banners are taken down). Registered by PluginAdBase.
 */
class RequestAdBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.getStringExtra(KEY_TYPE)) {
            TYPE_REQUEST_AD -> {
                // The sender already holds the new config.
                if (intent.getIntExtra(KEY_PID, 0) == android.os.Process.myPid()) return
                BBLogUtil.ad("RequestAdBroadcastReceiver, request ad config")
                AdBaseManager.requestAdConfig()
            }
            TYPE_REMOVE_BANNER -> {
                BBLogUtil.ad("RequestAdBroadcastReceiver, remove banner")
                BannerHelper.removeAllBanner()
            }
        }
    }

    companion object {
        const val ACTION = "com.jalnoren.plugin.adbase.REQUEST_AD"
        private const val KEY_TYPE = "type"
        private const val KEY_PID = "pid"
        private const val TYPE_REQUEST_AD = "request_ad"
        private const val TYPE_REMOVE_BANNER = "remove_banner"

        fun register(context: Context) {
            // Only the app's own processes send it.
            if (android.os.Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(RequestAdBroadcastReceiver(), IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(RequestAdBroadcastReceiver(), IntentFilter(ACTION))
            }
        }

        fun sendBroadcastForRequestAd() {
            send(TYPE_REQUEST_AD)
        }

        fun sendBroadcastForRemoveBanner() {
            send(TYPE_REMOVE_BANNER)
        }

        private fun send(type: String) {
            val app = App.get()
            val intent = Intent(ACTION)
            intent.setPackage(app.packageName)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_PID, android.os.Process.myPid())
            app.sendBroadcast(intent)
        }
    }
}
