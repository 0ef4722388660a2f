package com.ralbetec.jalnoren.pc.core.interfaces

interface OnScreenFoldListener {
    /** The screen changed between phone and pad width (a foldable opened or closed). */
    fun onFoldChange(isChangeToPad: Boolean)
}
