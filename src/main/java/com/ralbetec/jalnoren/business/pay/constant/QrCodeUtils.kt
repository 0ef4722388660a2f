/*
 * Builds QR code bitmaps and reads the config switch behind isMatrixPayChannel. createQrCode
 * encodes text with ZXing at 500 by 500 and adds a UTF-8 hint when findNonLatinCharset asks for
 * one. createCroppedBitmap then trims the blank margin, and overlayBitmap can centre a logo at one
 * sixth of the width. loadBitmapResource decodes a raw resource, and formatNumber prints whole
 * doubles without a decimal part. Each method first offers its call to PatchProxy with the shared
 * changeQuickRedirect field and returns the proxy's result whenever it is marked supported.
 */
package com.ralbetec.jalnoren.business.pay.constant

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralbetec.jalnoren.base.BBHelper
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager
import java.io.IOException
import java.io.InputStream
import java.util.EnumMap

object QrCodeUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 矩阵自有渠道开关开启时返回 false
     */
    @JvmStatic
    fun isMatrixPayChannel(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(),
            null,
            changeQuickRedirect,
            true,
            "a()",
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The flag comes from the config entry's enable field and defaults to false, so a missing
        // config makes this method return true.
        val disableQrCodePay = ConfigManager.getInstance().getConfig(
            "matrix_Pay_Self_Channel_Switch",
            "enable",
            false)
        if (BBHelper.isDebug()) {
            LogUtil.d("PAY_VIEW_TAG", "isMatrixPayChannel$disableQrCodePay")
        }
        return !disableQrCodePay
    }

    @JvmStatic
    fun loadBitmapResource(context: Context, resId: Int): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context, resId),
            null,
            changeQuickRedirect,
            true,
            "a(Context,int)",
            arrayOf<Class<*>>(Context::class.java, Int::class.javaPrimitiveType!!),
            Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inPurgeable = true
        options.inInputShareable = true
        var `is`: InputStream? = null
        return try {
            `is` = context.resources.openRawResource(resId)
            BitmapFactory.decodeStream(`is`, null, options)
        } catch (e: Exception) {
            e.printStackTrace()
            BitmapFactory.decodeStream(null, null, options)
        } finally {
            if (`is` != null) {
                try {
                    `is`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 用于截取二维码图像未生成部分
     *
     * @param matrix
     * @return
     */
    @JvmStatic
    fun createCroppedBitmap(matrix: BitMatrix): Bitmap {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(matrix),
            null,
            changeQuickRedirect,
            true,
            "a(BitMatrix)",
            arrayOf<Class<*>>(BitMatrix::class.java),
            Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap
        }
        val matrixW = matrix.width
        val matrixH = matrix.height
        // Finds the bounding box of the set modules. The top-down pass keeps the smallest x and y
        // and the bottom-up pass the largest. Left and top start at Int.MAX_VALUE, and right and
        // bottom start at the Rect default of 0. At least one module must be set.
        val dstRect = Rect()
        dstRect.left = Int.MAX_VALUE
        dstRect.top = Int.MAX_VALUE
        var y = 0
        while (y < matrixH) {
            for (x in 0 until matrixW) {
                if (matrix[x, y]) {
                    if (dstRect.left > x) {
                        dstRect.left = x
                    }
                    if (dstRect.top > y) {
                        dstRect.top = y
                    }
                }
            }
            ++y
        }
        y = matrixH - 1
        while (y >= 0) {
            for (x in matrixW - 1 downTo 0) {
                if (matrix[x, y]) {
                    if (dstRect.right < x) {
                        dstRect.right = x
                    }
                    if (dstRect.bottom < y) {
                        dstRect.bottom = y
                    }
                }
            }
            --y
        }
        // Right and bottom hold the last dark module; make them exclusive edges.
        dstRect.right += 1
        dstRect.bottom += 1
        // Example: set modules spanning 20 to 479 on both axes of a 500 by 500 matrix give left 20
        // and right 480 after the increment, so the result is a 460 by 460 bitmap without the
        // margin.
        val dstW = dstRect.width()
        val dstH = dstRect.height()
        val dstPixels = IntArray(dstW * dstH)
        var row = 0
        y = dstRect.top
        while (y < dstRect.bottom) {
            var col = 0
            var x = dstRect.left
            while (x < dstRect.right) {
                val isColor = matrix[x, y]
                // This is a row-major index into the output; for example, row 2 and column 3 at
                // width 460 gives 923.
                val startIndex = dstRect.width() * row + col
                // 空白处为透明的白色
                dstPixels[startIndex] = if (isColor) Color.BLACK else 0x00FFFFFF
                col++
                x++
            }
            row++
            y++
        }
        val mBitmap = Bitmap.createBitmap(dstW, dstH, Bitmap.Config.ARGB_8888)
        mBitmap.setPixels(dstPixels, 0, dstW, 0, 0, dstW, dstH)
        return mBitmap
    }

    /**
     * 用于合并两个Bitmap
     *
     * @param qrCode
     * @param logo
     * @return
     */
    @JvmStatic
    fun overlayBitmap(qrCode: Bitmap?, logo: Bitmap?): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(qrCode, logo),
            null,
            changeQuickRedirect,
            true,
            "a(Bitmap,Bitmap)",
            arrayOf<Class<*>>(Bitmap::class.java, Bitmap::class.java),
            Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        // Both bitmaps are force-unwrapped, so null for either one throws; createQrCode passes a
        // logo only after its own null check.
        val qrCodeWidth = qrCode!!.width
        val qrCodeHeight = qrCode.height
        val logoWidth = logo!!.width
        val logoHeight = logo.height

        //当Logo尺寸为0时，直接返回二维码Bitmap
        if (0 == qrCodeWidth || 0 == qrCodeHeight) {
            return null
        } else if (0 == logoWidth || 0 == logoHeight) {
            return qrCode
        }
        //按二维码宽度的六分之一缩放Logo
        val factor = qrCodeWidth * 1.0f / 6.0f / logoWidth
        val overlayBitmap = Bitmap.createBitmap(qrCodeWidth, qrCodeHeight, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(overlayBitmap)
            canvas.drawBitmap(qrCode, 0f, 0f, null)
            // Scaling around the centre keeps the logo centred. Its left edge at 170 maps to 230 +
            // (170 - 230) × 0.639 ≈ 191.7, and its right edge at 290 maps to about 268.3. The QR
            // code was drawn before the scale and stays unscaled.
            canvas.scale(factor, factor, (qrCodeWidth / 2).toFloat(), (qrCodeHeight / 2).toFloat())
            canvas.drawBitmap(logo,
                ((qrCodeWidth - logoWidth) / 2).toFloat(),
                ((qrCodeHeight - logoHeight) / 2).toFloat(),
                null)
            canvas.save()
            canvas.restore()
        } catch (e: Exception) {
            e.stackTrace
            return null
        }
        return overlayBitmap
    }

    /**
     * 将内容转换为二维码图片,传了logo时在中间叠加logo
     *
     * @param shortContent 二维码内容
     * @param logo         logo的Bitmap
     * @return 二维码的Bitmap
     */
    @JvmStatic
    fun createQrCode(shortContent: String, logo: Bitmap?): Bitmap? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(shortContent, logo),
            null,
            changeQuickRedirect,
            true,
            "a(String,Bitmap)",
            arrayOf<Class<*>>(String::class.java, Bitmap::class.java),
            Bitmap::class.java)
        if (result.isSupported) {
            return result.result as Bitmap?
        }
        try {
            // The CHARACTER_SET hint is set only for text containing a character above 0xFF;
            // otherwise hints stay null and ZXing uses its default encoding.
            val charset = findNonLatinCharset(shortContent)
            var hints: EnumMap<EncodeHintType, Any>? = null
            if (charset != null) {
                hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
                hints[EncodeHintType.CHARACTER_SET] = charset
            }
            // The requested 500 by 500 includes ZXing's quiet-zone margin, which
            // createCroppedBitmap removes, so the returned bitmap can be smaller than 500.
            val matrix = MultiFormatWriter().encode(shortContent,
                BarcodeFormat.QR_CODE,
                500,
                500,
                hints)
            //传了logo时叠加logo
            if (logo != null) {
                // With a logo, overlayBitmap may still return null, for example when drawing
                // throws.
                return overlayBitmap(createCroppedBitmap(matrix), logo)
            }
            return createCroppedBitmap(matrix)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 整数值的double去掉小数部分
     *
     * @param x
     * @return
     */
    @JvmStatic
    fun formatNumber(x: Double): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(x),
            null,
            changeQuickRedirect,
            true,
            "a(double)",
            arrayOf<Class<*>>(Double::class.javaPrimitiveType!!),
            String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Math.round returns a Long, so the difference is a Double. For 12.0 it is 0.0 and "12" is
        // printed, while 12.5 rounds to 13, differs by 0.5 and prints "12.5". NaN and values
        // beyond the Long range never match and fall through to toString.
        return if (Math.round(x) - x == 0.0) {
            x.toLong().toString()
        } else {
            x.toString()
        }
    }

    @JvmStatic
    fun findNonLatinCharset(baseStr: CharSequence): String? {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(baseStr),
            null,
            changeQuickRedirect,
            true,
            "a(CharSequence)",
            arrayOf<Class<*>>(CharSequence::class.java),
            String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        // Any character with a code above 0xFF, outside the single-byte Latin-1 range, returns
        // "UTF-8" at once; text like "abc" or an empty string returns null.
        for (i in baseStr.indices) {
            if (baseStr[i].code > 0xff) {
                return "UTF-8"
            }
        }

        return null
    }
}
