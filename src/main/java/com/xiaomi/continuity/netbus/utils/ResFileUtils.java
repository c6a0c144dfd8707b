/*
 * Loads a file from the app's assets into a byte array, returning null when it cannot be opened or
 * read.
 */
package com.xiaomi.continuity.netbus.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * ResFileUtils represents the resource file utility
 */
public final class ResFileUtils {
    private static final String TAG = "NetBusResFileUtils";

    public static byte[] assetJsonFile(String filename, Context context) {
        AssetManager assetManager = context.getAssets();
        byte[] buffer = null;
        try {
            InputStream is = assetManager.open(filename);
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            // 创建一个长度为size的byte数组，用于保存从is读取的二进制数据
            buffer = new byte[size];
            // 将is中的二进制数据读到buffer中
            is.read(buffer);
            //关闭inputStream流
            is.close();
        } catch (IOException e) {
            // Any IOException from open, read or close ends with null rather than a partial
            // buffer.
            Log.e(TAG, "assetJsonFile error: " + e.getMessage());
            buffer = null;
        }
        return buffer;
    }
}
