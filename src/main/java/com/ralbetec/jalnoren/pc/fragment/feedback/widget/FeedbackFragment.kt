/*
 * Runs a feedback screen where the user picks one of seven problem categories from a three-column
 * grid, may fill in suggestion and contact fields, and submits the result to a remote feedback
 * endpoint. onCreateView inflates the binding, then onViewCreated calls initViews, which sets up
 * the grid, wires the listeners through initListener and configures the contact QR code block. The
 * tapped grid position is kept in selectedIndex and read later by submit, which validates the
 * input, turns the position into a fault code and sends the request on an IO thread, handling the
 * reply on the main thread. The confirm button is disabled before submit and re-enabled on every
 * validation exit and on every response. A 30-second cooldown after a successful submit blocks
 * repeats.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.widget

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.baseservice.utils.ToastUtil
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.utils.ApkUtil
import com.ralbetec.jalnoren.pc.core.utils.ClickUtils
import com.ralbetec.jalnoren.pc.core.utils.StringUtil
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment
import com.ralbetec.jalnoren.pc.core.widget.LoadingDialog
import com.ralbetec.jalnoren.pc.fragment.feedback.adapter.FeedBackAdapter
import com.ralbetec.jalnoren.pc.fragment.feedback.analysis.ParentCenterAnalysis
import com.ralbetec.jalnoren.pc.fragment.feedback.api.FeedbackManage
import com.ralbetec.jalnoren.pc.fragment.feedback.bean.ContactQrcodeBean
import com.ralbetec.jalnoren.pc.fragment.feedback.databinding.FragmentFeedbackBinding
import com.ralbetec.jalnoren.pc.fragment.feedback.manager.ApiManager
import com.ralbetec.jalnoren.pc.fragment.feedback.manager.ContactQrcodeManager
import com.ralbetec.jalnoren.utils.NetUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FeedbackFragment : BaseFragment<BasePresenter<*>>() {
    private lateinit var binding: FragmentFeedbackBinding
    private var loadingDialog: LoadingDialog? = null

    /**
     * -1 means no category has been tapped yet; submit turns it into fault type 0 and refuses to
     * send.
     */
    private var selectedIndex: Int = -1

    /**
     * Only the "qq" and "wechat_group" types change the title text; any other type leaves the
     * layout's text in place.
     */
    private fun updateContactHint() {
        val bean = pickContactQrcodeBean()
        when (bean.type) {
            "qq" -> {
                binding.tvContactTitle.text = "感谢您对我们提供宝贵的意见，点击二维码，\n加入彩虹乐园用户QQ交流群，随时解决您的问题。"
            }
            "wechat_group" -> {
                binding.tvContactTitle.text = "感谢您对我们提供宝贵的意见，微信扫描二维码，\n加入彩虹乐园交流群，随时解决您的问题。"
            }
            else -> {}
        }
        
        // The callback stores the QR code's visibility in qrcodeShown, and the click handler below
        // passes it on.
        ContactQrcodeManager.configContactQrcode(
            bean,
            binding.ivQqgroup,
            null
        ) { isVisible ->
            qrcodeShown = isVisible
        }
        
        // The listener keeps the bean chosen at setup time, so a click always uses that same bean.
        binding.llQqGroupContent.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) return@setOnClickListener
            ContactQrcodeManager.clickContactQrcode(context, "moreContact", bean, qrcodeShown)
        }
    }

    private fun initViews() {
        loadingDialog = LoadingDialog(requireContext())
        val gridLayoutManager = GridLayoutManager(activity, 3)
        gridLayoutManager.spanSizeLookup = FeedbackSpanSizeLookup()
        binding.rlList.layoutManager = gridLayoutManager
        initListener()
        updateContactHint()
    }

    private fun closeFragment() {
        removeFragment(this)
    }

    private fun submit() {
        val user = AccountManager.getUserData()
        var mobile = user.phone
        // A missing phone number is sent as an empty string, so the request always gets a value.
        if (mobile == null) {
            mobile = ""
        }
        // Position plus one gives the fault code: position 0 becomes 1, position 6 becomes 7, and
        // -1 becomes 0.
        var faultType = selectedIndex + 1
        var phoneNumber = ""
        var suggestion = ""
        when {
            faultType == 0 -> {
                ToastUtil.showToastShort("请选择您要反馈的问题~")
                binding.tvConfirm.isEnabled = true
                return
            }

            // Only positions 5 and 6 need text, which matches the fields that initListener shows.
            // The checks run in this order: suggestion empty, suggestion over 800, contact empty,
            // contact over 200. Lengths are measured by StringUtil.chineseLength. Every other
            // category sends empty phone and suggestion strings.
            faultType == 6 || faultType == 7 -> {
                phoneNumber = binding.etPhone.editableText.toString()
                phoneNumber = phoneNumber.trim()
                suggestion = binding.etSuggest.editableText.toString()
                suggestion = suggestion.trim()
                if (TextUtils.isEmpty(suggestion)) {
                    ToastUtil.showToastShort("请输入您的意见")
                    binding.tvConfirm.isEnabled = true
                    return
                }
                if (StringUtil.chineseLength(suggestion) > 800) {
                    ToastUtil.showToastShort("意见字数不能超过800字")
                    binding.tvConfirm.isEnabled = true
                    return
                }
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToastShort("联系方式不能为空")
                    binding.tvConfirm.isEnabled = true
                    return
                }
                if (StringUtil.chineseLength(phoneNumber) > 200) {
                    ToastUtil.showToastShort("联系方式字数不能超过200字")
                    binding.tvConfirm.isEnabled = true
                    return
                }
            }
        }
        // Codes from 7 up move up by one: position 6 gives 7, which is sent as 8, so code 7 is
        // never sent.
        if (faultType >= 7) faultType += 1
        loadingDialog?.show()
        val url = ApiManager.getAccountUrl("V2/Feedback/add")
        FeedbackManage.getFeedbackService().submitFeedback(
            url,
            AiolosAnalysisManager.getInstance().deviceid,
            mobile,
            Build.MODEL.replace(" ", ""),
            phoneNumber, "" + faultType,
            suggestion,
            ApkUtil.getAppName(),
            BBHelper.getVersionName(),
            Build.VERSION.RELEASE,
            NetUtil.getTenDigitsTime()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBResponse<Any>>() {
                override fun onSuccess(t: BBResponse<Any>) {
                    super.onSuccess(t)
                    // Recording the time here starts the 30-second cooldown checked in the confirm
                    // listener.
                    lastSubmitTime = System.currentTimeMillis()
                    binding.tvConfirm.isEnabled = true
                    showSuccessPage()
                    ToastUtil.showToastShort("提交成功")
                    loadingDialog?.dismiss()
                    ParentCenterAnalysis.recordAiolosEvent("提交反馈完成")
                }

                // A failure leaves lastSubmitTime unchanged, so the user can retry at once.
                override fun onFail(e: Throwable) {
                    super.onFail(e)
                    binding.tvConfirm.isEnabled = true
                    ToastUtil.showToastShort("当前网络不可用")
                    loadingDialog?.dismiss()
                }
            })
    }

    /**
     * Looks up the QQ entry first, then the WeChat group, and falls back to the default QQ group
     * bean, so the result is never null.
     */
    private fun pickContactQrcodeBean(): ContactQrcodeBean {
        return ContactQrcodeManager.findContactQrcodeBeanInList("qq")
            ?: ContactQrcodeManager.findContactQrcodeBeanInList("wechat_group")
            ?: ContactQrcodeManager.getDefaultQQGruopContactQrcodeBean()
    }

    private fun showSuccessPage() {
        binding.laySuccessfulPage.visibility = View.VISIBLE
        binding.lay.visibility = View.GONE
    }

    private fun hideKeyboard() {
        val inputMethodManager = BBHelper.getApplication()
            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val decorView = requireActivity().window.peekDecorView()
        // peekDecorView returns null when the window has no decor view yet, and then no token is
        // available to hide the keyboard with.
        if (decorView != null) {
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    /**
     * The getter returns the same list instance as feedbackOptions, not a copy.
     */
    val list: ArrayList<String>
        get() = feedbackOptions

    /**
     * Zero means no successful submit yet, which turns the cooldown off.
     */
    private var lastSubmitTime: Long = 0
    fun initListener() {
        val activity = requireActivity()

        val feedBackAdapter = FeedBackAdapter(activity, feedbackOptions)
        binding.rlList.adapter = feedBackAdapter
        feedBackAdapter.setItemOnClick(object : FeedBackAdapter.OnItemOnClick {
            override fun item(position: Int) {
                selectedIndex = position
                // Hiding the fields does not clear their text, but submit ignores the text for any
                // other category.
                if (5 == position || 6 == position) {
                    binding.etSuggest.visibility = View.VISIBLE
                    binding.etPhone.visibility = View.VISIBLE
                } else {
                    binding.etSuggest.visibility = View.GONE
                    binding.etPhone.visibility = View.GONE
                }
            }
        })
        // 关闭反馈页面
        binding.closePage.setOnClickListener { this.closeFragment() }
        //关闭提交后的页面
        binding.closeSuccessfulPage.setOnClickListener { this.closeFragment() }
        // 取消反馈
        binding.btnBackFeedbackAbout.setOnClickListener { this.closeFragment() }
        // An empty listener makes the success page clickable, so taps on it are not passed to the
        // views underneath.
        binding.laySuccessfulPage.setOnClickListener { }
        binding.tvConfirm.setOnClickListener {
            // The event is recorded before the double-click and cooldown checks, so taps that are
            // then ignored are still counted.
            ParentCenterAnalysis.recordAiolosEvent("点击提交问题反馈")
            if (ClickUtils.isFastDoubleClick()) return@setOnClickListener
            // Example: after a success at time t, a click at t+30000 is still blocked because the
            // test uses >=, and a click at t+30001 is allowed.
            if (lastSubmitTime != 0L && lastSubmitTime + 30000 >= System.currentTimeMillis()) {
                ToastUtil.showToastShort("提交过于频繁，请等待30秒再提交")
                return@setOnClickListener
            }
            // When the network is down, the button stays enabled and submit is not called.
            if (NetUtil.isNetActive()) {
                binding.tvConfirm.isEnabled = false
                submit()
            } else {
                ToastUtil.showToastShort("当前网络不可用")
            }
        }
    }

    /**
     * Starts as true until the QR code callback reports the real visibility.
     */
    private var qrcodeShown = true

    override fun onCreateView(inflater: LayoutInflater): View {
        // binding is lateinit and is first set here, so initViews and every listener depend on
        // this running first.
        binding = FragmentFeedbackBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }
    /**
     * The order of the options sets the fault codes (index plus one) and the positions 5 and 6
     * that need text, so adding or moving an entry changes what is sent to the server.
     */
    private val feedbackOptions: ArrayList<String> = arrayListOf(
        "应用很卡",
        "没有声音",
        "不能播动画",
        "黑屏闪退",
        "下载失败",
        "其他",
        "购买了会员但未生效"
    )


}
