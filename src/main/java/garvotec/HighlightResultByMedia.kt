package garvotec

import com.volcengine.ck.highlight.data.EOHLResult

/**
 * One scanned media item with the highlight results found in it; additionalInfo carries the
 * bounds of a piece cut from it.
 */
data class HighlightResultByMedia(
    val mediaItem: RecognizedMedia,
    val highlightList: List<EOHLResult>,
    val additionalInfo: Map<String, Any?> = emptyMap(),
)
