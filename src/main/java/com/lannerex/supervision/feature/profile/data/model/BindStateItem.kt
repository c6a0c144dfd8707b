/*
 * One binding entry with type, name, bind flag and nickname, each nullable.
 */
package com.lannerex.supervision.feature.profile.data.model

import androidx.annotation.Keep

@Keep
data class BindStateItem(
    val type: Int?,
    var name: String?,
    /** 是否绑定 */
    var bind: Boolean?,
    var nickname: String?,
)
