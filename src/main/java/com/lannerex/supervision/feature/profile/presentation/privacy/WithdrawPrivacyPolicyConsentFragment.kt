/*
 * Builds a scrollable screen of headed text blocks with a cancel button and a next button pinned
 * to the bottom. An outer ConstraintLayout stacks the title bar, a scroll box and the two buttons,
 * and the box's height is stretched to fill the space between the title bar and the cancel button.
 * The back arrow and cancel both pop the navigation back stack and log the outcome, while next
 * pushes WithdrawPrivacyPolicyConsentFinalFragment with a slide transition. TitleText and TipText
 * give each block its heading or body style.
 */
package com.lannerex.supervision.feature.profile.presentation.privacy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.github.fragivity.applySlideInOut
import com.github.fragivity.push
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.xiaomi.aimiwear_ui.components.CancelButton as cancelButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Supplies its UI to BaseComposeFragment through contentView, and every label is read with
 * getString from string resources.
 */
class WithdrawPrivacyPolicyConsentFragment : BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each of these four references is bound to one child below through constrainAs, and
            // the other children position themselves against it.
            val (titlebar, cancel, next, scroll) = createRefs()

            // The back arrow does the same as the cancel button: it pops the back stack and logs
            // whether anything was popped.
            CommonTitleBar(
                title = getString(R.string.onWithdrawPrivacyPolicyConsentTitle1),
                modifier = Modifier.constrainAs(titlebar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )

            Box(
                modifier = Modifier
                    .constrainAs(scroll) {
                        top.linkTo(titlebar.bottom)
                        // The box's bottom is tied to the cancel button, not to next, with a 10 dp
                        // token gap, so the text stops just above the cancel button.
                        bottom.linkTo(
                            cancel.top,
                            margin = SizeTokens.dpSize10
                        )
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints makes the box exactly as tall as the span from
                        // titlebar.bottom to cancel.top, so verticalScroll has a fixed viewport
                        // and longer text scrolls inside it.
                        height = Dimension.fillToConstraints
                    }
                    .verticalScroll(rememberScrollState()),
                contentAlignment = Alignment.TopStart
            ) {
                ConstraintLayout {
                    // Vertical order comes from the links, not from declaration order: content1,
                    // 2, 3, 4, 5, then 7, then 6.
                    val (content1, content2, content3, content4, content5, content6, content7) = createRefs()

                    TitleText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent1),
                        modifier = Modifier.constrainAs(content1) {
                            top.linkTo(parent.top, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start)
                        }
                    )

                    TipText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent2),
                        modifier = Modifier.constrainAs(content2) {
                            // A heading and its body are separated by dpSize792, while the gap
                            // between sections uses dpSize41.
                            top.linkTo(content1.bottom, margin = SizeTokens.dpSize792)
                            start.linkTo(parent.start)
                        }
                    )

                    TitleText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent3),
                        modifier = Modifier.constrainAs(content3) {
                            top.linkTo(content2.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start)
                        }
                    )

                    TipText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent4),
                        modifier = Modifier.constrainAs(content4) {
                            top.linkTo(content3.bottom, margin = SizeTokens.dpSize792)
                            start.linkTo(parent.start)
                        }
                    )

                    TipText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent5),
                        modifier = Modifier.constrainAs(content5) {
                            top.linkTo(content4.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start)
                        }
                    )


                    // content7 hangs off content5 and content6 hangs off content7, so content7 is
                    // shown before content6.
                    TipText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent7),
                        modifier = Modifier.constrainAs(content7) {
                            top.linkTo(content5.bottom, margin = SizeTokens.dpSize41)
                            start.linkTo(parent.start)
                        }
                    )

                    TipText(
                        title = getString(R.string.onWithdrawPrivacyPolicyConsentContent6),
                        modifier = Modifier.constrainAs(content6) {
                            top.linkTo(content7.bottom, margin = SizeTokens.dpSize60)
                            start.linkTo(parent.start)
                            // Tying the last block to the parent bottom closes the chain, so the
                            // inner layout's height reaches the end of content6 and the scroll
                            // range covers all seven blocks.
                            bottom.linkTo(parent.bottom)
                        }
                    )
                }
            }

            cancelButton(
                subTitle = getString(R.string.cancel),
                modifier = Modifier.constrainAs(cancel) {
                    // Cancel sits 30 dp from the bottom-left corner and next sits 28 dp from the
                    // bottom-right corner, and both are a fixed 120 dp wide.
                    bottom.linkTo(parent.bottom, margin = 30.dp)
                    start.linkTo(parent.start, margin = 30.dp)
                    width = Dimension.value(120.dp)
                },
                enable = true,
                onClick = { onCancel() }
            )

            // enableColors holds palette09 in both entries.
            SubmitButton(
                text = getString(R.string.Next),
                modifier = Modifier.constrainAs(next) {
                    bottom.linkTo(parent.bottom, margin = 28.dp)
                    end.linkTo(parent.end, margin = 28.dp)
                    width = Dimension.value(120.dp)
                },
                enable = true,
                enableColors = listOf(ColorPalette.palette09, ColorPalette.palette09),
                onClick = { onNext() }
            )
        }
    }

    /**
     * popBackStack returns a Boolean that says whether an entry was removed, and the Timber log
     * records it.
     */
    private fun onCancel()  {
        val popBackStack = findNavController().popBackStack()
        Timber.tag("NavController").d("pop() $popBackStack")
    }

    private fun onNext() {
        // fragivity's push adds the final-step fragment on top of this one, and applySlideInOut
        // sets its enter and exit animations.
        findNavController().push(WithdrawPrivacyPolicyConsentFinalFragment::class) {
            applySlideInOut()
        }
    }

    @Composable
    fun TipText(title: String, modifier: Modifier) {
        Text(
            text = title,
            modifier = modifier
                .padding(start = 28.dp, end = 28.dp),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = 13.sp
            )
        )
    }

    @Composable
    fun TitleText(title: String, modifier: Modifier) {
        Text(
            text =title,
            modifier = modifier.padding(start = 28.dp),
            style = TextStyle(
                color = ColorPalette.palette19,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }
}
