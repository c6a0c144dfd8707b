/*
 * Decodes images from a content URI or a file into sampled bitmaps, then turns them upright from
 * the EXIF orientation tag. Both thumbnail paths read EXIF, decode bounds only to pick a sample
 * size, and decode again with that size. They then pass the bitmap to adjustRotation and fill a
 * BitmapInfo with the source and final dimensions. Two matrix helpers map a point from image
 * coordinates into a view of another size, rotating about the image centre. uri2Bitmap decodes a
 * whole image with no sampling or rotation.
 */
package com.alipay.scansdkdemo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.InputStream;

/**
 * Covers the class's calls that need a newer API level than the module minimum, such as
 * ExifInterface(FileDescriptor), which exists from API 24.
 */
@SuppressLint("NewApi")
public class ImageUtils {
    private static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * Returns null input and zero rotation unchanged. Otherwise it builds a filtered, rotated copy
     * and puts it into the same BitmapInfo; for 90 or 270 the copy's width and height are swapped.
     * The original is recycled before the null check, so a null copy makes the whole result null.
     */
    private static BitmapInfo adjustRotation(BitmapInfo bitmapInfo) {
        if(bitmapInfo == null) {
            return bitmapInfo;
        }
        if (bitmapInfo.exifRotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(bitmapInfo.exifRotation, bitmapInfo.bitmap.getWidth() / 2,
                    bitmapInfo.bitmap.getHeight() / 2);
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapInfo.bitmap, 0, 0,
                    bitmapInfo.bitmap.getWidth(), bitmapInfo.bitmap.getHeight(), matrix, true);
            bitmapInfo.bitmap.recycle();
            if (resultBitmap != null) {
                bitmapInfo.bitmap = resultBitmap;
            }
            else {
                bitmapInfo = null;
            }
        }
        return bitmapInfo;
    }

    /**
     * Reads outWidth and outHeight left by the bounds-only decode. With longSide 1500, a 4000x3000
     * image gives 4000/1500 = 2, the loop turns that into 4, and the decode is about 1000x750.
     */
    private final static int computeSampleSize(BitmapFactory.Options options, int longSide) {
        int w = options.outWidth;
        int h = options.outHeight;
        int max = (w >= h) ? w : h;
        if (max < longSide) {
            return 1;
        }
        // Only the width is compared here, so 1000x3000 gets 1 here and the loop still returns 2,
        // about 500x1500; a source whose long side equals longSide is also halved.
        int sampleSize = (w <= longSide) ? 1 : (max / longSide);
        if (sampleSize <= 8) {
            int n = 1;
            // Yields the smallest power of two strictly greater than sampleSize: 1 gives 2, 2 or 3
            // give 4, 4 gives 8.
            while (n <= sampleSize) {
                n <<= 1;
            }
            return n;
        }
        else {
            // Above 8 it rounds up to a multiple of 8: 13 becomes 20, then 16; 16 stays 16.
            int n = sampleSize + 7;
            n = (n / 8) * 8;
            return n;
        }
    }

    /**
     * Returns null for a null argument, a URI that cannot be opened, a failed decode or a failed
     * rotation. Any Throwable during decoding is swallowed and also gives null.
     */
    public final static BitmapInfo createThumbBitmapFromFd(Context context, Uri srcImageFd, int longSide) {
        if (context == null || srcImageFd == null)
            return null;

        int exifRotation = 0;
        {
            ParcelFileDescriptor pfd = null;
            try {
                pfd = context.getContentResolver().openFileDescriptor(srcImageFd, "r");
                if(pfd == null) {
                    return null;
                }
                FileDescriptor fd = pfd.getFileDescriptor();

                ExifInterface exif = new ExifInterface(fd);
                // Only the three pure rotation orientations are mapped; mirrored orientations and
                // the default 0 leave the image as decoded.
                int ort = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                if (ort == ExifInterface.ORIENTATION_ROTATE_90) {
                    exifRotation = 90;
                } else if (ort == ExifInterface.ORIENTATION_ROTATE_180) {
                    exifRotation = 180;
                } else if (ort == ExifInterface.ORIENTATION_ROTATE_270) {
                    exifRotation = 270;
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (pfd != null) {
                        pfd.close();
                    }
                } catch (Exception e) {
                }
            }
        }

        Bitmap tempBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The EXIF descriptor was closed above, so a new one is opened for both decodes.
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(srcImageFd, "r");
            if(pfd == null) {
                return null;
            }
            FileDescriptor fd = pfd.getFileDescriptor();
            BitmapFactory.decodeFileDescriptor(fd, null, options);
            int oriWidth = options.outWidth;
            int oriHeight = options.outHeight;
            int sampleSize = computeSampleSize(options, longSide);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            options.inInputShareable = true;
            options.inPurgeable = true;

            // Reusing fd for a second decode works because decodeFileDescriptor leaves the file
            // position unchanged.
            tempBitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
            if(tempBitmap == null) {
                return null;
            }
            Bitmap.Config type = tempBitmap.getConfig();
            BitmapInfo bitmapInfo = new BitmapInfo();
            bitmapInfo.bitmap = tempBitmap;
            bitmapInfo.exifRotation = exifRotation;
            bitmapInfo.inSampleSize = sampleSize;

            BitmapInfo result = adjustRotation(bitmapInfo);
            if(result == null) {
                return null;
            }
            // before* holds the source size and after* the final size: a 4000x3000 source with
            // sample 4 and rotation 90 gives after 750x1000.
            result.beforeHeight = oriHeight;
            result.beforeWidth = oriWidth;
            result.afterHeight = result.bitmap.getHeight();
            result.afterWidth = result.bitmap.getWidth();
            return result;
        } catch (Throwable e) {
        } finally {
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * Same steps as createThumbBitmapFromFd, but it reads EXIF and pixels by path; a null or
     * missing file gives null.
     */
    public final static BitmapInfo createThumbBitmapFromFile(File srcImageFile, int longSide) {
        if (srcImageFile == null || !srcImageFile.exists()) {
            return null;
        }

        int exifRotation = 0;
        {
            try {
                ExifInterface exif = new ExifInterface(srcImageFile.getAbsolutePath());
                int ort = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                if (ort == ExifInterface.ORIENTATION_ROTATE_90) {
                    exifRotation = 90;
                } else if (ort == ExifInterface.ORIENTATION_ROTATE_180) {
                    exifRotation = 180;
                } else if (ort == ExifInterface.ORIENTATION_ROTATE_270) {
                    exifRotation = 270;
                }
            } catch (Exception e) {
            }
        }

        Bitmap tempBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If this bounds decode fails, outWidth and outHeight are -1, so computeSampleSize returns
        // 1 and the full decode is tried unsampled.
        BitmapFactory.decodeFile(srcImageFile.getPath(), options);
        int oriWidth = options.outWidth;
        int oriHeight = options.outHeight;
        int sampleSize = computeSampleSize(options, longSide);
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;

        options.inInputShareable = true;
        options.inPurgeable = true;

        try {
            tempBitmap = BitmapFactory.decodeFile(srcImageFile.getPath(), options);
            if(tempBitmap == null) {
                return null;
            }
            Bitmap.Config type = tempBitmap.getConfig();
            Log.d(TAG, "File读取方式的原始图片 Width=" + oriWidth + ", Height=" + oriHeight + ", rotation=" + exifRotation
                    + ",longSide=" + longSide + ", type=" + type.name());
        } catch (Throwable e) {
        }
        if (tempBitmap != null) {
            BitmapInfo bitmapInfo = new BitmapInfo();
            bitmapInfo.bitmap = tempBitmap;
            bitmapInfo.exifRotation = exifRotation;
            bitmapInfo.inSampleSize = sampleSize;

            BitmapInfo result = adjustRotation(bitmapInfo);
            result.beforeHeight = oriHeight;
            result.beforeWidth = oriWidth;
            result.afterHeight = result.bitmap.getHeight();
            result.afterWidth = result.bitmap.getWidth();
            return result;
        }
        return null;
    }

    /**
     * Moves the image centre to the origin, rotates, scales the rotated image to fill the object
     * size, then moves to the object centre. With a 400x300 image, rotation 90 and a 600x800
     * object, both scales are 2, so (400,0) goes to (200,-150), then (150,200), then (300,400),
     * and ends at (600,800). Halving and the final int casts truncate.
     */
    public final static Point transformImageCoordinatesForRotation(int x, int y, int imageWidth, int imageHeight,
            int rotation, int objectWidth, int objectHeight) {
        float scaleWidth;
        float scaleHeight;
        if (rotation == 90 || rotation == 270) {
            scaleWidth = (objectWidth * 1.0f) / imageHeight;
            scaleHeight = (objectHeight * 1.0f) / imageWidth;
        } else {
            scaleWidth = (objectWidth * 1.0f) / imageWidth;
            scaleHeight = (objectHeight * 1.0f) / imageHeight;
        }

        Matrix matrix = new Matrix();
        matrix.postTranslate(-(imageWidth / 2), -(imageHeight / 2));
        matrix.postRotate(rotation);
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postTranslate((objectWidth / 2), (objectHeight / 2));

        float[] pts = new float[] { x, y };
        matrix.mapPoints(pts);
        Point pt = new Point();
        pt.x = (int) pts[0];
        pt.y = (int) pts[1];
        return pt;
    }

    /**
     * Always divides objectWidth by imageHeight and objectHeight by imageWidth, whatever the
     * rotation, so it matches transformImageCoordinatesForRotation only for 90 or 270.
     */
    public final static Point transformYuvCoordinates(int x, int y, int imageWidth, int imageHeight, int rotation,
            int objectWidth, int objectHeight) {
        float scaleWidth = (objectWidth * 1.0f) / imageHeight;
        float scaleHeight = (objectHeight * 1.0f) / imageWidth;

        Matrix matrix = new Matrix();
        matrix.postTranslate(-(imageWidth / 2), -(imageHeight / 2));
        matrix.postRotate(rotation);
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postTranslate((objectWidth / 2), (objectHeight / 2));

        float[] pts = new float[] { x, y };
        matrix.mapPoints(pts);

        Point pt = new Point();
        pt.x = (int) pts[0];
        pt.y = (int) pts[1];
        return pt;
    }

    /**
     * Result of the thumbnail methods: the sampled and rotated bitmap, the EXIF rotation in
     * degrees, the sample size used, and source (before) and final (after) sizes.
     */
    public static class BitmapInfo {
        public Bitmap bitmap;
        public int exifRotation;
        public int inSampleSize;
        public int beforeWidth;
        public int beforeHeight;
        public int afterWidth;
        public int afterHeight;
    }

    public static class BaseCameraInfo {
        public Integer previewWidth;
        public Integer previewHeight;
        public Integer uiWidth;
        public Integer uiHeight;
        public Integer rotation = new Integer(90);

        /**
         * True only when all four sizes are set and positive and rotation is set and not negative;
         * rotation has no upper bound, and it defaults to 90.
         */
        public boolean valid() {
            if (previewWidth == null || previewWidth <= 0 || previewHeight == null || previewHeight <= 0
                    || uiWidth == null || uiWidth <= 0 || uiHeight == null || uiHeight <= 0 || rotation == null
                    || rotation < 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Any exception while opening, decoding or closing is printed and yields null.
     */
    public static Bitmap uri2Bitmap(Context mContext, Uri uri) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
}
