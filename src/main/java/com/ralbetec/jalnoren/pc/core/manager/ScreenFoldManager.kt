/*
 * Keeps fold listeners and tells each one whether the screen changed to pad form.
 */
package com.ralbetec.jalnoren.pc.core.manager

import com.ralbetec.jalnoren.pc.core.interfaces.OnScreenFoldListener

object ScreenFoldManager {
    val list by lazy {
        mutableListOf<OnScreenFoldListener>()
    }

    fun forEachFoldChange(isChangeToPad: Boolean) {
        // The loop runs from last to first by index, so a listener that removes itself does not
        // cause another to be skipped.
        for (i in list.size - 1 downTo 0) {
            list[i].onFoldChange(isChangeToPad)
        }
    }

    fun addOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.add(onScreenFoldListen)
    }
    fun removeOnScreenFoldListen(onScreenFoldListen: OnScreenFoldListener) {
        list.remove(onScreenFoldListen)
    }
}
