package com.ralbetec.jalnoren.ds.data

/**
 * A side menu entry: icon, name and its action.
 */
abstract class IconMenuData(val resId: Int, val name: String) {
    open fun onClick() {}
}
