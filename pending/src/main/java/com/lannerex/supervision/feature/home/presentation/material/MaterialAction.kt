/*
 * Lists the requests the material screen can send: load photo or app media of a type, switch
 * directory, delete or add an item, or load media for a single ReplaceMedia slot.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.annotation.Keep
import com.lannerex.supervision.library.base.mediapicker.FileBean
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

@Keep
sealed class MaterialAction {
    data class FetchPhotoMaterialData(val mediaType: Int) : MaterialAction()

    data class FetchAppMaterialData(val mediaType: Int) : MaterialAction()

    data class SwitchMaterialData(val selectDir: String) : MaterialAction()

    /**
     * A delete names the file both by path and by its index.
     */
    data class DeleteItemAction(val filePath: String, val index: Int) : MaterialAction()

    data class AddItemAction(val fileBean: FileBean) : MaterialAction()

    /**
     * Unlike the plain photo fetch, this also carries the slot and a callback that takes a
     * ReplaceMedia.
     */
    data class FetchPhotoMaterialDataWithSingleAction(
        val mediaType: Int,
        val replaceMedia: ReplaceMedia,
        val callback: (ReplaceMedia) -> Unit
    ) : MaterialAction()

    data class FetchAppMaterialDataWithSingleAction(
        val mediaType: Int,
        val replaceMedia: ReplaceMedia,
        val callback: (ReplaceMedia) -> Unit
    ) : MaterialAction()

}
