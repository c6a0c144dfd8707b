/*
 * Upload outcomes passed to callbacks: progress as a percentage, failure messages, or the uploaded
 * object's location.
 */
package com.lannerex.supervision.library.aliyunoss

sealed class UploadState{
    data class UploadTransferring(val progress : Int):UploadState()//上传中
    data class UploadFailed(val clientException : String? = null, val serviceException: String? = null):UploadState()//上传失败
    data class UploadCompleted(val location : String):UploadState()//上传完成
}
