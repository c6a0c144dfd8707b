package com.volcengine.ck.highlight.ext.utils

/**
 * Outcome of a task: output file path, failure cause, or progress percentage.
 */
sealed class Result2 {
    data class Success(val filePath: String) : Result2()

    data class Error(val exception: Throwable) : Result2()

    data class Progress(val percentage: Int) : Result2()
}
