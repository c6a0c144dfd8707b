package garvotec

import com.volcengine.ck.highlight.data.EOHLResult
import com.volcengine.ck.highlight.utils.a_2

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
            // When a_2.a holds, the first result's score is used, not the highest; if neither
            // check passes, the score is 0.
            if (a_2.a(media) && this.eoHLResults.isNotEmpty()) {
                return this.eoHLResults.first().score
            } else if (a_2.b(media)) {
                return this.eoHLResults.maxOf { it.score }
            } else {
                return 0F
            }
        }

    override fun toString(): String {
        return "EOResultByMedia(media=$media, eoHLResults=$eoHLResults, extra=$extra)"
    }
}
