/*
 * Lays out a settings page inside a ConstraintLayout scope: a title bar and a lazy column, each
 * placed by its own constraint block. The column holds media, record and photo control cards,
 * separated by spacers and followed by a page guide. Each card gets its Int setting passed in
 * unchanged. Content saves the scope's helpers hash, then resets the scope and creates references.
 * After composing it compares the hash again and calls onHelpersChanged if it differs.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar

class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    val fragment: GestureSettingFragment,
    private val mediaControl: Int,
    private val recordControl: Int,
    private val shootingMode: Int,
) {

    @Composable
    fun Content() {
        // The hash is read before the reset so the check at the end compares against the state
        // from before this composition.
        val helpersHashCode = scope.helpersHashCode
        // Reset before createRefs so each recomposition hands out references in the same order
        // instead of piling up new ones.
        scope.reset()
        // Destructuring order fixes the roles: the first reference goes to the title bar, the
        // second to the list.
        val (
            mTitleBar,
            mLayContent,
        ) = scope.createRefs()


        val title = fragment.getString(AppResources.StringIds.tip_music_control_title)
        CommonTitleBar(
            title,
            modifier = with(scope) {
                Modifier.constrainAs(
                    mTitleBar,
                    ContentViewTitleConstraint,
                )
            },
            onClick = TitleClickAction(fragment),
        )

        // The lambda is kept across recompositions while mLayContent stays the same, and rebuilt
        // if the scope returns a different reference.
        val onLazy: ConstrainScope.() -> Unit = remember(mLayContent) {
            LazyColumnConstraint(mLayContent)
        }
        LazyColumn(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        mLayContent,
                        onLazy,
                    )
            }
                .fillMaxWidth()
                .fillMaxHeight(),
        ) {

            // Each card and spacer is its own lazy item, and their order here is the order on
            // screen.
            item {
                fragment.MediaControlSettingCard(mediaControl)
            }
            item {
                fragment.LineSpace()
            }

            item {
                fragment.RecordControlSettingCard(recordControl)
            }
            item {
                fragment.LineSpace()
            }

            item {
                fragment.PhotoControlSettingCard(shootingMode)
            }
            item {
                fragment.PageGuide()
            }

        }
        // Helper references changed while composing: let the layout re-measure.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
