/*
 * Keeps an ordered selection of DATA items and, alongside it, three derived lists: items grouped
 * by source-type key, items that pass isValidMaterial and items that fail it. Each add, remove and
 * removeAt changes the main list first and then updates the derived lists through getSourceType
 * and isValidMaterial, which subclasses supply. DefaultItemSelectionList gets those methods by
 * delegating to MediaItemAccessor.Default. clearSelectionList empties one half of the split or
 * everything, and returns what it dropped.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CategoryKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import app.pager.MaterialList

abstract class MaterialSelectionListController<DATA> : MaterialList<DATA>,
    MediaItemAccessor<DATA> {

    /**
     * The main ordered selection, returned by getSelectedItems. The JVM getter is renamed to
     * itemsValue because the default name would be getItems(), which would clash with the
     * getItems() override below.
     */
    @get:JvmName("itemsValue") protected val items: MutableList<DATA> = arrayListOf()

    /**
     * Holds items that failed isValidMaterial when they were added, and is returned by
     * getDeselectedItems.
     */
    private val imageItems: MutableList<DATA> = arrayListOf()
    /**
     * Holds items that passed isValidMaterial when they were added, and is returned by getItems.
     */
    private val videoItems: MutableList<DATA> = arrayListOf()

    /**
     * Groups items by the key getSourceType returns. A group is created the first time its key is
     * used; keys are never removed, and clearSelectionList(ALL) only empties the groups.
     */
    private val itemsByCategory = mutableMapOf<MediaQuery, MutableList<DATA>>()

    override fun getSelectedItems(): List<DATA> = items

    override fun getItems(): List<DATA> = videoItems

    override fun getDeselectedItems(): List<DATA> = imageItems

    /**
     * Matches by getPath rather than by equals, so a different instance with the same path still
     * counts as found. Example: with items [a(/x), b(/y)], a query whose path is /y returns 1, and
     * a query with no matching path returns -1.
     */
    override fun indexOfItem(item: DATA): Int = items.withIndex().firstOrNull {
        getPath(it.value) == getPath(item)
    }?.index ?: -1

    /**
     * A negative index appends to the end. An index greater than the size makes ArrayList.add
     * throw before any derived list is touched.
     */
    override fun add(element: DATA, index: Int) {
        if (index >= 0)
            items.add(index, element)
        else
            items.add(element)

        val sourceType = getSourceType(element)
        var itemsGroup = itemsByCategory[sourceType]
        if (itemsGroup == null) {
            itemsGroup = arrayListOf()
            itemsByCategory[sourceType] = itemsGroup
        }
        itemsGroup.add(element)
        // Each element lands in exactly one of the two split lists, chosen by isValidMaterial.
        if (isValidMaterial(element)) {
            videoItems += element
        } else {
            imageItems += element
        }
    }

    override fun remove(element: DATA): Boolean {
        // The return value reports only whether the main list held the element. The derived lists
        // are updated either way, and -= drops a single equal entry from them.
        val removed = items.remove(element)

        val sourceType = getSourceType(element)
        var itemsGroup = itemsByCategory[sourceType]
        if (itemsGroup == null) {
            itemsGroup = arrayListOf()
            itemsByCategory[sourceType] = itemsGroup
        }
        itemsGroup.remove(element)

        if (isValidMaterial(element)) {
            videoItems -= element
        } else {
            imageItems -= element
        }

        return removed
    }

    override fun removeAt(index: Int): DATA {
        // Removing by position comes first so that the derived lists are updated with the exact
        // instance taken out. An index out of range throws before anything else changes.
        val removed = items.removeAt(index)
        val sourceType = getSourceType(removed)
        var itemsGroup = itemsByCategory[sourceType]
        if (itemsGroup == null) {
            itemsGroup = arrayListOf()
            itemsByCategory[sourceType] = itemsGroup
        }
        itemsGroup.remove(removed)
        if (isValidMaterial(removed)) {
            videoItems -= removed
        } else {
            imageItems -= removed
        }
        return removed
    }

    /**
     * Each branch copies its list before clearing it, so the returned list is not emptied along
     * with the internal one.
     */
    override fun clearSelectionList(categoryType: CategoryKey): List<DATA> {
        return when (categoryType) {
            BuiltInMaterialType.VIDEO -> {
                val removedItems = videoItems.toList()
                videoItems.clear()
                // Filters the main list again with isValidMaterial instead of using videoItems, so
                // every matching entry is removed, including duplicates.
                items.removeAll { isValidMaterial(it) }
                removedItems
            }
            BuiltInMaterialType.IMAGE -> {
                val removedItems = imageItems.toList()
                imageItems.clear()
                items.removeAll { !isValidMaterial(it) }
                removedItems
            }
            // ALL empties the main list, every source-type group and both split lists.
            BuiltInMaterialType.ALL -> {
                val removedItems = items.toList()
                items.clear()

                itemsByCategory.forEach {
                    it.value.clear()
                }

                videoItems.clear()
                imageItems.clear()
                removedItems
            }
            else -> TODO("XXY clearSelectState")
        }
    }

    /**
     * A concrete list for IMaterialItem whose accessor methods all come from
     * MediaItemAccessor.Default by delegation.
     */
    open class DefaultItemSelectionList : MaterialSelectionListController<IMaterialItem>(),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor.Default
}
