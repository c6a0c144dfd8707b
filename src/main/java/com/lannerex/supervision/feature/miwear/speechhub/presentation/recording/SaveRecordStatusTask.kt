/*
 * Stores a record status integer in the private record_status preferences file under the key
 * record_status, with apply writing it asynchronously.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import android.content.Context
import com.xiaomi.wearable.context

internal fun saveRecordStatusToPrefs(status: Int) {
    val sharedPreferencesRecord = context.getSharedPreferences("record_status", Context.MODE_PRIVATE)
    sharedPreferencesRecord.edit().putInt("record_status", status).apply()
}
