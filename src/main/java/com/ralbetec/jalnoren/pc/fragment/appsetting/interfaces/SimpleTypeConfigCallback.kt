/*
 * Reads and sets the background music state, and reports changes to the rest switch.
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.interfaces

interface SimpleTypeConfigCallback {
    fun isBgmOn(): Boolean

    fun onRestSwitchChange(isCheck: Boolean)

    fun setBgmState(isBgmOn: Boolean)
}
