/*
 * Holds an image path and builds sized image URLs from it. getAppropiateSize picks an ImageSize
 * bucket from a target width and height, given either in pixels or as dimension resources.
 * ImageSize.buildUrl then appends that bucket's size to the path, or returns the path unchanged
 * for RAW. The model is Parcelable and carries only the path.
 */
package com.dranotra.ui.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DimenRes;
import android.text.TextUtils;

import com.dranotra.service.remote.response.Image;
import com.dranotra.util.Function;

public class ImageModel implements Parcelable {

    /**
     * getAppropiateSize uses these values as bucket bounds, not the sizes in the ImageSize names.
     * STUFF_640, for example, covers 401 to 864.
     */
    private static final int SIZE_120 = 120;
    private static final int SIZE_240 = 264;
    private static final int SIZE_320 = 400;
    private static final int SIZE_640 = 864;

    public static final String TAG_LIST = "image_model_list";
    public static final String TAG_POSITION = "image_model_position";

    private String mPath;

    public ImageModel() {
        mPath = "";
    }

    public ImageModel(String path) {
        // A null or empty path both become "".
        mPath = TextUtils.isEmpty(path) ? "" : path;
    }

    public ImageModel(Image image) {
        // Only a null image maps to "". A non-null image's path is kept exactly as getPath returns
        // it.
        mPath = image == null ? "" : image.getPath();
    }

    private ImageModel(Parcel in) {
        this();
        readFromParcel(in);
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public static ImageSize getAppropiateSize(Context context, @DimenRes int widthResId, @DimenRes int heightResId) {
        Resources resources = context.getResources();
        int width = resources.getDimensionPixelSize(widthResId);
        int height = resources.getDimensionPixelSize(heightResId);
        return getAppropiateSize(width, height);
    }

    public static ImageSize getAppropiateSize(int width, int height) {
        // A zero side means no limit on that side, so the other side decides alone. Both sides
        // zero give Integer.MAX_VALUE and so RAW.
        if (width == 0) {
            width = Integer.MAX_VALUE;
        }

        if (height == 0) {
            height = Integer.MAX_VALUE;
        }

        // The smaller side picks the bucket. For 300 by 500 it is 300, which is above 264 and at
        // most 400, giving STUFF_320. Anything at or below 120, negatives included, gives
        // STUFF_120.
        int effectSize = Math.min(width, height);

        if (effectSize > SIZE_640) {
            return ImageSize.RAW;
        } else if (effectSize > SIZE_320 && effectSize <= SIZE_640) {
            return ImageSize.STUFF_640;
        } else if ((effectSize > SIZE_240) && (effectSize <= SIZE_320)) {
            return ImageSize.STUFF_320;
        } else if ((effectSize > SIZE_120) && (effectSize <= SIZE_240)) {
            return ImageSize.STUFF_240;
        } else {
            return ImageSize.STUFF_120;
        }
    }

    public String getPath() {
        return mPath;
    }

    public String getImageWithSize(ImageSize size) {
        return size.buildUrl(mPath);
    }

    public String getImageFitSize(Context context, @DimenRes int widthId, @DimenRes int heightId) {
        Resources resources = context.getResources();
        int width = resources.getDimensionPixelSize(widthId);
        int height = resources.getDimensionPixelSize(heightId);
        return getImageFitSize(width, height);
    }

    public String getImageFitSize(int width, int height) {
        ImageSize size = getAppropiateSize(width, height);
        return getImageWithSize(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPath);
    }

    public void readFromParcel(Parcel in) {
        mPath = in.readString();
    }

    public static class TransformModelFn implements Function<Image, ImageModel> {
        @Override
        public ImageModel apply(Image value) {
            return new ImageModel(value);
        }
    }

    public enum ImageSize {

        RAW(-1, -1),
        STUFF_120(120, 120),
        STUFF_240(240, 240),
        STUFF_320(320, 320),
        STUFF_640(640, 640);

        private int mWidth;
        private int mHeight;

        ImageSize(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        String buildUrl(String raw) {
            if (this == RAW) {
                return raw;
            } else {
                // Appends "_WxH" to the path, so "a/b" with STUFF_320 becomes "a/b_320x320".
                return String.format("%s_%dx%d", raw, mWidth, mHeight);
            }
        }
    }
}
