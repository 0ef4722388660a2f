/*
 * Defines the integer codes for the purchase result dialog's view types, with an IntDef so lint
 * flags an Int annotated with it that receives any other value. The codes run from 0 to 12 without
 * gaps and cover pay, restore, purchasing and auto-renew cancel outcomes.
 */
package com.ralbetec.jalnoren.business.pay.base.constant

import androidx.annotation.IntDef

/**
 * SOURCE retention keeps the annotation out of compiled classes, so it only drives compile-time
 * and lint checks.
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(
    PurchasesResultDialogType.VIEW_TYPE_PAY_SUCCESS,
    PurchasesResultDialogType.VIEW_TYPE_PAY_FAIL,
    PurchasesResultDialogType.VIEW_TYPE_PAY_CANCEL,
    PurchasesResultDialogType.VIEW_TYPE_RESTORE_SUCCESS,
    PurchasesResultDialogType.VIEW_TYPE_RESTORE_FAIL,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_SUCCESS,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_FAIL,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_OWNED,
    PurchasesResultDialogType.VIEW_TYPE_RESTORE_EMPTY,
    PurchasesResultDialogType.VIEW_TYPE_CANCEL_AUTO_RENEW,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_RESTORE_SUCCESS,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_RESTORE_FAIL,
    PurchasesResultDialogType.VIEW_TYPE_PURCHASING_RESTORE_EMPTY
)
annotation class PurchasesResultDialogType {
    companion object {
        /**
         * A new type needs the next free number and must also be listed in the IntDef above, or
         * lint will reject it.
         */
        const val VIEW_TYPE_PAY_SUCCESS = 0

        const val VIEW_TYPE_PAY_FAIL = 1

        const val VIEW_TYPE_PAY_CANCEL = 2

        const val VIEW_TYPE_RESTORE_SUCCESS = 3

        const val VIEW_TYPE_RESTORE_FAIL = 4

        const val VIEW_TYPE_PURCHASING_SUCCESS = 5

        const val VIEW_TYPE_PURCHASING_FAIL = 6

        const val VIEW_TYPE_PURCHASING_OWNED = 7

        const val VIEW_TYPE_RESTORE_EMPTY = 8

        const val VIEW_TYPE_CANCEL_AUTO_RENEW = 9

        const val VIEW_TYPE_PURCHASING_RESTORE_SUCCESS = 10

        const val VIEW_TYPE_PURCHASING_RESTORE_FAIL = 11

        const val VIEW_TYPE_PURCHASING_RESTORE_EMPTY = 12
    }
}
