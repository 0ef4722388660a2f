/*
 * Switches off a RecyclerView's item animations by zeroing every animator duration and disabling
 * change animations.
 */
package com.jalnoren.utils

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

object RecyclerViewUtils{
    /**
     * 取消刷新动画
     */
    fun setNoAnimation(rcc: RecyclerView?) {
        if (null != rcc) {
            val animator: SimpleItemAnimator = rcc.getItemAnimator() as SimpleItemAnimator
            //第一种方法可以直接通过动画时长
            animator.setAddDuration(0)
            animator.setRemoveDuration(0)
            animator.setMoveDuration(0)
            animator.setChangeDuration(0)
            //第二种方法可以直接取消动画
            animator.setSupportsChangeAnimations(false);
        }
    }
}
