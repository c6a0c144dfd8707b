package com.alipay.scansdkdemo.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class ImageProcessor {
    final private static String TAG = "ImageUtils_SCAN";
    private int LONG_SIDE = 1500;

    public ImageProcessor() {
        LONG_SIDE = 1500;
    }

    public ImageProcessor(int longSide) {
        LONG_SIDE = longSide;
    }

    private ImageUtils.BitmapInfo decodeByFd(Context context, String sourceURI, int longSide) {
        if (TextUtils.isEmpty(sourceURI)) {
            return null;
        }

        ImageUtils.BitmapInfo mbitmapInfo = null;
        try {
            // Any exception while opening or decoding is turned into a null result.
            mbitmapInfo = ImageUtils.createThumbBitmapFromFd(context, Uri.parse(sourceURI), longSide);
        } catch (Exception e) {
            return null;
        }
        return mbitmapInfo;
    }

    private ImageUtils.BitmapInfo decodeByPath(String path, int longSide) {
        File imageFile = new File(path);
        if (!imageFile.exists()) {
            return null;
        }

        ImageUtils.BitmapInfo mbitmapInfo = ImageUtils.createThumbBitmapFromFile(imageFile, longSide);
        return mbitmapInfo;
    }

    public ImageUtils.BitmapInfo processImage(Context context, String sourceURI) {
        if (TextUtils.isEmpty(sourceURI)) {
            return null;
        }

        ImageUtils.BitmapInfo bitmapInfo = null;

        if (sourceURI.startsWith("content://")) {
            // content
            bitmapInfo = decodeByFd(context, sourceURI, LONG_SIDE);
        } else if (sourceURI.startsWith("file://")) {
            // file
            bitmapInfo = decodeByPath(sourceURI.substring(7), LONG_SIDE);
        }

        if (bitmapInfo == null) {
            return null;
        }
        return bitmapInfo;
    }
}
