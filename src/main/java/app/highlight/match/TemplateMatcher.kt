/*
 * Matches media highlight results to similar templates. It fetches all templates from the
 * provider, passes them with the requested count to HLMUtils.matchTemplates and returns that
 * result unchanged. It logs start, end, elapsed milliseconds and template count through
 * PerfLogger.
 */
package app.highlight.match

import com.volcengine.ck.highlight.utils.HLMUtils
import extraction.Finder
import extraction.TemplateProvider
import garvotec.HighlightResultByMedia
import garvotec.TemplateMatch
import perf.PerfLogger

class TemplateMatcher : Finder {
    /**
     * 将素材片段匹配相似模板。
     */
    override fun matchTemplates(eoResultByMedia: List<HighlightResultByMedia>, templateProvider: TemplateProvider, count: Int): List<TemplateMatch> {

        val templates = templateProvider.getTemplates()
        PerfLogger.log("HLMPerf", "模板匹配开始")
        // The timer starts after getTemplates returns, so the logged time covers only matching.
        val matchStartTime = System.currentTimeMillis()
        val matchResult = HLMUtils.matchTemplates(
            templates,
            eoResultByMedia,
            count,
        )
        PerfLogger.log("HLMPerf", "总耗时:${System.currentTimeMillis() - matchStartTime}ms 模板数量:${templates.size}")
        PerfLogger.log("HLMPerf", "模板匹配结束")
        return matchResult

    }
}
