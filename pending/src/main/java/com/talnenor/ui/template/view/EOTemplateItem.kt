package com.talnenor.ui.template.view

import com.talnenor.ui.utils.getFragmentCount
import com.volcengine.effectone.data.IEOResourceItem

data class EOTemplateItem(val eoResourceItem: IEOResourceItem) {
    /**
     * Counted on first read only; equals and hashCode use eoResourceItem alone.
     */
    private val fragmentCountLazy = lazy { getFragmentCount(eoResourceItem) }

    val fragmentCount: Int
        get() = fragmentCountLazy.value
}
