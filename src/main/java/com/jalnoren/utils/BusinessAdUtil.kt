package com.jalnoren.utils

import com.ralbetec.jalnoren.account.base.AccountManager

/**
 * 业务与广告相关的公共操作
 */
object BusinessAdUtil {

    /**
     * 支付等改变账号权益后：向账号服务同步账号数据（会员状态），同步成功后回调 succeedFun
     */
    @JvmStatic
    fun synAccountDataAndRequestAd(succeedFun: (() -> Unit)?, failedFun: (() -> Unit)?) {
        AccountManager.getAccountCore().synAccountData {
            succeedFun?.invoke()
        }
    }
}
