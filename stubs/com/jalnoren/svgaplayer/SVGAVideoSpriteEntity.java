// Stand-in for the SVGA animation player library (com.jalnoren.svgaplayer), which no registry serves.
// Plain stand-in: it reads a movie's size, fps and frame count and steps through the frames on a timer
// (callbacks as the player gives them), but draws nothing.
package com.jalnoren.svgaplayer;

public class SVGAVideoSpriteEntity {
    private Integer[] framesContent;

    /**
     * Keeps the frames whose content is to be prepared.
     */
    public void initFramesContent(Integer[] frames) {
        this.framesContent = frames;
    }

    public Integer[] getFramesContent() {
        return framesContent;
    }
}
