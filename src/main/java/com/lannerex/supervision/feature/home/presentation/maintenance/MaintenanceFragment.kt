/*
 * Shows a full-width maintenance notice screen built with Compose inside a fragment. A
 * ConstraintLayout stacks a title bar, an icon, a heading and a description from the top, and pins
 * a submit button to the bottom. The title bar's back action pops the fragment's navigation back
 * stack. The button sends the user to the profile question-feedback route through toSVFeedback.
 */
package com.lannerex.supervision.feature.home.presentation.maintenance

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.home.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import resources.AppResourceIds
import timber.log.Timber

class MaintenanceFragment : BaseComposeFragment() {
    /**
     * The base fragment's contentView is overridden with this lambda, so the whole screen is
     * declared here.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Each child needs its own reference from this destructuring, and the later
            // constraints link to them by name, so all five must stay distinct.
            val (titleBar, icon, title, tvDes, btnSubmit) = createRefs()
            // The title is an empty string, so the bar shows only its back action.
            CommonTitleBar(
                "", modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // popBackStack returns whether an entry was actually popped, and that Boolean is
                // what gets logged.
                findNavController().popBackStack().also {
                    Timber.tag("NavController").d("pop() $it")
                }
            }
            Image(
                painter = painterResource(id = AppResourceIds.drawable.ic_rd_maintenance),
                contentDescription = "error",
                modifier = Modifier.constrainAs(icon) {
                    // Linking both start and end to the parent centres the icon horizontally, 120
                    // size tokens below the title bar.
                    top.linkTo(anchor = titleBar.bottom, margin = SizeTokens.dpSize120)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                })
            Text(
                text = stringResource(id = AppResourceIds.string.home_ruidong_maintenance),
                modifier = Modifier.constrainAs(title) {
                    // The heading sits directly under the icon with no margin and is centred the
                    // same way.
                    top.linkTo(anchor = icon.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = Color.White,
                fontSize = SizeTokens.dpSize251
            )
            Text(
                text = stringResource(id = AppResourceIds.string.home_ruidong_maintenance_des),
                modifier = Modifier.constrainAs(tvDes) {
                    top.linkTo(anchor = title.bottom, margin = SizeTokens.dpSize20)
                    start.linkTo(anchor = parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(anchor = parent.end, margin = SizeTokens.dpSize28)
                    // preferredWrapContent sizes the text to its content but keeps it within the
                    // 28-token margins, so a long description wraps instead of running past the
                    // edges.
                    width = Dimension.preferredWrapContent
                },
                color = ColorPalette.palette25,
                fontSize = SizeTokens.fontSize13
            )
            SubmitButton(
                text = stringResource(id = AppResourceIds.string.settingHelp),
                modifier = Modifier
                    .constrainAs(btnSubmit) {
                        // The button is anchored to the parent's bottom rather than to the text
                        // above, so its position does not depend on how long the description is.
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize28)
                        start.linkTo(anchor = parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(anchor = parent.end, margin = SizeTokens.dpSize28)
                        width = Dimension.preferredWrapContent
                    },
                enable = true,
                textColor = ColorPalette.palette19,
                enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                borderGradient = listOf(
                    ColorPalette.palette32, ColorPalette.palette35
                )
            ) {
                toSVFeedback()
            }

        }
    }

    private fun toSVFeedback() {
        // Passes this fragment and the fixed string "65537" to the question-feedback navigation.
        HexaRouter.Profile.navigateToQuestionFeedback(this, "65537")
    }
}
