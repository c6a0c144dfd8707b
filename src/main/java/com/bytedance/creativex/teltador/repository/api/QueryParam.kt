/*
 * Holds a media query's type, projected columns, optional selection and sort orders, and turns a
 * MaterialRange into the text a content query needs. On Android R and later, buildSortAndLimit
 * returns only the sort text and buildLimitClause supplies the limit separately. On earlier
 * versions the limit and offset are appended to the sort text instead.
 */
package com.bytedance.creativex.teltador.repository.api

import media.util.MediaFileUtils

data class QueryParam(
        val mediaType: MediaType,
        val columns: List<String>,
        val selection: Selection? = null,
        val sortOrders: List<SortOrder>? = null
) {
    // Only produced when the limit is not appended to the sort order
    fun buildLimitClause(range: MaterialRange): String? {
        val limit = range.totalCount
        val offset = range.startPosition
        if (!MediaFileUtils.isAndroidROrLater()) return null
        // A negative limit becomes -1. For example, totalCount -5 with startPosition 20 gives "-1
        // OFFSET 20".
        return if (limit > 0 || offset > 0) "${if (limit < 0) -1 else limit} OFFSET $offset" else null
    }

    fun buildSortAndLimit(range: MaterialRange): String? {
        // Sort orders are joined with ", ", using each SortOrder's toString.
        val sortText = sortOrders?.joinToString()
        val limit = range.totalCount
        val offset = range.startPosition
        val anyPresent = sortText != null || limit > 0 || offset > 0
        return when {
            !anyPresent -> null
            MediaFileUtils.isAndroidROrLater() -> sortText
            else -> "${sortText ?: ""} LIMIT ${if (limit < 0) -1 else limit}${if (offset > 0) (" OFFSET $offset") else ""}"
        }
    }

    fun getColumnArray() = columns.toTypedArray()
    fun getSelectionArgs() = selection?.getArguments()
    fun getSelectionText() = selection?.describe()
}
