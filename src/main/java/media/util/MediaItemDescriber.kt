/*
 * Builds Chinese-locale accessibility text for media items and assigns it to views as
 * contentDescription. describe joins a type label, a duration part for videos and a time part;
 * formatDuration picks a seconds, minutes or hours pattern from whole seconds, and formatDateTime
 * renders epoch milliseconds.
 */
package media.util

import android.content.Context
import android.view.View
import app.resources2.R
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.isVideo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt

object MediaItemDescriber {
    /**
     * One shared instance, returned as-is by getMonthFormat, so every caller uses the same object.
     */
    private val monthFormat = SimpleDateFormat("yyyy年MMM", Locale.CHINA)

    @JvmStatic
    fun describe(context: Context, mediaItem: IMaterialItem): String {
        val type = if (mediaItem.isVideo()) {
            context.resources.getString(R.string.video_type_description)
        } else {
            context.resources.getString(R.string.image_type_description)
        }
        // Duration is taken as milliseconds and rounded to whole seconds; 1500 becomes 2.
        val duration = if (mediaItem.isVideo()) {
            context.resources.getString(R.string.description_video_duration) +
                    formatDuration(context, (mediaItem.duration * 1f / 1000).roundToInt())
        } else {
            ""
        }
        // The date is scaled by 1000 before formatting, so 1 becomes 1000 milliseconds.
        val time = context.resources.getString(R.string.description_time) +
                formatDateTime(mediaItem.date * 1000)
        // For images the duration part is empty, so the text contains two separators in a row.
        return "$type, $duration, $time"
    }

    @JvmStatic
    fun formatDateTime(date: Long): String {
        val calendar = Calendar.getInstance().also { it.timeInMillis = date }
        // A new formatter is built on each call, unlike the shared monthFormat.
        val dateFormat = SimpleDateFormat("yyyy年MM月dd日HH时mm分", Locale.CHINA)
        return dateFormat.format(calendar.time)
    }

    @JvmStatic
    fun formatDuration(context: Context, timeUnit: Int): String {
        // Example: 3725 gives second 5, minute 2 and hour 1; hours are not wrapped at 24.
        val second = timeUnit % 60
        val minute = timeUnit / 60 % 60
        val hour = timeUnit / 60 / 60

        return when {
            // The seconds-only format is chosen whenever the hour and minute parts are 0. For example, 45
            // gives second 45.
            hour == 0 && minute == 0 -> {
                String.format(Locale.CHINA, context.resources.getString(R.string.description_sec_format), second)
            }
            // Minutes with seconds are used when only the hour is zero; 125 gives minute 2 and
            // second 5.
            hour == 0 -> {
                String.format(Locale.CHINA, context.resources.getString(R.string.description_min_format), minute, second)
            }
            else -> {
                String.format(Locale.CHINA, context.resources.getString(R.string.description_hour_format), hour, minute, second)
            }
        }
    }

    @JvmStatic
    fun getMonthFormat(): SimpleDateFormat {
        return monthFormat
    }

    @JvmStatic
    fun setSelectionDescription(target: View, isSelected: Boolean) {
        target.apply {
            contentDescription = if (isSelected) {
                context.resources.getString(R.string.image_select_indicator_select_description)
            } else {
                context.resources.getString(R.string.image_select_indicator_unselect_description)
            }
        }
    }

    @JvmStatic
    fun applyDescription(target: View, mediaItem: IMaterialItem) {
        target.apply {
            contentDescription = describe(context, mediaItem)
        }
    }
}
