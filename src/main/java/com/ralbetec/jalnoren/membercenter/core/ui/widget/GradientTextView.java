/*
 * Draws its own text, centred in the view, with a vertical orange gradient instead of the normal
 * TextView drawing. init keeps the TextView's own Paint. onDraw then measures the current text
 * with that paint, installs a fresh gradient shader on it and draws the string once.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * des   : 渐变文字控件
 */

public class GradientTextView extends AutoTextView {

    /**
     * 改变提示
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 画笔
     */
    private Paint paint;

    private final Rect textBounds = new Rect();

    public GradientTextView(Context context) {
        super(context);
        init();
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, GradientTextView.changeQuickRedirect, false, "a()", new Class[0], void.class).isSupported) {
            return;
        }
        // Keeping the view's own paint means the text size, typeface and other paint settings made
        // on the view also apply to the custom drawing.
        paint = super.getPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, GradientTextView.changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }

        String text = getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);

        /**
         * 颜色渐变
         */
        LinearGradient shader = new LinearGradient(0, 0, 0, getHeight(), new int[]{0xFFFF811F, 0xFFFD5300},
                null, Shader.TileMode.REPEAT);
        // The gradient spans the full view height from top to bottom, so its colours follow the
        // view's bounds, not the glyphs. A new shader is built on every draw, so a changed height
        // is picked up.
        paint.setShader(shader);

        // Centring uses the measured text box. For a 200-wide, 60-high view with text bounds of 80
        // by 20, drawing starts at x=60 with the baseline at y=40. super.onDraw is not called, so
        // only this single drawText call paints the text.
        canvas.drawText(text, getMeasuredWidth() / 2f - textBounds.width() / 2f,
                getMeasuredHeight() / 2f + textBounds.height() / 2f, paint);
    }
}
