/*
 * Error view that shows a no-network icon and message on demand, and can reveal a back area with a
 * caller-supplied click handler. hide() sets it to GONE rather than INVISIBLE, so it takes no
 * layout space while hidden.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.databinding.MemberErrorBinding

class MemberErrorLayout : RelativeLayout {
    /**
     * Inflated with attachToRoot true, so the error views become children of this layout as soon
     * as it is constructed.
     */
    private val binding: MemberErrorBinding = MemberErrorBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun hide() {
        visibility = GONE
    }

    fun setContentMargin(l: Int, t: Int, r: Int, b: Int) {
        val params = binding.rlBack.layoutParams as LayoutParams
        params.setMargins(l, 0, 0, 0)
        binding.rlBack.layoutParams = params
    }

    /**
     * The view is made visible only after the icon and text are set, so it never shows stale
     * content.
     */
    fun showNoNetwork() {
        binding.ivIcon.setBackgroundResource(R.mipmap.base_icon_nonet)
        binding.tvDes.setText("网络不给力，请检查您的网络配置\n轻触屏幕重新加载")
        visibility = VISIBLE
    }

    fun setBackListener(clickListener: OnClickListener) {
        // The back area becomes visible only once a handler exists for it.
        binding.rlBack.visibility = VISIBLE
        binding.rlBack.setOnClickListener(clickListener);
    }
}
