/*
 * Uploads a feedback file with an HTTP PUT and exposes checks on alert and media-transfer state.
 * uploadFile streams the file as the request body, then reads the response message and code into
 * one log message; errors are logged and not rethrown. It then disconnects and removes the
 * uploadStatus key from MMKV whether or not the upload succeeded. The alert checks read the
 * AlertStatus and IsTranslate keys from MMKV, and the media check reads MediaSpaceHandler's
 * current state.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.utils

import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import timber.log.Timber

/**
 * @ Description   uploadFile
 */
object UploadFileUtil {
    private const val TAG: String = "UploadFileUtil"
    private const val ALERT_STATUS_OK = 6

    @Volatile
    private var translateFlag: Boolean = false

    /**
     * Renders the full stack trace as text. If that fails, it falls back to the secondary
     * exception's message, which may be null.
     */
    private fun stackTraceToString(e: Throwable): String? {
        try {
            val sw = StringWriter()
            val pw = PrintWriter(sw, true)
            e.printStackTrace(pw)
            pw.flush()
            sw.flush()
            return sw.toString()
        } catch (ex: Exception) {
            return ex.message
        }
    }

    /**
     * Close errors are printed and swallowed so that closing the remaining streams continues.
     */
    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ioe: IOException) {
            ioe.printStackTrace()
        }
    }

    //upload file
    fun uploadFile(uploadUrl: String?, uploadFile: String?) {
        val sb = StringBuilder("start upload file: ").apply {
            append("uploadUrl:").append(uploadUrl).append("\n")
            append("uploadFile:").append(uploadFile).append("\n")
        }
        var con: URLConnection? = null
        var os: OutputStream? = null
        var bos: BufferedOutputStream? = null
        var `is`: InputStream? = null
        var bis: BufferedInputStream? = null
        try {
            val file = File(uploadFile)
            Timber.tag(TAG).i("upload file is exists:${file.exists()}")
            // openConnection does not connect yet; doOutput has to be set before the output stream
            // is requested.
            con = URL(uploadUrl).openConnection()
            con?.doOutput = true
            con?.doInput = true

            // The method and header are applied only to HTTP connections; for any other URL scheme
            // the body is written without them.
            if (con is HttpURLConnection) {
                //7、设置提交方式：PUT
                (con as HttpURLConnection).requestMethod = "PUT"

                //8、设置数据类型
                (con as HttpURLConnection).setRequestProperty("Content-Type", "")
                //9、开启链接
                (con as HttpURLConnection).connect()
            }
            //10、建立输出流，向指向的URL传入参数
            os = con.outputStream
            bos = BufferedOutputStream(os)
            `is` = FileInputStream(file)
            bis = BufferedInputStream(`is`)
            // Copies the file in 1 KB chunks until read returns -1.
            val barr = ByteArray(1024)
            var size: Int
            while ((bis.read(barr).also { size = it }) != -1) {
                bos.write(barr, 0, size)
            }
            bos.flush()

            //11、获取服务端响应信息
            val msgs = (con as HttpURLConnection).responseMessage
            sb.append("response msg:").append(msgs).append("\n")
        } catch (e: Exception) {
            Timber.tag(TAG).i("uploadFile exception $e")
            e.printStackTrace()
        } finally {
            closeQuietly(os)
            closeQuietly(bis)
            closeQuietly(bos)
            closeQuietly(`is`)
        }
        try {
            // Read in a separate try so that the code is still logged after a failed upload. A
            // failure here appends the stack trace to the log message instead.
            val resultCode = (con as? HttpURLConnection)?.responseCode
            sb.append("response code:").append(resultCode)
        } catch (ioe: IOException) {
            ioe.printStackTrace()
            sb.append(stackTraceToString(ioe))
        } finally {
            (con as? HttpURLConnection)?.disconnect()
            Timber.tag(TAG).i("uploadFile $sb")
            // Runs on every path, success or failure, after the log message is written.
            MMKVUtils.remove("uploadStatus")
        }
    }

    /**
     * True only when AlertStatus equals ALERT_STATUS_OK and IsTranslate is false; the next check
     * differs only by requiring IsTranslate to be true.
     */
    fun isAlertWithoutTranslate(): Boolean {
        val status = MMKVUtils.getInt("AlertStatus")
        val isTranslate = MMKVUtils.getBoolean("IsTranslate")
        return status == ALERT_STATUS_OK && !isTranslate
    }

    fun isAlertWithTranslate(): Boolean {
        val status = MMKVUtils.getInt("AlertStatus")
        val isTranslate = MMKVUtils.getBoolean("IsTranslate")
        return status == ALERT_STATUS_OK && isTranslate
    }

    fun isMediaTransferring(): Boolean {
        // Only the Downloading state counts; every other transfer state returns false.
        return MediaSpaceHandler.state.value.transState is MediaSpaceTransState.Downloading
    }
}
