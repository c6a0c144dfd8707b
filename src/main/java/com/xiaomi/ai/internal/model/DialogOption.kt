/*
 * One selectable dialog entry, shown as plain text or with an icon or avatar drawable resource.
 */
package com.xiaomi.ai.internal.model

data class DialogOption(
    val id: String,
    val title: String,
    val description: String? = null,
    val type: OptionType = OptionType.TEXT_ONLY,
    val iconRes: Int? = null,  // 图标/头像的drawable资源ID
    val avatarRes: Int? = null,
    val isSelected: Boolean = false
) {
    enum class OptionType {
        TEXT_ONLY,      // 纯文本显示
        WITH_AVATAR     // 带图标/头像显示
    }
}
