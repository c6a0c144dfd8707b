/*
 * Runs one step of an after-sale check: the page shows an image and a caption, and a start button
 * asks the view model to begin the SAR test. When that call reports success, the caption and start
 * button give way to a status column and two result buttons. Meanwhile a coroutine polls
 * getSarStatus with 300 ms pauses and switches between the On and Off texts. Remembered flags
 * inside the composable share this state between the click handlers and the layout, and isStop is
 * the only thing that ends the polling loop. Either result button calls stopSarTest, then calls
 * resetSarTest or completeSarTest, and moves to the touch page.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/***********************
 * SAR测试页面
 * ClassName:      AfterSaleTestSARFragment
 ***********************/
class AfterSaleTestSARFragment : AfterSaleBaseFragment() {
    /**
     * Scoped to this fragment by viewModels(), so every handler below talks to the same instance
     * while the fragment lives.
     */
    private val viewModel: AfterSaleTestSARViewModel by viewModels()

    /**
     * Supplied to the base fragment as the page body; ConstraintLayout lets the bottom buttons pin
     * to the parent bottom while the image and texts stack down from the title bar.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Six refs are created, but caption and status are never composed together, and
            // neither are button and buttonRow, because each pair sits in the two branches of one
            // if.
            val (titleBar, img, caption, status, button, buttonRow) = createRefs()

            CommonTitleBar(
                getString(AudioGlassesResources.StringIds.afterSaleSARPageTitle),
                Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // The back action only calls goBack and touches none of the test flags below.
                goBack()
            }

            Image(
                painter = painterResource(id = AudioGlassesResources.DrawableIds.after_sale_sar),
                contentDescription = "product image",
                modifier = Modifier
                    .constrainAs(img) {
                        // The 62 dp top margin and the 62 dp bottom padding set the gaps to the
                        // title bar above and to the caption or status block linked to this
                        // image's bottom.
                        top.linkTo(titleBar.bottom, SizeTokens.dpSize62)
                    }
                    .padding(
                        start = SizeTokens.dpSize28,
                        top = SizeTokens.dpSize0,
                        end = SizeTokens.dpSize28,
                        bottom = SizeTokens.dpSize62,
                    )
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )

            // Remembered in the composition, so these flags survive recomposition; captionVisible
            // is cleared only after startSarTest succeeds, which swaps the caption for the status
            // column.
            var captionVisible by remember { mutableStateOf(true) }
            // Holds the latest getSarStatus result; it starts true, so the On texts are the ones
            // shown until a poll writes a different value.
            var sarOnVisible by remember { mutableStateOf(true) }

            // 待测试状态
            if (captionVisible) {
                // Shown before the test starts and again after a failed start, because the failure
                // path returns without touching captionVisible.
                Text(
                    text = getString(AudioGlassesResources.StringIds.afterSaleSARPageCaption),
                    modifier = Modifier
                        .constrainAs(caption) {
                            top.linkTo(img.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            start = SizeTokens.dpSize28,
                            top = SizeTokens.dpSize0,
                            end = SizeTokens.dpSize28,
                            bottom = SizeTokens.dpSize0,
                        ),
                    style = TextStyle(
                        color = ColorPalette.palette27,
                        fontSize = SizeTokens.fontSize13,
                        textAlign = TextAlign.Start,
                    )
                )
            } else {
                // Full-width status block that takes the caption's place under the image once the
                // test is running.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(status) {
                            top.linkTo(img.bottom, SizeTokens.dpSize0)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    Arrangement.Top,
                    Alignment.Start
                ) {
                    // Recomposes whenever a poll changes the value: true shows the On status and
                    // caption, and false shows the Off pair; each text is cut to one line with an
                    // ellipsis.
                    if (sarOnVisible) {
                        Text(
                            text = getString(AudioGlassesResources.StringIds.afterSaleSAROnStatus),
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize0,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize0,
                            ),
                            style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.dpSize245,
                                textAlign = TextAlign.Start,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = getString(AudioGlassesResources.StringIds.afterSaleSAROnCaption),
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize28,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize28,
                            ),
                            style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.dpSize245,
                                textAlign = TextAlign.Start,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    } else {
                        Text(
                            text = getString(AudioGlassesResources.StringIds.afterSaleSAROffStatus),
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize0,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize0,
                            ),
                            style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.dpSize245,
                                textAlign = TextAlign.Start,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        Text(
                            text = getString(AudioGlassesResources.StringIds.afterSaleSAROffCaption),
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize28,
                                top = SizeTokens.dpSize28,
                                end = SizeTokens.dpSize28,
                                bottom = SizeTokens.dpSize28,
                            ),
                            style = TextStyle(
                                color = ColorPalette.palette19,
                                fontSize = SizeTokens.dpSize245,
                                textAlign = TextAlign.Start,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }

            var btnVisible by remember { mutableStateOf(true) }
            // Set to true by either result button and read by the polling loop before each round;
            // nothing in this code sets it back to false.
            var isStop by remember { mutableStateOf(false) }

            // The start button and the result row are mutually exclusive, and btnVisible turns
            // false only after a successful start, so the result buttons appear only once a test
            // is running.
            if (btnVisible) {
                SubmitButton(
                    getString(AudioGlassesResources.StringIds.afterSaleStart),
                    Modifier.constrainAs(button) {
                        // Linked to the parent bottom and both sides with 41 dp margins;
                        // preferredWrapContent lets the button wrap its text without growing past
                        // the space between those margins.
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize41)
                        start.linkTo(parent.start, SizeTokens.dpSize41)
                        end.linkTo(parent.end, SizeTokens.dpSize41)
                        width = Dimension.preferredWrapContent
                    },
                    enable = true,
                ) {
                    // Runs in the fragment's lifecycleScope, so the start call and the polling
                    // loop are cancelled when that lifecycle is destroyed.
                    lifecycleScope.launch {
                        val isSucceed = viewModel.startSarTest()
                        // A false result takes the toast path and shows no status column.
                        if (!isSucceed) {
                            this@AfterSaleTestSARFragment.launchToast(
                                getString(AudioGlassesResources.StringIds.afterSaleFailCommandFail)
                            )
                            // Leaves every flag unchanged, so the caption and start button stay
                            // and the user can press start again.
                            return@launch
                        } else {
                            // Hiding the button also removes it from composition, so a second
                            // start cannot be launched while the loop runs.
                            btnVisible = false
                            captionVisible = false
                            // 轮询SAR状态，直到测试结束
                            while (!isStop) {
                                // Each round reads the status, stores it for the status column,
                                // then waits 300 ms, so the display refreshes at most about three
                                // times a second. Because isStop is checked only at the top, a
                                // stop pressed mid-round lets the current read and delay finish
                                // before the loop exits.
                                sarOnVisible = viewModel.getSarStatus()
                                // 延迟300毫秒
                                delay(300)
                            }
                        }
                    }
                }
            } else {
                // Takes the start button's place with the same bottom and side constraints and
                // holds the fail and pass buttons.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.constrainAs(buttonRow) {
                        bottom.linkTo(parent.bottom, SizeTokens.dpSize41)
                        start.linkTo(parent.start, SizeTokens.dpSize41)
                        end.linkTo(parent.end, SizeTokens.dpSize41)
                        width = Dimension.preferredWrapContent
                    }
                ) {
                    // Weight 1f on both buttons splits the row width evenly, and the padding on
                    // their facing sides keeps them apart.
                    SubmitButton(
                        getString(AudioGlassesResources.StringIds.afterSaleFailButton),
                        Modifier
                            .weight(1f)
                            .padding(start = SizeTokens.dpSize41, end = SizeTokens.dpSize792),
                        enable = true,
                    ) {
                        lifecycleScope.launch {
                            // Set before the stop calls, so the polling loop exits at its next
                            // check and starts no new status read after this point.
                            isStop = true
                            // stopSarTest runs before resetSarTest, and both finish before
                            // navigation; this fail path differs from the pass path only in that
                            // reset call.
                            viewModel.stopSarTest()
                            viewModel.resetSarTest()
                            // Both outcomes lead to the same touch page; only the view model call
                            // made before it differs.
                            HexaRouter.AudioGlasses.navigateToAfterSaleTouchPage(
                                fragment = this@AfterSaleTestSARFragment
                            )
                        }
                    }
                    SubmitButton(
                        getString(AudioGlassesResources.StringIds.afterSalePassButton),
                        Modifier
                            .weight(1f)
                            .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize41),
                        enable = true,
                    ) {
                        // Follows the fail handler step for step, except that completeSarTest
                        // takes the place of resetSarTest.
                        lifecycleScope.launch {
                            isStop = true
                            viewModel.stopSarTest()
                            viewModel.completeSarTest()
                            HexaRouter.AudioGlasses.navigateToAfterSaleTouchPage(
                                fragment = this@AfterSaleTestSARFragment
                            )
                        }
                    }
                }
            }
            // 初始化连接的弹窗
            InitConnectDialog()
        }
    }
}
