/*
 * Shows the first step of a logout-service flow as a Compose screen: a title bar, a scrollable
 * block with two headed text sections, and cancel and next buttons in the bottom corners. The
 * fragment supplies its UI by overriding contentView from BaseComposeFragment. The back arrow and
 * the cancel button both pop the navigation back stack and log whether the pop succeeded. The next
 * button pushes LogoutServiceFragment with a slide transition. TitleText and TipText give the
 * headings and body text a shared style.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import com.github.fragivity.push
import com.github.fragivity.applySlideInOut
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.CancelButton as cancelButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber

class LogoutServiceFirstFragment : BaseComposeFragment() {

    override val contentView: @Composable() (() -> Unit) = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // These four references let the children below link to one another through
                // constrainAs; for example, the content box's bottom links to the cancel button's
                // top.
                val (titlebar, contentRef, cancel, next) = createRefs()

                CommonTitleBar(
                    title = getString(ProfileResources.StringResources.logoutServiceContentTitle1),
                    modifier = Modifier.constrainAs(titlebar) {
                        top.linkTo(parent.top)
                    },
                    onBackClick = {
                        val result = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $result")
                    },
                )

                Box(
                    modifier = Modifier.constrainAs(contentRef) {
                        // The content box starts 30 dp below the title bar, spans the parent
                        // horizontally and ends above the cancel button. This keeps the text
                        // between the header and the buttons.
                        top.linkTo(titlebar.bottom, 30.dp)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(cancel.top)
                        // preferredWrapContent lets the box size to its content but shrink to
                        // respect the links above, so long text stays inside the space between the
                        // title bar and the buttons instead of overlapping them.
                        width = Dimension.preferredWrapContent
                        height = Dimension.preferredWrapContent
                    },
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Vertical scrolling lets text taller than the constrained box be read.
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .fillMaxWidth()
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Callers pass 5 dp of padding, and TitleText adds 28 dp after it. The
                        // heading's effective start inset is therefore 5 + 28 = 33 dp. TipText
                        // adds 28 dp at both ends, so body text is inset 33 dp on each side.
                        TitleText(
                            getString(ProfileResources.StringResources.logoutServiceContentTitle11),
                            Modifier.padding(5.dp)
                        )
                        TipText(
                            getString(ProfileResources.StringResources.logoutServiceContent1),
                            Modifier.padding(5.dp)
                        )
                        // This empty 20 dp box separates the first section from the second.
                        Box(modifier = Modifier.height(20.dp))
                        TitleText(
                            getString(ProfileResources.StringResources.logoutServiceContentTitle12),
                            Modifier.padding(5.dp)
                        )
                        TipText(
                            getString(ProfileResources.StringResources.logoutServiceContent2),
                            Modifier.padding(5.dp)
                        )
                    }
                }

                cancelButton(
                    subTitle = getString(ProfileResources.StringResources.cancel),
                    modifier = Modifier.constrainAs(cancel) {
                        // The cancel button sits 30 dp from the bottom and start edges with a
                        // fixed width of 120 dp. The next button mirrors it at the end edge with
                        // 28 dp insets.
                        bottom.linkTo(parent.bottom, 30.dp)
                        start.linkTo(parent.start, 30.dp)
                        width = Dimension.value(120.dp)
                    },
                    enable = true,
                ) { onCancel() }

                SubmitButton(
                    text = getString(ProfileResources.StringResources.Next),
                    modifier = Modifier.constrainAs(next) {
                        bottom.linkTo(parent.bottom, 28.dp)
                        end.linkTo(parent.end, 28.dp)
                        width = Dimension.value(120.dp)
                    },
                    enable = true,
                    enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
                    onClick = { onNext() }
                )
            }
        }

    /**
     * Body text is 13 sp in palette19. Its 28 dp horizontal padding is applied after the caller's
     * modifier.
     */
    @Composable
    fun TipText(title: String, modifier: Modifier) = Text(
        modifier = modifier.padding(start = 28.dp, end = 28.dp),
        text = title,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = 13.sp,
        )
    )

    /**
     * Headings use the same colour as TipText but are 16 sp and bold, with 28 dp padding on the
     * start side only.
     */
    @Composable
    fun TitleText(title: String, modifier: Modifier) = Text(
        modifier = modifier.padding(start = 28.dp),
        text = title,
        style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    )

    private fun onCancel() {
        // This does the same as the title bar's back click, so cancelling returns to whichever
        // destination opened this screen.
        val result = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $result")
    }

    private fun onNext() {
        // Pushing adds LogoutServiceFragment on top of this fragment, so backing out of it returns
        // here. applySlideInOut in the builder sets the slide animations for the transition.
        findNavController().push<LogoutServiceFragment> {
            applySlideInOut()
        }
    }

}
