/*
 * Wraps one MediaBean in a mutable property; equality and hashing follow that bean.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.annotation.Keep
import com.lannerex.supervision.library.db.bean.MediaBean

@Keep
data class CollectFileEvent(var bean: MediaBean)
