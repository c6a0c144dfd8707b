/*
 * Builds the help screen inside a ConstraintLayout scope. A non-empty enterHelpFrom gives a
 * pairing-method title bar, the o95 question list, a settings Q&A heading and the common question
 * list; otherwise the screen has a settings Q&A title bar and the common questions. Both layouts
 * then place the customer service block and a feedback text in the top end corner. The feedback
 * text's clicks are debounced through clickDebounce and HelpFragmentContentViewClickDebounce2. The
 * helpers hash is captured before reset and compared afterwards, so onHelpersChanged fires only
 * when helper constraints differ.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16
import timber.log.Timber

class HelpFragmentContentViewConstraintLayout2(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: HelpFragment
) {
    @Composable
    operator fun invoke() {
        // Captured before reset so the end of invoke can tell whether this composition produced
        // different helper constraints.
        val helpersHashCode = scope.helpersHashCode
        // Clears state left by the previous composition before refs are created again.
        scope.reset()
        with(scope) {
            // A non-empty enterHelpFrom selects the longer layout with the pairing section above
            // the common questions; an empty string selects the shorter one.
            if (fragment.enterHelpFrom.isNotEmpty()) {
                // customerService is created here but placed by fragment.CustomerService, which
                // receives the scope so it can constrain that ref.
                val (pairTitleBar, o95List, titleBar, questionList, customerService) = createRefs()
                CommonTitleBar(
                    stringResource(R.string.o95_pair_method),
                    Modifier.constrainAs(pairTitleBar) {
                        top.linkTo(parent.top)
                    }
                ) {
                    // popBackStack returns whether a destination was popped; the result is only
                    // logged.
                    val popBackStack = fragment.findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
                fragment.ListView(
                    Modifier.constrainAs(o95List) {
                        // Each item links its top to the bottom of the one before, so the column
                        // reads title bar, o95 list, heading, common list.
                        top.linkTo(pairTitleBar.bottom, SizeTokens.contentMargin())
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        // fillToConstraints sizes the list to the space between its start and end
                        // links, which is the full parent width.
                        width = Dimension.fillToConstraints
                    },
                    HelpQuestions.o95Questions()
                )
                Text(
                    stringResource(R.string.settingQA),
                    Modifier.constrainAs(titleBar) {
                        top.linkTo(o95List.bottom, SizeTokens.sectionSpacing())
                        start.linkTo(parent.start, SizeTokens.contentMargin())
                    },
                    style = TextStyle(
                        color = ColorPalette.sectionTitleColor(),
                        fontSize = SizeTokens.sectionTitleSize(),
                        fontWeight = FontWeight.W500
                    )
                )
                fragment.ListView(
                    Modifier.constrainAs(questionList) {
                        top.linkTo(titleBar.bottom, SizeTokens.contentMargin())
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                    HelpQuestions.commonQuestions()
                )
                fragment.CustomerService(scope, customerService)
            } else {
                // In this layout the common question list sits directly under the settings Q&A
                // title bar.
                val (titleBar, questionList, customerService) = createRefs()
                CommonTitleBar(
                    stringResource(R.string.settingQA),
                    Modifier.constrainAs(titleBar) {
                        top.linkTo(parent.top)
                    }
                ) {
                    val popBackStack = fragment.findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
                fragment.ListView(
                    Modifier.constrainAs(questionList) {
                        top.linkTo(titleBar.bottom, SizeTokens.contentMargin())
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                    HelpQuestions.commonQuestions()
                )
                fragment.CustomerService(scope, customerService)
            }
            // Created after the branch so both layouts share one feedback text, placed over the
            // top end of the parent.
            val (feedback) = createRefs()
            titleTextSp16(
                stringResource(R.string.my_feed_back),
                Modifier.constrainAs(feedback) {
                    end.linkTo(parent.end, SizeTokens.endMargin())
                    top.linkTo(parent.top, SizeTokens.topMargin())
                }.composed {
                    // 点击后暂时禁用, 防抖时间过后重新启用
                    val isClickEnabled = remember { mutableStateOf(true) }
                    // Keyed on the flag: a click sets it false, the effect restarts, and
                    // clickDebounce sets it true after 1000 ms. While the flag is true the call
                    // returns at once.
                    LaunchedEffect(isClickEnabled.value) {
                        clickDebounce(1000L, isClickEnabled)
                    }
                    // While disabled, taps are ignored, so two taps within 1000 ms navigate only
                    // once.
                    clickable(
                        enabled = isClickEnabled.value,
                        onClick = HelpFragmentContentViewClickDebounce2(isClickEnabled, fragment)
                    )
                }
            )
        }
        // 辅助约束有变化时通知重新计算
        if (scope.helpersHashCode != helpersHashCode) {
            // Runs only when the hash differs from the value captured before reset.
            onHelpersChanged()
        }
    }
}
