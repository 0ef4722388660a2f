// Stand-in for the SVGA animation player library (com.jalnoren.svgaplayer), which no registry serves.
// Plain stand-in: it reads a movie's size, fps and frame count and steps through the frames on a timer
// (callbacks as the player gives them), but draws nothing.
package com.jalnoren.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
