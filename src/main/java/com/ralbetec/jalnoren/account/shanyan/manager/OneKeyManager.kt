/*
 * Wraps the Shanyan one-key login SDK: setting it up, fetching and caching the phone-info reply,
 * turning that reply into OneKeyLoginInfoBean, comparing a typed number against it, and requesting
 * a login token. The shared state is isGetPhoneInfo and mPhoneInfo, which getPhoneInfo fills and
 * getAutoLoginInfo and checkPhoneNumber read and parse with Gson. Each SDK outcome is also sent as
 * an analytics event, and getInnerCode turns a failed reply into the error string those events and
 * onFail receive.
 */
package com.ralbetec.jalnoren.account.shanyan.manager

import android.content.Context
import android.text.TextUtils

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener
import com.google.gson.Gson
import com.ralbetec.jalnoren.account.base.bean.OneKeyLoginInfoBean
import com.ralbetec.jalnoren.account.core.analysis.CommonAnalytics
import com.ralbetec.jalnoren.account.core.listener.IShanyanLoginAuthCallback
import com.ralbetec.jalnoren.account.shanyan.ShanyanLoginImpl
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager
import com.ralbetec.jalnoren.base.proxy.LogUtil

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONException
import org.json.JSONObject

object OneKeyManager {

    const val TAG = "OneKeyManager"

    /**
     * Set while a phone-info request is pending or after one succeeded; it is cleared only when
     * the SDK reports a code other than 1022.
     */
    private var isGetPhoneInfo = false
    /**
     * Raw phone-info reply, set only on code 1022 and never cleared in this object; internal
     * visibility lets code in the same module read it.
     */
    internal var mPhoneInfo: String? = null

    /**
     * 初始化sdk
     */
    fun initSdk(context: Context, debug: Boolean) {
        val appId = getAppId()
        OneKeyLoginManager.getInstance().setDebug(debug)
        OneKeyLoginManager.getInstance().getMaEnable(false)
        OneKeyLoginManager.getInstance().init(context, appId, object : InitListener {
            override fun getInitStatus(code: Int, result: String?) {
                // Code 1022 is the only init result treated as success; any other code is reported
                // with the error string getInnerCode pulls from result.
                LogUtil.i(TAG,"init ${if(code == 1022) "success" else "fail"}: code($code),info($result)")
                if(code == 1022)
                    CommonAnalytics.sendInitResultEvent(true,"成功")
                else
                    CommonAnalytics.sendInitResultEvent(false,getInnerCode(code,result))

            }
        })
    }

