/*
 * Matches moment templates against per-media highlight results and returns the best-scoring
 * matches. For each template, it keeps media long enough for the longest slot. If too few qualify,
 * it may cut long videos into equal pieces. It then fills each slot in input order, scoring
 * candidates through HighLightSdkInit.extract. matchTemplates picks one split policy for all
 * templates before matching any of them. matchTemplate writes each total into the template's own
 * score field, and ScoreComparator later ranks by that field.
 */
package com.volcengine.ck.highlight.utils

import com.volcengine.ck.highlight.data.EOExtractorResult
import com.volcengine.ck.highlight.data.EOHLResult
import com.volcengine.ck.highlight.scope.HighLightSdkInit
import com.volcengine.ck.moment.base.EOMomentTemplate
import app.extractor.ExtractorRequirement
import perf.PerfLogger
import garvotec.HighlightResultByMedia
import garvotec.TemplateMatch
import garvotec.TemplateMatchedItem
import kotlin.math.max
import kotlin.math.min

object HLMUtils {
    /**
     * NO_SPLIT makes splitMediaList return its input unchanged, and SPLIT_AVERAGE lets it cut long
     * videos into equal pieces; desc is only used in log text.
     */
    private enum class SplitPolicy(val desc: String) {
        NO_SPLIT("NO_SPLIT"),
        SPLIT_AVERAGE("SPLIT_AVERAGE"),
    }


    /**
     * 将一段素材 c 从起始到结束等分为 c1, c2, c3, , cN 这些素材段
     * */
    private fun splitSegments(
        c: HighlightResultByMedia,
        maxDuration: Int,
        targetCount: Int,
    ): List<HighlightResultByMedia> {
        // 每段时长不小于槽位时长最大值
        val averageDuration = max(
            maxDuration,
            (c.mediaItem.mediaDuration / (targetCount + 1)).toInt(),
        )
        // Dividing by targetCount + 1 yields one piece more than the shortfall, because the pieces
        // replace the original item: for mediaDuration 10000, maxDuration 2000 and targetCount 3,
        // averageDuration is max(2000, 2500) = 2500, giving four pieces. Media shorter than two
        // pieces returns an empty list, which the caller treats as "not split".
        if (c.mediaItem.mediaDuration < 2 * averageDuration) return emptyList()
        var start = 0
        val mediaList = mutableListOf<HighlightResultByMedia>()
        // The loop stops while at least two averageDuration spans remain, so the last piece
        // absorbs the remainder. In the example, it cuts 0–2500, 2500–5000 and 5000–7500, then
        // stops at start 7500.
        while (start + 2 * averageDuration <= c.mediaItem.mediaDuration) {
            val mediaResult = cropMedia(c, start, start + averageDuration)
            mediaList.add(mediaResult)
            start += averageDuration
        }
        // The final piece runs to the media end, so it lasts between averageDuration and just
        // under twice that: 7500–10000 in the example.
        mediaList.add(
            cropMedia(
                c, start, c.mediaItem.mediaDuration.toInt(),
            ),
        )
        return mediaList
    }

    fun matchTemplates(
        templateList: List<EOMomentTemplate>,
        mediaList: List<HighlightResultByMedia>,
        templateCount: Int,
    ): List<TemplateMatch> {
        // The count uses unsplit media, so splitting is enabled for every template as soon as
        // fewer than templateCount templates could match without it.
        val validCount = countMatchableTemplates(templateList, mediaList)
        val splitPolicy = if (validCount < templateCount) {
            SplitPolicy.SPLIT_AVERAGE
        } else {
            SplitPolicy.NO_SPLIT
        }
        PerfLogger.log(
            "HLMSplit",
            "预测可匹配到模版数量: $validCount，期望匹配数量：$templateCount， policy：${splitPolicy.desc}",
        )

        val matchList = mutableListOf<TemplateMatch>()
        // Templates with no slots, or with too few media even after splitting, yield null and are
        // skipped.
        templateList.forEach loop@{
            // 使用策略匹配模版
            val templateMatch = matchTemplate(
                it,
                mediaList,
                splitPolicy,
            ) ?: return@loop
            matchList.add(templateMatch)
        }
        // Ranks by the score matchTemplate just stored on each template, highest first, and keeps
        // at most templateCount.
        return matchList.sortedWith(ScoreComparator()).take(minOf(templateCount, matchList.size))
    }

