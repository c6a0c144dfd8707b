/*
 * Builds a cursor parser for a query, choosing the image or video parser by the query's media
 * type. Both kinds of parser get the same sort flags, item filter and optional callbacks. No
 * parser is stored, so each call to createCursorReader returns a new parser and no parse state
 * carries over between queries.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.CursorPageReader
import com.bytedance.creativex.teltador.repository.api.CursorReaderFactory
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.ItemFilter
import com.bytedance.creativex.teltador.repository.api.TeltaDorCallbacks
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.QueryParam
import com.bytedance.creativex.teltador.repository.internal.cursor.DefaultVideoCursorParser
import com.bytedance.creativex.teltador.repository.internal.cursor.ImageCursorParser

open class DefaultCursorParserProvider(
    private val sortAscending: Boolean,
    private val reverseOrder: Boolean,
    private val cursorParseFilter: ItemFilter<IMaterialItem>,
    private val extraFilter: TeltaDorCallbacks? = null,
    private val durationMapper: ((duration: Long, sizeDuration: Long) -> Long)? = null
) : CursorReaderFactory<IMaterialItem> {

    private val parsersByType = mutableMapOf<MediaType, CursorPageReader<IMaterialItem>>()

    protected open fun createImageParser(): CursorPageReader<IMaterialItem> =
        ImageCursorParser(
            sortAscending,
            reverseOrder,
            cursorParseFilter
        ).apply {
            // The observer and the duration mapper are attached only when they were supplied; when
            // either is null its setter is never called.
            extraFilter?.let(::setObserver)
            durationMapper?.let(::setDateBlock)
        }

    protected open fun createVideoParser(): CursorPageReader<IMaterialItem> =
        DefaultVideoCursorParser(
            sortAscending,
            reverseOrder,
            cursorParseFilter
        ).apply {
            // The configuration matches the image parser step for step, so both media types filter
            // and map durations in the same way.
            extraFilter?.let(::setObserver)
            durationMapper?.let(::setDateBlock)
        }

    /**
     * Subclasses can swap either parser by overriding createImageParser or createVideoParser; the
     * dispatch here stays the same.
     */
    override fun createCursorReader(
        queryParam: QueryParam
    ): CursorPageReader<IMaterialItem> = when (queryParam.mediaType) {
        MediaType.IMAGE -> createImageParser()
        MediaType.VIDEO -> createVideoParser()
    }
}
