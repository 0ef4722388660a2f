package com.jalnoren.plugins.interfaces

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnoren.bean.ADMediaBean

/**
 ** 描述：at每日广告
 **/
interface IAdSDKShutdown {

  /**
   * at每日广告是否已加载
   */
  fun isShutdownLoaded() : Boolean

  /**
   * 获取PDC运营的广告信息
   */
  fun getShutdownAdInfo():ADMediaBean

  /**
   * 关闭广告数据回调
   */
  fun closeShutdown(context: Context, isManualClose: Boolean)

  /**
   * 加载广告
   */
  fun loadShutdown()

  /**
   * Activity.onPause
   */
  fun shutdownOnPause(activity: Activity)

  /**
   * Activity.onResume
   */
  fun shutdownOnResume(activity: Activity)

  /**
   * 获取关闭广告View
   */
  fun getShutdownView(closeViewList:List<View>, clickViewList:List<View>):View

}
