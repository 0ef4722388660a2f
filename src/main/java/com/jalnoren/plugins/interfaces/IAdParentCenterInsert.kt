/*
 * Declares a check, a load answered through IWeMediaCallback, a show into a ViewGroup, a close
 * taking a Context, Activity pause and resume, and audio release; AdBasePao forwards calls with
 * the same names.
 */
package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * 家长中心插屏广告
 */
interface IAdParentCenterInsert {
    fun isAdParentCenterInsertCanLoad(): Boolean

    fun loadAdParentCenterInsert(callback: IWeMediaCallback)

    fun showAdParentCenterInsert(container: ViewGroup)

    fun closeParentCenterInsert(context: Context)

    fun parentCenterInsertOnPause(activity: Activity)

    fun parentCenterInsertOnResume(activity: Activity)

    fun parentCenterInsertReleaseAudio()
}
