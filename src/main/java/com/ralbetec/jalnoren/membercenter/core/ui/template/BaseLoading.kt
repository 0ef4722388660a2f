/*
 * Contract for screens that can show and hide a loading indicator.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.template

interface BaseLoading {
    fun showLoading()
    fun hideLoading()
}
