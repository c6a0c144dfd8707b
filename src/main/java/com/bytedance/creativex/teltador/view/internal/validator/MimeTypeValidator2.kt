/*
 * Accepts or rejects one candidate item by checking its format string against the names of the
 * supported mime types, and reports a rejected format through a callback. The format comes from
 * MediaItemAccessor, which the material subclass takes by delegation.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import app.pager.MediaSelector
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.MimeType

/**
 * 校验 mimeType 是否在支持列表中
 */
internal abstract class MimeTypeValidator2<DATA>(
    supportList: List<MimeType>,
    private val onMimeTypeNotSupport: (mimeType: String) -> Unit
) : MediaSelector<DATA>,
    MediaItemAccessor<DATA> {

    init {
        // An empty list would reject every item that has a format, so construction throws
        // IllegalArgumentException instead.
        require(supportList.isNotEmpty())
    }

    private val supportedMimeTypes = supportList.map { it.name }

    override suspend fun resolveSelection(
        data: DATA,
        selected: List<DATA>,
        selectedMaterials: List<DATA>,
        selectedOthers: List<DATA>,
        shouldNotify: Boolean
    ): Boolean {
        // A null or empty format counts as unknown, and the item passes.
        val format = getFormat(data)?.takeIf { it.isNotEmpty() } ?: return true
        if (format in supportedMimeTypes) {
            return true
        }
        if (shouldNotify) {
            onMimeTypeNotSupport(format)
        }
        return false
    }

    /**
     * mimeType 可能为 null
     */
    class MaterialMimeTypeValidator(
        supportList: List<MimeType>,
        onMimeTypeNotSupport: (mimeType: String) -> Unit
    ) :
        MimeTypeValidator2<IMaterialItem>(supportList, onMimeTypeNotSupport),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor {

    }

}
