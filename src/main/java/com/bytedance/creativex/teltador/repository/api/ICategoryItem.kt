/*
 * Parcelable category: key, name and materials, groupable by an optional sort strategy class.
 */
package com.bytedance.creativex.teltador.repository.api

import android.os.Parcelable

interface ICategoryItem : Parcelable {
    val categoryType: CategoryKey
    val name : String
    val materialList : List<IMaterialItem>
    fun getGroups(groupStrategy: Class<out MaterialSortStrategy?>? = null): List<IGroupItem>
}
