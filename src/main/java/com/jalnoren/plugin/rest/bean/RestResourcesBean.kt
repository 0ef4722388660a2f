/*
 * Carries the resources for one rest session: audio, background bitmap, rest type, sound ids,
 * current sound and night flag. Only the sound-list setter asks PatchProxy first, and it skips its
 * own store when the proxy handles the call.
 */
package com.jalnoren.plugin.rest.bean

import android.graphics.Bitmap
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.ArrayList

/**
 * des:休息相关资源类
 */
class RestResourcesBean {
    var storyAudioBean: StoryAudioBean? = null

    /**
     * 背景图
     */
    var restBgBitmap: Bitmap? = null

    /**
     * 休息的类型
     */
    var restType = 0

    /**
     * 休息声音列表
     */
    var restSoundIdList: List<Int> = ArrayList()
        set(value) {
            // The new value, this instance, the redirect field, the signature string and the
            // parameter and return types are passed together.
            if (PatchProxy.proxy(
                    arrayOf<Any>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    "setRestSoundIdList(List)",
                    arrayOf<Class<*>>(
                        MutableList::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) { //isSupport,呼叫補丁方法
                // Returning here leaves the list unchanged.
                return
            }
            // Writing to the backing field avoids calling this setter again.
            field = value
        }

    /**
     * 当前的休息声音
     */
    var mCurSound = 0

    /**
     * 是否是夜间
     */
    var isNight = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
