/*
 * Asks the user to confirm or cancel and reports the choice to a ChoseListener. The confirm button
 * calls confirm, while the cancel button and any other cancellation of the dialog call cancel, and
 * each choice closes the dialog. After setting its content, it sizes both buttons to the wider of
 * their two text widths.
 */
package com.ralbetec.jalnoren.pc.main.widget

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog
import com.ralbetec.jalnoren.pc.main.databinding.PcDialogMainExitBinding
import com.ralbetec.jalnoren.pc.main.listener.ChoseListener
import com.superdo.magina.autolayout.util.LayoutUtil

class ExitDialog(context: Context, private val choseListener: ChoseListener) : BaseDialog<BasePresenter<*>>(context) {
    private fun measureTextWidth(view: TextView): Float{
        return view.paint.measureText(view.text.toString()) + view.paddingStart + view.paddingEnd
    }
    private val binding = PcDialogMainExitBinding.inflate(layoutInflater)
    /**
     * Covers cancellation that does not go through the buttons. The cancel button calls dismiss,
     * not cancel, so it reaches the listener only once.
     */
    override fun cancel() {
        super.cancel()
        choseListener.cancel()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.confirmButton.setOnTouchListener(object : View.OnTouchListener {
            // Returning false leaves the touch unconsumed, so the click listener below still
            // fires.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        binding.confirmButton.setOnClickListener {
            choseListener.confirm()
            dismiss()
        }
        binding.cancelButton.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return false
            }
        })
        binding.cancelButton.setOnClickListener {
            choseListener.cancel()
            dismiss()
        }
        // Each width is the text width plus start and end padding. For example, 120.4 for confirm
        // and 96.0 for cancel gives both buttons the width derived from 120.4.
        val width = LayoutUtil.float2Int(measureTextWidth(binding.confirmButton).coerceAtLeast(measureTextWidth(binding.cancelButton)))
        binding.confirmButton.setWidth(width)
        binding.cancelButton.setWidth(width)
    }
}
