/*
 * Creates paged cursor loaders for media queries. The built-in video and image types each get a
 * new pager, wired to a cursor source, a shared parser factory and the query parameters of that
 * type. Other types are passed to the optional fallback, and an unresolved type throws. The cursor
 * source and the query parameters are taken from their providers on every call, while the
 * parser-factory provider is called only once.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CursorReaderFactory
import com.bytedance.creativex.teltador.repository.api.CursorSource
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.PagedCursorFactory
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.QueryParam
import media.paging.MaterialCursorPager

/**
 * @param [fallbackProvider] will be used if value of [MediaQuery] no equals [BuiltInMaterialType]
 */
open class DefaultMaterialItemFetcherProvider(
    private val cursorProvider: () -> CursorSource,
    private val cursorParserProvider: () -> CursorReaderFactory<IMaterialItem>,
    private val imageQueryParamProvider: () -> QueryParam,
    private val videoQueryParamProvider: () -> QueryParam,
    private val fallbackProvider: PagedCursorFactory<IMaterialItem, MaterialCursor>? = null
) : PagedCursorFactory<IMaterialItem, MaterialCursor> {

    /**
     * Lazy, so the parser-factory provider runs at most once, on the first built-in request, and
     * its result is reused by every later loader.
     */
    private val actualCursorParserProvider = lazy { cursorParserProvider() }

    private fun getActualCursorParserProvider() = actualCursorParserProvider.value

    /**
     * Each call invokes both the query-param provider and the cursor-source provider again, so
     * each pager gets whatever they return at that moment.
     */
    private fun createFetcherFromProvider(queryParamProvider: () -> QueryParam) =
        createFetcher(
            queryParam = queryParamProvider(),
            cursorProvider = cursorProvider(),
            cursorParserProvider = getActualCursorParserProvider()
        )

    /**
     * Override point for a different loader; by default the three collaborators are handed to
     * MaterialCursorPager.
     */
    protected open fun createFetcher(
        cursorProvider: CursorSource,
        cursorParserProvider: CursorReaderFactory<IMaterialItem>,
        queryParam: QueryParam
    ): PagedCursorLoader<IMaterialItem, MaterialCursor> =
        MaterialCursorPager(
            cursorProvider, cursorParserProvider, queryParam
        )

    /**
     * materialRange reaches only the fallback; built-in types ignore it. The elvis throws when no
     * fallback is set or the fallback yields null, with the source type in the message.
     */
    override fun createPagedCursorLoader(
        sourceType: MediaQuery, materialRange: MaterialRange
    ): PagedCursorLoader<IMaterialItem, MaterialCursor> =
        when (sourceType) {
            BuiltInMaterialType.VIDEO -> createFetcherFromProvider(videoQueryParamProvider)
            BuiltInMaterialType.IMAGE -> createFetcherFromProvider(imageQueryParamProvider)
            else -> fallbackProvider?.createPagedCursorLoader(sourceType, materialRange)
        } ?: throw IllegalArgumentException(
            "AlbumSDK: FetcherProvider error, current source type is $sourceType"
        )
}
