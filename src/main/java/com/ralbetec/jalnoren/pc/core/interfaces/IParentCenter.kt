package com.ralbetec.jalnoren.pc.core.interfaces

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.BaseViewCreator

/**
 * The parent center module ("SDK_PARENT_CENTER_BASE"): plugins add their menu units and views.
 */
interface IParentCenter {
    fun addFragment(info: BaseMenuUnit)

    fun addView(iViewCreator: BaseViewCreator)
}
