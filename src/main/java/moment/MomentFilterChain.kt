/*
 * Combines moment filters, and matches needs every filter to accept, so it returns true before
 * addDefaultFilters is called; calling that method twice appends the four filters again.
 */
package moment

import com.volcengine.ck.moment.base.CKMomentConfig
import garvotec.HighlightResultByMedia

class MomentFilterChain {
    private val filters = mutableListOf<MomentFilter>()

    fun matches(momentConfig: CKMomentConfig, eoResultByMedia: HighlightResultByMedia): Boolean {
        return filters.all { it.matches(momentConfig, eoResultByMedia) }
    }

    fun addDefaultFilters() {
        filters.add(TagFilter())
        filters.add(PathFilter())
        filters.add(ScoreFilter())
        filters.add(TimeRangeFilter())
    }
}
