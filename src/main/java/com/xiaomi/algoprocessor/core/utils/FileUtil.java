/*
 * Static helpers for listing files and for assembling JPEG bytes. The three listing methods all go
 * through checkDir, which admits only existing non-empty directories, and then keep entries by
 * full regex match, by Pattern with a numeric sort, or by suffix. On the JPEG side,
 * readFileToByteArray loads a binary, reformatBinFile and packHeader cut it into marker segments,
 * and insertBinIntoJpeg splices bytes in before the first DQT marker.
 */
package com.xiaomi.algoprocessor.core.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Size;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * 文件处理工具类
 */
public class FileUtil {
    private static final String TAG = "FileUtils";

    public static final String REGEX_DIR = "";
    public static final String REGEX_NAME_NV21 = "";
    /**
     * Group 1 captures the digits just before the extension, and FileComparator sorts on it; e.g.
     * img_1_4000x3000_foo_12.meta matches with group 1 = 12. REGEX_NAME_HEIC, HEICP and METAP have
     * the same shape.
     */
    public static final String REGEX_NAME_META = "^.*_?\\d+_\\d+x\\d+_?.*_(\\d+)\\.(meta|META)$";
    public static final String REGEX_NAME_HEIC = "^.*_?\\d+_\\d+x\\d+_?.*_(\\d+)\\.(heic|HEIC)$";
    public static final String REGEX_NAME_LDC_BIN = "";
    public static final String REGEX_NAME_DEBUG_BIN = "";
    public static final String REGEX_NAME_GYRO = "";
    public static final String REGEX_NAME_MP4 = "";
    public static final String SIZE_SEPARATOR = "";

    public static final String WORD_SEPARATOR = "_";

    public static final String SUFFIX_SEPARATOR = ".";
    public static final String SUFFIX_MP4 = "";
    public static final String SUFFIX_EXIF = ".exif";
    public static final String SUFFIX_ICC = "";

    public static Pattern NV21P = Pattern.compile("");
    public static Pattern HEICP = Pattern.compile("^.*_?\\d+_\\d+x\\d+_?.*_(\\d+)\\.(heic|HEIC)$");
    public static Pattern METAP = Pattern.compile("^.*_?\\d+_\\d+x\\d+_?.*_(\\d+)\\.(meta|META)$");

    /**
     * Returns false for plain files, missing paths, empty directories and unreadable listings, for
     * which listFiles gives null.
     */
    private static boolean checkDir(File directory) {
        boolean exists = directory.exists();
        if (!directory.isDirectory()) {
            return false;
        }
        File[] files = directory.listFiles();
        return files != null && files.length != 0 && exists;
    }

    /**
     * 最简单最直接的文件过滤器
     */

    public static List<String> filterFiles(String dir, String regex) {

        // String.matches needs the whole name to match; a null regex keeps every entry, in the
        // unspecified order of listFiles.
        File fileDir = new File(dir);

        if (checkDir(fileDir)) {

            File[] fileArray = fileDir.listFiles();

            return regex == null ?
                    Arrays.stream(fileArray).map(File::getAbsolutePath).collect(Collectors.toList()) : Arrays.stream(fileArray)
                    .filter(file -> file.getName().matches(regex)).map(File::getAbsolutePath).collect(Collectors.toList());

        } else {

            return Collections.emptyList();

        }
    }

    /**
     * 稍微高级一点就是用Pattern来过滤，注意Pattern.matches()的matches是完全匹配，如果部分匹配则用find
     */
    public static List<String> filterPattern(String dir, Pattern pattern) {

        File fileDir = new File(dir);

        if (checkDir(fileDir)) {

            File[] fileArray = fileDir.listFiles();

            FileComparator fileComparator = new FileComparator(pattern);

            // Entries must match in full and are then sorted by the number in group 1, so a name
            // ending _9.heic comes before one ending _10.heic.
            return Arrays.stream(fileArray).filter(file -> pattern.matcher(file.getName()).matches()).sorted(fileComparator)
                    .map(File::getAbsolutePath).collect(Collectors.toList());

        } else {

            return Collections.emptyList();

        }
    }

