// Stand-in for the open-source SVGA animation player (com.opensource.svgaplayer), which no registry serves
// here. Plain stand-in: it reads a movie's size, fps and frame count (through the com.jalnoren.svgaplayer
// stand-in) and draws nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGAVideoEntity videoItem;
    private boolean animating;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) { this.videoItem = videoItem; }
    public SVGAVideoEntity getVideoItem() { return videoItem; }
    public boolean isAnimating() { return animating; }

    /** Nothing is drawn; the view only records that it plays. */
    public void startAnimation() {
        animating = videoItem != null;
    }

    public void stopAnimation() {
        animating = false;
    }
}
