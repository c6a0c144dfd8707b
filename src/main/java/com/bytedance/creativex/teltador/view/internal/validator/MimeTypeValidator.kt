/*
 * Checks each selected item's format against the names of the supported MimeTypes. On the first
 * unsupported format it passes that string to the callback and returns false, otherwise true.
 * Formats come from the MediaItemAccessor, which Default takes from IMaterialItem.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.SelectionDiffer
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MimeType

abstract class MimeTypeValidator<DATA>(
        supportList: List<MimeType>,
        private val onMimeTypeNotSupport: (String) -> Unit
) : SelectionDiffer<DATA>, MediaItemAccessor<DATA> {

    /**
     * Formats must equal one of these names by exact, case-sensitive string comparison.
     */
    private val supportedMimeTypes = supportList.map { it.name }

    init {
        require(supportList.isNotEmpty())
    }

    override suspend fun areContentsEqual(
        selected: List<DATA>,
        candidates: List<DATA>,
        others: List<DATA>
    ): Boolean {
        // First selected item whose known format is not in the supported list
        val mimeType = selected.firstOrNull {
            val format = getFormat(it)
            // Null or empty formats are let through rather than treated as unsupported.
            format?.isNotEmpty() == true && !supportedMimeTypes.contains(format)
        }?.run { getFormat(this) }

        // A non-null value here is the offending format, read again from the matched item.
        return if (mimeType != null) {
            onMimeTypeNotSupport(mimeType)
            false
        } else {
            true
        }

    }

    class Default(
            supportList: List<MimeType>,
            onMimeTypeNotSupport: (String) -> Unit
    ) : MimeTypeValidator<IMaterialItem>(supportList, onMimeTypeNotSupport),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor.Default
}
