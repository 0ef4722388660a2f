/*
 * Builds a cancelable confirmation dialog whose text holds tappable, bold, underlined agreement
 * titles, each opening its agreement through MemberAgreementDialogs. Construction inflates and
 * wires everything, so a caller only adds the confirm action with setConfirmListener. The close
 * icon, the mask view, the back key and outside taps just dismiss it. The auto-renew agreement
 * title appears only when autoRenew is true.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.BBSpannableStringHelp
import com.ralbetec.jalnoren.autolayout.extensions.spannablestring.BBUnderLineSpan
import com.ralbetec.jalnoren.autolayout.extensions.utils.ClickUtils
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.core.manager.MemberAgreementDialogs
import com.ralbetec.jalnoren.membercenter.databinding.ProtocolConfirmBinding

class MemberProtocolDialog(
    val activity: Activity,
    val autoRenew: Boolean
) : BaseDialog(activity, R.style.MemberCenterCommon_Dialog) {
    /**
     * Assigned by setUpContent during construction, before any public method can be called.
     */
    private lateinit var binding: ProtocolConfirmBinding

    init {
        setUpContent()
    }

    private fun setUpContent() {
        binding = ProtocolConfirmBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        // The text is built one piece at a time: each title is appended and then immediately given
        // its bold, click and underline spans, and build() runs once every piece is in.
        val builder = BBSpannableStringHelp(binding.contentText)
        builder.append("请仔细阅读")
        builder.append("《会员服务协议》")
        builder.setSpan(StyleSpan(Typeface.BOLD))
        // The click span only opens the agreement; the dialog stays open behind it.
        builder.setSpan(ProtocolClickSpan {
            MemberAgreementDialogs.showVipAgreement(activity)
        })
        builder.setSpan(
            BBUnderLineSpan(
                ContextCompat.getColor(
                    activity,
                    R.color.member_dialog_protocol
                ), -14, 0
            )
        )
        // With autoRenew false the text holds two titles; with true a third one is added between
        // them, and the line break moves the privacy title onto its own line.
        if (autoRenew) {
            builder.append("《自动续费协议》")
            builder.setSpan(StyleSpan(Typeface.BOLD))
            builder.setSpan(ProtocolClickSpan {
                MemberAgreementDialogs.showAutoRenewAgreement(activity)
            })
            builder.setSpan(
                BBUnderLineSpan(
                    ContextCompat.getColor(
                        activity,
                        R.color.member_dialog_protocol
                    ), -14, 0
                )
            )
            builder.append("\n")
        }
        builder.append("《隐私政策》")
        builder.setSpan(StyleSpan(Typeface.BOLD))
        builder.setSpan(ProtocolClickSpan {
            MemberAgreementDialogs.showUserAgreement(activity)
        })
        builder.setSpan(
            BBUnderLineSpan(
                ContextCompat.getColor(
                    activity,
                    R.color.member_dialog_protocol
                ), -14, 0
            )
        )
        builder.append("。")
        builder.build()
        // The confirm button gets a left-to-right gradient of three colours with rounded ends, and
        // the divider line gets a solid fill.
        val shapeBuilder = ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                R.color.member_dialog_protocol_confirm_click_bg_start,
                R.color.member_dialog_protocol_confirm_click_bg_middle,
                R.color.member_dialog_protocol_confirm_click_bg_end
            )
            .radius(53f)
        shapeBuilder.build(binding.clickText)
        val viewParams = ShapeBuilder.create()
            .solid(R.color.member_dialog_protocol_line)
            .radius(6f)
        viewParams.build(binding.lineView)
        // Close and mask taps only dismiss; taps that ClickUtils reports as too fast are dropped.
        binding.closeImage.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }
        binding.maskView.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    // Clickable protocol link; the underline is drawn by BBUnderLineSpan instead.
    private class ProtocolClickSpan(private val function: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            // Stops a quick double tap from opening the same agreement twice.
            if (ClickUtils.isFastDoubleClick(widget)) {
                return
            }
            function.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            // super sets the paint to the link colour and turns on the default underline;
            // switching that underline off leaves only the BBUnderLineSpan underline visible.
            ds.isUnderlineText = false
        }
    }

    /**
     * Replaces any earlier confirm listener. The callback runs first and the dialog is dismissed
     * afterwards; until this is called, tapping the confirm button does nothing.
     */
    fun setConfirmListener(function: () -> Unit) {
        binding.clickText.setOnClickListener {
            if (ClickUtils.isFastDoubleClick(it)) {
                return@setOnClickListener
            }
            function.invoke()
            dismiss()
        }
    }

    override fun dismiss() {
        super.dismiss()
    }
}
