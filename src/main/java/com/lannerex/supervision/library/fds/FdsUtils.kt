/*
 * Uploads a local file as a multipart form, first fetching upload credentials from the repository
 * and then posting the file with them, and reports the outcome through a callback. asyncFdsUpload
 * collects the credential flow and skips loading states. A successful result with a non-empty
 * token and bucket name builds the form and collects the upload flow. A credential error, or a
 * missing token or bucket name, reports Failed. The upload's final result becomes Success carrying
 * endpoint plus key, or Failed(500), and guessContentType supplies the media type for the file
 * part.
 */
package com.lannerex.supervision.library.fds

import com.lannerex.supervision.library.fds.respository.FdsRepository
import com.lannerex.supervision.library.net.retrofit.DataResult
import java.io.File
import java.net.FileNameMap
import java.net.URLConnection
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

object FdsUtils {

    // An unknown content type (null) also falls through to the default below
    private fun guessContentType(path: String): String = try {
        val fileNameMap: FileNameMap = URLConnection.getFileNameMap()
        val contentType: String = fileNameMap.getContentTypeFor(path)
        contentType
    } catch (ex: Throwable) {
        Timber.e("getContentType is null,path is %s", path)
        "application/octet-stream"
    }


    /**
     * Suspends until both flows complete. onResult runs inside the collectors, once per
     * non-loading emission, so a flow that emits several final results triggers several callbacks.
     */
    suspend fun asyncFdsUpload(
        repository: FdsRepository,
        path: String,
        onResult: (UploadResult) -> Unit
    ) {
        //通过介质令牌获取token登入fds
        repository.fetchMiToken().filter {
            // Only final results pass this filter, and a result that is neither success nor error
            // produces no callback.
            !it.isLoading()
        }.collect {
            if (it.isSuccess()) {
                Timber.i("---------getFds success securityToken is : %s", it.data?.securityToken?.let { "***" })
                Timber.i("---------getFds success endpoint is : %s", it.data?.endpoint)
                Timber.i("---------getFds success bucketName is : %s", it.data?.bucketName)
                // The token authorises the upload and the bucket name becomes the key prefix, so
                // both are required.
                if (!it.data?.securityToken.isNullOrEmpty() && !it.data?.bucketName.isNullOrEmpty()) {
                    val the_endpoint = it.data?.endpoint
                    // For example, bucket "b1" and path "/d/a.log" give "b1.log". A path without a
                    // dot gives "b1." because the empty default is used.
                    val the_key = it.data?.bucketName + "." + path.substringAfterLast('.', "")
                    if (path.isNotEmpty()) {
                        Timber.e("---upByFds path is:" + path)
                        // A path without '/' gives an empty file name, because the default here is
                        // empty.
                        val fileName = path.substringAfterLast('/', "")
                        val file: File = File(path)
                        val contentType = guessContentType(path)
                        val fileBody = file.asRequestBody(contentType.toMediaTypeOrNull())
                        //构建表单
                        val requestBody = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("key", the_key) //指定上传的key
                            .addFormDataPart("file", fileName, fileBody) //指定上传的文件
                            .build()
                        // The assertion holds because the check above already rejected a null or
                        // empty token.
                        val miToken = it.data?.securityToken!!
                        repository.uploadLog(miToken, requestBody)
                            .filter { resp ->
                                !resp.isLoading()
                            }.collect(object : FlowCollector<DataResult<String>> {
                                override suspend fun emit(value: DataResult<String>) {
                                    onUploadResult(value)
                                }

                                private fun onUploadResult(result: DataResult<String>) {
                                    Timber.i("uploadFileByFds：服务器返回内容 %s", result.data)
                                    if (result.isSuccess()) {
                                        // 上传成功
                                        val fileUrl = the_endpoint + the_key
                                        Timber.i("FDS文件地址： %s", fileUrl)
                                        onResult(UploadResult.Success(fileUrl))
                                    } else {
                                        Timber.e("---upByFds upload Error: %s", result)
                                        // Upload failures always report code 500, whatever the
                                        // server returned.
                                        onResult(UploadResult.Failed(500))
                                    }
                                }
                            })
                    } else {
                        Timber.e("---upByFds err---url is ***,path is:" + path)
                        onResult(UploadResult.Success(""))
                    }
                } else {
                    Timber.e("---------getFds success securityToken or bucketName  is isNullOrEmpty")
                    onResult(UploadResult.Failed(500))
                }
            } else if (it.isError()) {
                Timber.e("---------getFds error is : %s", it.code)
                // Credential errors pass on their own code, or 500 when it is null.
                onResult(UploadResult.Failed(it.code ?: 500))
            }
        }
    }
}