    private fun matchTemplate(
        template: EOMomentTemplate,
        candidateList: List<HighlightResultByMedia>,
        policy: SplitPolicy,
    ): TemplateMatch? {
        // Without slots there is nothing to fill, and getMaxSegmentDuration would give 0.
        if (template.segmentDurations.isEmpty()) {
            return null
        }
        // Media must be longer than the longest slot, so one threshold serves every slot of the
        // template.
        val maxDuration = getMaxSegmentDuration(template)
        val targetCount = template.segmentDurations.size

        var finalList = filterQualifiedMedia(candidateList, maxDuration)

        PerfLogger.log("HLMMatch", "=============== 模板名称：${template.title} 开始===============")
        PerfLogger.log("HLMMatch", "槽位数量：$targetCount")
        PerfLogger.log("HLMMatch", "分类数量：${template.category.size}")
        PerfLogger.log("HLMMatch", "槽位时长最大值：$maxDuration ms")
        PerfLogger.log("HLMMatch", "符合时长素材数量：${finalList.size}")

        // Under NO_SPLIT, splitMediaList returns the same list, so the second size check rejects
        // the template.
        if (finalList.size < targetCount) {
            // 拆分
            finalList = splitMediaList(finalList, maxDuration, targetCount, policy)
            if (finalList.size < targetCount) {
                PerfLogger.log("HLMMatch", "模板:${template.title} 槽位时长不匹配")
                PerfLogger.log("HLMMatch", "=============== 模板名称：${template.title} 结束===============")
                return null
            } else {
                PerfLogger.log(
                    "HLMSplit",
                    "拆分后素材数量：${finalList.size}, 策略: ${policy.desc}",
                )
            }
        }
        var score = 0f
        val candidateMetaList = mutableListOf<TemplateMatchedItem>()

        // The earlier check guarantees at least targetCount media, so this branch runs only on an
        // exact count, and media i fills slot i.
        if (finalList.size <= targetCount) {
            finalList.forEachIndexed { index, candidate ->
                val matchDuration = template.segmentDurations[index].toInt()
                PerfLogger.log(
                    "HLMMatch",
                    "槽位$index: 匹配范围: start:${index} end:${index} 匹配时长$matchDuration",
                )
                // 计算素材在此范围最高得分的整段方案
                val result = HighLightSdkInit.extract(
                    ExtractorRequirement(
                        requireTime = matchDuration,
                        requireCategoryList = template.category,
                    ),
                    candidate.highlightList,
                    candidate.mediaItem.mediaDuration,
                )

                PerfLogger.log(
                    "HLMMatch",
                    "槽位$index: 最高分index:$index 权重:${result.weight} 平均分:${result.averageScore}",
                )
                PerfLogger.log("HLMMatch", " ")
                candidateMetaList.add(TemplateMatchedItem(candidate.mediaItem, result))
                score += result.score
            }
        } else {
            // With more media than slots, each slot searches a forward window and picks the best
            // media in it, keeping order and never reusing a media.
            var startIndex = 0
            val size1 = finalList.size
            val size2 = template.segmentDurations.size
            template.segmentDurations.forEachIndexed { index, duration ->
                val matchDuration = duration.toInt()
                // The window end leaves one media for each later slot: with 5 media and 3 slots,
                // slot 0 searches indices 0–2, slot 1 ends before 4 and slot 2 ends before 5.
                val endIndex = size1 - (size2 - index - 1)
                PerfLogger.log(
                    "HLMMatch",
                    "槽位$index: 匹配范围: start:$startIndex end:$endIndex 匹配时长$matchDuration",
                )
                val segGroup: List<HighlightResultByMedia> = finalList.subList(startIndex, endIndex)
                val (bestSegment, bestIndex) = findBestSegment(
                    template,
                    startIndex,
                    segGroup,
                    matchDuration,
                )

                val bestResult = bestSegment.result
                val idx2 = bestIndex

                PerfLogger.log(
                    "HLMMatch",
                    "槽位$index: 最高分index:$idx2 权重:${bestResult.weight} 平均分:${bestResult.averageScore}",
                )
                PerfLogger.log("HLMMatch", " ")
                candidateMetaList.add(bestSegment)
                score += bestResult.score
                // The chosen index is at most endIndex - 1, and the next window ends one further
                // on, so the next window is never empty.
                startIndex = bestIndex + 1
            }
        }

        // The total is the sum of each slot's result.score, while the choice between candidates
        // uses averageScore. Storing the total on the template mutates the caller's object.
        template.score = score

        val matchedTemplate = TemplateMatch(
            matchedTemplate = template,
            templateMatchedItems = candidateMetaList,
        )
        val templateMatchItems = mutableListOf<TemplateMatch>().also {
            it.add(matchedTemplate)
        }

        PerfLogger.log(
            "HLMMatch",
            "模板:${template.title} 总得分:$score  素材数:${templateMatchItems.size}\n",
        )
        PerfLogger.log("HLMMatch", "=============== 模板名称：${template.title} 结束===============\n")
        return TemplateMatch(
            matchedTemplate = template,
            candidateMetaList,
        )
    }

