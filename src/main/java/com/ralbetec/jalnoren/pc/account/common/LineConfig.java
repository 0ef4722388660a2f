/*
 * Holds mutable settings (color, alpha, thickness, width, length, offset, gap, visibility,
 * highlight and a ratio), each with a plain getter or setter that stores any value unchecked. The
 * float constructor sets only ratio, and the no-argument constructor keeps every default.
 */
package com.ralbetec.jalnoren.pc.account.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LineConfig{
    public static ChangeQuickRedirect changeQuickRedirect;

    public enum DividerType {
        FILL,
        WRAP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }


    /**
     * Defaults to 1/6f, about 0.1667, and changes only through the float constructor.
     */
    private float ratio = 1 / 6f;
    private boolean visible = true;
    private boolean highlighted = false;
    /**
     * With the top bit set, this literal is negative as a Java int, so toString prints it as a
     * negative decimal.
     */
    private int color = 0xFF83CDE6;
    private int alpha = 220;
    private float thick = 1;
    private int width = 0;
    private int length = 30;
    private int offset = 0;
    private int gap = 0;

    /**
     * These constants repeat the initial values of color, thick and alpha.
     */
    private static final int DEFAULT_COLOR = 0xFF83CDE6;
    private static final float DEFAULT_THICK = 1;
    private static final int DEFAULT_ALPHA = 220;

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public int getLength() {
        return length;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "toString()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The string leaves out ratio, highlight, length, offset and gap.
        return "visible=" + visible +
                "color=" + color +
                ", alpha=" + alpha +
                ", thick=" + thick +
                ", width=" + width;
    }

    public LineConfig(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Keeps every field initializer, so ratio stays at 1/6.
     */
    public LineConfig(){}

    public float getThick() {
        return thick;
    }
}
