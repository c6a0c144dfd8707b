/*
 * Static entry point that picks one live photo helper for the device and forwards every call to
 * it. The helper is chosen once, when the class initialises, from the manufacturer string, and all
 * callers share it; when nothing matches, each method returns its fallback (null, false or -112)
 * without calling anything. Every forwarded call catches any Exception and turns it into the same
 * kind of fallback, so no helper failure reaches the caller. The Context-taking overloads store
 * the context on the shared helper before making the call.
 */
package com.ss.android.dalrivio.livephoto;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

/**
 * Description: 实况照片公共接口
 */
public class VELivephotoUtils {
    private static IVELivephotoHelper livephotoHelper;

    static {
        livephotoHelper = create();
    }

    public static VELivephoto decode(String src, String dstImg, String dstVideo) {
        if (livephotoHelper == null) {
            return null;
        }
        try {
            return livephotoHelper.decode(src, dstImg, dstVideo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isLivephoto(String src) {
        if (livephotoHelper == null) {
            return false;
        }
        try {
            return livephotoHelper.isLivephoto(src);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static VELivephoto decode(Context context, Uri src, Uri dstImg, Uri dstVideo) {
        if (livephotoHelper == null) {
            return null;
        }
        try {
            // The context persists on the shared helper, so it also serves later calls that do not
            // pass one.
            livephotoHelper.setContext(context);
            return livephotoHelper.decode(src, dstImg, dstVideo);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isLivephoto(Context context, Uri src) {
        if (livephotoHelper == null) {
            return false;
        }
        try {
            livephotoHelper.setContext(context);
            return livephotoHelper.isLivephoto(src);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static IVELivephotoHelper create() {
        // The value is trimmed and lowercased so padded or capitalised values still match; tests
        // run in order, the first contained token wins, and no match gives null.
        String manufacturer = Build.MANUFACTURER.trim().toLowerCase();
        if (manufacturer.contains("oppo")) {
            return new VEOpLivephotoHelper();
        } else if (manufacturer.contains("vivo")) {
            return new VEViLivephotoHelper();
        } else if (manufacturer.contains("xiaomi")) {
            return new VEMiLivephotoHelper();
        } else if (manufacturer.contains("honor")) {
            return new VEHoLivephotoHelper();
        }
        return null;
    }

    public static int encode(VELivephoto src, String dst) {
        if (livephotoHelper == null) {
            // This differs from the -1 that helpers return, so callers can tell a device with no
            // helper from a failed encode.
            return -112;
        }
        try {
            return livephotoHelper.encode(src, dst);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Description: 判断设备是否支持livephoto
     *
     * @return true：支持 false：不支持
     */
    public static boolean isDeviceSupportLivephoto(@Nullable Context context) {
        if (livephotoHelper == null) {
            return false;
        }
        // A null context keeps whatever context the helper already holds.
        if (context != null) {
            livephotoHelper.setContext(context);
        }
        try {
            return livephotoHelper.isDeviceSupportLivephoto();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
