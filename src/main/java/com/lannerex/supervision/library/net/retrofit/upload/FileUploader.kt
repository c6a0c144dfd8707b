/*
 * Uploads one local file as a multipart form POST through OkHttp, without blocking. invoke wraps
 * the file in a request body, builds a fresh client with fixed connect and read timeouts, and
 * enqueues the call. It returns before the upload finishes. UploadCallback only logs the outcome,
 * so the caller gets neither a result nor an error.
 */
package com.lannerex.supervision.library.net.retrofit.upload

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class FileUploader {
    
    /**
     * 上传文件
     * @param url 上传接口地址
     * @param filePath 文件路径（路径名+文件名）
     * @param fileName 上传的文件名（xxx.zip）
     * @throws IOException 异常
     */
    @Throws(IOException::class)
    operator fun invoke(url: String, filePath: String, fileName: String) {
        // 本地文件
        val sourceFile = File(filePath)

        // The file is opened only when OkHttp writes the body. A missing or unreadable file
        // therefore shows up later as onFailure, not as an exception from invoke.
        val formFile = sourceFile.asRequestBody("application/octet-stream".toMediaType())

        // The form field name is the media type string itself, and fileName is sent as the part's
        // filename.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("application/octet-stream", fileName, formFile)
            .build()

        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        // readTimeout ：读取超时 ：从Socket中直接读取数据的超时时间，包括通过inputStream.read()方法等，
        //           不包括接收DNS解析、发送请求或者接收响应首行/响应头等阶段。

        // connectTimeout ：连接超时
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS) // 读取超时
            .build()

        //newCall执行请求，
        client.newCall(request).enqueue(UploadCallback())
    }

    internal class UploadCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // 失败和超时时调用
            Timber.d("OkHttpUploadFile--onFailure ")
        }

        /**
         * use closes the response. The log shows the body object's toString, not the response
         * content.
         */
        override fun onResponse(call: Call, response: Response) {
            // 响应已返回成功调用
            response.use { Timber.d("OkHttpUploadFile %s", it.body.toString()) }
        }
    }

    companion object {
        const val CONNECT_TIMEOUT_SECONDS: Long = 100
        const val READ_TIMEOUT_SECONDS: Long = 150
    }
}
