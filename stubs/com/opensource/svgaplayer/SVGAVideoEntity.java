// Stand-in for the open-source SVGA animation player (com.opensource.svgaplayer), which no registry serves
// here. Plain stand-in: it reads a movie's size, fps and frame count (through the com.jalnoren.svgaplayer
// stand-in) and draws nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final com.jalnoren.svgaplayer.SVGAVideoEntity movie;
    private boolean antiAlias = true;

    public SVGAVideoEntity(byte[] data) {
        movie = new com.jalnoren.svgaplayer.SVGAVideoEntity(data);
    }

    public boolean getAntiAlias() { return antiAlias; }
    public void setAntiAlias(boolean antiAlias) { this.antiAlias = antiAlias; }
    public SVGARect getVideoSize() { return new SVGARect(movie.getWidth(), movie.getHeight()); }
    public int getFPS() { return movie.getFps(); }
    public int getFrames() { return movie.getFrames(); }
}
