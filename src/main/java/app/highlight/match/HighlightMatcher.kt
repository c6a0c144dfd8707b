/*
 * Picks a time window of the required length from ordered highlight results. With zero duration
 * and exactly one result, it scores that result by category. If any result names a required
 * category, it centers the window on the best-scoring confident match. Otherwise it slides a
 * window over the per-result scores. Only the score path uses frameExtractor, and only for its
 * frame interval, which turns result indices into milliseconds.
 */
package app.highlight.match

import android.util.Log
import com.volcengine.ck.highlight.data.EOExtractorResult
import com.volcengine.ck.highlight.data.EOHLResult
import com.volcengine.ck.highlight.data.HLCategory
import com.volcengine.ck.highlight.utils.SlideWindowSearcher
import extraction.Extractor
import extraction.HighlightExtractor
import app.extractor.ExtractorRequirement

/**
 * 提取高光间隔
 * result：有序的HLResult
 * return：提取结果
 */
class HighlightMatcher(private val frameExtractor: Extractor) : HighlightExtractor {
    /**
     * 命中提取特征的窗口时的加权权重
     */
    companion object {
        /**
         * These are the weights reported in EOExtractorResult. A category hit in the single-result
         * path gives 3 × 0.6 = 1.8, a miss gives 0.6, the category-and-score path gives 3 and the
         * score-only path gives 1.
         */
        private const val MATCH_WEIGHT = 3f
        private const val COUNT_STEP = 1.0f
        private const val FALLBACK_WEIGHT = 0.6f

        /**
         * Needs both a name in the expected list and a probability strictly above 0.8. An empty
         * list on either side gives false.
         */
        private fun hasMatchingCategory(
            expectedCategories: List<String>,
            categories: List<HLCategory>,
        ): Boolean {
            return categories.any { category ->
                expectedCategories.any { expected ->
                    category.name == expected && category.prob > 0.8f
                }
            }
        }
    }    
    override fun extract(
        requirement: ExtractorRequirement,
        result: List<EOHLResult>,
        duration: Long
    ): EOExtractorResult {
        // With no duration, no window can be placed, so the result always spans 0 to requireTime
        // and only the weight and score vary.
        return if (duration == 0L) {
            if (result.size == 1) {
                extractByCategory(requirement, result.single())
            } else {
                /**
                 * Note:
                 *  返回 no-op 结果。适用场景：
                 *  - 高光片段结果为空（极端情况）
                 *  - 高光片段结果有多个（异常情况）
                 */
                EOExtractorResult(0, requirement.requireTime, 0.0f, 0.0f)
            }
        } else {
            // This check ignores probability, but the next path requires a probability above 0.8.
            // A low-confidence match therefore still takes that path, finds no maximum and keeps
            // the default window.
            if (hasAnyCategory(requirement, result)) {
                extractByCategoryAndScore(requirement, result, duration)
            } else {
                extractByScore(requirement, result, duration)
            }
        }
    }
    // -------------------------------------------------------------------------
    //   Category
    // -------------------------------------------------------------------------



    private fun extractByCategory(requirement: ExtractorRequirement, result: EOHLResult): EOExtractorResult {
        // Probability is ignored here, unlike in hasMatchingCategory.
        val hasMatch = result.c3.any { requirement.requireCategoryList.contains(it.name) }
        val weight = if (hasMatch) {
            MATCH_WEIGHT * FALLBACK_WEIGHT
        } else {
            FALLBACK_WEIGHT
        }
        return EOExtractorResult(0, requirement.requireTime, weight, result.score)
    }

    // -------------------------------------------------------------------------
    //   Category&Score
    // -------------------------------------------------------------------------
    private fun hasAnyCategory(requirement: ExtractorRequirement, result: List<EOHLResult>): Boolean {
        // With no required categories, extract always falls through to the score-only path.
        if (requirement.requireCategoryList.isEmpty()) {
            return false
        }
        val matches = result.sumOf { hlResult ->
            hlResult.c3.count { requirement.requireCategoryList.contains(it.name) }
        }
        return matches >= 1
    }

