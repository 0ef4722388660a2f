/*
 * Shows a short confirmation without dimming the screen behind it. It closes itself after 1500 ms,
 * or earlier when the container is tapped.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.ralbetec.jalnoren.baseservice.template.BaseDialog
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.databinding.CustomerFeedbackSuccessBinding

class FeedbackSuccessDialog(context: Context) :
    BaseDialog(context, R.style.MemberCenterCommon_Dialog) {
    private lateinit var binding: CustomerFeedbackSuccessBinding

    private fun setupViews() {
        window?.setDimAmount(0f)
        // The timer is posted on the container view and is not cancelled by a tap, so dismiss may
        // be called a second time after a tap has already closed the dialog.
        binding.container.postDelayed({
            dismiss()
        }, 1500)
        binding.container.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomerFeedbackSuccessBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        setupViews()
    }
}