    /**
     * The first underscore-separated token that splits on SIZE_SEPARATOR (treated as a regex by
     * String.split) into exactly two positive ints, such as 4000 and 3000, gives Size(4000, 3000).
     * Non-numeric, zero or negative tokens are skipped, and null comes back if no token qualifies.
     */
    public static Size filterSizeFromDir(String dir) {
        String[] splitResult = new File(dir).getName().split(WORD_SEPARATOR);
        if (splitResult != null && splitResult.length > 0) {
            for (String str : splitResult) {
                if (str.contains(SIZE_SEPARATOR)) {
                    String[] res = str.split(SIZE_SEPARATOR);
                    if (res.length == 2) {
                        int width;
                        int height;
                        try {//捕获类型转换异常
                            width = Integer.parseInt(res[0]);
                            height = Integer.parseInt(res[1]);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        if (width > 0 && height > 0) {
                            return new Size(width, height);
                        }
                    }
                }
            }
        }
        return null;
    }

    public static List<String> filterSuffix(String dir, String suffix) {

        File fileDir = new File(dir);

        if (checkDir(fileDir)) {

            File[] fileArray = fileDir.listFiles();
            return Arrays.stream(fileArray).filter(file -> file.getName().endsWith(suffix))
                    .map(File::getAbsolutePath).collect(Collectors.toList());

        } else {

            return Collections.emptyList();

        }
    }

    /**
     * Sorts by the integer in capturing group 1, so the pattern must define that group.
     */
    private static class FileComparator implements Comparator<File> {

        Pattern mPattern;

        public FileComparator(Pattern pattern) {
            mPattern = pattern;
        }

        @Override
        public int compare(File o1, File o2) {
            Matcher matcher1 = mPattern.matcher(o1.getName());
            Matcher matcher2 = mPattern.matcher(o2.getName());
            // find, unlike matches, accepts a match anywhere in the name. If either name fails to
            // match, the pair compares as 0, and group values outside the int range make parseInt
            // throw.
            if (matcher1.find() && matcher2.find()) {
                String group1 = matcher1.group(1);
                String group2 = matcher2.group(1);
                return Integer.parseInt(group1) - Integer.parseInt(group2);
            }
            return 0;
        }
    }

    // DQT segment starts with 0xff, 0xdb; returns its index or -1
    private static int findDQT(byte[] data) {
        // Returns the index of the 0xFF byte of the first pair; arrays shorter than two bytes give
        // -1.
        for (int i = 0; i < data.length - 1; i++)
            if (data[i] == (byte) 0xFF && data[i + 1] == (byte) 0xDB) return i;

        return -1;
    }

    /**
     * bin is placed right before the DQT marker; e.g. 100 data bytes with the marker at 20 and a
     * 10-byte bin give data[0..19], bin, data[20..99], 110 bytes in all. Returns null if no marker
     * exists.
     */
    public static byte[] insertBinIntoJpeg(byte[] data, byte[] bin) throws IOException {
        int index = findDQT(data);
        if (index == -1) {
            Log.e(TAG, "could not find dqt segment");
            return null;
        }
        Log.i(TAG, "insertBinIntoJpeg dqt index " + index);
        try (ByteBufferOutputStream os = new ByteBufferOutputStream(data.length + bin.length)) {
            os.write(data, 0, index);
            os.write(bin);
            os.write(data, index, data.length - index);
            return os.toByteArray();
        }
    }

    /**
     * writeShort emits the low 16 bits high byte first, so packHeader(0xFFE4, 0x0105) gives FF E4
     * 01 05. Reading baos before the streams close works because DataOutputStream writes straight
     * through. An IOException yields an empty array.
     */
    public static byte[] packHeader(int marker, int length) {
        byte[] headerArray = null;
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            try (DataOutputStream dos = new DataOutputStream(baos)) {
                dos.writeShort(marker);
                dos.writeShort(length);
                headerArray = baos.toByteArray();
            }
        } catch (IOException e) {
            Log.e(TAG, String.format(Locale.ENGLISH, "code 0x%x, size %d, info %s", marker, length, e.getMessage()));

            headerArray = new byte[0];
        }

        return headerArray;
    }

