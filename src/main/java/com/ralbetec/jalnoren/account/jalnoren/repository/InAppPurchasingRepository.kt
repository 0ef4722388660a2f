/*
 * Wraps whichever purchase back end a use* call selected with loading flags, and keeps a JSON
 * cache of the VIP goods list in SpUtil. enableInAppPurchasing updates the flag in
 * CommonAccountConfig and may start a refresh. updateVipGoodsList checks the skip flag, the enable
 * flag and the selected repository before delegating. Until a use* call runs, loads fail and
 * updates report true without any request. The cache is cleared when it is read while the user is
 * logged out.
 */
package com.ralbetec.jalnoren.account.jalnoren.repository

import com.google.gson.reflect.TypeToken
import com.ralbetec.jalnoren.account.jalnoren.CommonAccountConfig
import com.ralbetec.jalnoren.account.jalnoren.data.JalnorenUserData
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.account.core.utils.SpUtil
import com.ralbetec.jalnoren.base.proxy.JsonUtil

/**
 * Description:   仓库层
 */
object InAppPurchasingRepository {
    /**
     * 是否正在加载vip列表
     */
    var isLoading = false

    /**
     * 当前仓库可以正常使用的
     */
    var repository: IInAppPurchasingRepository? = null

    /**
     * 上次刷新vip列表的结果
     */
    var isRequested: Boolean = false

    /**
     * 某些情况下忽略一次请求
     */
    var isIgnoreOneReques: Boolean = false

    fun useBBAppPurchasing() {
        repository = BBInAppPurchasingRepository
    }

    fun useZTAppPurchasing() {
        repository = ZTInAppPurchaseRepository
    }

    /**
     * 开启内购
     */
    fun enableInAppPurchasing(isEnable: Boolean) {
        // Acts only on a real change. A logged-in user with no refresh running or succeeded gets
        // one, and the next updateVipGoodsList call is marked for possible skipping.
        if (isEnable != CommonAccountConfig.isEnableInAppPurchasing) {
            CommonAccountConfig.isEnableInAppPurchasing = isEnable
            if (JalnorenUserData.isLogin() && !isLoading && !isRequested) {
                updateVipGoodsList()
                isIgnoreOneReques = true
            }
        }
    }

    /**
     * 刷新服务器vip列表数据
     */
    fun updateVipGoodsList(funUpdateEd: ((isUpdated: Boolean) -> Unit)? = null) {
        // The mark is consumed by the first call. That call is dropped, reporting false, only
        // while the earlier refresh is still loading or has succeeded.
        if (isIgnoreOneReques) {
            isIgnoreOneReques = false
            if (isLoading || isRequested) {
                funUpdateEd?.invoke(false)
                return
            }
        }


        // When purchasing is disabled, or no repository is chosen, true is reported without a
        // request.
        if (!CommonAccountConfig.isEnableInAppPurchasing) {
            funUpdateEd?.invoke(true)
            return
        }

        if (repository != null) {
            // Stays true until the repository calls back. The result is kept in isRequested, and
            // true there stops enableInAppPurchasing from refreshing again.
            isLoading = true
            repository?.updateVipGoodsList {
                isLoading = false
                isRequested = it
                funUpdateEd?.invoke(it)
            }
        } else {
            funUpdateEd?.invoke(true)
        }
    }

    /**
     * 获取vip列表
     */
    fun loadVipGoodsList(
        funSuccess: ((list: MutableList<InAppOrderBean>) -> Unit)? = null,
        funFail: (() -> Unit)? = null
    ) {
        if (repository != null) {
            repository?.loadVipGoodsList(funSuccess, funFail)
        } else {
            // Fails at once when no repository is chosen.
            funFail?.invoke()
        }
    }

    /**
     * 保存服务器返回的vip列表
     */
    fun saveVipGoodsList(list: MutableList<InAppOrderBean>?) {
        // A null or empty list is stored as "", which getVipGoodsList reads as no cache. Every
        // save notifies AccountCallback.onChangeInAppOrder.
        if (list.isNullOrEmpty()) {
            SpUtil.getInstance().putString("VIP_GOODS_LIST", "", true)
        } else {
            SpUtil.getInstance().putString("VIP_GOODS_LIST", JsonUtil.toJson(list), true)
        }
        AccountCallback.onChangeInAppOrder()
    }

    /**
     * 获取缓存的vip列表
     */
    fun getVipGoodsList(): MutableList<InAppOrderBean>? {
        val listStr = SpUtil.getInstance().getString("VIP_GOODS_LIST", "", true)
        if (!listStr.isNullOrEmpty()) {
            //如果未登录
            if (!JalnorenUserData.isLogin()) {
                // A cache found while logged out is wiped, which also fires onChangeInAppOrder,
                // and null is returned.
                saveVipGoodsList(null)
                return null
            } else {
                return JsonUtil.fromJson(
                    listStr,
                    object : TypeToken<MutableList<InAppOrderBean>>() {}.type
                )
            }
        }
        return null
    }

    /**
     * Implementations must invoke funUpdateEd when done, since isLoading is cleared only inside
     * that callback.
     */
    interface IInAppPurchasingRepository {
        //获取vip列表
        fun loadVipGoodsList(
            funSuccess: ((list: MutableList<InAppOrderBean>) -> Unit)? = null,
            funFail: (() -> Unit)? = null
        )

        //更新vip列表
        fun updateVipGoodsList(funUpdateEd: ((isUpdated: Boolean) -> Unit)? = null)
    }
}
