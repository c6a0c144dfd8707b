/*
 * Pairs a nullable list of untyped items with an O95HostFilesState tag.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.annotation.Keep

@Keep
data class O95HostFilesList(
    val list: List<Any>? = null,
    var type: O95HostFilesState
)