    // file to byte[]
    public static byte[] readFileToByteArray(File file) {
        byte[] buffer = null;
        long fileLength = file.length();
        if (fileLength > Integer.MAX_VALUE) {
            Log.e(TAG, "error!!! file too large");
            return null;
        }
        try {
            buffer = new byte[(int) fileLength];

            try (
                    FileInputStream is = new FileInputStream(file);
                    BufferedInputStream fis = new BufferedInputStream(is)
            ) {
                int n = 0;
                // read may return fewer bytes than asked, so it repeats until the buffer is full
                // or the stream ends. A short total means the file shrank after length() was
                // taken, and null is returned.
                while (n < buffer.length) {
                    int count = buffer.length - n;
                    int read = fis.read(buffer, n, count);
                    if (read < 0) {
                        break;
                    }
                    n += read;
                }

                if (n < buffer.length) {
                    Log.e(TAG, "error!!! file may be modified while reading");
                    return null;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "readFileToByteArray error " + e.getMessage());
            return null;
        }
        return buffer;
    }

    // Repacks a bin file into APPn segments for jpeg insertion
    public static byte[] reformatBinFile(String inputBinFile) throws IOException {
        // Needs at least 37 bytes: 19 go to header1, 18 to header2 and the rest is payload.
        // Shorter input makes arraycopy or the allocation throw.
        byte[] bin = readFileToByteArray(new File(inputBinFile));
        if (bin == null) throw new IOException("could not read " + inputBinFile);
        byte[] header1 = new byte[19];
        System.arraycopy(bin, 0, header1, 0, 19);
        byte[] header2 = new byte[18];
        System.arraycopy(bin, 19, header2, 0, 18);
        byte[] header = new byte[bin.length - header1.length - header2.length];
        System.arraycopy(bin, 37, header, 0, header.length);
        int u4Year = header.length;
        Log.i(TAG, "3A_DATA Size = " + u4Year);

        try (ByteBufferOutputStream os = new ByteBufferOutputStream(bin.length + 2048)) {
            final int maxSingleAPPnSize = 0xffff;
            int n = 0;
            // Each segment's 16-bit length field is cur plus 39 for the first segment, which
            // carries header1 and header2, or cur plus 21 for later ones, which carry header1
            // only. Chunks are therefore capped at 65496 and 65514 bytes. E.g. a 100000-byte
            // payload gives chunks of 65496 and 34504 with lengths 65535 and 34525, and an empty
            // payload gives an empty array.
            while (n < u4Year) {
                int cur = 0;
                if (n == 0) {
                    cur = Math.min(u4Year - n, maxSingleAPPnSize - 39);
                } else {
                    cur = Math.min(u4Year - n, maxSingleAPPnSize - 21);
                }
                int DirHeaderSize = (n == 0) ? 39 : 21;
                int APPnSize = cur + DirHeaderSize;

                //1. write APPn Marker
                byte[] markerByte = packHeader(0xFFE4, APPnSize);
                os.write(markerByte);

                //2.Write the Directory Header and the RDT Header
                os.write(header1);
                if (n == 0) os.write(header2);

                //3.Write the per AppnBinary.
                os.write(header, n, cur);

                //update
                n += cur;
            }
            return os.toByteArray();
        }
    }

    /**
     * Encodes the whole frame as NV21 at quality 96. An Error such as OutOfMemoryError is logged
     * and null is returned; exceptions are not caught here.
     */
    public static byte[] toJpeg(byte[] data, int width, int height) throws IOException {
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);
        int quality = 96;

        byte[] jpegBuffer = null;
        Log.i(TAG, "toJpeg size " + data.length);
        // java.lang.OutOfMemoryError
        // Must have enough Heap size
        try (ByteBufferOutputStream os = new ByteBufferOutputStream(data.length / 2)) {
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), quality, os);
            jpegBuffer = os.toByteArray();
        } catch (Error e) {
            Log.e(TAG, "error toJpeg " + e.getMessage());
        }

        return jpegBuffer;
    }

    // Write a File
    public static void writeFully(byte[] data, String path) {
        try {
            try (FileOutputStream fos = new FileOutputStream(path)) {
                fos.write(data);
                fos.flush();
            }
        } catch (Exception e) {
            Log.e(TAG, "error!!! write " + path + ", reason " + e.getMessage());
        }
    }
}
