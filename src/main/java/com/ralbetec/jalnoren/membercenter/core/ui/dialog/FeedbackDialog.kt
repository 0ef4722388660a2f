/*
 * Collects an optional contact and a required problem description, caps the description at
 * maxLength characters, and posts both as JSON to the feedback endpoint. onCreate inflates the
 * binding before setupViews styles the boxes and calls bindListeners, so binding is set before any
 * listener can fire. Clicks are throttled per view id through Once. Submitting checks the
 * description, builds the body with JsonBodyBuilder and sends it on an IO thread, handling the
 * result on the main thread. Success closes this dialog and opens FeedbackSuccessDialog; a
 * rejected response or a failed request shows a toast and reports a failure event.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.base.AccountManager
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.analysis.MemberAnalytics
import com.ralbetec.jalnoren.membercenter.databinding.CustomerFeedbackBinding
import com.ralbetec.jalnoren.membercenter.network.ApiProvider
import com.ralbetec.jalnoren.membercenter.network.base.BBListResponse
import com.ralbetec.jalnoren.membercenter.network.base.BBResponseObserver
import com.ralbetec.jalnoren.membercenter.utils.DeviceHelper2
import com.ralbetec.jalnoren.utils.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import jonathanfinerty.once.Once
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Response

class FeedbackDialog(context: Context) : BaseDialog(context, R.style.MemberCenterCommon_Dialog),
    View.OnClickListener {

    private lateinit var binding: CustomerFeedbackBinding

    /**
     * Upper bound for the description, used both by the counter text and by the TextWatcher that
     * trims input.
     */
    val maxLength = 300

    private fun newRequestBuilder(): JsonBodyBuilder {
        return JsonBodyBuilder()
    }

    private fun showCount(len: Int) {
        // With 12 characters typed this reads "12/300字".
        binding.wordCountText.text = "$len/${maxLength}字"
    }

    private fun bindListeners() {
        binding.submitText.setOnClickListener(this)
        binding.closeImage.setOnClickListener(this)
        binding.descriptionInput.addTextChangedListener(object : TextWatcher {

            // onTextChanged runs before afterTextChanged for the same edit, so lastText is already
            // set when afterTextChanged reads it.
            private var lastText: CharSequence? = null
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lastText = s
            }

            override fun afterTextChanged(s: Editable) {
                showCount(s.length)
                selectionStart = binding.descriptionInput.selectionStart
                selectionEnd = binding.descriptionInput.selectionEnd

                // Over the limit: drop the character just typed and keep the cursor in place
                if (lastText!!.length > maxLength) {
                    // Example: with 300 characters already present, typing one more at the end
                    // puts the cursor at 301, so delete(300, 301) removes it and the cursor goes
                    // back to 300. Writing the text back fires the watcher again, but the length
                    // is then within the limit, so nothing more is deleted.
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart - 1
                    binding.descriptionInput.text = s
                    binding.descriptionInput.setSelection(tempSelection)
                }

            }

        })
        // Shows "0/300字" before the user types anything.
        showCount(0)
    }

    private fun setupViews() {
        // Runs from onCreate, so the exposure event is reported once each time the dialog is
        // created.
        MemberAnalytics.reportStringEventI("反馈弹窗曝光")
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .build(binding.contactLayout)
        ShapeBuilder.create()
            .solid(R.color.member_customer_feedback_bg)
            .stroke(1f, R.color.member_customer_feedback_border)
            .radius(20f)
            .build(binding.descriptionLayout)
        // Four stops for the submit button gradient, which runs from bottom to top.
        val submitColors = intArrayOf(
            Color.parseColor("#F7C575"),
            Color.parseColor("#F2BF6B"),
            Color.parseColor("#FFD086"),
            Color.parseColor("#FDDF96")
        )
        ShapeBuilder.create()
            .gradient(GradientDrawable.Orientation.BOTTOM_TOP, submitColors, null)
            .radius(53f)
            .build(binding.submitText)
        bindListeners()
    }

    private fun submitFeedback() {
        // Only the description is required; an empty contact field is still sent.
        if (TextUtils.isEmpty(binding.descriptionInput.text.toString())) {
            ToastUtil.showToastShort("请填写您的问题")
            return
        }
        // Alongside the two inputs, the body carries the phone number from the account's user data
        // and the app name.
        val bodyBuilder = newRequestBuilder()
            .put("tel", AccountManager.getUserData().phone)
            .put("app_name", DeviceHelper2.getAppName())
            .put("contact", binding.contactInput.text.toString())
            .put("discription", binding.descriptionInput.text.toString())
        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // callbacks below can show toasts and dismiss dialogs.
        ApiProvider.getApiService().postForList(
            BBNetWorkHelper.getAccountUrl("V2/Feedback/vip_feedback_add"),
            bodyBuilder.toRequestBody()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BBResponseObserver<BBListResponse<Any>>() {
                override fun onSuccess(response: BBListResponse<Any>) {
                    super.onSuccess(response)
                    // A response that arrives but is not marked successful is handled here, apart
                    // from transport errors in onFail. The server's resultMessage is shown when
                    // present, otherwise a generic failure text.
                    if (response.isSuccess) {
                        MemberAnalytics.reportStringEventI("提交成功")
                        dismiss()
                        // The success dialog is built from this dialog's context, which is still
                        // available after dismiss.
                        FeedbackSuccessDialog(context).show()
                    } else {
                        ToastUtil.showToastShort(
                            if (!TextUtils.isEmpty(response.resultMessage))
                                response.resultMessage else "提交反馈失败"
                        )
                        MemberAnalytics.reportStringEventI("提交失败")
                    }
                }

                override fun onFail(response: Response<BBListResponse<Any>>?, e: Throwable) {
                    super.onFail(response, e)
                    ToastUtil.showToastShort("提交反馈失败")
                    MemberAnalytics.reportStringEventI("提交失败")
                }
            })
    }

    override fun onClick(v: View) {
        // Keyed by view id, so a second click on the same view within 1000 ms is ignored, while
        // close and submit are throttled separately.
        if (Once.beenDone(1000L, v.id.toString())) {
            return
        }
        Once.markDone(v.id.toString())
        when (v) {
            binding.closeImage -> {
                dismiss()
            }

            binding.submitText -> {
                submitFeedback()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomerFeedbackBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Collects parameters in a HashMap, so a repeated key overwrites the earlier value.
     * toRequestBody serializes the map with Gson as UTF-8 JSON, and Gson's default settings leave
     * null values out.
     */
    class JsonBodyBuilder {
        private val params: HashMap<Any, Any?> = hashMapOf()

        fun put(key: String, value: Any?): JsonBodyBuilder {
            params[key] = value
            return this
        }

        fun toRequestBody(): RequestBody {
            return RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                Gson().toJson(params)
            )
        }

    }
}
