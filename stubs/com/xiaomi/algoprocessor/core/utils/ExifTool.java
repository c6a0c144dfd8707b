package com.xiaomi.algoprocessor.core.utils;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the imaging SDK's EXIF tool (closed). It reads the capture time of a source file
 * and sets it on the processed image; it has no EXIF writer, so saveExif hands the image bytes
 * back as they are, and no ICC profile is written.
 */
public class ExifTool {
    private static final String PICTURE_TIME = "pictureTimeExif";

    public static class ExifInfo {
        public final Map<String, String> mMap = new HashMap<>();
    }

    public static ExifInfo parse(String path) {
        ExifInfo info = new ExifInfo();
        try {
            String time = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (time != null) {
                info.mMap.put(PICTURE_TIME, time);
            }
        } catch (IOException ignored) {
        }
        return info;
    }

    public static Date getDateTimeFormatInput(String time) {
        try {
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static void writeExif(ExifInterface target, ExifInfo info) {
        String time = info.mMap.get(PICTURE_TIME);
        if (time != null) {
            target.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, time);
        }
    }

    public static void writeExif(ExifInterface target, String exifPath) {
        writeExif(target, parse(exifPath));
    }

    public static void writeIcc(ExifInterface target, String iccPath) throws IOException {
    }

    public static byte[] saveExif(ExifInterface exif, byte[] data) {
        return data;
    }
}
