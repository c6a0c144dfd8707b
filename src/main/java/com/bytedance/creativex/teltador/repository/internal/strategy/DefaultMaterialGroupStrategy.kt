/*
 * Sorts material items under one shared group key: every item maps to the same single-entry key
 * list, groups order by descending id, and items within a group order by descending date.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MaterialSortStrategy

open class DefaultMaterialGroupStrategy : MaterialSortStrategy {
    /**
     * Built once and returned for every item, so all items land in the same group.
     */
    private val groupKeys = listOf(GroupKey("", ""))

    private val groupKeyComparator = GroupKeyComparator()

    private val dateComparator = DateComparator()

    override fun getComparator(): Comparator<GroupKey> {
        return groupKeyComparator
    }

    override fun expandItem(item: IMaterialItem): List<GroupKey> {
        return groupKeys
    }

    override fun createComparator(groupKey: GroupKey): Comparator<IMaterialItem> {
        return dateComparator
    }

    class GroupKeyComparator : Comparator<GroupKey> {
        override fun compare(o1: GroupKey, o2: GroupKey): Int {
            // Swapped arguments put larger ids first; compareValues ranks null below any value, so
            // null ids go last.
            return compareValues(o2.id, o1.id)
        }
    }

    class DateComparator : Comparator<IMaterialItem> {
        override fun compare(o1: IMaterialItem, o2: IMaterialItem): Int {
            return compareValues(o2.date, o1.date)
        }
    }
}
