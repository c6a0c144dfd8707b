/*
 * Draws a ConstraintLayout's content as a composable lambda. When multi-select mode is on, it pins
 * a row of share, save and delete actions to the parent's bottom and sends each tap to the
 * fragment. Reading the State fields here makes recomposition follow the mode and the selection.
 * Around the content it compares the scope's helpers hash and calls onHelpersChanged when it
 * changed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.explorer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import app.theme.DimenTokens.edgeMargin

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.feature.miwearglasses.presentation.media.tool.FileSpaceHelper
import com.lannerex.supervision.library.base.basecommon.compose.component.FileActionsRow
import com.lannerex.supervision.library.db.bean.MediaBean

class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val changed: Int,
    private val onHelpersChanged: () -> Unit,
    private val isMultiMode: State<Boolean>,
    private val selectedMediaList: State<List<MediaBean>?>,
    private val fragment: MediaExplorerO95Fragment,
) : (Composer, Int) -> Unit {
    @Composable
    override fun invoke(composer: Composer, i: Int) {
        // Nothing changed since the last composition: skip this group
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Read before reset so the later check can tell whether this pass changed the scope's
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        // One reference is destructured from createRefs, for the actions row.
        val (media_h) = scope.createRefs()
        if (isMultiMode.value) {
            // The boolean after the icons is false only when the selected list exists and is
            // empty; a null list gives null == 0, which is false, so the boolean is true.
            FileActionsRow(
                with(scope) {
                    Modifier.constrainAs(media_h) {
                        bottom.linkTo(parent.bottom, edgeMargin)
                        start.linkTo(parent.start, edgeMargin)
                        end.linkTo(parent.end, edgeMargin)
                        width = Dimension.Companion.fillToConstraints
                    }
                },
                stringResource(R.string.libs_share),
                R.drawable.ic_o95_share_res_v2,
                stringResource(R.string.save),
                R.drawable.ic_o95_save_res_v2,
                stringResource(R.string.libs_delete),
                R.drawable.ic_o95_delete_res_v2,
                !(selectedMediaList.value?.size == 0),
                {
                    fragment.shareSelectMedias()
                },
                {
                    // A tap while a save is running returns early; this lambda sets the flag but
                    // never clears it.
                    if (fragment.isSaving) return@FileActionsRow
                    fragment.isSaving = true
                    FileSpaceHelper.withPermissionCheck(fragment) {
                        // Saves the view model's selectedItems, not selectedMediaList, and treats
                        // null as an empty list.
                        fragment.saveMediaFiles(fragment.viewModel.selectedItems.value ?: emptyList())
                    }
                },
                {
                    fragment.isShowDelete.value = true
                    fragment.showNormalDeleteDialog()
                },
            )
        }
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
