/*
 * Sets the fold flag on every BaseController and PageWidgetGroup in a list, leaves other items
 * untouched, and returns a new mutable copy that holds the same, now changed, items.
 */
package com.ralbetec.jalnoren.ds.manager

import com.ralbetec.jalnoren.ds.base.base.BaseController
import com.ralbetec.jalnoren.ds.base.page.PageWidgetGroup

/**
 * Folds or unfolds every foldable entry of a console list.
 */
object CommonFunctionManager {
    fun unfoldList(list: List<Any>): List<Any> = setUnfold(list, true)

    fun packUpList(list: List<Any>): List<Any> = setUnfold(list, false)

    private fun setUnfold(list: List<Any>, unfold: Boolean): List<Any> {
        list.forEach {
            when (it) {
                is BaseController -> it.isUnfold = unfold
                is PageWidgetGroup -> it.isUnfold = unfold
            }
        }
        return list.toMutableList()
    }
}
