package garvotec

import com.volcengine.ck.highlight.data.EOExtractorResult

/** A media item chosen for one slot of a template, with the window picked from it. */
data class TemplateMatchedItem(
    val mediaItem: RecognizedMedia,
    val result: EOExtractorResult,
)
