/*
 * Formats epoch milliseconds as yyyy-MM-dd-HH-mm-ss text, using the default locale and time zone.
 */
package com.xiaomi.aimiwear_ui.utils

import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeUtils {
    fun formatyMdHs(date: Long):String{
        return SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(
            date
        )
    }
}
