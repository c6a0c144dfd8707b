/*
 * Parcelable folder whose materials can be listed per category or grouped, with category and
 * grouping strategy both optional when grouping.
 */
package com.bytedance.creativex.teltador.repository.api

import android.os.Parcelable

// 文件夹数据
interface IFolderItem : Parcelable {
    val id: String
    val name: String

    // 获取多少个内容
    val size: Int
    fun getMaterialList(categoryType: CategoryKey): List<IMaterialItem>
    fun getGroups(
        categoryType: CategoryKey? = null,
        groupStrategy: Class<out MaterialSortStrategy?>? = null
    ): List<IGroupItem>
}
