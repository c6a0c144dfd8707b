/*
 * Holds the permission entries the permission screen displays and checks.
 */
package com.lannerex.supervision.feature.profile.presentation.permiss

import androidx.annotation.Keep

@Keep
data class PermissionState(
    val itemList: List<PermissionItem>? = mutableListOf()
)
