/*
 * Wraps one A/B test named by a key and a variable, keeping its latest result JSON and the bean
 * parsed from it. requestData loads the JSON cached in SP under a key built from both names, and
 * asks AiolosAnalytics for a new result only when the cached status is not "3". getResult,
 * getValue and isNeedReport return the in-memory state directly once the status is "3". Otherwise
 * they first refetch through handleResultJson, which reparses the JSON and overwrites the SP
 * cache.
 */
package com.jalnoren.abtest

import android.text.TextUtils
import com.jalnoren.analytics.AiolosAnalytics
import com.jalnoren.bean.ABTestBean
import com.jalnoren.utils.SpUtil
import com.google.gson.Gson

/**
 * Describe：ABTest 逻辑类，用于处理相关逻辑
 */
class AiolosABTestLogic(
        private val testKey: String, // 测试套餐名称
        private val testVar: String // 自定义变量
) {

    /**
     * SP 存储的 key，用于存储 服务器获取到的 abTest 结果数据
     */
    private val SP_AB_TEST_RESULT_KEY = "bb_abtest_result_${testKey}_${testVar}"

    /**
     * 存储 abTest 的结果
     */
    private var abTestResultBean = ABTestBean()

    /**
     * Raw JSON last read from SP or fetched, kept next to the bean so getResult can return it
     * unchanged.
     */
    private var resultJson = ""


    /**
     * describe: 请求 ABTestResult json 字符串并处理
     */
    private fun handleResultJson() {
        resultJson = AiolosAnalytics.get().getABTestResultNew(testKey, testVar)
        parseJson(resultJson)
        // Even an empty string is saved, so a later requestData parses nothing and resets the
        // bean.
        SpUtil.putString(
                SP_AB_TEST_RESULT_KEY,
                resultJson
        )
    }

    /**
     * 解析 json
     */
    private fun parseJson(json: String?) {
        if (TextUtils.isEmpty(json)) {
            // Empty or null input resets the existing bean in place instead of replacing it.
            abTestResultBean.reset()
        } else {
            // Gson builds a new bean, so fields missing from this JSON do not carry over from the
            // previous result.
            abTestResultBean = Gson().fromJson(json, ABTestBean::class.java)
        }
    }

    /**
     * describe: 用于获取 abTest 的结果 json
     */
    fun getResult(): String {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return resultJson
        }
        handleResultJson()
        return resultJson
    }

    /**
     * describe: 用于获取 abTest 的结果 json 中的 value
     */
    fun getValue(): String? {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return abTestResultBean.value
        }
        handleResultJson()
        return abTestResultBean.value
    }

    /**
     * describe: 是否需要上报实验结果
     */
    fun isNeedReport(): Boolean {
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return false
        }
        handleResultJson()
        // Only status "1" yields true; "2", "-1" and any unknown value give false, and "3" here
        // means the fresh fetch just returned it.
        return when (abTestResultBean.status) {
            "1" -> true
            "2" -> false
            "-1" -> false
            "3" -> false
            else -> false
        }
    }

    /**
     * describe: 读取 SP 中缓存的结果，未完成时请求服务器
     */
    fun requestData() {
        resultJson = SpUtil.getString(SP_AB_TEST_RESULT_KEY, "")
        parseJson(resultJson)
        if (TextUtils.equals(abTestResultBean.status, "3")) {
            return
        }
        // The reply is not read here; a later getter picks it up through handleResultJson.
        AiolosAnalytics.get().requestABTestNew(testKey, testVar)
    }


}
