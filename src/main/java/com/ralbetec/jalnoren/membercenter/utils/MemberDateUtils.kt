/*
 * Formats times as yyyy-MM-dd day strings and checks whether the day saved under a key equals
 * today. isDoneToday reads the saved string and compares it with getTodayDate. That makes a
 * once-per-day task count as done.
 */
package com.ralbetec.jalnoren.membercenter.utils

import android.text.TextUtils
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MemberDateUtils {
    /**
     * The empty default makes a never-saved key return false, because a formatted date is never
     * empty.
     */
    fun isDoneToday(keyDoneToday: String): Boolean {
        LogUtil.e("Nemo", "checkDoneToday")

        //获取上次完成任务的日期
        val lastDate = CocosSpUtil.getInstance().getString(keyDoneToday, "")
        //今天已经完成过任务
        // lastDate 和当前时间是同一天
        return TextUtils.equals(getTodayDate(), lastDate)
    }


    /**
     * 获取格式化时间
     */
    fun getTodayDate(): String{
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // Debug builds read the device clock. Other builds take the time from
        // MemberCenterDelegate, so "today" follows that source.
        val date = Date(
            if (BBHelper.isDebugApp()) {
                System.currentTimeMillis()
            } else {
                MemberCenterDelegate.getCurrentTimeMillis()
            }
        )
        return sdf.format(date)
    }

    /**
     * 格式化时间戳
    */
    fun formatDate(timeStamp: Long): String {
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        LogUtil.d("timeStamp:$timeStamp")
        val res = Date(timeStamp)
        return date.format(res)
    }

}
