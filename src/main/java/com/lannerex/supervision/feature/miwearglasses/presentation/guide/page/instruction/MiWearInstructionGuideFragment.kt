/*
 * Shows a fixed instruction screen in a fragment: a title bar with a close icon, a scrollable list
 * of grouped sample phrases, and a confirm button pinned to the bottom. The close icon and the
 * button leave the screen the same way, by popping the navigation back stack and logging the
 * result. The helper composables only style the text rows, headers and separators.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.instruction

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

class MiWearInstructionGuideFragment : BaseComposeFragment() {

    override val contentView: @Composable (() -> Unit) = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // The three references link the children: the scroll column is anchored to both the
            // title bar and the button, so each ref must be attached through constrainAs below.
            val (titleBar, scrollContent, bottomButton) = createRefs()

            CommonTitleBar(
                title = getString(R.string.libs_glasses_guide_instruction),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                rightIcon = R.drawable.ic_guide_close,
                onRightClick = {
                    findNavController().popBackStack().apply {
                        Timber.tag("NavController").d("pop() $this")
                    }
                }
            )

            // The column sits between the title bar's bottom (plus margin) and the button's top,
            // with fillToConstraints on both axes, so its height is bounded and verticalScroll
            // scrolls long content instead of overlapping the button. Padding comes before
            // verticalScroll, so the horizontal inset stays fixed while the content scrolls.
            Column(
                modifier = Modifier
                    .constrainAs(scrollContent) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize28)
                        bottom.linkTo(bottomButton.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .padding(
                        horizontal = SizeTokens.dpSize20
                    )
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each group is a header followed by one or more CommandText rows. The text is
                // hard-coded here rather than taken from string resources.
                SectionHeader("生活")
                CommandText("“一会儿会下雨吗”    “明天北京什么天气”")
                CommandText("“水煮肉片怎么做”    “随便来首音乐”")
                CommandText("“讲个笑话”    ……")

                // LineSpace appears only between groups, not after the last one.
                LineSpace()

                SectionHeader("效率工具")
                CommandText("“提醒我半小时后开会”    “现在几点了”    ……")

                LineSpace()

                SectionHeader("拍照与视频")
                CommandText("“拍照”    “开始录制”    ……")

                LineSpace()

                SectionHeader("设备设置")
                CommandText("“镜片透光度调低一点”    “声音调高一点”")
                CommandText("……")
            }

            SubmitButton(
                text = stringResource(R.string.libs_known),
                modifier = Modifier.constrainAs(bottomButton) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize28)
                    width = Dimension.fillToConstraints
                },
                enable = true,
                disableColors = listOf(ColorPalette.palette09, ColorPalette.palette09)
            ) {
                // This is the same exit as the title bar's close icon.
                findNavController().popBackStack().apply {
                    Timber.tag("NavController").d("pop() $this")
                }
            }
        }
    }

    /**
     * Renders one row of sample phrases; its vertical padding sets the gap between rows.
     */
    @Composable
    fun CommandText(command: String) {
        Text(
            text = command,
            modifier = Modifier.padding(
                vertical = SizeTokens.dpSize10
            ),
            fontSize = SizeTokens.dpSize251,
            color = ColorPalette.palette19
        )
    }

    @Composable
    fun SectionHeader(title: String) {
        Text(
            text = title,
            modifier = Modifier.padding(
                vertical = SizeTokens.dpSize8
            ),
            fontSize = SizeTokens.fontSize13,
            color = ColorPalette.palette26,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * The fixed height with vertical padding inside it reserves empty space above and below the
     * line, so the gap between groups is set here rather than by the column's arrangement.
     */
    @Composable
    private fun LineSpace() {
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize65)
                .padding(
                    vertical = SizeTokens.dpSize20
                ),
            color = ColorPalette.palette20,
            thickness = SizeTokens.dpSize1
        )
    }
}
