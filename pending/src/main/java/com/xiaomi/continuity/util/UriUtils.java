/*
 * Helpers that read a Uri's display name, MIME type and content through the ContentResolver of the
 * process's Application. getCurApplication finds that Application by reflection, first through
 * ActivityThread.currentApplication and then through AppGlobals.getInitialApplication. It caches
 * the result in sContext so later calls skip the lookup. Content-scheme Uris are queried through
 * the resolver, while other schemes are judged only from their last path segment.
 */
package com.xiaomi.continuity.util;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.xiaomi.continuity.MessageBuilder;
import com.xiaomi.continuity.netbus.utils.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class UriUtils {
    public static final String TAG = "UriUtils";
    /**
     * Set by getCurApplication and returned directly once it is non-null.
     */
    private static Context sContext;

    private static Context getCurApplication() {
        if (sContext != null) {
            return sContext;
        }
        try {
            Class<?> clsActivityThread = Class.forName("android.app.ActivityThread");
            Method method = clsActivityThread.getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            Application app = (Application) method.invoke(null);
            if (app != null) {
                sContext = app;
                Log.i(TAG, "application from ActivityThread");
                return app;
            }
        } catch (Exception e) {
           Log.e(TAG, MessageBuilder.begin("getCurApplication reflect ActivityThread exception : ").append(e.getMessage()).toString());
        }

        Application app = null;
        try {
            Class<?> clsAppGlobals = Class.forName("android.app.AppGlobals");
            Method method = clsAppGlobals.getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
        } catch (Exception e) {
            Log.e(TAG, MessageBuilder.begin("getCurApplication reflect AppGlobals exception : ").append(e.getMessage()).toString());
        }
        // The fallback's result is stored even when null, but a null value is not reused: the next
        // call repeats both reflective lookups.
        sContext = app;
        Log.i(TAG, "application from AppGlobals");
        return app;
    }

    public static String parseFileNameByUri(Uri uri) {
        String fileNameFromUri = "";
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the display-name column is requested, and the first row's value becomes the
            // name.
            String[] projection = {
                    MediaStore.Images.Media.DISPLAY_NAME
            };
            Cursor cursor = null;
            try {
                cursor = getCurApplication().getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    fileNameFromUri = cursor.getString(columnIndex);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (TextUtils.isEmpty(fileNameFromUri)) {
            fileNameFromUri = uri.getLastPathSegment();
        }
        Log.i(TAG, MessageBuilder.begin("parseFileNameByUri:scheme = ").append(uri.getScheme()).append(" ,result = ").append(fileNameFromUri).toString());
        return fileNameFromUri;
    }

    public static String parseMimeTypeByUri(Uri uri) {
        String mimeType = "";
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = getCurApplication().getContentResolver().getType(uri);
        } else {
            String path = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(path)) {
                // Splitting on a literal dot takes the text after the last dot as the extension:
                // "photo.tar.gz" gives [photo, tar, gz] and looks up "gz". "README" yields one
                // part and no lookup. Java's split drops trailing empty strings, so "a." also
                // yields one part.
                String[] parts = path.split("\\.");
                if (parts.length >= 2 && !TextUtils.isEmpty(parts[parts.length - 1])) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(parts[parts.length - 1]);
                }
            }
        }
        Log.i(TAG, MessageBuilder.begin("parseMimeTypeByUri:scheme = ").append(uri.getScheme()).append(" ,mimeType = ").append(mimeType).toString());
        // Both the resolver and MimeTypeMap may return null, which is normalised to an empty
        // string here.
        return !TextUtils.isEmpty(mimeType) ? mimeType : "";
    }

    public static InputStream uriToInputStream(Uri uri) throws FileNotFoundException {
        // Opens through the Application's resolver, so a Uri it cannot open surfaces as
        // FileNotFoundException.
        return getInputStreamFromUri(getCurApplication(), uri);
    }

    /**
     * 根据 URI 返回输入流
     */
    private static InputStream getInputStreamFromUri(Context context, Uri uri) throws FileNotFoundException {
        ContentResolver cr = context.getContentResolver();
        return cr.openInputStream(uri);
    }

}