    private fun extractByCategoryAndScore(
        requirement: ExtractorRequirement,
        result: List<EOHLResult>,
        duration: Long,
    ): EOExtractorResult {
        // Keeps the highest-scoring result among the confident matches. A later result replaces
        // the current one only on a strictly greater score, so the earliest result wins a tie.
        val maxHLResult = result.fold(null as EOHLResult?) { current: EOHLResult?, item: EOHLResult ->
            when {
                !hasMatchingCategory(requirement.requireCategoryList, item.c3) -> current
                current == null -> item
                item.score > current.score -> item
                else -> current
            }
        }
        var start = 0
        var end = requirement.requireTime

        if (maxHLResult != null) {
            when {
                // Example: requireTime 4000, ptsMs 5000 and duration 20000 give a window from 3000
                // to 7000. halfRange uses integer division, so an odd requireTime loses 1 ms.
                isWindowInside(requirement.requireTime, maxHLResult.ptsMs.toLong(), duration) -> {
                    val halfRange = requirement.requireTime / 2
                    start = maxHLResult.ptsMs - halfRange
                    end = maxHLResult.ptsMs + halfRange
                }

                // Example: ptsMs 19000 with the same values overruns the end, so the window
                // becomes 16000 to 20000. If neither case applies, as when the highlight is near
                // the start, the window stays at 0 to requireTime.
                isWindowAtEnd(requirement.requireTime, maxHLResult.ptsMs.toLong(), duration) -> {
                    start = (duration - requirement.requireTime).toInt()
                    end = duration.toInt()
                }

                else -> Unit
            }
        } else {
            Log.i("HLMMatch", "extractorWithCategoryAndScore-> no matched HLResult")
        }

        // Averages the scores of results whose ptsMs falls inside the window, counting both ends.
        var sumAvgScore = 0f
        var windowSize = 0f
        result.forEach {
            if (it.ptsMs in start..end) {
                sumAvgScore += it.score
                windowSize += 1f
            }
        }

        // An empty window would give 0/0 = NaN, so it reports 0 instead.
        val averageScore = if (windowSize == 0f) 0f else sumAvgScore / windowSize
        Log.i("HLMMatch", "extractorWithCategoryAndScore-> maxValue:$sumAvgScore windowSize:$windowSize")
        return EOExtractorResult(start, end, MATCH_WEIGHT, averageScore)
    }


    /**
     * Both bounds are strict, so a window that exactly touches 0 or the duration is not counted as
     * inside.
     */
    private fun isWindowInside(timeRange: Int, centerTime: Long, duration: Long): Boolean {
        return (centerTime - timeRange / 2f > 0f) && (centerTime + timeRange / 2f < duration)
    }

    private fun isWindowAtEnd(timeRange: Int, centerTime: Long, duration: Long): Boolean {
        return (centerTime + timeRange / 2f >= duration) && (centerTime - timeRange >= 0)
    }

    private fun isWindowAtStart(timeRange: Int, centerTime: Long, duration: Long): Boolean {
        return (centerTime - timeRange / 2f <= 0f) && (centerTime + timeRange <= duration)
    }



    /**
     * 窗口加权
     * 通过加权分数选框
     */
    private fun extractByScore(
        requirement: ExtractorRequirement,
        result: List<EOHLResult>,
        duration: Long,
    ): EOExtractorResult {
        // Index i of scores is later treated as time i × frameInterval, so results must come one
        // per frame interval and in order.
        val scores = result.map { it.score }
        // Example: requireTime 5000 and interval 2000 give requireCounter 2 (integer division),
        // windowSize 3 and frameOffsetMs 1000, the remainder not covered by whole intervals.
        val requireCounter = requirement.requireTime / frameExtractor.frameInterval()
        val windowSize = requireCounter + 1
        val frameOffsetMs = requirement.requireTime - frameExtractor.frameInterval() * requireCounter

        val searchResult = SlideWindowSearcher.findMaxWindow(scores, windowSize)
        // The window's maxValue is divided by the window size to report a per-frame average.
        val averageScore = searchResult.maxValue / windowSize
        Log.i("HLMMatch", "extractorWithScore-> maxValue:${searchResult.maxValue} windowSize:$windowSize averageScore:$averageScore")

        val start: Int
        val end: Int
        when {
            // A window at the first frame keeps start at 0 and ends at endIndex × interval plus
            // the whole offset. With the numbers above, endIndex 2 gives 5000.
            searchResult.startIndex == 0 -> {
                start = 0
                end = searchResult.endIndex * frameExtractor.frameInterval() + frameOffsetMs
            }

            // If the window reaches the last score and its projected end passes the duration, it
            // is clamped to the final requireTime milliseconds.
            searchResult.endIndex == scores.size && searchResult.endIndex * frameExtractor.frameInterval() + frameOffsetMs / 2 > duration -> {
                start = (duration - requirement.requireTime).toInt()
                end = duration.toInt()
            }

            else -> {
                // Otherwise the leftover offset is split evenly around the frame span, with
                // integer halving.
                start = searchResult.startIndex * frameExtractor.frameInterval() - frameOffsetMs / 2
                end = searchResult.endIndex * frameExtractor.frameInterval() + frameOffsetMs / 2
            }
        }

        return EOExtractorResult(start, end, COUNT_STEP, averageScore)
    }
}
