/*
 * Builds a confirmation dialog for a finished payment, with a settable title, a hint line and one
 * commit button. Construction styles the white rounded panel, wires the button, blocks dismissal
 * by outside touch and fixes the width to 860 layout units with wrapped height. Pressing commit
 * runs the optional succeedAction and then dismisses. Callers fill the text afterwards through
 * setHeadTitle and setHint.
 */
package com.jalnoren.plugin.account.dialog

import android.content.Context
import android.view.WindowManager
import com.jalnoren.base.BaseDialogNew
import com.jalnoren.plugin.account.R
import com.jalnoren.utils.ClickUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.superdo.magina.autolayout.util.LayoutUtil
import kotlinx.android.synthetic.main.account_dialog_common_succeed_pay.*

class CommonSucceedPayDialog @JvmOverloads constructor(
    context: Context,
    private val succeedAction: (() -> Unit)? = null
) : BaseDialogNew<CommonSucceedPayDialog>(
    context, R.layout.account_dialog_common_succeed_pay
) {

    companion object {
        @JvmStatic
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    init {
        ShapeBuilder.create().solid(R.color.white).radius(50f).build(parentll)

        initFunction()

        // Only the commit button closes the dialog; a touch outside it does not.
        setCanceledOnTouchOutside(false)
        // The width is scaled from 860 layout units, and the height follows the content.
        setWindowSize(LayoutUtil.getUnitSize(860).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun initFunction() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "initFunction()", arrayOf(), Void.TYPE).isSupported) {
            return
        }
        commitTv.apply {
            setOnClickListener() {
                // A second tap arriving too soon is dropped, so succeedAction cannot fire twice
                // from one quick double tap.
                if (ClickUtils.isFastDoubleClick(this@apply)) {
                    return@setOnClickListener
                }
                // When no action was given, the tap only dismisses.
                succeedAction?.invoke()
                dismiss()
            }
            ShapeBuilder.create().solid(R.color.account_commit_bg).radius(53f).build(commitTv)
        }
    }

    fun setHeadTitle(title: CharSequence) {
        if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, "setHeadTitle(CharSequence)", arrayOf(CharSequence::class.java), Void.TYPE).isSupported) {
            return
        }
        titleTv.text = title
    }


    fun setHint(titleTemp: String) {
        if (PatchProxy.proxy(arrayOf(titleTemp), this, changeQuickRedirect, false, "setHint(String)", arrayOf(String::class.java), Void.TYPE).isSupported) {
            return
        }
        hintTv.text = titleTemp
    }
}
