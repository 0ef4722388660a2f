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

    /**
     * Adds frames to prepare, keeping those prepared before.
     */
    public void unRemoveOldFrameInitFramesContent(Integer[] frames) {
        if (framesContent == null) {
            framesContent = frames;
            return;
        }
        java.util.LinkedHashSet<Integer> all = new java.util.LinkedHashSet<>(java.util.Arrays.asList(framesContent));
        all.addAll(java.util.Arrays.asList(frames));
        framesContent = all.toArray(new Integer[0]);
    }

    public Integer[] getFramesContent() {
        return framesContent;
    }
}
