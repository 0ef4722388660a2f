/*
 * Helpers for working with other apps: copying text to the clipboard, checking whether the
 * com.tencent.mm package is installed, opening a group-join deep link, and launching that
 * package's launcher activity. Each helper catches the failure it expects, tells the user with a
 * toast or a log entry, and reports success or failure as a Boolean where it returns one.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.ToastUtil

/**
 * 类的介绍: 第三方依赖工具类，用于 页面跳转
 *
 */
object ThirdUtil {

    /**
     * 复制字符串内容
     */
    fun copyManager(context: Context, copy: String?) {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", copy)
        // Replaces whatever is on the clipboard with a plain-text clip labelled "Label", then
        // confirms with a short toast.
        clipboardManager.primaryClip = clipData
        Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_SHORT).show()
    }

    /**
     * 检查是否安装微信
     */
    fun isWechatInstalled(context: Context): Boolean {

        try {
            // getPackageInfo throws when the package is absent, and that exception is the only
            // path that returns false.
            context.packageManager.getPackageInfo("com.tencent.mm", 0)
        } catch (e: Exception) {
            LogUtil.e(e.message)
            return false
        }

        return true
    }

    /**
     * 加入官方QQ群
     *
     * @param key 密钥
     */
    fun joinQQGroup(activity: Activity, key: String): Boolean {
        val intent = Intent()
        // The key is placed as it is into the last query parameter of the URL-encoded address
        // inside the deep link.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$key"))
        return try {
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            ToastUtil.showToastShort("您的设备上还没有安装QQ哦~")
            false
        }
    }

    /**
     * 跳转微信
     */
    fun turnWechat(context: Context): Boolean {
        try {
            val launch = Intent(Intent.ACTION_MAIN)
            val componentName = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            launch.addCategory(Intent.CATEGORY_LAUNCHER)
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application start the
            // launcher activity.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launch.component = componentName
            context.startActivity(launch)
        } catch (e: ActivityNotFoundException) { //未安装微信时提示用户
            LogUtil.e(e.message)
            Toast.makeText(context, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }
}
