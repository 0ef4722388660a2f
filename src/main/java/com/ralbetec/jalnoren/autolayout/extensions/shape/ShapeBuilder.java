/*
 * Collects shape settings through chained setters and turns them into a rectangular
 * GradientDrawable only when build is called, resolving colour resources against the given context
 * at that point. A gradient takes precedence over the solid fill whenever an orientation and
 * gradient colours are both set. Stroke width and each corner radius are multiplied by
 * AutoLayout's unit size. The build overloads differ only in where the context comes from and
 * whether the result becomes a view's background.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.superdo.magina.autolayout.AutoLayout;

/**
 * Builds a GradientDrawable for a view: fill colour, border, corner radii and gradient. Colours
 * are colour resources (except the gradient's colour array); sizes are design units, scaled like
 * the rest of the auto layout.
 */
public class ShapeBuilder {
    /**
     * Integer rather than int, so null means unset and stays distinct from any resource id passed
     * in.
     */
    private Integer solidRes;
    /**
     * In design units; it is used only when strokeRes is set, so a width alone draws no border.
     */
    private float strokeWidth;
    private Integer strokeRes;
    /**
     * Eight values, an x and a y radius per corner, as setCornerRadii expects; stored unscaled.
     */
    private float[] radii;
    private GradientDrawable.Orientation orientation;
    /**
     * The gradient holds either resource ids or raw colours; when both are set, build uses the raw
     * colours.
     */
    private int[] gradientRes;
    private int[] gradientColors;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    public ShapeBuilder solid(int colorRes) {
        this.solidRes = colorRes;
        return this;
    }

    public ShapeBuilder stroke(float width, int colorRes) {
        this.strokeWidth = width;
        this.strokeRes = colorRes;
        return this;
    }

    public ShapeBuilder stroke(int width, int colorRes) {
        // The int overloads only widen to float, and the values stay in design units.
        return stroke((float) width, colorRes);
    }

    public ShapeBuilder radius(float radius) {
        return radius(radius, radius, radius, radius);
    }

    public ShapeBuilder radius(int radius) {
        return radius((float) radius);
    }

    /**
     * Corners in the order top-left, top-right, bottom-right, bottom-left.
     */
    public ShapeBuilder radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner repeats its radius for x and y, which gives circular corners; for example,
        // radius(4, 0, 0, 4) rounds only the left side.
        this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    public ShapeBuilder radius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return radius((float) topLeft, (float) topRight, (float) bottomRight, (float) bottomLeft);
    }

    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColorRes, int endColorRes) {
        this.orientation = orientation;
        this.gradientRes = new int[]{startColorRes, endColorRes};
        return this;
    }

    /**
     * Three colour resources: start, centre and end.
     */
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int startColorRes, int centerColorRes, int endColorRes) {
        this.orientation = orientation;
        this.gradientRes = new int[]{startColorRes, centerColorRes, endColorRes};
        return this;
    }

    /**
     * Colours (not resources); positions are not supported by GradientDrawable before API 29 and
     * are ignored.
     */
    public ShapeBuilder gradient(GradientDrawable.Orientation orientation, int[] colors, float[] positions) {
        this.orientation = orientation;
        this.gradientColors = colors;
        return this;
    }

    private static float unit(float value) {
        // For example, with a unit size of 2, a design value of 1.5 becomes 3 pixels.
        return value * AutoLayout.getUnitSize();
    }

    public GradientDrawable build(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Needs both an orientation and colours; a gradient with a null orientation falls through
        // to the solid fill.
        if (orientation != null && (gradientRes != null || gradientColors != null)) {
            drawable.setOrientation(orientation);
            if (gradientColors != null) {
                drawable.setColors(gradientColors);
            } else {
                // Colours are resolved on each build, so the same builder takes its colours from
                // whichever context it is given.
                int[] colors = new int[gradientRes.length];
                for (int i = 0; i < gradientRes.length; i++) {
                    colors[i] = ContextCompat.getColor(context, gradientRes[i]);
                }
                drawable.setColors(colors);
            }
        } else if (solidRes != null) {
            drawable.setColor(ContextCompat.getColor(context, solidRes));
        }
        if (strokeRes != null) {
            // The scaled width is rounded to whole pixels; a scaled 0.4 rounds to 0 and draws no
            // visible stroke.
            drawable.setStroke(Math.round(unit(strokeWidth)), ContextCompat.getColor(context, strokeRes));
        }
        if (radii != null) {
            float[] scaled = new float[radii.length];
            for (int i = 0; i < radii.length; i++) {
                // Radii stay float after scaling, unlike the stroke width.
                scaled[i] = unit(radii[i]);
            }
            drawable.setCornerRadii(scaled);
        }
        return drawable;
    }

    /**
     * Without a view the drawable is built against the application context.
     */
    public GradientDrawable build() {
        // Colours resolve against the application context, so an activity's theme does not apply
        // to them.
        return build(com.ralbetec.jalnoren.base.BBHelper.getAppContext());
    }

    /**
     * Sets the drawable as the view's background; a null view is skipped.
     */
    public GradientDrawable build(View view) {
        if (view == null) {
            return null;
        }
        GradientDrawable drawable = build(view.getContext());
        // Each call makes a new drawable, so views given backgrounds this way never share a
        // drawable's state.
        view.setBackground(drawable);
        return drawable;
    }
}
