/*
 * Maps each media query to a builder lambda and hands out a paged cursor loader for the requested
 * query. A query with no entry in the map is rejected with an IllegalArgumentException instead of
 * yielding null.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.PagedCursorFactory
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader

internal class FetcherProvider(
    private val fetcherBuilderMap: Map<
            MediaQuery,
            (() -> PagedCursorLoader<IMaterialItem, MaterialCursor>)
            >
): PagedCursorFactory<IMaterialItem, MaterialCursor> {

    /**
     * The stored builder runs on every call. The loader comes only from the query lookup, and
     * materialRange does not affect it.
     */
    override fun createPagedCursorLoader(sourceType: MediaQuery, materialRange: MaterialRange): PagedCursorLoader<IMaterialItem, MaterialCursor> {
        // todo 这里传materialRange有点奇怪
        return fetcherBuilderMap[sourceType]?.invoke() ?: throw IllegalArgumentException(
            "AlbumSDK: FetcherProvider error, current source type is $sourceType"
        )
    }
}
