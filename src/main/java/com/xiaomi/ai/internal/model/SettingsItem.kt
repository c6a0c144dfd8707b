/*
 * Describes one settings row, with its display style, nested sub-items, and two mutable fields,
 * value and isExpanded, that can change after creation.
 */
package com.xiaomi.ai.internal.model

import androidx.compose.runtime.Stable

@Stable
data class SettingsItem(
    val id: String,
    val title: String,
    val description: String,
    val type: ItemType = ItemType.ARROW,
    var value: String? = null,
    val isEnabled: Boolean = false,
    val packageName: String? = null,
    val subItems: List<SettingsItem> = emptyList(),
    var isExpanded: Boolean = false
) {
    enum class ItemType {
        ARROW,
        SWITCH,
        SELECTABLE
    }
}
