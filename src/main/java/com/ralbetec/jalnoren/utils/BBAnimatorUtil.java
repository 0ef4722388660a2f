package com.ralbetec.jalnoren.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Touch feedback for buttons.
 */
public class BBAnimatorUtil {

    /**
     * Grows the view to scale while pressed and back when released, each in duration ms. The touch
     * is not consumed, so the view's click listener still runs.
     */
    public static class OnScaleTouchListener implements View.OnTouchListener {
        private final float scale;
        private final long duration;

        public OnScaleTouchListener() {
            this(1.1f, 100);
        }

        public OnScaleTouchListener(float scale, long duration) {
            this.scale = scale;
            this.duration = duration;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                    onPressed(v);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(duration).start();
                    break;
                default:
                    break;
            }
            return false;
        }

        protected void onPressed(View v) {
        }
    }

    /**
     * The same, with the click sound when pressed.
     */
    public static class OnScaleAndSoundTouchListener extends OnScaleTouchListener {
        @Override
        protected void onPressed(View v) {
            v.playSoundEffect(SoundEffectConstants.CLICK);
        }
    }
}
