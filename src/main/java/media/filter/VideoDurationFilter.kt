/*
 * Rejects a video, with a toast, whose duration is more than 100 ms outside the minDuration to
 * maxDuration range. Images pass, and so does everything when filtering is off.
 */
package media.filter

import app.appholder.ApplicationHolder
import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo
import com.volcengine.ck.album.R
import com.volcengine.effectone.widget.ToastHelper
import java.util.Locale
import kotlin.math.roundToInt

class VideoDurationFilter(
    private val minDuration: Long,
    private val maxDuration: Long
) : MediaSelector<IMaterialItem> {
    override suspend fun resolveSelection(
        item: IMaterialItem,
        selectedItems: List<IMaterialItem>,
        currentSelected: List<IMaterialItem>,
        unselectedItems: List<IMaterialItem>,
        shouldFilter: Boolean
    ): Boolean {
        if (!shouldFilter) return true
        if (!item.isVideo()) return true
        // durations are compared with a 100 ms tolerance
        if (item.duration + 100 < minDuration) {
            // With minDuration 3000, a 2899 ms clip fails and a 2950 ms clip passes. The minimum
            // is shown in seconds with one decimal, such as "1.5" for 1500. That text rounded,
            // here 2, picks the plural form, and 0 is used if it does not parse.
            val text = String.format(Locale.ENGLISH, "%.1f", minDuration / 1000f)
            val context = ApplicationHolder.instance
            context.run {
                ToastHelper.showToast(
                    this, resources.getQuantityString(
                        R.plurals.eo_album_tips_video_min_duration,
                        text.toFloatOrNull()?.roundToInt() ?: 0,
                        text
                    )
                )
            }
            return false
        }
        // With max 10000, an item of 10050 ms gives 9950, which is accepted. The tolerance
        // loosens this limit.
        if (item.duration - 100 > maxDuration) {
            // The maximum is formatted in the same way, such as 10000 giving "10.0" and plural
            // quantity 10.
            val text = String.format(Locale.ENGLISH, "%.1f", maxDuration / 1000f)
            val context = ApplicationHolder.instance
            context.run {
                ToastHelper.showToast(
                    this, resources.getQuantityString(
                        R.plurals.eo_album_tips_video_max_duration,
                        text.toFloatOrNull()?.roundToInt() ?: 0,
                        text
                    )
                )
            }
            return false
        }

        return true
    }
}
