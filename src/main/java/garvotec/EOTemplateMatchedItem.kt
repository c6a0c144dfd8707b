/*
 * Binds one recognized media file to the extractor result produced for it when matching templates.
 */
package garvotec

import com.volcengine.ck.highlight.data.EOExtractorResult

data class EOTemplateMatchedItem(
    /**
     * 素材
     */
    val media: EORecognizeMedia,
    /**
     * 分析结果
     */
    val extractorResult: EOExtractorResult
) {

    override fun toString(): String {
        return "EOTemplateMatchedItem(media=$media, extractorResult=$extractorResult)"
    }
}
