/*
 * Shows a header with an HTML title, an HTML description and an image, and keeps the description
 * centered while it fits on one line and start-aligned once it wraps. The constructor inflates the
 * binding and attaches a layout listener to the description, so alignment is recomputed after
 * every layout pass. bindData can be called at any time to fill the views.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget

import android.content.Context
import android.text.Html
import android.text.TextPaint
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.databinding.MemberJalnorenBinding
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate

class MemberBrandHeaderView(context: Context) : RelativeLayout(context) {
    private lateinit var binding: MemberJalnorenBinding

    init {
        initView(context)
    }

    fun initView(context: Context) {
        clipChildren = false
        clipToPadding = false
        binding = MemberJalnorenBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs on every global layout, so text set by bindData is realigned once the view has been
        // measured with its real width.
        binding.tvDes.getViewTreeObserver().addOnGlobalLayoutListener {
            alignTitle(this)
        }
    }

    /**
     * 适配 单行居中，多行左对齐
     */
    private fun alignTitle(headerView: MemberBrandHeaderView) {
        val paint: TextPaint = headerView.binding.tvDes.getPaint()
        paint.setTextSize(headerView.binding.tvDes.getTextSize())
        val measureText = paint.measureText(headerView.binding.tvDes.getText().toString())
        // Example: text measuring 300 px in a 280 px wide view gets START, while text measuring
        // 260 px gets CENTER_HORIZONTAL.
        val isSingleLine = measureText <= headerView.binding.tvDes.getWidth()
        headerView.binding.tvDes.setGravity(if (isSingleLine) Gravity.CENTER_HORIZONTAL else Gravity.START)
    }

    /**
     * 绑定课程数据
     */
    fun bindData(
        title: String?,
        des: String?,
        imageUrl: String?
    ) {
        try {
            binding.tvTitle.setText(Html.fromHtml(title ?: ""))
            binding.tvDes.setText(Html.fromHtml(des ?: ""))
            // A null or empty URL shows the bundled mipmap picture; any other URL is handed to the
            // delegate along with member_ic_brand_default.
            if (!TextUtils.isEmpty(imageUrl)) {
                MemberCenterDelegate.loadImage(
                    binding.ivContent,
                    imageUrl,
                    R.drawable.member_ic_brand_default
                )
            } else {
                binding.ivContent.setImageResource(R.mipmap.member_icon_jalnoren_content)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.e("渲染异常")
        }

    }
}
