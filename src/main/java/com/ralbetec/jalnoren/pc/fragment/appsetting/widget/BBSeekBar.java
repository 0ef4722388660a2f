/*
 * Draws a five-stop slider, with a text label under each stop, on top of a standard SeekBar. The
 * constructor reads padding in layout units, setStr supplies the labels, and onDraw runs
 * drawProgress before the base drawing. drawProgress scales unit constants by
 * AutoLayout.getUnitSize() and paints a bordered rounded track filled up to the current stop. It
 * then draws each stop's label and a dot styled by where the stop lies relative to getProgress().
 */
package com.ralbetec.jalnoren.pc.fragment.appsetting.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.ralbetec.jalnoren.pc.fragment.appsetting.R;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

public class BBSeekBar extends SeekBar {
    // 设置左间隔
    private float leftPadding;
    // 设置右间隔
    private float rightPadding;
    // 最大进度
    private static final int maxProgress = 4;
    // 各进度对应的文字
    private  String[] labels = new String[0];
    // 文字大小
    private static final int labelSize = 40;

    // 文字纵向位置
    private static final int labelOffsetY = 90;
    // 进度条轨道
    private static final int trackHeight = 54;
    /**
     * The track spans 14 to 68 units vertically; its middle, 14 + 54 / 2 = 41, is the y that
     * drawProgress uses for the stop dots.
     */
    private static final int trackTop = 14;
    private static final int trackRadius = 25;
    private static final int trackInset = 24;

    private static final int thumbRadius = 40;
    private static final int thumbRadiusLarge = 43;
    /**
     * Radius of the plain stop dots and of the selected stop's inner dot, read into a local named
     * thumbRadius that shadows the field above.
     */
    private static final int thumbStrokeRadius = 17;

    // 整体背景
    private static final int colorTrack = 0xFFE0E0E0;
    // 整体背景内部
    private static final int colorTrackInner = 0xFFF2F2F2;
    // 左边背景
    private static final int colorProgress = 0xFF5FB2E6;
    // 左边背景内部
    private static final int colorProgressInner = 0xFF86D1FF;
    // 已经过的圆点
    private static final int colorThumbInactive = 0xFF56B3ED;
    // 选中圆
    private static final int colorThumbActive = 0xFF5AC2F2;

    // 选中圆内圈
    private static final int colorThumbRing = 0xFFC6EDFF;


    // 画笔
    private final Paint paint = new Paint();
    // 文字
    private final TextPaint textPaint = new TextPaint();


