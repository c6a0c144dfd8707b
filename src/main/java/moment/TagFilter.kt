/*
 * Accepts a media result when the single most probable scene, taken across all highlights, has a
 * name among the required tags; a required NO_FILTER tag accepts everything.
 */
package moment

import com.volcengine.ck.moment.base.CKMomentConfig
import com.volcengine.ck.moment.base.CKMomentTag
import garvotec.HighlightResultByMedia

class TagFilter : MomentFilter {
    override fun matches(momentConfig: CKMomentConfig, eoResultByMedia: HighlightResultByMedia): Boolean {
        val requiredTags = momentConfig.requirement.requireTags.map { it.tag }

        if (requiredTags.contains(CKMomentTag.NO_FILTER.tagName)) {
            return true
        }

        val sceneScores = eoResultByMedia.highlightList.flatMap { it.c3 }
        // If there are no scenes at all, the result is rejected.
        val topScene = sceneScores.maxByOrNull { it.prob }

        return topScene != null && requiredTags.find { it == topScene.name } != null
    }
}
