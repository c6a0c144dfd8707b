/*
 * Scans each non-POI moment against the SDK's recognized media and records the templates that
 * match it. Required tags are added to the filter one priority level at a time, highest first.
 * After each addition, the media pass through a shared filter chain, are sorted by descending
 * maxScore and go to the template finder; the loop stops at the first level that produces matches.
 * If no level matches and autoGenerate is set, one retry runs with only the NO_FILTER tag.
 */
package com.volcengine.ck.moment.scanner

import com.volcengine.ck.highlight.scope.HighLightSdkInit
import com.volcengine.ck.highlight.utils.isImage
import com.volcengine.ck.highlight.utils.isVideo
import com.volcengine.ck.logkit.LogDispatcher
import com.volcengine.ck.moment.ILAMomentSDK
import com.volcengine.ck.moment.base.CKMoment
import com.volcengine.ck.moment.base.CKMomentConfig
import com.volcengine.ck.moment.base.CKMomentRequiredTag
import com.volcengine.ck.moment.base.CKMomentTag
import garvotec.HighlightResultByMedia
import garvotec.TemplateMatch
import moment.MomentFilterChain
import extraction.Finder

class ScannerHelper {


    /**
     * Built once per helper on first use and shared by every filter pass of every moment.
     */
    private val assetChecker by lazy {
        MomentFilterChain().apply {
            addDefaultFilters()
        }
    }


    fun scanMoments(
        moments: List<CKMoment>,
        autoGenerate: Boolean
    ): ScanResult {
        val momentsWithTemplates = mutableMapOf<CKMoment, List<TemplateMatch>>()
        // With no recognized results, the scan returns a count of zero and an empty map without
        // looking at any moment.
        val resultsByAssetId =
            ILAMomentSDK.resultsByAssetId.takeIf { it.isNotEmpty() } ?: return ScanResult(
                0,
                momentsWithTemplates
            )
        val recognizedItems = resultsByAssetId.values.toList()
        LogDispatcher.info("ScannerHelper", "getRecognizedItems: ${recognizedItems.size}")

        // POI moments are skipped entirely and never appear in the result map.
        moments.filter { !it.isPOI }.forEach { moment ->
            val tagsByPriority = moment.config.requirement.requireTags.groupBy { it.priority }
            // highest priority first
            val sortedPriorities = tagsByPriority.toSortedMap { a, b -> b.compareTo(a) }

            // Grows across passes, so in that example the priority 1 pass filters with both the
            // priority 3 and the priority 1 tags.
            val accumulatedTags = mutableListOf<CKMomentRequiredTag>()
            var matchedTemplates: List<TemplateMatch> = emptyList()

            for ((priority, tags) in sortedPriorities) {
                accumulatedTags.addAll(tags)
                // Filters with a copy of the config, so the moment's own requirement list keeps
                // its original tags.
                val config = moment.config.copy(
                    requirement = moment.config.requirement.copy(
                        requireTags = accumulatedTags.toList()
                    )
                )
                val filtered = filterRecognizedItems(config, recognizedItems)
                LogDispatcher.info(
                    "ScannerHelper",
                    "${moment.title}: filterRecognizedItem:${filtered.size} in priority:$priority"
                )
                val scoreComparator: Comparator<HighlightResultByMedia> = ScoreComparator()
                val sortedFiltered = filtered.sortedWith(scoreComparator)
                // Overwritten on every pass; after the loop it holds the last pass's result, which
                // is empty if no level matched.
                matchedTemplates = matchTemplates(moment, sortedFiltered)
                if (matchedTemplates.isNotEmpty()) {
                    LogDispatcher.info(
                        "ScannerHelper",
                        "${moment.title}: matching templates succeed in priority:$priority"
                    )
                    break
                } else {
                    LogDispatcher.info(
                        "ScannerHelper",
                        "${moment.title}: matching templates failed in priority:$priority"
                    )
                }
            }
            if (matchedTemplates.isNotEmpty()) {
                momentsWithTemplates[moment] = matchedTemplates
            } else if (autoGenerate) {
                val config = moment.config.copy(
                    requirement = moment.config.requirement.copy(
                        requireTags = listOf(CKMomentTag.NO_FILTER.tagName).map {
                            CKMomentRequiredTag(
                                it,
                                0
                            )
                        },
                        extra = ""
                    )
                )
                val filtered = filterRecognizedItems(config, recognizedItems)
                matchedTemplates = matchTemplates(moment, filtered)
                if (matchedTemplates.isNotEmpty()) {
                    momentsWithTemplates[moment] = matchedTemplates
                }
            }
        }
        // size counts all recognized items, not the number of matched moments.
        return ScanResult(recognizedItems.size, momentsWithTemplates)
    }

    /**
     * Filter recognized items based on moment configuration requirements
     *
     * @param config The CKMomentConfig containing filtering criteria
     * @param results List of recognized items to be filtered
     * @return Filtered list of recognized items that match the requirements
     */
    private fun filterRecognizedItems(
        config: CKMomentConfig,
        results: List<HighlightResultByMedia>
    ): List<HighlightResultByMedia> {
        return results.filter { recognizedItem ->
            val mediaItem = recognizedItem.mediaItem

            // A video counts only if its duration is non-zero, while images pass whatever their
            // duration; the item must also satisfy the filter chain.
            val isValidVideo = mediaItem.isVideo() && mediaItem.mediaDuration != 0L
            val isValidImage = mediaItem.isImage()
            val isAssetRequirementsMet = assetChecker.matches(config, recognizedItem)
            (isValidVideo || isValidImage) && isAssetRequirementsMet
        }.toList()
    }

    /**
     * Match templates based on moment configuration and prepared data
     */
    private fun matchTemplates(
        moment: CKMoment,
        filteredResults: List<HighlightResultByMedia>
    ): List<TemplateMatch> {
        // Templates come from the moment's own config through MomentTemplateSource, and the global
        // filterConfig is passed alongside.
        return Finder.findTemplates(
            HighLightSdkInit.filterConfig,
            filteredResults,
            MomentTemplateSource(moment)
        )
    }

    companion object {
        private const val TAG = "ScannerHelper"
    }
}
