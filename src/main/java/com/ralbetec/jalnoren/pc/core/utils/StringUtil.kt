/*
 * Small string helpers: a weighted length that counts CJK characters as two, zero padding,
 * trimming text to fit a TextView's width, masking phone numbers and parsing numbers with a
 * leading zero.
 */
package com.ralbetec.jalnoren.pc.core.utils

import android.text.TextPaint
import android.widget.TextView

object StringUtil {

    /**
     * 计算字符串的长度，中文按照2个字符处理，字母数字按照1个字符处理
     */
    fun chineseLength(value: String): Int {

        var valueLength = 0
        val chinese = "[\u4e00-\u9fa5]"
        val len = value.length - 1
        for (i in 0..len) {
            valueLength += (if (value.substring(i, i + 1).matches(chinese.toRegex())) 2 else 1)
        }
        return valueLength

    }


    /**
     * 个位数填充0
     */
    fun fillZero(number: Int): String {
        return (if (number < 10) "0" else "") + number

    }

    /**
     * 获取能在 TextView 中显示的最大文本
     */
    fun getMaxText(textView: TextView, text: String?): String? {
        return if (text == null || text.isEmpty()) text
        else getMaxText(textView, text, (1.0f) * textView.maxWidth)

    }

    /**
     * 获取能在 TextView 中显示的最大文本
     */
    fun getMaxText(textView: TextView, text: String?, maxWidth: Float): String? {
        if (text == null || text.isEmpty()) {
            return text
        }

        val textPaint = textView.paint
        // Text narrower than maxWidth is returned as it is. Otherwise the loop below keeps the
        // longest prefix whose measured width does not exceed maxWidth.
        if (textPaint.measureText(text) < maxWidth) {
            return text
        }

        var result = ""

        val laughText = text.toCharArray()

        var container = result
        for (c in laughText) {
            container += c
            val containerWidth = textPaint.measureText(container)
            if (containerWidth > maxWidth) {
                return result
            } else {
                result = container
            }
        }

        return result
    }

    /**
     * 手机号加密，仅保留前3位和后4位
     */
    fun mobileEncrypt(mobile: String?): String? {
        if (mobile == null || mobile.isEmpty() || mobile.length != 11) {
            return mobile
        }

        // Digits 4 to 7 are replaced, so "13812345678" becomes "138****5678". An 11-character
        // value that is not all digits does not match the pattern and comes back unchanged.
        return mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2")
    }

    /**
     * 将0开头的字符串转为数字（包含负数）
     * 如 01 会被转换为 1
     */
    fun trimZero(text: String?): Int {
        if (text == null || text.isEmpty()) {
            return 0
        }

        var number = 0
        try {
            // Only one leading "0" is dropped before parsing, so "01" gives 1. Any text that fails
            // to parse leaves the result at 0.
            number = (if (text.startsWith("0")) text.substring(1) else text).toInt()
        } catch (ignored: Exception) {
        }

        return number

    }
}
