package com.dranotra.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import com.dranotra.service.remote.response.ImageType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

/**
 * Decoding, rotating and compressing of picked or captured images before upload. Orientations are
 * in degrees: 0, 90, 180 or 270.
 */
public class BitmapUtil {

    private static final int UPLOAD_QUALITY = 90;

    private BitmapUtil() {}

    /**
     * JPEG bytes of the bitmap at the given quality (0 to 100).
     */
    @NonNull
    public static byte[] convertBitmapToByteArray(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    /**
     * Decodes the file at path, shrunk by a power of two while both sides stay at or above the
     * given size. Returns null when the file cannot be decoded.
     */
    public static Bitmap convertBitmapFromFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The image at uri, sized to the image type, turned upright and compressed as JPEG, ready for
     * upload. Returns null when the image cannot be read.
     */
    public static InputStream convertImageUriToInputSteam(Context context, Uri uri,
                                                          ImageType imageType) {
        try {
            Bitmap bitmap = decodeInputStream(context.getContentResolver(), uri,
                    LoadOption.create(imageType.getHeight(), imageType.getWidth()));
            int orientation = getOrientation(context, uri);
            if (orientation != 0) {
                bitmap = rotateBitmap(bitmap, orientation);
            }
            return new ByteArrayInputStream(convertBitmapToByteArray(bitmap, UPLOAD_QUALITY));
        } catch (IOException e) {
            Timber.i(e, "Cannot convert image %s", uri);
            return null;
        }
    }

    /**
     * Reads the stream twice: once for the size, then to decode it shrunk by a power of two while
     * both sides stay at or above the option's size.
     */
    public static Bitmap decodeInputStream(ContentResolver resolver, Uri uri,
                                           LoadOption option) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }

        options.inSampleSize = calculateInSampleSize(options, option.getWidth(), option.getHeight());
        options.inJustDecodeBounds = false;
        in = resolver.openInputStream(uri);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new FileNotFoundException("Not an image: " + uri);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    /**
     * Content URIs are looked up in the media store's orientation column; file URIs, and content
     * URIs the media store does not know, are read from the EXIF data of their path.
     */
    public static int getOrientation(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return getOrientationFilePath(uri.getPath());
    }

    /**
     * The rotation the EXIF orientation tag of the file asks for. A file without the tag, or one
     * that cannot be read, gives 0.
     */
    public static int getOrientationFilePath(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Timber.i(e, "Cannot read EXIF of %s", path);
            return 0;
        }
    }

    /**
     * A new bitmap turned clockwise by degrees (negative turns anticlockwise). The source is not
     * recycled.
     */
    @NonNull
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * For example, a 4000x3000 image for a 960x960 target gives 2, because halving again would
     * make the short side 750.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width
                && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        return sampleSize;
    }
}
