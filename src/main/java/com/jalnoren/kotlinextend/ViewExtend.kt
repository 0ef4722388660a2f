package com.jalnoren.kotlinextend

import android.view.View

/** Shows the view and runs the action when the condition holds; hides it (GONE) otherwise. */
fun View.setVisibility(isVisible: Boolean, action: (() -> Unit)? = null) {
    if (isVisible) {
        visibility = View.VISIBLE
        action?.invoke()
    } else {
        visibility = View.GONE
    }
}
