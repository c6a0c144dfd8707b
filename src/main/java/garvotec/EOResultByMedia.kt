package garvotec

import com.volcengine.ck.highlight.data.EOHLResult

data class EOResultByMedia(
    /**
     * 片段描述
     */
    val media: EORecognizeMedia,
    /**
     * 分析结果
     */
    val eoHLResults: List<EOHLResult>,
    /**
     * 预留字段
     */
    val extra: Map<String, Any?> = emptyMap(),
) {

    /**
     * 获取 Extra 成员
     */
    fun getExtraValue(key: String): Any? {
        // Returns null both for an absent key and for a key mapped to null.
        return this.extra[key]
    }

    val maxScore: Float
        get() {
            // For an image (type 2) the first result's score is used, not the highest; for a video (type 1) the highest; otherwise, the score is 0.
            if (media.type == 2 && this.eoHLResults.isNotEmpty()) {
                return this.eoHLResults.first().score
            } else if (media.type == 1) {
                return this.eoHLResults.maxOfOrNull { it.score } ?: 0F
            } else {
                return 0F
            }
        }

    override fun toString(): String {
        return "EOResultByMedia(media=$media, eoHLResults=$eoHLResults, extra=$extra)"
    }
}
