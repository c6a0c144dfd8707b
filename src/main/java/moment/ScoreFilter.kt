/*
 * Accepts a media result only if its highest highlight score is strictly above the configured
 * minimum. An empty highlight list is rejected, and a best score equal to the minimum also fails.
 */
package moment

import com.volcengine.ck.moment.base.CKMomentConfig
import garvotec.HighlightResultByMedia

class ScoreFilter : MomentFilter {
    override fun matches(momentConfig: CKMomentConfig, eoResultByMedia: HighlightResultByMedia): Boolean {
        val overallScore = eoResultByMedia.highlightList.maxByOrNull { it.score }
        return overallScore != null && overallScore.score > momentConfig.requirement.minScores
    }
}
