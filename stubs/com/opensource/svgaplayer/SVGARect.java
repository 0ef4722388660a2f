// Stand-in for the open-source SVGA animation player (com.opensource.svgaplayer), which no registry serves
// here. Plain stand-in: it reads a movie's size, fps and frame count (through the com.jalnoren.svgaplayer
// stand-in) and draws nothing.
package com.opensource.svgaplayer;

public class SVGARect {
    private final double width;
    private final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() { return width; }
    public double getHeight() { return height; }
}
