/*
 * Shows a screen with only a title bar labelled with the camera collaboration string, pinned to
 * the top of a full-width ConstraintLayout. The lambda passed to the title bar pops this
 * fragment's navigation back stack and logs the result.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.collaboration

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber

class MiWearCameraCollaboration:BaseComposeFragment() {
    override val contentView = @Composable {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar,connect) = createRefs()
            // Resolved from the fragment's resources each time the content composes.
            val text = getString(R.string.libs_camera_collaboration)

            CommonTitleBar(
                text, modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }) {
                // popBackStack returns false when no destination was popped, and that result is
                // what gets logged.
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }
        }
    }
}
