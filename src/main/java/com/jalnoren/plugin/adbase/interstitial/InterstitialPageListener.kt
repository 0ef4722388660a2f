package com.jalnoren.plugin.adbase.interstitial

/** The interstitial page, told to end when its ad is closed or fails. */
interface InterstitialPageListener {
    fun onFinish()
}
