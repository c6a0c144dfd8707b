/*
 * Accepts media whose date lies in an inclusive window of length timeRange that ends at endTime;
 * with no time requirement, every result passes.
 */
package moment

import com.volcengine.ck.moment.base.CKMomentConfig
import garvotec.HighlightResultByMedia

class TimeRangeFilter : MomentFilter {
    override fun matches(momentConfig: CKMomentConfig, eoResultByMedia: HighlightResultByMedia): Boolean {
        val timeRequirement = momentConfig.requirement.timeRequirement ?: return true
        val momentTime = eoResultByMedia.mediaItem.mediaDate
        // For example, endTime 1000 and timeRange 200 give the window 800..1000.
        val startTime = timeRequirement.endTime - timeRequirement.timeRange
        val endTime = timeRequirement.endTime

        return momentTime in startTime..endTime
    }
}
