/*
 * Reports restorePayInHuaweiWhenManual's outcome: success, no data, or failure.
 */
package com.ralbetec.jalnoren.business.pay.base.listener

interface IHuaweiRestorePayListener {
    fun success()
    fun noData()
    fun failure()
}
