/*
 * Wraps a resource item for the template grid. fragmentCount is computed on first read and then
 * reused, and equality compares only the wrapped item.
 */
package com.talnenor.ui.template.view

import com.talnenor.ui.utils.fragmentCount
import com.volcengine.effectone.data.IEOResourceItem

data class EOTemplateItem(val eoResourceItem: IEOResourceItem) {
    private val fragmentCountLazy = lazy { eoResourceItem.fragmentCount }

    val fragmentCount: Int
        get() = fragmentCountLazy.value
}
