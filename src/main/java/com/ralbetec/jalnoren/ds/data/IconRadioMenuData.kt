package com.ralbetec.jalnoren.ds.data

/**
 * A side menu entry that toggles; onClick gets the new state.
 */
abstract class IconRadioMenuData(resId: Int, name: String, var isCheck: Boolean) :
    IconMenuData(resId, name) {
    abstract fun onClick(isCheck: Boolean)
}
