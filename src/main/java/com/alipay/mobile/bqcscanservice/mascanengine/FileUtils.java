/*
 * Copies a file from the app's assets into a private app directory and returns its absolute path,
 * or null on failure. An existing copy is returned without copying again.
 */
package com.alipay.mobile.bqcscanservice.mascanengine;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    public static String copyFileFromAssets(Context context, String fileName, String objDirName) {

        File dstDir = context.getDir(objDirName, Context.MODE_PRIVATE);

        if (dstDir == null) {
            return null;
        }

        AssetManager am = context.getAssets();

        InputStream in = null;
        FileOutputStream out = null;
        File dstFile = null;
        boolean newFile = false;
        try {
            if (!dstDir.exists()) {
                final boolean mkdirs = dstDir.mkdirs();
                if (!mkdirs) {
                    return null;
                }
            }

            dstFile = new File(dstDir.getAbsolutePath() + File.separator + fileName);

            // Names containing _v are treated as versioned. If this exact version is absent, every
            // file in the directory whose name starts with the text before the first _v is deleted
            // first, e.g. copying model_v2.bin removes model_v1.bin and also model.bin.
            if (fileName.contains("_v")) {
                if (dstFile.exists()) {
                    return dstFile.getAbsolutePath();
                }

                final String[] split = fileName.split("_v");
                if (split.length > 1) {
                    String nameWithoutVersion = split[0];
                    final File[] files = dstDir.listFiles();

                    for (File file : files) {
                        final String fileName1 = file.getName();
                        if (fileName1.startsWith(nameWithoutVersion)) {
                            file.delete();
                        }
                    }
                }
            } else {
                if (dstFile.exists()) {
                    return dstFile.getAbsolutePath();
                }
            }

            in = am.open(fileName);

            byte[] buffer = new byte[1024];
            // If the file appears between the existence check and here, createNewFile returns
            // false and the call gives up with null rather than overwriting it.
            newFile = dstFile.createNewFile();
            if (!newFile) {
                in.close();
                return null;
            }
            out = new FileOutputStream(dstFile);
            for (int bytesRead = 0; (bytesRead = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, bytesRead);
            }

            out.flush();

            in.close();
            out.close();

            return dstFile.getAbsolutePath();
        } catch (Exception e) {
            closeQuietly(in);
            closeQuietly(out);
            // Only a file this call created is deleted, so a partial copy is not left behind to be
            // returned later as complete.
            if (newFile) {
                dstFile.delete();
            }
        }
        return null;
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
