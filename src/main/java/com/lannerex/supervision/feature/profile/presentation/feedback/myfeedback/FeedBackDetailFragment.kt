/*
 * Shows the details of one submitted feedback entry: its title, code and submission time.
 * onViewCreated copies the three values from the fragment arguments into fields, and the Compose
 * content reads those fields when it draws. The screen is a title bar with a back action, then an
 * info block with a copy-to-clipboard chip for the code, then a block marking the feedback as
 * committed with its time and title. Both blocks are private composables built on
 * ConstraintLayout, and the contentView lambda places them one below the other.
 */
package com.lannerex.supervision.feature.profile.presentation.feedback.myfeedback

import androidx.compose.ui.unit.TextUnit
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.profile.ProfileResources.StringResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber

/**
 * Screen fragment that renders through the Compose contentView supplied to BaseComposeFragment
 * instead of an inflated layout.
 */
class FeedBackDetailFragment:BaseComposeFragment() {
    companion object {
        private const val TIME_LENGTH = 16
    }
    /**
     * Each field starts as an empty string, so missing arguments make the matching texts render
     * blank rather than fail.
     */
    private var feedBackTitle:String = ""
    private var feedBackCode:String = ""
    private var feedBackTime:String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no arguments bundle, this block is skipped and all three fields
        // stay empty. getString with a default also returns "" when a key is absent.
        arguments?.let {
            feedBackTitle = it.getString("feed_back_title", "")
            feedBackCode = it.getString("feed_back_code", "")
            feedBackTime = it.getString("feed_back_time", "")
            Timber.d("feedBackTitle:$feedBackTitle, feedBackTime:$feedBackTime, feedBackCode:$feedBackCode")
        }
    }
    /**
     * The three sections stack vertically: the title bar is pinned to the top, the info block sits
     * dpSize57 below it, and the committed block sits dpSize57 below the info block.
     */
    override val contentView: @Composable () -> Unit = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    )
            {
                val (titleBar, info, commit) = createRefs()
                // On back, the fragment pops its own navigation back stack. The Boolean result,
                // which is false when nothing could be popped, is only logged.
                CommonTitleBar(
                    title = stringResource(StringResources.feed_back_detail), modifier =
                    Modifier.constrainAs(titleBar) {
                        top.linkTo(parent.top)
                    },
                    onBackClick = {
                        val popBackStack = findNavController().popBackStack()
                        Timber.tag("NavController").d("pop() $popBackStack")
                    },
                )
                // Linking both start and end to the parent centers the block horizontally, and the
                // 16 dp side padding insets its content within the full width.
                FeedBackInfo(
                    modifier = Modifier
                        .constrainAs(info) {
                            start.linkTo(parent.start)
                            top.linkTo(titleBar.bottom, SizeTokens.dpSize57)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize16, end = SizeTokens.dpSize16)
                )
                // The top padding here adds to the dpSize57 constraint margin, so the visible gap
                // above this block is the sum of the two.
                CommitedFeedBack(
                    modifier = Modifier
                        .constrainAs(commit) {
                            start.linkTo(parent.start)
                            top.linkTo(info.bottom, SizeTokens.dpSize57)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .padding(
                            start = SizeTokens.dpSize16,
                            end = SizeTokens.dpSize16,
                            top = SizeTokens.dpSize122,
                        )
                )

            }
    }
    /**
     * Lays out a round dot, the "committed" label to its right, and the submission time at the far
     * end of the same top line. Below the label it draws the feedback title inside a rounded,
     * shaded box.
     */
    @Composable
    private fun CommitedFeedBack(modifier: Modifier) {
        ConstraintLayout(modifier) {
            val (dot, commit, time, wrapper) = createRefs()

            // Modifier order matters here. The size is set first, then padding is applied before
            // the background, so the painted circle is dpSize122 minus twice dpSize40 across and
            // centered in the larger box.
            Box(
                modifier = Modifier
                    .constrainAs(dot) {
                        top.linkTo(parent.top, SizeTokens.dpSize792)
                        start.linkTo(parent.start)
                    }
                    .size(SizeTokens.dpSize122)
                    .padding(SizeTokens.dpSize40)
                    .background(ColorPalette.palette61, CircleShape)
            )
            descriptionText(
                text = stringResource(
                    StringResources.commited_feedback
                ), modifier = Modifier
                    .constrainAs(commit) {
                        // The label starts dpSize122 past the dot's end edge and shares the
                        // parent's top line, not the dot's offset top.
                        start.linkTo(dot.end, SizeTokens.dpSize122)
                        top.linkTo(parent.top)

                    }
            )

            // The time string is shown exactly as passed in the arguments, anchored to the top-end
            // corner of this block.
            descriptionText(
                text = feedBackTime, modifier = Modifier
                    .constrainAs(time) {
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    }
            )
            // The wrapper is offset from the start by both a dpSize16 margin and a dpSize122 start
            // padding, which moves the title box further right than the label column.
            Box(
                modifier = Modifier
                    .constrainAs(wrapper) {
                        start.linkTo(parent.start, SizeTokens.dpSize16)
                        top.linkTo(commit.bottom, SizeTokens.dpSize122)
                    }
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize122,
                        end = SizeTokens.dpSize16
                    ),
                contentAlignment = Alignment.TopStart
            ){
                // The background is applied before the padding, so the rounded shaded area covers
                // the inner padding around the text. The text fills the remaining width.
                Text(
                    text = feedBackTitle,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.dpSize245,
                        fontWeight = FontWeight.W400,
                    ),
                    modifier = Modifier
                        .background(
                            ColorPalette.palette61,
                            RoundedCornerShape(SizeTokens.dpSize16)
                        )
                        .padding(
                            horizontal = SizeTokens.dpSize16,
                            vertical = SizeTokens.dpSize122
                        )
                        .fillMaxWidth(),
                )
            }

        }
    }

    /**
     * Shows the feedback title, then one row holding the feedback code, a copy chip and a
     * "committed" status label. All three items in that row link their tops to the title's bottom
     * with the same margin, so they align on one line.
     */
    @Composable
    private fun FeedBackInfo(modifier: Modifier) {
        ConstraintLayout(modifier) {
            val (detailTitle, copy, commited, code) = createRefs()
            titleTextSp16(text = feedBackTitle, modifier = Modifier.constrainAs(detailTitle) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)}
            )
            // The localized prefix and the raw code are joined into one string. If the code
            // argument was missing, only the prefix shows.
            descriptionText(
                text = stringResource(StringResources.feedback_code) + feedBackCode,
                modifier = Modifier
                    .constrainAs(code) {
                        start.linkTo(parent.start)
                        top.linkTo(detailTitle.bottom, SizeTokens.dpSize122)
                    }
            )
            // The chip starts dpSize122 after the end of the code text, so it moves right as the
            // code gets longer.
            Text(
                text = stringResource(StringResources.action_copy),
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = ColorPalette.palette44,
                    fontSize = SizeTokens.fontSize13,
                    lineHeight = TextUnit.Unspecified
                ),
                modifier = Modifier
                    .constrainAs(copy) {
                        start.linkTo(code.end, SizeTokens.dpSize122)
                        top.linkTo(detailTitle.bottom, SizeTokens.dpSize122)
                    }
                    .background(ColorPalette.palette45, RoundedCornerShape(SizeTokens.dpSize66))
                    .clickable {
                        // Only the raw code is copied, without the label prefix. A confirmation
                        // toast follows. requireContext throws if the click arrives while the
                        // fragment is detached.
                        InputUtils.copyToClipboard(requireContext(), feedBackCode)
                        this@FeedBackDetailFragment.launchToast(
                            getString(StringResources.tips_copy_done)
                        )
                    },
            )
            // Pinned to the parent's end edge, so on a narrow screen a long code plus the chip can
            // run into this label.
            Text(
                text = stringResource(StringResources.feed_back_commited),
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = ColorPalette.palette44,
                    fontSize = SizeTokens.fontSize13,
                    lineHeight = TextUnit.Unspecified
                ),
                modifier = Modifier.constrainAs(commited) {
                    top.linkTo(detailTitle.bottom, SizeTokens.dpSize122)
                    end.linkTo(parent.end)
                }
            )

        }
    }
}
