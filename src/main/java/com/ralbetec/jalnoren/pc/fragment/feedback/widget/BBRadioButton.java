/*
 * Radio button for the feedback screen whose sizes come from custom attributes given in layout
 * units, which are multiplied by the AutoLayout unit size to get pixels. init reads those
 * attributes, sets a left icon and a right hint as compound drawables, and sets text size and
 * padding. It also allocates the bitmap, paint and rects that onDraw uses, so it must run before
 * drawing, and refreshView reruns it. When showMessage is set, onDraw paints a message icon whose
 * size follows scale, a field that the animator started by setShowMessage updates on each frame.
 */
package com.ralbetec.jalnoren.pc.fragment.feedback.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.pc.fragment.feedback.R;
import com.superdo.magina.autolayout.AutoLayout;

public class BBRadioButton extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AttributeSet attrs;
    private Context context;
    private Paint paint;
    private boolean showMessage;
    /**
     * Only stored and returned by setShowHint and isShowHint; the hint drawable itself is switched
     * by showHint and hideHint.
     */
    private boolean showHint;
    private int textSize;
    private int leftPicRes;
    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int picSize;
    private Drawable leftIcon;
    private Drawable hintDrawable;
    private Rect dstRect;
    private Bitmap icon_bitmap;
    private Rect srcRect;
    private int iconRes;
    private int redHintRes;
    private int rbHeight;
    /**
     * Icon scale written by the animator: 1.0 at rest, swinging between 0.5 and 1.3 while the
     * animation runs.
     */
    float scale = 1.0f;
    /**
     * Pixel height forced in onMeasure; 0 keeps the height the superclass measured.
     */
    private int scaledHeight;
    private int hintSize;

    public BBRadioButton(Context context) {
        this(context, null);
    }

    public BBRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.attrs = attributeSet;
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // If a Robust patch handles init, nothing below runs and the drawables, bitmap, paint and
        // rects stay unset.
        if (!PatchProxy.proxy(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "do(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            float unitSize = AutoLayout.getUnitSize();
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.BBRadioButton);
            // A missing attribute falls back to the field's current value: zero on the first run,
            // or the value read last time when refreshView reruns init.
            this.leftPicRes = obtainStyledAttributes.getResourceId(R.styleable.BBRadioButton_picLeft, this.leftPicRes);
            this.textSize = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_tSize, this.textSize);
            this.picSize = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_picSize, this.picSize);
            this.rbHeight = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_rbHeight, this.rbHeight);
            this.paddingLeft = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_paddingleft, this.paddingLeft);
            this.paddingTop = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_paddingtop, this.paddingTop);
            this.paddingBottom = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_paddingbottom, this.paddingBottom);
            // Unlike the other attributes, the message icon falls back to a fixed mipmap rather
            // than to the current field value.
            this.iconRes = obtainStyledAttributes.getResourceId(R.styleable.BBRadioButton_rtIcon, R.mipmap.pc_icon_message);
            // For example, rbHeight 100 with a unit size of 0.5 gives a forced height of 50 px.
            this.scaledHeight = (int) (this.rbHeight * unitSize);
            this.leftIcon = ContextCompat.getDrawable(BBHelper.getApplication(), this.leftPicRes);
            int picSizePx = (int) (this.picSize * unitSize);
            // Bounds must be set because setCompoundDrawables uses them as given; picSize 40 at
            // unit size 1.5 gives a 60 by 60 px square.
            this.leftIcon.setBounds(0, 0, picSizePx, picSizePx);
            this.redHintRes = obtainStyledAttributes.getResourceId(R.styleable.BBRadioButton_redHint, this.redHintRes);
            this.hintSize = obtainStyledAttributes.getInt(R.styleable.BBRadioButton_hintSize, this.hintSize);
            // Every attribute read happens before this recycle, and the array is not touched after
            // it.
            obtainStyledAttributes.recycle();
            this.hintDrawable = ContextCompat.getDrawable(BBHelper.getApplication(), this.redHintRes);
            // For example, hintSize 30 at unit size 1 gives bounds (-30, -30, 10, 10), a 40 px
            // square that lies mostly above and left of its origin.
            int hintSizePx = (int) (this.hintSize * unitSize);
            // shift the red hint up and to the left of its slot
            this.hintDrawable.setBounds(-hintSizePx, -hintSizePx, hintSizePx / 3, hintSizePx / 3);
            setCompoundDrawables(this.leftIcon, null, this.hintDrawable, null);
            // The scaled value is used as-is with no further density scaling.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize * unitSize);
            // Right padding is always set to 0, whatever the layout declares.
            setPadding((int) (this.paddingLeft * unitSize), (int) (this.paddingTop * unitSize), 0, (int) (unitSize * this.paddingBottom));
            // onDraw reads this bitmap directly, so init must have run before showMessage is set.
            this.icon_bitmap = BitmapFactory.decodeResource(getResources(), this.iconRes);
            // Allocated here so that onDraw reuses the same paint and rects on every frame.
            this.paint = new Paint();
            this.srcRect = new Rect();
            this.dstRect = new Rect();
        }
    }

    public boolean getShowMessage() {
        return this.showMessage;
    }

    public void hideHint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hideHint()", new Class[0], Void.TYPE).isSupported) {
            setCompoundDrawables(this.leftIcon, null, null, null);
        }
    }

    public boolean isShowHint() {
        return this.showHint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            if (this.showMessage) {
                // message icon anchored at its bottom-left corner, scaled by the animation
                this.paint.setStyle(Paint.Style.FILL);
                this.srcRect.set(0, 0, this.icon_bitmap.getWidth(), this.icon_bitmap.getHeight());
                int unitSize = (int) (AutoLayout.getUnitSize() * 80.0f);
                int unitSize2 = (int) (AutoLayout.getUnitSize() * 88.0f);
                // With unit size 1 and scale 1 the box has left 80, bottom 88, top 88 - 50 = 38
                // and right 80 + 60 = 140, so it is 60 by 50 px; at scale 0.5 it shrinks to 30 by
                // 25 px, with top 63 and right 110.
                int unitSize3 = unitSize2 - ((int) ((AutoLayout.getUnitSize() * 50.0f) * this.scale));
                int unitSize4 = unitSize + ((int) ((AutoLayout.getUnitSize() * 60.0f) * this.scale));
                this.dstRect.set(unitSize, unitSize3, unitSize4, unitSize2);
                canvas.drawBitmap(this.icon_bitmap, this.srcRect, this.dstRect, this.paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "onMeasure(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int targetHeight = this.scaledHeight;
            // Only a positive forced height replaces the measured one; the width is kept from the
            // superclass.
            if (targetHeight > 0) {
                setMeasuredDimension(getMeasuredWidth(), targetHeight);
            }
            // Runs on every measure, so a hint added by showHint is removed again at the next
            // layout pass.
            hideHint();
        }
    }

    public void refreshView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "refreshView()", new Class[0], Void.TYPE).isSupported) {
            // Rereads the attributes saved by the constructor and rebuilds the drawables, text
            // size, padding, bitmap, paint and rects from them.
            init(this.context, this.attrs);
        }
    }

    public void setShowHint(boolean show) {
        this.showHint = show;
    }

    /**
     * The animation restarts even when show is false. In that case onDraw skips the icon, so the
     * frames only trigger redraws.
     */
    public void setShowMessage(boolean show) {
        if (!PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "setShowMessage(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            this.showMessage = show;
            startAnimator();
        }
    }

    public void showHint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showHint()", new Class[0], Void.TYPE).isSupported) {
            setCompoundDrawables(this.leftIcon, null, this.hintDrawable, null);
        }
    }

    public void startAnimator() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "startAnimator()", new Class[0], Void.TYPE).isSupported) {
            // The keyframes dip the icon to half size, overshoot to 1.3 and settle back at 1.0
            // over the one-second duration set below. Each call builds a new animator, and earlier
            // ones are not cancelled here.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(1.0f, 0.5f, 1.3f, 1.0f);
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.animation.ValueAnimator.AnimatorUpdateListener
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "onAnimationUpdate(ValueAnimator)", new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                        // Each frame stores the animated value in scale and invalidates the view,
                        // so onDraw repaints using it.
                        BBRadioButton.this.scale = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        BBRadioButton.this.invalidate();
                    }
                }
            });
            ofFloat.setDuration(1000L);
            ofFloat.start();
        }
    }
}
