package com.ralbetec.jalnoren.account.jalnoren.repository

import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean

/**
 * Bought goods when the platform (zhongtai) pay server sells them: that server keeps no list per
 * account, so the list is the one stored on the device.
 */
object ZTInAppPurchaseRepository : InAppPurchasingRepository.IInAppPurchasingRepository {

    override fun loadVipGoodsList(
        funSuccess: ((list: MutableList<InAppOrderBean>) -> Unit)?,
        funFail: (() -> Unit)?
    ) {
        val list = InAppPurchasingRepository.getVipGoodsList()
        if (list != null) funSuccess?.invoke(list) else funFail?.invoke()
    }

    override fun updateVipGoodsList(funUpdateEd: ((isUpdated: Boolean) -> Unit)?) {
        funUpdateEd?.invoke(InAppPurchasingRepository.getVipGoodsList() != null)
    }
}
