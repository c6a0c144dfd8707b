/*
 * Immutable list-row data with a kind, optional value, switch state and nested child rows; only
 * isExpanded can change after creation.
 */
package com.xiaomi.aimiwear_ui.model

/**
 * 列表项数据模型
 */
data class ListItem(
    val id: String,
    val title: String,
    val description: String,
    val type: ItemType = ItemType.ARROW,
    val value: String? = null,
    val isEnabled: Boolean = false,
    val subItems: List<ListItem> = emptyList(),
    var isExpanded: Boolean = false
) {
    enum class ItemType {
        ARROW,      // 带箭头的项
        SWITCH,     // 开关项
        SELECTABLE  // 可选择项
    }
}
