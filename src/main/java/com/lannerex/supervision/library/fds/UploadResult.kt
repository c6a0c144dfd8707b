/*
 * Success carries the uploaded file's URL, and Failed carries an error code.
 */
package com.lannerex.supervision.library.fds

sealed class UploadResult {
    data class Success(val msg: String) : UploadResult()
    data class Failed(val code: Int) : UploadResult()
}
