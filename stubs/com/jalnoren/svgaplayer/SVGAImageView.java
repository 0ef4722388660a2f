// Stand-in for the SVGA animation player library (com.jalnoren.svgaplayer), which no registry serves.
// Plain stand-in: it reads a movie's size, fps and frame count and steps through the frames on a timer
// (callbacks as the player gives them), but draws nothing.
package com.jalnoren.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private SVGACallback callback;
    private int loops = 0;
    private ValueAnimator animator;
    private int currentFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SVGAVideoEntity getVideoItem() { return videoItem; }
    public void setVideoItem(SVGAVideoEntity videoItem) { this.videoItem = videoItem; }
    public void setCallback(SVGACallback callback) { this.callback = callback; }

    /**
     * Times to play; 0 repeats for ever.
     */
    public void setLoops(int loops) { this.loops = loops; }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void startAnimation() {
        play(0);
    }

    /**
     * Shows the frame, and plays on from it when andPlay.
     */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation(false);
        currentFrame = frame;
        if (andPlay) {
            play(frame);
        } else if (callback != null && videoItem != null && videoItem.getFrames() > 0) {
            callback.onStep(frame, (frame + 1) / (double) videoItem.getFrames());
        }
    }

    private void play(int fromFrame) {
        stopAnimation(false);
        if (videoItem == null || videoItem.getFrames() <= 0) return;
        final int frames = videoItem.getFrames();
        int start = Math.max(0, Math.min(fromFrame, frames - 1));
        animator = ValueAnimator.ofInt(start, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(Math.max(1, (frames - start) * 1000L / Math.max(1, videoItem.getFps())));
        animator.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int frame = (Integer) animation.getAnimatedValue();
                if (frame == currentFrame) return;
                currentFrame = frame;
                if (callback != null) callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && callback != null) callback.onFinished();
            }
        });
        animator.start();
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        stopAnimation(true);
    }

    /**
     * The clear flag is ignored in this stub: the animation is cancelled either way and nothing is
     * drawn, whereas the SVGA player also clears the shown frame when clear is true.
     */
    public void stopAnimation(boolean clear) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