    /**
     * 获取手机信息
     */
    fun getPhoneInfo(): String? {
        // Only the first call starts the SDK request. The flag is cleared if that request
        // fails, so a later call starts it again.
        if(!isGetPhoneInfo) {
            isGetPhoneInfo = true
            OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {
                override fun getPhoneInfoStatus(code: Int, result: String?) {
                    LogUtil.i(TAG,"getPhoneInfo : code($code),info($result)")
                    if(code == 1022) {
                        mPhoneInfo = result
                        CommonAnalytics.sendGetPhoneInfoResult(true,"成功")
                    } else {
                        isGetPhoneInfo = false
                        CommonAnalytics.sendGetPhoneInfoResult(false,getInnerCode(code,result))
                    }
                }
            })
        }
        // Returns the cache as it stands at this point; mPhoneInfo changes only when the listener
        // runs, so a call that starts a request can still return null.
        return mPhoneInfo
    }

    /**
     * 闪验请求预取号
     */
    fun getAutoLoginInfo():OneKeyLoginInfoBean? {
        try {
            // This local shadows the field, and the call can start an SDK request as well as read
            // the cache.
            val mPhoneInfo = getPhoneInfo()
            if(TextUtils.isEmpty(mPhoneInfo)){
                CommonAnalytics.sendOpenAuthResult(false,"未获取到手机信息")
                return null
            }
            // A malformed reply throws here and lands in the catch below, so callers get null
            // rather than an exception.
            val oneKeyLoginInfoBean = Gson().fromJson(mPhoneInfo,OneKeyLoginInfoBean::class.java)
            CommonAnalytics.sendOpenAuthResult(true,"成功")
            return oneKeyLoginInfoBean
        } catch (throwable: Throwable) {
            // A throwable without a message is reported with a fixed text instead of an empty
            // reason.
            if(TextUtils.isEmpty(throwable.message))
                CommonAnalytics.sendOpenAuthResult(false,"手机信息格式异常")
            else
                CommonAnalytics.sendOpenAuthResult(false,throwable.message!!)
            return null
        }
    }

    /**
     * 校验和缓存中的手机号
     */
    fun checkPhoneNumber(phone :String){
        // ShanyanLoginImpl forwards back to getPhoneInfo in this object, so this check can also
        // start a phone-info request; with nothing cached it is skipped.
        val mPhoneInfo = ShanyanLoginImpl.getPhoneInfo()
        if(TextUtils.isEmpty(mPhoneInfo))
            return
        val oneKeyLoginInfoBean: OneKeyLoginInfoBean ?
        try {
            oneKeyLoginInfoBean = Gson().fromJson(mPhoneInfo,OneKeyLoginInfoBean::class.java)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            return
        }
        if(oneKeyLoginInfoBean!=null){
            //从number中提取出首尾两段数字
            val number: String = oneKeyLoginInfoBean.number
            val pattern: Pattern = Pattern.compile("\\d+")
            val matcher: Matcher = pattern.matcher(number)
            var firstDigits: String?= null
            var lastDigits: String?= null
            // firstDigits keeps the first digit run, and lastDigits ends up as the last one. For example,
            // "138****5678" gives firstDigits "138" and lastDigits "5678".
            while (matcher.find()) {
                val temp: String = matcher.group()
                if(TextUtils.isEmpty(firstDigits))
                    firstDigits = temp
                else
                    lastDigits = temp
            }
            //校验和缓存中的手机号，只收集有问题的案例
            if(!TextUtils.isEmpty(firstDigits) && !TextUtils.isEmpty(lastDigits)){
                if(!phone.startsWith(firstDigits!!) || !phone.endsWith(lastDigits!!)){
                    AiolosAnalysisManager.getInstance().recordEvent("S72EF9D55_B7A4_7406_B7E1_24AD8808D4AA")
                }
            }
        }
    }

    /**
     * 闪验登录授权
     */
    fun loginAuth(callback: IShanyanLoginAuthCallback){
        OneKeyLoginManager.getInstance().loginAuth(object : LoginAuthListener {
            override fun getLoginTokenStatus(code: Int, result: String?) {
                LogUtil.i(TAG,"authPage click: code($code),info($result)")
                // Only code 1000 with a non-empty result is searched for a token; a missing
                // "token" key throws JSONException, and that path, like any other code, falls
                // through to onFail.
                if (code == 1000 && !TextUtils.isEmpty(result))
                    try {
                        val jsonObject = JSONObject(result)
                        val token = jsonObject.getString("token")
                        if (!TextUtils.isEmpty(token)) {
                             callback.onSuccess(token)
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                // Reached on every path that did not return after onSuccess, so each reply
                // produces exactly one callback.
                callback.onFail(getInnerCode(code,result))
            }
        })
    }

    /**
     * 解析返回数据，获取闪验中的错误码
     */
    fun getInnerCode(code: Int, info:String?):String{
        // Falls back to the numeric code whenever info is empty, not valid JSON, lacks innerCode
        // or holds an empty one. Example: code 1023 with info {"innerCode":"x"} gives "x", while
        // info "abc" gives "1023".
        if(TextUtils.isEmpty(info))
            return code.toString()
        var  innerCode:String
        try {
            val jsonObject = JSONObject(info)
            innerCode = jsonObject.getString("innerCode")
        } catch (e: JSONException) {
            e.printStackTrace()
            innerCode = ""
        }
        if(TextUtils.isEmpty(innerCode))
            innerCode = code.toString()
        return innerCode
    }

    private fun getAppId():String{
        return "YOUR_SHANYAN_APP_ID"
    }
}
