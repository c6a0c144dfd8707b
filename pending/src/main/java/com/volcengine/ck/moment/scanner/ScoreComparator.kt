/*
 * Orders recognized media by maxScore from highest to lowest, so the best-scoring items come
 * first.
 */
package com.volcengine.ck.moment.scanner

import garvotec.HighlightResultByMedia

class ScoreComparator : Comparator<HighlightResultByMedia> {
    override fun compare(
        o1: HighlightResultByMedia,
        o2: HighlightResultByMedia
    ): Int {
        return compareValues(o2.maxScore, o1.maxScore)
    }
}
