/*
 * Builds a protocol URL whose query is a hand-assembled JSON object. The first append adds "?{",
 * and each append then adds a "key":value pair followed by a comma. build swaps the final comma
 * for "}", and open passes the result to PlatformSystem.openProtocol. The companion is unrelated
 * to URLs: it adds a centered test button to the main activity.
 */
package com.jalnoren.bbmodule.system.logic

import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import com.jalnoren.app.App
import com.jalnoren.bbmodule.system.jni.PlatformSystem
import org.json.JSONArray
import org.json.JSONObject

/**
 * Describe: url 拼接工具类,使用 {"key":"value"} 格式来传输 json
 */
class UrlBuilder(path: String) {
    private var url: String
    private val basePath: String

    companion object TestButtonHelper {

        /**
         * describe:  显示测试按钮
         */
        fun showTestButton(clickFun: (() -> Unit)? = null) {
            // Each call adds another button on top of the activity content.
            val activity = App.get().mainActivity
            val button = Button(activity)
            button.text = "测试"
            button.setOnClickListener {
                clickFun?.invoke()
            }

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            activity.addContentView(button, layoutParams)
        }

    }

    fun appendString(key: String, value: String): UrlBuilder {
        // A path that already contains "?{" gets no second opener.
        if (!url.contains("?{")) {
            url += "?{"
        }
        // The value is inserted between quotes as given.
        url += "\"$key\":\"$value\","
        return this
    }

    fun open() {
        PlatformSystem.openProtocol(build())
    }

    fun appendJsonObject(key: String, value: JSONObject): UrlBuilder {
        if (!url.contains("?{")) {
            url += "?{"
        }
        // Backslashes are escaped before quotes so the new escape backslashes are not doubled;
        // {"a":"x"} becomes {\"a\":\"x\"}, which is then stored as a string value.
        val jsonStr = value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
        url += "\"$key\":\"$jsonStr\","
        return this
    }

    fun appendJsonArray(key: String, value: JSONArray): UrlBuilder {
        if (!url.contains("?{")) {
            url += "?{"
        }
        val jsonStr = value.toString().replace("\\", "\\\\").replace("\"", "\\\"")
        url += "\"$key\":\"$jsonStr\","
        return this
    }

    fun appendInt(key: String, value: Int): UrlBuilder {
        if (!url.contains("?{")) {
            url += "?{"
        }
        // Numbers and booleans are written unquoted, e.g. "n":3, "f":1.5, "b":true.
        url += "\"$key\":$value,"
        return this
    }

    fun appendFloat(key: String, value: Float): UrlBuilder {
        if (!url.contains("?{")) {
            url += "?{"
        }
        url += "\"$key\":$value,"
        return this
    }

    fun appendBoolean(key: String, value: Boolean): UrlBuilder {
        if (!url.contains("?{")) {
            url += "?{"
        }
        url += "\"$key\":$value,"
        return this
    }

    fun build(): String {
        // 说明有传参数
        if (url.endsWith(",")) {
            // E.g. path?{"a":"b", becomes path?{"a":"b"}; with no appends the path is returned
            // unchanged, and a second build returns the same string.
            url = url.substring(0, url.length - 1)
            url += "}"
        }
        return url
    }

    init {
        this.url = path
        this.basePath = path
    }
}