    private fun findBestSegment(
        template: EOMomentTemplate,
        startIndex: Int,
        subList: List<HighlightResultByMedia>,
        matchDuration: Int,
    ): Pair<TemplateMatchedItem, Int> {
        // Scanning starts at 0, and the >= test lets a later media win a tie. The returned index
        // is absolute in the caller's list: startIndex + idx.
        var currentScore = 0f
        var bestScoreIndex = 0
        var bestResult: EOExtractorResult? = null
        var bestMediaItem: HighlightResultByMedia = subList.first()
        subList.forEachIndexed { idx, media ->
            // 计算素材在此范围最高得分的整段方案
            val result = HighLightSdkInit.extract(
                ExtractorRequirement(
                    requireTime = matchDuration,
                    requireCategoryList = template.category,
                ),
                media.highlightList,
                media.mediaItem.mediaDuration,
            )
            if (result.averageScore >= currentScore) {
                currentScore = result.averageScore
                bestScoreIndex = startIndex + idx
                bestMediaItem = media
                bestResult = result
            }
        }
        return Pair(
            TemplateMatchedItem(
                bestMediaItem.mediaItem,
                bestResult!!,
            ),
            bestScoreIndex,
        )
    }

    /**
     * The fold starts at 0, so for slots 3000, 5000 and 2000 it returns 5000, and an empty list
     * gives 0.
     */
    private fun getMaxSegmentDuration(template: EOMomentTemplate): Int {
        return template.segmentDurations.fold(0) { acc: Int, duration: Int ->
            val int = duration.toInt()
            if (int > acc) int else acc
        }
    }

    /**
     * Every highlight entry is kept, so ids and list length match the source. Entries whose ptsMs
     * falls outside the piece widened by 1000 ms on each side get score -0.1 and an empty c3. For
     * a 2500–5000 piece, that window is 1500–6000. mediaItem is shared unchanged, so extract still
     * receives the full mediaDuration.
     */
    private fun cropMedia(c: HighlightResultByMedia, start: Int, end: Int): HighlightResultByMedia {
        val highlightList = mutableListOf<EOHLResult>()

        c.highlightList.forEach {
            val startRange = max(start - 1000, 0)
            val endRange = min(end + 1000, c.mediaItem.mediaDuration.toInt())
            val (score, loc) = if (it.ptsMs >= startRange && it.ptsMs <= endRange) {
                Pair(it.score, it.c3)
            } else {
                Pair(-0.1f, emptyList())
            }
            highlightList.add(
                EOHLResult(
                    id = it.id,
                    ptsMs = it.ptsMs,
                    score = score,
                    c3 = loc,
                    path = it.path,
                ),
            )
        }
        return HighlightResultByMedia(
            mediaItem = c.mediaItem,
            highlightList = highlightList,
            additionalInfo = mapOf("startTime" to start, "endTime" to end),
        )
    }

