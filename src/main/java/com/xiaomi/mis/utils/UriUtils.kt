/*
 * Resolves file and content Uris to a length, display name, MIME type or stream without a
 * caller-supplied Context. Methods that need the ContentResolver get the Application from
 * getCurApplication. That method finds it by reflection and caches it in sContext. If both lookups
 * fail, the caller's !! throws.
 */
package com.xiaomi.mis.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.xiaomi.mis.sdk_common.logger.MisLogger
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Method

@SuppressLint("StaticFieldLeak")
object UriUtils {

    private const val TAG = "MIS-UriUtils"

    /**
     * Set on each lookup. A null result is stored as null, so the next call tries both lookups
     * again.
     */
    private var sContext: Context? = null

    @SuppressLint("PrivateApi")
    private fun getCurApplication(): Context? {

        if (sContext != null) {
            return sContext
        }

        // Reflect the current application from ActivityThread
        try {
            // currentApplication is static, so it is invoked with a null receiver. A null return
            // fails the non-null cast and is caught, which moves on to the fallback.
            val clazz: Class<*> = Class.forName("android.app.ActivityThread")
            val method: Method = clazz.getDeclaredMethod("currentApplication")
            method.isAccessible = true
            val application = method.invoke(null) as Application
            if (application != null) {
                sContext = application
                MisLogger.i(TAG, "application from ActivityThread")
                return application
            }
        } catch (e: Exception) {
            MisLogger.e(TAG, "getCurApplication reflect ActivityThread exception : ${e.message}")
        }

        // Fall back to AppGlobals
        var application: Application? = null
        try {
            // Any failure here leaves application null.
            val clazz: Class<*> = Class.forName("android.app.AppGlobals")
            val method: Method = clazz.getDeclaredMethod("getInitialApplication")
            method.isAccessible = true
            application = method.invoke(null) as Application
        } catch (e: Exception) {
            MisLogger.e(TAG, "getCurApplication reflect AppGlobals exception : ${e.message}")
        }
        sContext = application
        MisLogger.i(TAG, "application from AppGlobals")
        return application
    }

    @Throws(FileNotFoundException::class)
    private fun getInputStreamFromUri(context: Context, uri: Uri): InputStream {
        // openInputStream may throw FileNotFoundException; a null return fails at the !! instead.
        return context.contentResolver.openInputStream(uri)!!
    }

    @Throws(FileNotFoundException::class)
    private fun getOutputStreamFromUri(context: Context, uri: Uri): OutputStream {
        return context.contentResolver.openOutputStream(uri)!!
    }

    /**
     * Returns 0 for unknown schemes, a null path, or any error opening the descriptor; File.length
     * also gives 0 for a missing file. The descriptor is opened only to read statSize and is
     * closed right after.
     */
    fun getFileLengthByUri(uri: Uri): Long {
        val context = getCurApplication()!!
        return when (uri.scheme) {
            "file" -> {
                val path = uri.path
                if (path != null) {
                    File(path).length()
                } else {
                    0L
                }
            }
            "content" -> {
                try {
                    val fd: ParcelFileDescriptor? =
                        context.contentResolver.openFileDescriptor(uri, "r")
                    val fileLength = fd?.statSize ?: 0L
                    fd?.close()
                    fileLength
                } catch (e: Exception) {
                    0L
                }
            }
            else -> {
                0L
            }
        }
    }

    /**
     * For content Uris it queries DISPLAY_NAME; if that yields nothing or an empty name, it falls
     * back to the last path segment, which can be null. Query errors and a missing column reach
     * the caller, and the cursor is closed either way.
     */
    fun getFileNameByUri(uri: Uri): String? {
        var result = ""
        if ("content" == uri.scheme) {
            val columns = arrayOf(android.provider.MediaStore.Images.Media.DISPLAY_NAME)
            var cursor: Cursor? = null
            try {
                val context = getCurApplication()!!
                cursor = context.contentResolver.query(uri, columns, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val index = cursor.getColumnIndexOrThrow(
                        android.provider.MediaStore.Images.Media.DISPLAY_NAME
                    )
                    result = cursor.getString(index)
                }
            } finally {
                cursor?.close()
            }
        }
        return if (TextUtils.isEmpty(result)) {
            uri.lastPathSegment
        } else {
            result
        }
    }

    fun getMimeTypeByUri(uri: Uri): String? {
        val contentTypeDefault = ""
        // Other schemes use the text after the last dot of the last path segment, e.g. "a.tar.gz"
        // gives "gz". Trailing empty parts are dropped first, so "name." keeps one part and gets
        // the default.
        var contentType = if ("content" == uri.scheme) {
            val context = getCurApplication()!!
            context.contentResolver.getType(uri)
        } else {
            val path = uri.lastPathSegment

            if (!TextUtils.isEmpty(path)) {
                val filenameArray = path!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (filenameArray.size >= 2 && !TextUtils.isEmpty(filenameArray[filenameArray.size - 1])) {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(filenameArray[filenameArray.size - 1])
                } else {
                    contentTypeDefault
                }
            } else {
                contentTypeDefault
            }
        }
        // A null or empty lookup, such as an unknown extension, becomes "", so the result is never
        // null.
        if (TextUtils.isEmpty(contentType)) {
            contentType = contentTypeDefault
        }
        return contentType
    }

    @Throws(FileNotFoundException::class)
    fun uriToInputStream(uri: Uri): InputStream {
        // Throws if no Application is found; resolver errors such as FileNotFoundException pass
        // through.
        val context = getCurApplication()!!
        return getInputStreamFromUri(context, uri)
    }

    @Throws(FileNotFoundException::class)
    fun uriToOutputStream(uri: Uri): OutputStream {
        // Follows the same failure rules as uriToInputStream.
        val context = getCurApplication()!!
        return getOutputStreamFromUri(context, uri)
    }
}
