/*
 * Holds a nullable results list with two Boolean flags, one defaulting to false.
 */
package com.lannerex.supervision.library.base.paging

import androidx.annotation.Keep

@Keep
data class PagingApiResult<T>(val more: Boolean, val supportRuiDongTianDiSDK: Boolean = false, val results: List<T>?)
