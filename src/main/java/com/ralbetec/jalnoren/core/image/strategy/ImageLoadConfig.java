/*
 * Immutable settings for one image load, made only through the nested Builder: each setter stores
 * a value and returns the builder for chaining, and build copies the four values into a new
 * config, so later setter calls do not change configs already built.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * How an image is loaded: placeholder and error images (0 for none), and whether it is decoded as
 * a still bitmap or as an animated GIF.
 */
public class ImageLoadConfig {
    private final int placeHolderResId;
    private final int errorResId;
    private final boolean asBitmap;
    private final boolean asGif;

    private ImageLoadConfig(Builder builder) {
        this.placeHolderResId = builder.placeHolderResId;
        this.errorResId = builder.errorResId;
        this.asBitmap = builder.asBitmap;
        this.asGif = builder.asGif;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    /**
     * Values left unset keep Java defaults: 0 for both resource ids and false for both flags. The
     * builder does not check combinations, so asBitmap and asGif may both be true.
     */
    public static class Builder {
        private int placeHolderResId;
        private int errorResId;
        private boolean asBitmap;
        private boolean asGif;

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
