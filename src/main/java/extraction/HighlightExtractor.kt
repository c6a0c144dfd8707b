package extraction

import app.extractor.ExtractorRequirement
import com.volcengine.ck.highlight.data.EOExtractorResult
import com.volcengine.ck.highlight.data.EOHLResult

/** Picks the window of a media item that best fits a requirement. */
interface HighlightExtractor {
    fun extract(requirement: ExtractorRequirement, result: List<EOHLResult>, duration: Long): EOExtractorResult
}
