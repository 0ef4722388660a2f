package com.ralbetec.android.account.base

/**
 * The account and pay centre hosts in use (debug and release); RequestManager sets them when a
 * domain or the region suffix changes.
 */
class BBAccountCenter private constructor() {
    private var debug: String? = null
    private var release: String? = null
    private var payDebug: String? = null
    private var payRelease: String? = null

    fun setDebugHost(host: String?): BBAccountCenter = apply { debug = host }

    fun setReleaseHost(host: String?): BBAccountCenter = apply { release = host }

    fun setPayDebugHost(host: String?): BBAccountCenter = apply { payDebug = host }

    fun setPayReleaseHost(host: String?): BBAccountCenter = apply { payRelease = host }

    companion object {
        private val DEFAULT = BBAccountCenter()

        @JvmStatic
        fun getDefault(): BBAccountCenter = DEFAULT
    }
}
