/*
 * ObjectBox entity holding one event string with its time; an objectId of 0 marks it as not yet
 * stored.
 */
package com.lannerex.supervision.library.db.bean

import androidx.annotation.Keep
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Keep
@Entity
data class EventBakBean(
    var time: Long = 0,
    var eventStr: String? = null,
    @Id var objectId: Long = 0
)
