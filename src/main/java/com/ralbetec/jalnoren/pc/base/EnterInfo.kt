/*
 * Carries the options for opening the parent center: whether entry came straight from the menu,
 * which menu item and tab to preselect, and string extras that are turned into a Bundle on demand.
 * The constructor writes its source into a companion property, so every instance shares it and the
 * most recently created one decides it.
 */
package com.ralbetec.jalnoren.pc.base

import android.os.Bundle
import androidx.annotation.IntDef
import java.io.Serializable
import kotlin.annotation.AnnotationRetention

/**
 * @desc：进入家长中心时需要传入的参数实体类
 */
class EnterInfo constructor(@ShowFrom from: Int) : Serializable {
    /**
     * 是否直接从menu处点击进入
     */
    var isDirectEnter = false
    /**
     * 默认选中的item
     */
    @MenuId
    var selectMenu = MenuId.ACCOUNT
    /**
     * 默认选中的tab标签
     */
    var selectTab = 0
    private val mDataList: MutableMap<String, String> = HashMap()

    /**
     * A null value removes the key, so passing null clears an extra added earlier.
     */
    fun addExtra(key: String, value: String?) {
        if (value == null) {
            mDataList.remove(key)
        } else {
            mDataList[key] = value
        }
    }

    /**
     * Builds a new Bundle on each read, and returns null rather than an empty Bundle when there
     * are no extras.
     */
    val bundle: Bundle?
        get() {
            if (mDataList.isEmpty()) {
                return null
            }
            val bundle = Bundle()
            for ((key, value) in mDataList) {
                bundle.putString(key, value)
            }
            return bundle
        }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(ShowFrom.NONE, ShowFrom.MAIN, ShowFrom.REST, ShowFrom.GAME)
    annotation class ShowFrom {
        companion object {
            const val NONE = 0
            const val MAIN = 1
            const val REST = 2
            const val GAME = 3
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(MenuId.ACCOUNT, MenuId.DOWNLOAD_CONTROL, MenuId.APP_SETTING, MenuId.FEEDBACK,MenuId.MALL,MenuId.ABOUT_US,MenuId.GROWTH)
    annotation class MenuId {
        companion object {
            const val ACCOUNT = 0
            const val DOWNLOAD_CONTROL = 1
            const val GROWTH = 2
            const val APP_SETTING = 3
            const val FEEDBACK = 4
            const val MALL = 5
            const val ABOUT_US=7
        }
    }

    init {
        enterFrom = from
    }
    companion object {
        /**
         * Holds MAIN (1) until an EnterInfo is constructed; as a companion property it outlives
         * each instance and is not part of its serialized fields.
         */
        @get:ShowFrom @set:ShowFrom var enterFrom: Int = 1
    }
}
