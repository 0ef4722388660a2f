/*
 * Supplies the play button and seek bar that BBVideoOperationView works with, swaps the play and
 * pause icons, and writes the elapsed and total times. The layout is inflated while the object is
 * built, and init then paints a gradient background behind the bar.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget.product

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder
import com.ralbetec.jalnoren.autolayout.video.BBVideoOperationView
import com.ralbetec.jalnoren.autolayout.video.BBVideoPlaySeekBar
import com.ralbetec.jalnoren.membercenter.R
import com.ralbetec.jalnoren.membercenter.databinding.MemberProductVideoOperationBarBinding

/**
 * Describe: 播放视图
 */
class MemberProductPlayOperationView @JvmOverloads
constructor(
    private val mContext: Context,
    private val mAttrs: AttributeSet? = null,
    mDefStyleAttr: Int = 0
) : BBVideoOperationView(mContext, mAttrs, mDefStyleAttr) {

    // Declared before init, so it is initialized before the init block reads it.
    private var binding =
        MemberProductVideoOperationBarBinding.inflate(LayoutInflater.from(getContext()), this, true)

    init {
        initView(mContext, mAttrs)
        // The gradient runs from member_black55 at the bottom to transparent at the top, and only
        // the last two of the four radii are 56.
        ShapeBuilder.create()
            .gradient(
                GradientDrawable.Orientation.BOTTOM_TOP,
                R.color.member_black55,
                R.color.transparent
            )
            .radius(0f, 0f, 56f, 56f)
            .build(binding.oprationBgView)
    }

    override val playBtnView: View
        get() = binding.playFl

    override val seekBar: BBVideoPlaySeekBar
        get() = binding.seekbar

    override fun handlePlayBtn(isPlay: Boolean) {
        // While playing, the icon shows pause and so offers the opposite action.
        if (isPlay) {
            binding.playIv.setBackgroundResource(R.drawable.member_ic_video_pause)
        } else {
            binding.playIv.setBackgroundResource(R.drawable.member_ic_video_play)
        }
    }

    override fun handlePlayTime(scheduleTime: Long, durationTime: Long) {
        // Both labels are rewritten on each call through the inherited getFormatTime.
        binding.progressTimeTv.text = getFormatTime(scheduleTime)
        binding.durationTimeTv.text = getFormatTime(durationTime)
    }
}
