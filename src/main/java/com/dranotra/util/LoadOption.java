package com.dranotra.util;

/**
 * The smallest size, in pixels, a decoded bitmap should keep. BitmapUtil.decodeInputStream
 * shrinks a larger image by powers of two while both sides stay at or above it.
 */
public class LoadOption {

    private final int mHeight;
    private final int mWidth;

    private LoadOption(int height, int width) {
        mHeight = height;
        mWidth = width;
    }

    /**
     * Height comes first, as callers pass ImageType.getHeight() then getWidth().
     */
    public static LoadOption create(int height, int width) {
        return new LoadOption(height, width);
    }

    int getHeight() {
        return mHeight;
    }

    int getWidth() {
        return mWidth;
    }
}
