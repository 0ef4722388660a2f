/*
 * Receives the result of a VIP package and payment channel query and turns it into one call on the
 * VipCallback. It calls onPackageSelected when a package whose packageID matches packageId is
 * found. Missing data, an empty package list, no match and fail all end in onCancel instead. The
 * loading, toast and login hooks do nothing.
 */
package com.ralbetec.jalnoren.business.pay.manager

import android.text.TextUtils
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.business.pay.utils.CollectionUtils
import com.ralbetec.jalnoren.network.bean.ErrorEntity

class VipPackageListCallback(private val vipPurchaseLogic: VipCallbacks,
    private val packageId: String?,
    private val callback: VipCallbacks.VipCallback?
) : IPackageAndPayChannelCallback {

    /**
     * Only a match returns early; every other path falls through to the onCancel at the end.
     */
    override fun getVipPackageAndPayChannel(bean: VipPackageAndPayChannelListBean?) {
        if (bean == null) { //数据有误
            LogUtil.d("VipPurchaseLogic_TAG", "vip套餐和支付通道，数据为空")
        } else {
            val packageList = bean.getPackageInfoList()
            if (!CollectionUtils.isEmpty(packageList)) {
                var isFindOfPackage = false
                //筛选出选中的vip套餐
                for (item in packageList) {
                    // packageID is turned into a string, so a package with ID 1001 matches
                    // packageId "1001". A null packageId never matches, because the left side is
                    // always a non-null string.
                    if (TextUtils.equals(item?.packageID.toString(), packageId)) {
                        if (callback != null) {
                            callback.onPackageSelected(item)
                        }
                        isFindOfPackage = true
                        LogUtil.d("VipPurchaseLogic_TAG", "查找套餐id为" + packageId + "，找到套餐")
                        // Stops at the first match, so with duplicate IDs only the earliest
                        // package is selected.
                        break
                    }
                }
                if (isFindOfPackage) {
                    return
                }
                LogUtil.d("VipPurchaseLogic_TAG", "查找套餐id为" + packageId + "，未找到套餐")
            } else {
                LogUtil.d("VipPurchaseLogic_TAG", "vip套餐列表，数据为空")
            }
        }
        if (callback != null) {
            callback.onCancel()
        }
    }

    /**
     * A failed query ends the same way as a package that was not found.
     */
    override fun fail(errorEntity: ErrorEntity?) {
        if (callback != null) {
            callback.onCancel()
        }
    }

    override fun needSmsCodeCheckLogin() {
        
    }

    override fun showLoadingDialog() {
        
    }

    override fun hideLoadingDialog() {
        
    }

    override fun showToast(message: String?) {
        
    }

    override fun reLogin() {
        
    }

    override fun onAfter() {
        
    }
}