    /**
     * Orders media longest first.
     */
    private class DurationComparator : Comparator<HighlightResultByMedia> {
        override fun compare(a: HighlightResultByMedia, b: HighlightResultByMedia): Int {
            return compareValues(b.mediaItem.mediaDuration, a.mediaItem.mediaDuration)
        }
    }

    /**
     * Orders matches by descending template score.
     */
    private class ScoreComparator : Comparator<TemplateMatch> {
        override fun compare(a: TemplateMatch, b: TemplateMatch): Int {
            return compareValues(b.matchedTemplate.score, a.matchedTemplate.score)
        }
    }


    private fun filterQualifiedMedia(
        candidateList: List<HighlightResultByMedia>,
        maxDuration: Int,
    ): List<HighlightResultByMedia> {
        // 是视频 并且 媒体时长 大于最大片段
        val candidateMediaList =
            candidateList.filter {
                // Because && binds tighter than ||, mediaType 1 always passes, while mediaType 2
                // passes only when strictly longer than maxDuration. Any other type is dropped.
                it.mediaItem.mediaType == 2 && it.mediaItem.mediaDuration > maxDuration || it.mediaItem.mediaType == 1
            }
        return candidateMediaList
    }

    // 预测匹配到模板数量
    private fun countMatchableTemplates(
        templateList: List<EOMomentTemplate>,
        candidateList: List<HighlightResultByMedia>,
    ): Int {
        // Repeats matchTemplate's pre-split test without extracting, counting templates whose
        // qualifying media already cover every slot.
        var validCount = 0
        templateList.forEach {
            if (it.segmentDurations.isEmpty()) {
                return@forEach
            }
            val maxDuration = getMaxSegmentDuration(it)
            val targetCount = it.segmentDurations.size
            val finalList = filterQualifiedMedia(candidateList, maxDuration)
            if (finalList.size >= targetCount) {
                validCount++
            }
        }
        return validCount
    }

    // 如果当前素材过少，按时长从长到短拆分素材
    private fun splitMediaList(
        candidateList: List<HighlightResultByMedia>,
        maxDuration: Int,
        targetCount: Int,
        policy: SplitPolicy,
    ): List<HighlightResultByMedia> {
        // Returning the input unchanged makes matchTemplate's second size check reject the
        // template.
        if (policy == SplitPolicy.NO_SPLIT) {
            return candidateList
        }
        // Longest media are tried first, since they yield the most pieces.
        val packList = candidateList.sortedWith(DurationComparator())
        var currentCount = candidateList.size

        // mediaId -> 拆分后的素材段列表
        val hashMap = mutableMapOf<String, List<HighlightResultByMedia>>()

        var index = 0
        // Stops once the shortfall is covered or every media has been tried. Only mediaType 2
        // items are cut.
        while (currentCount < targetCount && index < packList.size) {
            val c = packList[index]
            index++
            if (c.mediaItem.mediaType != 2) {
                continue
            }
            // Each cut is sized to the current shortfall: with 2 of 5 slots filled, lack is 3, so
            // splitSegments aims for 4 pieces.
            val lack = targetCount - currentCount
            val splitResultList = when (policy) {
                SplitPolicy.SPLIT_AVERAGE -> splitSegments(c, maxDuration, lack)
                else -> emptyList()
            }

            // The pieces replace one original, so the count grows by size - 1. An empty result
            // means the media was too short to cut.
            if (splitResultList.size > 1) {
                hashMap[c.mediaItem.mediaId] = splitResultList
                currentCount += splitResultList.size - 1
            }
        }

        // Rebuilds the list in the original candidate order, putting each split media's pieces at
        // its position, because slots are filled in list order.
        val finalList = mutableListOf<HighlightResultByMedia>()
        candidateList.forEach {
            val list = hashMap[it.mediaItem.mediaId]
            if (list == null) {
                finalList.add(it)
            } else {
                finalList.addAll(list)
            }
        }
        return finalList
    }
}
