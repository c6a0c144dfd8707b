/*
 * Sets up a dated log directory under the app's files directory and owns a background thread with
 * a Handler for log work. The thread starts when the object is first accessed, and doTask posts
 * work onto it.
 */
package com.xiaomi.ai.capability.utils

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import java.io.BufferedWriter
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import java.util.Locale

object FileLog {
    private const val TAG = "FileLog"
    private const val FILE_MAX_SIZE = 20 * 1024 * 1024
    private const val LOG_CACHE_SIZE_THRESHOLD = 1024 * 1024
    private var enable = false
    private lateinit var logDir: File
    private var currentFileName: String? = null
    private var currentWriter: BufferedWriter? = null
    private var currentFileSize = 0L
    private var currentCacheSize = 0
    private val logQueue = LinkedList<String>()
    private val thread = HandlerThread("write-log-thread").apply {
        this.start()
    }
    private val handler = Handler(thread.looper)

    /**
     * Once the thread has stopped or been interrupted, work is dropped silently instead of being
     * posted to a dead looper.
     */
    private fun doTask(delay: Long = 0L, action: Runnable) {
        if (!thread.isAlive || thread.isInterrupted) {
            return
        }
        handler.postDelayed(action, delay)
    }

    fun createLogDir(path: String): File? {
        // Returns the directory when it already exists or mkdirs succeeds, and returns null on
        // failure or exception.
        var logDir: File? = File(path)
        try {
            if (!logDir!!.exists() && !logDir.mkdirs()) {
                Log.e(TAG, "createLogDir mkdir failed")
                logDir = null
            }
        } catch (e: Exception) {
            Log.e(TAG, "createLogDir exception: $e")
            logDir = null
        }
        return logDir
    }

    fun init(context: Context) {
        val timeFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        // With the date formatted as yyyyMMdd, the path becomes files/logs/<date>, which gives one
        // folder per day.
        val logFileDir = "${context.filesDir.absolutePath}${File.separator}logs${File.separator}${timeFormat.format(Date())}"
        if (createLogDir(logFileDir) == null) {
            Log.e(TAG, "create log dir failed")
        }
    }

    fun writeLogToFile(tag: String, msg: String) {

    }
}