    public BBSeekBar(Context context) {
        this(context, null, 0);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public BBSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化左右间隔
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BBSeekBar);
            // Padding is read in layout units, not pixels, and scaled on each draw; without
            // attributes both stay 0 and the track spans the full width.
            leftPadding = ta.getInt(R.styleable.BBSeekBar_paddingLeft, 0);
            rightPadding = ta.getInt(R.styleable.BBSeekBar_paddingRight, 0);
            ta.recycle();
        }
        // 初始化画笔
        paint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
    }

    /**
     * 覆写绘制
     * */
    private void drawProgress(Canvas canvas) {
        // Stop count and spacing come from maxProgress, not getMax(), so the drawing assumes
        // progress stays within 0..4.
        int progress = this.getProgress();
        //  View宽度
        float width = this.getWidth();

        final float startX = leftPadding * AutoLayout.getUnitSize();
        final float endX = width - rightPadding * AutoLayout.getUnitSize();
        final float inset = 60f * AutoLayout.getUnitSize();
        // End stops sit inset from the track ends and the rest are evenly spaced: width 1000 px,
        // unit size 1 and no padding give inset 60 and stepX (1000 - 120) / 4 = 220, so stop 2 is
        // at 500.
        final float stepX = (endX - startX - 2 * inset) / maxProgress;
        // At the last stop the extra inset carries the fill to endX, 60 + 4 * 220 + 60 = 1000, so
        // no unfilled tail shows after it.
        final float thumbX = startX + inset + progress * stepX + ((progress == maxProgress) ? inset : 0);
        final float strokeRadius = 2 * AutoLayout.getUnitSize();
        float trackRadius1 = trackRadius * AutoLayout.getUnitSize();
        final float trackTopY = trackTop * AutoLayout.getUnitSize();
        final float trackBottomY = trackTopY + trackHeight * AutoLayout.getUnitSize();

        // 绘制整体底色
        paint.setColor(colorTrack);
        // Each layer is an outer rounded rect plus one shrunk by strokeRadius (2 units) on every
        // side, so the outer colour shows as a thin border.
        RectF trackRect = new RectF(startX, trackTopY, endX, trackBottomY);
        canvas.drawRoundRect(trackRect, trackRadius1, trackRadius1, paint);

        // 轨道内部填充（浅色）
        paint.setColor(colorTrackInner);
        RectF innerTrackRect = new RectF(startX + strokeRadius, trackTopY + strokeRadius, endX - strokeRadius, trackBottomY - strokeRadius);
        canvas.drawRoundRect(innerTrackRect, trackRadius1, trackRadius1 - strokeRadius, paint);
        // 左侧填充（深色）
        paint.setColor(colorProgress);
        RectF progressRect = new RectF(startX, trackTopY, thumbX, trackBottomY);
        canvas.drawRoundRect(progressRect, trackRadius1, trackRadius1, paint);
        // 进度条填充（深色）
        paint.setColor(colorProgressInner);
        RectF innerProgressRect = new RectF(startX + strokeRadius, trackTopY + strokeRadius, thumbX - strokeRadius, trackBottomY - strokeRadius);
        canvas.drawRoundRect(innerProgressRect, trackRadius1, trackRadius1 - strokeRadius, paint);


        final float thumbRadius = this.thumbStrokeRadius * AutoLayout.getUnitSize();

        final float centerY = 41 * AutoLayout.getUnitSize();
        // 选中圆点的半径，同时作为其圆心纵坐标
        final int selectedRadius = (int) (BBSeekBar.thumbRadius * AutoLayout.getUnitSize());
        final float textY = labelOffsetY * AutoLayout.getUnitSize();
        final float textSizePx = labelSize * AutoLayout.getUnitSize();


        final int maxWidth = LayoutUtil.unit2Px(246);

        // The loop visits maxProgress + 1 stops, so labels needs at least five entries before the
        // first draw; the default empty array throws ArrayIndexOutOfBoundsException at labels[0].
        for (int i = 0; i <= maxProgress; i++) {

            textPaint.setTextSize(textSizePx);
            if(progress != i){
                textPaint.setColor(0xFFC0C0C0);
                textPaint.setFakeBoldText(false);
            }else{
                textPaint.setColor(getResources().getColor(R.color.pc_blue_color));
                textPaint.setFakeBoldText(true);
            }
            //计算文本宽度, 字数多时显示内容不自动扩大宽度
            final int w = Math.min(LayoutUtil.float2Int(textPaint.measureText(labels[i],0,labels[i].length())),maxWidth);
            float x = (startX + inset + i * stepX);
            // Labels are centred under their stop; one that would pass the view's right edge is
            // moved left to end there.
            float textStartX = x - w / 2f;
            if(textStartX + w > width)
                textStartX = width - w;
            //绘制居中文字
            canvas.save();
            canvas.translate(textStartX, textY);
            StaticLayout layout = new StaticLayout(labels[i], textPaint, w, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
            layout.draw(canvas);
            canvas.restore();



            if (i == progress) {
                // 当前选中 → 绘制选中小圆点
                paint.setColor(colorProgress);
                // The selected stop is a colorProgress disc whose centre y equals its radius, so
                // it starts at the view's top, then a lighter ring shrunk by strokeRadius, then a
                // small active dot on the track's centre line.
                canvas.drawCircle(x, selectedRadius, selectedRadius, paint);
                paint.setColor(colorThumbRing);
                canvas.drawCircle(x, selectedRadius, selectedRadius - strokeRadius, paint);
                paint.setColor(colorThumbActive);
                canvas.drawCircle(x, centerY, thumbRadius, paint);
            } else if (i < progress) {
                // 小于当前进度的点 → 用填充色绘制
                paint.setColor(colorThumbInactive);
                canvas.drawCircle(x, centerY, thumbRadius, paint);
            } else {
                // 大于当前进度的点 → 用背景填充
                paint.setColor(colorTrack);
                canvas.drawCircle(x, centerY, thumbRadius, paint);
                paint.setColor(0xFFFFFFFF); // 白色填充
                canvas.drawCircle(x, centerY, thumbRadius - strokeRadius, paint);
            }
        }
    }

    /**
     * 覆写绘制
     * */
    @Override
    public void onDraw(Canvas canvas) {
        // Custom drawing comes first so anything the base SeekBar paints lands on top of it.
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    public  void setStr(String[] newLabels){
        // The array is kept as given and read on every draw; nothing here calls invalidate, so new
        // labels show on the next redraw.
        labels = newLabels;
    }

}
