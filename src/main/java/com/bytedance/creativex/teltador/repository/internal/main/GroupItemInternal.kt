package com.bytedance.creativex.teltador.repository.internal.main

import com.bytedance.creativex.teltador.repository.api.IGroupItem
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * A group as the iterators build it: items are added to internalItems, and items holds the
 * snapshot published to readers.
 */
@Parcelize
class GroupItemInternal(
    override val name: String,
    override val id: String,
    var items: List<IMaterialItem> = emptyList()
) : IGroupItem {
    @IgnoredOnParcel
    val internalItems: MutableList<IMaterialItem> = mutableListOf()

    override val materialList: List<IMaterialItem>
        get() = items
}
