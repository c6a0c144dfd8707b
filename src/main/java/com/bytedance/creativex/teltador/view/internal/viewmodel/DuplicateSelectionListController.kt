/*
 * Keeps a selection list in which every added item is first replaced by a copy with a new id, so
 * the same material can be added more than once as separate entries. The default variant numbers
 * the copies from a per-instance counter and finds entries by path and version.
 */
package com.bytedance.creativex.teltador.view.internal.viewmodel

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.view.internal.validator.MediaItemAccessor
import java.util.concurrent.atomic.AtomicInteger

abstract class DuplicateSelectionListController<DATA> :
    MaterialSelectionListController<DATA>() {
    override fun add(data: DATA, index: Int) {
        super.add(copyWithNewId(data), index)
    }

    protected abstract fun copyWithNewId(data: DATA): DATA
    class DefaultDuplicateSelectionListController :
        DuplicateSelectionListController<IMaterialItem>(),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {
        /**
         * Starts at 0, so the first copy gets id 1.
         */
        private val idCounter = AtomicInteger()
        override fun copyWithNewId(raw: IMaterialItem): IMaterialItem {
            return raw.duplicate(idCounter.incrementAndGet())
        }

        override fun indexOfItem(data: IMaterialItem): Int {
            // A version of -1 matches any version
            return items.indexOfFirst {
                getPath(it) == getPath(data) &&
                        (data.version == -1 || it.version == -1 || it.version == data.version)
            }
        }
    }
}
