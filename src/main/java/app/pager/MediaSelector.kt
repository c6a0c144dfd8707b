/*
 * Selection policy for media items, where the defaults are multi-select, auto-confirm and no
 * limit; resolveSelection suspends to decide one item's toggle.
 */
package app.pager

interface MediaSelector<DATA> {
    // 是否是单选类型的
    fun isSingleSelect() = false
    // 是否在一次选择后自动提交
    fun isAutoConfirm() = true

    suspend fun resolveSelection(
        item: DATA,
        selectedItems: List<DATA>,
        selectedVideos: List<DATA>,
        selectedImages: List<DATA>,
        isSelected: Boolean,
    ): Boolean

    fun isLimitReached(): Boolean = false
}
