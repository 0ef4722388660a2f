/*
 * Callback with two outcomes, confirm or cancel, for a choice the user makes.
 */
package com.ralbetec.jalnoren.pc.main.listener

interface ChoseListener {
    fun confirm()

    fun cancel()
}
