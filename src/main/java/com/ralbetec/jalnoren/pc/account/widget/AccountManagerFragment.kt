/*
 * Shows the account management page and routes each tap on its rows to an account dialog, the
 * auto-renew view or closing the page. onCreateView inflates the binding and then wires the
 * listeners, so binding must exist before onClick or onNotchUpdate runs. onClick checks the close
 * button first, then the double-click guard, then logout, and only after that requires a logged-in
 * user for the remaining rows. The page closes itself whenever login state is lost: on resume, and
 * after a logout dialog reports success or failure. Each action also records an analytics event.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.interfaces.IChangePhoneListener
import com.ralbetec.jalnoren.account.base.interfaces.ILogoutListener
import com.ralbetec.jalnoren.account.base.interfaces.ISetupPasswordListener
import com.ralbetec.jalnoren.pc.account.AccountUnit
import com.ralbetec.jalnoren.pc.account.databinding.FragmentAccountManagerBinding
import com.ralbetec.jalnoren.pc.account.manager.AccountAnalysisManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.utils.NetUtil
import com.ralbetec.jalnoren.utils.ToastUtil

class AccountManagerFragment : BaseFragment<BasePresenter<*>>(),
    View.OnClickListener {

    companion object {
        /**
         * A do-nothing listener for contentLayout: setting it makes that layout clickable, so taps
         * on its empty area are consumed there.
         */
        private fun onEmptyClick(view:View){}
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:FragmentAccountManagerBinding


    /**
     * 刷新设置密码文本
     */
    private fun refreshPasswordText() {
        // Reads the user data on every call, so the label ("set" vs "change" login password)
        // follows the current state; it runs at setup and again when the setup dialog is
        // dismissed.
        if ((AccountManager.getUserData().isNotSetPassword)) {
            binding.setPwdText.text = "设置登录密码"
        } else {
            binding.setPwdText.text = "更改登录密码"
        }
    }

    /**
     * 初始化监听
     */
    private fun initListeners() {
        refreshPasswordText()
        binding.contentLayout.setOnClickListener(::onEmptyClick)
        binding.closeLayout.setOnClickListener(this)
        binding.logoutText.setOnClickListener(this)
        binding.setPwdLayout.setOnClickListener(this)
        binding.changePhoneLayout.setOnClickListener(this)
        binding.autoPayManagerLayout.setOnClickListener(this)
        // Forced visible in code, whatever the layout file declares.
        binding.autoPayManagerLayout.visibility = View.VISIBLE
    }

    /**
     * 展示密码弹窗
     */
    private fun showPasswordDialog() {
        // The if-expression both opens the matching dialog and yields the event label. Only the
        // setup branch passes a listener that refreshes the label on dismiss.
        val trackValue = if ((AccountManager.getUserData().isNotSetPassword)) {
            AccountManager.getAccountUI()
                .showSetupPasswordDialog(requireContext(), 0, object : ISetupPasswordListener {
                    override fun dismiss() {
                        refreshPasswordText()
                    }
                })
            "设置密码"
        } else {
            AccountManager.getAccountUI().showModifyPasswordDialog(requireContext(), 0)
            "修改密码"
        }
        AccountAnalysisManager.trackEvent(trackValue)
    }

    /**
     * 关闭当前页面
     */
    fun closePage() {
        removeFragment(this)
    }

    override fun onClick(v: View?) {
        // Close is handled before the fast-double-click guard, so a quick second tap on close is
        // never swallowed.
        if (v == binding.closeLayout) {
            closePage()
            return
        }
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        // Logout is handled before the login check below, so it stays reachable even when the
        // session has expired.
        if (v == binding.logoutText) {
            AccountManager.getAccountUI().showLogoutDialog(requireContext(), 0, object : ILogoutListener {

                // Both outcomes close the page only if user data now reports logged out.
                override fun success() {
                    if (!AccountManager.getUserData().isLogin) {
                        closePage()
                    }
                }

                override fun fail(msg: String) {
                    if (!AccountManager.getUserData().isLogin) {
                        closePage()
                    }
                }

            })
            // Tracked when the dialog is opened, not when logout completes.
            AccountAnalysisManager.trackEvent("退出登录")
        } else {
            // Every other row requires a logged-in user; otherwise it shows a "login expired"
            // toast and stops.
            if (!AccountManager.getUserData().isLogin) {
                ToastUtil.showToastShort("登录已失效")
                return
            }
            if (v == binding.setPwdLayout) {
                showPasswordDialog()
            } else if (v == binding.changePhoneLayout) {
                AccountManager.getAccountUI()
                    .showChangePhoneDialog(requireContext(), 0, object : IChangePhoneListener {
                        override fun success() {
                            // The page closes once the phone change succeeds.
                            closePage()
                        }
                    })
                AccountAnalysisManager.trackEvent("更改绑定手机号")
            } else if (v == binding.autoPayManagerLayout) {
                // Tracked before the network check, so the event is recorded even when offline.
                AccountAnalysisManager.trackEvent("自动续费管理")
                if (NetUtil.isNetActive()) {
                    AccountUnit.showAutoRenewView()
                } else {
                    ToastUtil.showToastLong("网络不给力，请检查网络设置")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater): View {
        // Must come before initListeners, which reads binding.
        binding = FragmentAccountManagerBinding.inflate(inflater)
        initListeners()
        return binding.root
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Only the right inset is applied; left, top and bottom padding are reset to 0.
        binding.contentLayout.setPadding(0, 0, right, 0)
    }

    override fun onResume() {
        super.onResume()
        //非登录状态下，直接关闭界面
        if (!AccountManager.getUserData().isLogin) {
            closePage()
        }
        AccountAnalysisManager.trackAltEvent()
    }

}
