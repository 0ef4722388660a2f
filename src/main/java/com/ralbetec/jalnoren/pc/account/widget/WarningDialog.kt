/*
 * Shows a warning message with a required right button, an optional left button and an optional
 * confirm icon. Everything is passed to the constructor and applied to the view binding in
 * onCreate. The click listeners are attached as given and this class never calls dismiss, so each
 * listener decides what a click does.
 */
package com.ralbetec.jalnoren.pc.account.widget

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralbetec.jalnoren.pc.account.databinding.DialogWarningBinding
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter
import com.ralbetec.jalnoren.pc.core.widget.BaseDialog

class WarningDialog(context: Context, private val content: String, private val isShowConformIcon: Boolean, private val rightBtnStr: String,
                    private val rightBtnListener: View.OnClickListener, private val leftBtnStr: String? = null,
                    private val leftBtnListener: View.OnClickListener? = null) : BaseDialog<BasePresenter<*>>(context) {

    /**
     * The binding is inflated when the dialog is constructed and only becomes the content view in
     * onCreate.
     */
    private val viewBinding = DialogWarningBinding.inflate(this.layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        viewBinding.confirmIcon.visibility = if (isShowConformIcon) View.VISIBLE else View.GONE
        viewBinding.infoText.run {
            visibility = View.VISIBLE
            text = content
        }
        viewBinding.rightText.run {
            text = rightBtnStr
            setOnClickListener(rightBtnListener)
        }
        // The left button shows only when leftBtnStr is non-null and non-empty; null or an empty
        // string hides it, and leftBtnListener is then ignored.
        if (!TextUtils.isEmpty(leftBtnStr)) {
            viewBinding.leftText.run {
                visibility = View.VISIBLE
                text = leftBtnStr
                setOnClickListener(leftBtnListener)
            }
        } else {
            viewBinding.leftText.visibility = View.GONE
        }
    }
}
