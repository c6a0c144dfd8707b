/*
 * Parcelable named group of materials, as returned by the getGroups methods.
 */
package com.bytedance.creativex.teltador.repository.api

import android.os.Parcelable

/**
 * 用于把IMaterialItem分组，通过strategy
 */
interface IGroupItem : Parcelable {
    val id: String
    val name: String

    val materialList: List<IMaterialItem>
}
