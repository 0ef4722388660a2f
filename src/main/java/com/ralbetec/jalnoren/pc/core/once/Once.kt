package com.ralbetec.jalnoren.pc.core.once

import android.content.Context

/**
 * The parent center's view of the served Once library: things marked done, and whether one was
 * done within a time span.
 */
object Once {
    @JvmStatic
    fun initialise(context: Context) {
        jonathanfinerty.once.Once.initialise(context)
    }

    /** Marked done within the last timeSpanInMillis ms. */
    @JvmStatic
    fun beenDone(timeSpanInMillis: Long, tag: String): Boolean =
        jonathanfinerty.once.Once.beenDone(timeSpanInMillis, tag)

    @JvmStatic
    fun markDone(tag: String) {
        jonathanfinerty.once.Once.markDone(tag)
    }
}
