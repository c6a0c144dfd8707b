/*
 * Describes two ways to pick material: for one ReplaceMedia slot, with a callback taking a
 * ReplaceMedia, or for many, with a callback that takes nothing.
 */
package com.lannerex.supervision.feature.home.presentation.material

import androidx.annotation.Keep
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

@Keep
sealed class MaterialClassifyAction {

    data class MaterialSingleAction(
        val mediaType: Int = -1,
        val replaceMedia: ReplaceMedia,
        val callback: (ReplaceMedia) -> Unit
    ) : MaterialClassifyAction()

    data class MaterialMultipleAction(val callback: () -> Unit) : MaterialClassifyAction()

}
