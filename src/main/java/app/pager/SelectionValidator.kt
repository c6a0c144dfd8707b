/*
 * Suspending check of the selection, split into all, video and image lists, that returns whether
 * confirming and further picks are allowed.
 */
package app.pager

interface SelectionValidator<DATA> {

    suspend fun validate(
        selectedItems: List<DATA>,
        selectedVideos: List<DATA>,
        selectedImages: List<DATA>
    ): Result

    /**
     * @property confirmEnable 是否可以提交
     * @property videoSelectEnable 是否可以继续选择视频
     */
    data class Result(
        val confirmEnable: Boolean,
        val videoSelectEnable: Boolean = true,
        val imageSelectEnable: Boolean = true
    ) {
        companion object Factory {
            /**
             * create always blocks further video and image picks, while empty permits confirming
             * and both kinds of pick.
             */
            fun create(confirmEnable: Boolean) =
                Result(confirmEnable, false, false)
            val empty = Result(true)
        }
    }
}
