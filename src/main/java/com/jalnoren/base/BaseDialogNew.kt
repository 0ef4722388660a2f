package com.jalnoren.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window

/**
 * A dialog showing one layout on a see-through window; T is the dialog's own class, so the
 * setters chain.
 */
open class BaseDialogNew<T : BaseDialogNew<T>>(context: Context, layoutId: Int) : Dialog(context) {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutId)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /** Width and height of the dialog's window, in pixels (or MATCH_PARENT / WRAP_CONTENT). */
    @Suppress("UNCHECKED_CAST")
    fun setWindowSize(width: Int, height: Int): T {
        window?.setLayout(width, height)
        return this as T
    }
}
