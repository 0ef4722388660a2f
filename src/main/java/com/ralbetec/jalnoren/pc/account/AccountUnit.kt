/*
 * Adds the "my account" menu to the parent center with two tabs: the account page and the baby
 * info page. It shows a red point on the baby tab while a logged-in user's baby info lacks a
 * birthday or a set sex. The companion's init stores a host callback, registers a new unit with
 * ParentCenterMgr and adds two config keys. The other companion members forward to that callback.
 * On main create the unit loads and syncs account data and starts listening for baby info changes.
 * On destroy it stops listening and submits the account data.
 */
package com.ralbetec.jalnoren.pc.account

import android.content.Context
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.BabyInfoBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.account.callback.AccountInitCallback
import com.ralbetec.jalnoren.pc.account.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.pc.account.widget.BabyInfoFragment
import com.ralbetec.jalnoren.pc.account.widget.MyAccountFragment
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit
import com.ralbetec.jalnoren.pc.core.ParentCenterMgr
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.utils.ToastUtil

class AccountUnit : BaseMenuUnit("我的账号") {
  private val accountListener = object : IAccountListener {
    override fun onChangeBabyInfo(babyInfoBean: BabyInfoBean?) {
      refreshRedPoint()
    }
  }
  /**
   * Holds the id returned when the baby tab was added. refreshRedPoint uses it to target that tab.
   */
  private var babyInfoTabId: String? = null

  init {
    addTabInfo(TabFragmentInfo(R.string.pc_account_tab_my,
      "accountCenter", MyAccountFragment::class.java))
    babyInfoTabId = addTabInfo(TabFragmentInfo(R.string.pc_account_tab_baby_info,
      "myBaby", BabyInfoFragment::class.java))
  }

  // Shows the red point on the baby info tab while a logged-in user's baby info is incomplete.
  private fun refreshRedPoint() {
    var showRedPoint: Boolean
    if (AccountManager.getUserData().isLogin) {
      val babyInfo = AccountManager.getBabyData().babyInfo
      // A null babyInfo gives true. A birthday of 0 also gives true, even when the sex is set.
      showRedPoint = null == babyInfo || babyInfo.birthday <= 0L || babyInfo.isNotSetSex
      // With no parent center view attached there is nothing to update, so the result is dropped.
      val iParentCenterView = parentCenterView ?: return
      iParentCenterView.setRedPointVisibility(
        babyInfoTabId!!, showRedPoint)
      return
    } else {
      // Logged-out users never see the point, so any point still shown is cleared.
      showRedPoint = false
    }
    val iParentCenterView = parentCenterView ?: return
    iParentCenterView.setRedPointVisibility(
      babyInfoTabId!!, showRedPoint)
  }

  override val titleResID: Int get() {
    return R.string.pc_account_rb
  }

  override val iconResID: Int get() {
    return R.drawable.pc_account_rb
  }

  override val messageResId: Int get() {
    return R.drawable.pc_account_mail
  }

  override val menuID: Int get() {
    return 0
  }

  override fun onMainCreate(context: Context) {
    super.onMainCreate(context)
    AccountManager.getAccountCore().initAccountData()
    AccountManager.getAccountCore().synAccountData()
    // This listener must be removed in onMainDestroy. Otherwise it stays registered after the unit
    // is gone.
    AccountCallback.addAccountListener(accountListener)
    ContactQrcodeManager.initData()
    accountInitCallback?.onParentCenterCreate(context)
    if (AccountManager.getAccountCore().isLogHasExpired(true)) {
      ToastUtil.showToastShort("当前设备的登录状态已过期，如有需要请重新登录")
    }
  }

  override fun onMainResume(context: Context) {
    super.onMainResume(context)
    // These analysis values are set again on every resume, and only while logged in. They pick up
    // the current phone after a login change.
    if (LoginManager.isLogin()) {
      AiolosAnalysisManager.getInstance().setCS("uco", LoginManager.getUserPhone())
      AiolosAnalysisManager.getInstance().setCS("uct", "4")
      AiolosAnalysisManager.getInstance().setCS("pho", LoginManager.getUserPhone())
    }
  }

  override fun onMainDestroy(context: Context) {
    super.onMainDestroy(context)
    AccountCallback.removeAccountListener(accountListener)
    AccountManager.getAccountCore().submitAccountData()
  }

  companion object {
    /**
     * Stays null until init runs. Until then the forwarding members do nothing or return null,
     * false or 0.
     */
    private var accountInitCallback: AccountInitCallback? = null

    fun init(callback: AccountInitCallback) {
      accountInitCallback = callback
      ParentCenterMgr.addFragment(AccountUnit())
      ConfigManager.addMatrixConfigKey("Matrix_PC_QRCode")
      ConfigManager.addMatrixConfigKey("Matrix_VIP_PC_Enter_Text")
    }

    val defaultQrcodeData: List<ContactQrcodeBean>?
      get() {
        val initCallback = accountInitCallback ?: return null
        return initCallback.getDefaultQrcodeData()
      }

    val isSupportVip: Boolean
      get() {
        // Checks for null first, so a unit with no callback reports no VIP support.
        return accountInitCallback != null && accountInitCallback!!.isSupportVip()
      }

    fun onMemberCenterEnterClick() {
      accountInitCallback?.onMemberCenterEnterClick()
    }

    fun onMemberCenterEnterExplore() {
      accountInitCallback?.onMemberCenterEnterExplore()
    }

    fun showAutoRenewView() {
      accountInitCallback?.showAutoRenewView()
    }

    fun showLoginSuccessRecommend() {
      accountInitCallback?.showLoginSuccessRecommend()
    }

    fun thirdAccountSystemType(): Int {
      // Returns 0 when no callback is set or the callback returns null.
      return accountInitCallback?.thirdAccountSystemType() ?: 0
    }
  }
}
