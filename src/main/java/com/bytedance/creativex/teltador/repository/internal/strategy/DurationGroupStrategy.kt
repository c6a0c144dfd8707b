/*
 * Keeps the parent's single group and group ordering, but orders items within that group by
 * descending duration instead of date.
 */
package com.bytedance.creativex.teltador.repository.internal.strategy

import com.bytedance.creativex.teltador.repository.api.GroupKey
import com.bytedance.creativex.teltador.repository.api.IMaterialItem

class DurationGroupStrategy : DefaultMaterialGroupStrategy() {
    override fun createComparator(groupKey: GroupKey): Comparator<IMaterialItem> {
        // A new comparator is built on each call; it holds no state.
        return DurationComparator()
    }

    class DurationComparator : Comparator<IMaterialItem> {
        override fun compare(o1: IMaterialItem, o2: IMaterialItem): Int {
            return compareValues(o2.duration, o1.duration)
        }
    }
}
