/*
 * Accepts a media result when the configured path filter is empty or is contained in the media
 * item's path.
 */
package moment

import com.volcengine.ck.moment.base.CKMomentConfig
import garvotec.HighlightResultByMedia

class PathFilter : MomentFilter {
    override fun matches(momentConfig: CKMomentConfig, eoResultByMedia: HighlightResultByMedia): Boolean {
        val pathFilter = momentConfig.requirement.pathFilter

        return pathFilter.isEmpty() || pathFilter in eoResultByMedia.mediaItem.path
    }
}
