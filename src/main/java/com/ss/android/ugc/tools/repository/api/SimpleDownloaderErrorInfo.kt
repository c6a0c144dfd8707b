/*
 * Carries an optional error code and exception as download info.
 */
package com.ss.android.ugc.tools.repository.api

data class SimpleDownloaderErrorInfo(val errorCode: Int? = null, val errorException: Exception?)
