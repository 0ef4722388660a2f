/*
 * hasStatusToday returns MemberDateUtils.isDoneToday for the given key, unchanged.
 */
package com.ralbetec.jalnoren.membercenter.utils

/**
 * 支付状态按天记录：某状态（如 STATUS_PAY_SUCCESS）今天是否已记录过
 */
object PayStatusHelper {
    fun hasStatusToday(statusKey: String): Boolean {
        return MemberDateUtils.isDoneToday(statusKey)
    }
}
