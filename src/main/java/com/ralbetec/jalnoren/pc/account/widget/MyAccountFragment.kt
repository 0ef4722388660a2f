/*
 * Builds the account page: login state, the masked phone number, nickname, service id, member
 * status with its expiry, purchased goods, third-party account buttons, agreement links and
 * contact QR codes. onCreateView inflates the binding, then initView fills the text, draws the
 * user state and registers listeners. refreshUserInfo redraws everything from AccountManager. It
 * runs on start, on every onResume, and whenever the registered IAccountListener reports a change
 * in login, orders or third-party accounts. The listener is held in a field so it can be removed
 * before it is replaced and again in onDestroy.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ralbetec.android.account.base.bean.UserBean
import com.ralbetec.jalnoren.account.base.AccountCallback
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.account.base.bean.InAppOrderBean
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import com.ralbetec.jalnoren.pc.account.AccountUnit
import com.ralbetec.jalnoren.pc.account.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.account.databinding.FragmentMyaccountBinding
import com.ralbetec.jalnoren.pc.account.dialog.AlreadyPurchaseListDialog
import com.ralbetec.jalnoren.pc.account.manager.AccountAnalysisManager
import com.ralbetec.jalnoren.pc.account.manager.AgreementManager
import com.ralbetec.jalnoren.pc.account.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.pc.core.manager.LoginManager
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.utils.StringUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.superdo.magina.autolayout.AutoLayout
import com.superdo.magina.autolayout.util.LayoutUtil
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MyAccountFragment : BaseFragment<BasePresenter<*>>() {

    private lateinit var binding: FragmentMyaccountBinding
    /**
     * Kept so the same instance can be passed to AccountCallback.removeAccountListener; an
     * anonymous listener could not be removed later.
     */
    private var accountListener: IAccountListener? = null
    /**
     * Set only by the login button and cleared once the login-success recommendation is shown, so
     * logins started elsewhere never trigger it.
     */
    var click: Boolean = false

    override fun onCreateView(inflater: LayoutInflater): View {
        // The binding must be assigned before initView, because every helper reads the lateinit
        // field and would throw if it were not yet set.
        binding = FragmentMyaccountBinding.inflate(inflater)
        initView()
        return binding.root
    }

    private fun initView() {
        //设置VIP会员描述
        setPromoText()
        //刷新用户信息
        refreshUserInfo()
        //设置监听器
        initListeners()
        // With a null list the contact section keeps its layout default and no QR views are added.
        val contactDataList = ContactQrcodeManager.getContactDataList()
        if (contactDataList != null) {
            showContactQrcodes(contactDataList)
        }
    }

    /**
     * 更新VIP图标显示
     */
    private fun updateVipVisibility(view: MyAccountFragment) {
        // Reads the flag on every refresh, so a change in VIP support shows up on the next
        // onResume or account callback.
        if (AccountUnit.isSupportVip) {
            view.binding.memberCenterLayout.visibility = View.VISIBLE
        } else {
            view.binding.memberCenterLayout.visibility = View.GONE
        }
    }

    private fun initListeners() {
        // Removes any earlier listener first, so calling initListeners again does not leave two
        // listeners each refreshing the page.
        accountListener?.let {
            AccountCallback.removeAccountListener(it)
        }
        accountListener = object : IAccountListener {
            override fun loginStateChange(
                isLogin: Boolean,
                isLoginStatusChange: Boolean
            ) {
                refreshUserInfo()
                binding.thirdAccountBtn.initThirdLoginInfo()
                // The recommendation needs the page to be visible and resumed, a real change to
                // logged-in, and a login started from this page's button.
                if (isVisible && isResumed) {
                    if (isLogin && isLoginStatusChange) {
                        if (click) {
                            AccountUnit.showLoginSuccessRecommend()
                            click = false
                        }
                    }
                }
            }

            override fun onChangeInAppOrder() {
                refreshUserInfo()
            }

            override fun onChangeThirdAccount() {
                super.onChangeThirdAccount()
                binding.thirdAccountBtn.initThirdLoginInfo()
            }
        }
        // Not null at this point, because it was assigned just above.
        AccountCallback.addAccountListener(accountListener!!)

        //登录按钮监听事件
        binding.loginTv.setOnClickListener { view ->
            click = true
            openLogin()
        }
        //账号管理按钮监听事件
        binding.accountManagerLl.setOnClickListener { view ->
            if (ClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            this.addFragment(AccountManagerFragment::class.java, null)
            AccountAnalysisManager.trackEvent()
        }
        //会员中心入口曝光
        AccountUnit.onMemberCenterEnterExplore()
        //会员中心点击
        binding.memberCenterLayout.setOnClickListener { view ->
            onMemberCenterEnterClick()
        }
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags. Assigning the constant
        // alone would clear them.
        binding.privacyAgreementTv.paint.flags = binding.privacyAgreementTv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyAgreementTv.setOnClickListener { view ->
            onPrivacyAgreementClick(view)
        }
        binding.privacyAgreement1Tv.paint.flags = binding.privacyAgreement1Tv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.privacyAgreement1Tv.setOnClickListener { view ->
            onPrivacyAgreementLinkClick(view)
        }
        binding.userAgreementTv.paint.flags = binding.userAgreementTv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.userAgreementTv.setOnClickListener { view ->
            onUserAgreementClick(view)
        }
        binding.userAgreement1Tv.paint.flags = binding.userAgreement1Tv.paint.flags or Paint.UNDERLINE_TEXT_FLAG
        binding.userAgreement1Tv.setOnClickListener { view ->
            onUserAgreementLinkClick(view)
        }
    }

    private fun onUserAgreementLinkClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        activity?.let {
            AgreementManager.toUserAgreement(it)
        }
    }

    private fun onUserAgreementClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        activity?.let {
            AgreementManager.toUserAgreement(it)
        }
    }

    private fun onPrivacyAgreementLinkClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        activity?.let {
            AgreementManager.toPrivacyAgreement(it)
        }
    }

    private fun onPrivacyAgreementClick(view: View) {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        activity?.let {
            AgreementManager.toPrivacyAgreement(it)
        }
    }

    private fun onMemberCenterEnterClick() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        AccountUnit.onMemberCenterEnterClick()
    }

    /**
     * 设置内容
     */
    private fun setPromoText() {
        //设置VIP描述
        binding.memberCenterContentTv.setText(
            ConfigManager.getInstance().getConfig(
                "matrix_VIP_PC_Enter_Text",
                "data",
                "限时特价，不容错过"
            )
        )
    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        updateVipVisibility(this)
        // Chooses between the logged-out and logged-in layouts. Only the logged-in branch fills
        // the user and member fields.
        val isLogin: Boolean = AccountManager.getUserData().isLogin
        if (!isLogin) {
            //未登录逻辑
            binding.loginLay.visibility = View.GONE
            binding.unLoginLay.visibility = View.VISIBLE
        } else {
            //已登录逻辑
            binding.loginLay.visibility = View.VISIBLE
            binding.unLoginLay.visibility = View.GONE
            //显示手机号
            binding.phoneTv.setText("(" + maskPhone(AccountManager.getUserData().phone) + ")")
            //显示用户名
            var nickname: String? = (AccountManager.getUserData().userInfo as UserBean?)?.nickName
            // replace removes every occurrence of the suffix text in the name, not only the one at
            // the end that the check found.
            if (!TextUtils.isEmpty(nickname) && nickname!!.endsWith("@星星小屋")) {
                nickname = nickname.replace("@星星小屋".toRegex(), "")
            }
            // Limits the name to 447 layout units of width, scaled by AutoLayout's unit size.
            binding.nameTv.setText(StringUtil.getMaxText(binding.nameTv, nickname, AutoLayout.getUnitSize() * 447))

            //显示 服务号 相关信息
            val idApp = (AccountManager.getUserData().userInfo as UserBean?)?.idApp
            // A null or empty idApp hides the service id row.
            if (TextUtils.isEmpty(idApp)) {
                binding.serviceIdLayout.visibility = View.GONE
            } else {
                binding.serviceIdLayout.visibility = View.VISIBLE
                binding.serviceIdTv.setText(idApp)
            }
            // Runs on every logged-in refresh, so the analytics value follows the latest member
            // data.
            reportMemberStatus()
            //不支持VIP
            if (!AccountUnit.isSupportVip) {
                // Without VIP support the whole member block is hidden, and the purchase list and
                // member state are not evaluated.
                binding.vipLay.visibility = View.GONE
            } else {
            //已购列表
            initAlreadyPurchase(this)
            binding.vipLay.visibility = View.VISIBLE
            //会员属性
            if (AccountManager.getMemberData().isMembers) {
                //会员有效期
                val date: Date? = Date(AccountManager.getMemberData().vipEndTime)
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val str = sdf.format(date)
                binding.vipPeriodValidityTv.setText("有效期至$str")
                //会员 开通态
                binding.vipStateVipLay.visibility = View.VISIBLE
                // The three state layouts are exclusive. Membership takes priority over the
                // overdue flag, and not overdue without membership means never opened.
                binding.vipStateUnVipOverdueLay.visibility = View.GONE
                binding.vipStateUnOpenLay.visibility = View.GONE
            } else if (!AccountManager.getMemberData().isMembersOverdue) {
                //未开通态
                binding.vipStateVipLay.visibility = View.GONE
                binding.vipStateUnVipOverdueLay.visibility = View.GONE
                binding.vipStateUnOpenLay.visibility = View.VISIBLE
            } else {
                //会员 过期态
                binding.vipStateVipLay.visibility = View.GONE
                binding.vipStateUnVipOverdueLay.visibility = View.VISIBLE
                binding.vipStateUnOpenLay.visibility = View.GONE
            }
            }
        }
        // Registration runs on every refresh, not only once, and is skipped while the fragment has
        // no activity.
        activity?.let {
            binding.thirdAccountBtn.register(it)
        }
        binding.thirdAccountBtn.initThirdLoginInfo()
    }

    /**
     * 已购列表
     */
    private fun initAlreadyPurchase(view: MyAccountFragment) {
        // Hidden first, so a list drawn on an earlier refresh does not stay visible after the
        // orders become empty.
        view.binding.alreadyPurchaseLl.visibility = View.GONE
        val inAppOrderBeanList = AccountManager.getInAppOrderData().vipGoodsList
        if (inAppOrderBeanList == null || inAppOrderBeanList.isEmpty()) {
            return
        }
        val alreadyPurchaseList = getPurchasedGoodsNames(inAppOrderBeanList)
        // Reverses the order in which vipGoodsList returned the names. The inline list and the
        // dialog both use this reversed order.
        alreadyPurchaseList.reverse()
        // Orders that all have empty names produce an empty list, so the layout stays hidden.
        if (alreadyPurchaseList.isNotEmpty()) {
            val layout = view.binding.alreadyPurchaseLl
            layout.visibility = View.VISIBLE
            layout.setAlreadyPurchaseList(alreadyPurchaseList)
            // The dialog is built on each click from the list captured at this refresh, not from
            // the current order data.
            layout.moreClickFunction = {
                val dialog = AlreadyPurchaseListDialog(layout.context)
                dialog.setData(alreadyPurchaseList)
                dialog.show()
            }
        }
    }

    /**
     * 获取已购商品名称列表
     */
    private fun getPurchasedGoodsNames(list: List<InAppOrderBean>?): MutableList<String> {
        // Returns a new mutable list each time, so the caller can reverse it in place.
        val alreadyPurchaseList: MutableList<String> = ArrayList()
        if (list == null) {
            return alreadyPurchaseList
        }
        for (item in list) {
            if (!TextUtils.isEmpty(item.name)) {
                // The elvis fallback is never reached, because empty and null names are filtered
                // out above.
                alreadyPurchaseList.add(item.name ?: "")
            }
        }
        return alreadyPurchaseList
    }

    /**
     * 去登录
     */
    private fun openLogin() {
        if (ClickUtils.isFastDoubleClick()) {
            return
        }
        activity?.let {
            // Does nothing while the fragment is detached from an activity.
            LoginManager.login(it, 2)
        }
    }

    /**
     * 隐藏手机号中间4位
     * @param mobile 手机号
     */
    private fun maskPhone(mobile: String?): String? {
        // Only 11-character values are masked. For example, 13812345678 becomes 138****5678. Any
        // other length is returned unchanged.
        return if (!mobile.isNullOrEmpty() && mobile.length == 11) {
            mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
        } else {
            mobile
        }
    }

    /**
     * 设置联系二维码数据
     */
    private fun showContactQrcodes(list: List<ContactQrcodeBean>) {
        binding.contactLayout.visibility = View.VISIBLE
        for (index in list.indices) {
            val bean = list[index]
            // requireActivity throws if the fragment is detached. This is reached from
            // onCreateView, where the activity is present.
            val contactQrcodeView = ContactQrcodeView(requireActivity())
            contactQrcodeView.setData(bean, "myAccount")
            binding.contactQrcodeLl.addView(contactQrcodeView)
            // The gap goes after every item but the last. With three QR codes, the first two get a
            // 70-unit right margin.
            if (index < list.size - 1) {
                // The params come from addView, so the cast holds only while contactQrcodeLl is a
                // LinearLayout.
                val layoutParams = contactQrcodeView.layoutParams
                (layoutParams as LinearLayout.LayoutParams).rightMargin = LayoutUtil.getUnitSize(70).toInt()
            }
        }
    }

    /**
     * 上报会员状态
     */
    private fun reportMemberStatus() {
        // Member status is reported as the string "1" for a member and "0" otherwise, under the
        // key "pay".
        val memberStatus = if (AccountManager.getMemberData().isMembers) {
            "1"
        } else {
            "0"
        }
        AiolosAnalysisManager.getInstance().setCS("pay", memberStatus)
    }

    override fun onNotchUpdate(left: Int, top: Int, right: Int, bottom: Int) {
        super.onNotchUpdate(left, top, right, bottom)
        // Only the right inset becomes padding. The left, top and bottom padding are reset to
        // zero.
        binding.root.setPadding(0, 0, right, 0)
    }

    override fun onResume() {
        super.onResume()
        // Redraws on return, so changes made on other screens, such as login or purchase, show up
        // without waiting for a callback.
        refreshUserInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops later account callbacks from touching the binding of a destroyed
        // fragment. Clearing the field prevents a second removal.
        accountListener?.let {
            AccountCallback.removeAccountListener(it)
            accountListener = null
        }
    }
}
