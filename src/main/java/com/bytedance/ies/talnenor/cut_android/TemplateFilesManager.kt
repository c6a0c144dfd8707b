/*
 * Builds paths under a "talnenor" folder in the app's internal files directory and hashes strings
 * with MD5. The Directory overload creates its subfolder on every call, so callers can use the
 * path straight away.
 */
package com.bytedance.ies.talnenor.cut_android

import android.content.Context
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object TemplateFilesManager {
    private const val TALNENOR = "talnenor"
    const val TEMPLATE_JSON_FILE_NAME = "template.json"
    const val TEMPLATE_META_DATA_FILE_NAME = "template.metadata"

    fun getBaseDir(context: Context): String {
        return context.filesDir.absolutePath + "/" + TALNENOR
    }

    fun getBaseDir(context: Context, directory: Directory): String {
        val dir = "${getBaseDir(context)}/${directory.dirName}"
        // Folders that already exist are left as they are, and the path is returned either way.
        File(dir).mkdirs()
        return dir
    }

    /**
     * The same input gives the same 32-digit hex string whenever MD5 is available.
     */
    fun digestStringSafe(sourceStr: String): String {
        val source = sourceStr
        try {
            val res = MessageDigest.getInstance("MD5").digest(source.toByteArray(Charsets.UTF_8))
            // MD5 digest as 32 zero-padded hex digits
            return String.format("%032x", BigInteger(1, res))
        } catch (e: NoSuchAlgorithmException) {
            // The fallback is not hex and changes on every call, so it cannot be matched against
            // earlier digests.
            return "TS_${System.currentTimeMillis()}"
        }
    }

    /**
     * Each dirName is the name of one subfolder under the base directory.
     */
    enum class Directory(val dirName: String) {
        DALRIVIO("dalrivio"),
        VEEDITOR("veeditor"),
        EFFECT_MANAGER("effectmanager"),
        EFFECT_MANAGER_MODEL("effectmodel"),
        MEDIA_CACHE("media_cache"),
        TEMPLATE_CACHE("template_cache"),
        TEMPLATE_WORKSPACE("workspace"),
        OUTPUT("output"),
        GAME_PLAY("game_play_cache")
    }
}
