/*
 * Rejects a media item whose file is found at neither its path nor its URI, as one MediaSelector
 * check run before selection. Default fixes the data type to IMaterialItem and gets getUri and
 * getPath by delegating to the MediaItemAccessor companion.
 */
package com.bytedance.creativex.teltador.view.internal.validator

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.util.MediaFileUtils
import app.pager.MediaSelector

internal abstract class ExistsPreValidator<DATA>(private val onFileNotExist: () -> Unit) :
    MediaSelector<DATA>, MediaItemAccessor<DATA> {
    override suspend fun resolveSelection(
        data: DATA,
        curSelectAfterAdd: List<DATA>,
        previewSelectAfterAdd: List<DATA>,
        previewAfterAdd: List<DATA>,
        isSilent: Boolean
    ): Boolean {
        val uri = getUri(data)
        val path = getPath(data)
        // The existence lookup runs on the IO dispatcher, and the caller suspends until it
        // finishes.
        val isNotExist = withContext(Dispatchers.IO) {
            !MediaFileUtils.existsAtPathOrUri(path, uri)
        }
        if (isNotExist) {
            if (isSilent) {
                onFileNotExist.invoke()
            }
            return false
        }
        return true
    }

    internal class Default(onFileNotExist: () -> Unit) :
        ExistsPreValidator<IMaterialItem>(onFileNotExist),
        MediaItemAccessor<IMaterialItem> by MediaItemAccessor

}
