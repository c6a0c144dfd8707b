/*
 * Runs a two-step light test as a Compose screen, then lets the user record a fail or pass result.
 * Two remembered states drive the screen: currentIndex picks the caption and the button label, and
 * isShowSubmitBtn swaps the single step button for a fail/pass row. The step button calls the view
 * model's light-on command and then its light-off command, and each call must succeed before the
 * screen moves on. Each fail/pass button calls turnOffLight or turnOnLight, then navigates to the
 * after-sale SAR page.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import dimens.buttonGap
import dimens.edgeMargin
import dimens.horizontalPadding
import dimens.imageTopPadding
import dimens.verticalSpacing
import kotlinx.coroutines.launch

class AfterSaleTestLightFragment : AfterSaleBaseFragment() {

    /**
     * Scoped to this fragment by the viewModels() delegate, so the same instance survives
     * configuration changes.
     */
    private val viewModel: AfterSaleTestLightViewModel by viewModels()

    /**
     * Supplies the screen's composable body to AfterSaleBaseFragment through this overridden
     * property.
     */
    override val contentView: (@Composable () -> Unit) = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            val (title, img, desc, descTv, btn, btnRow) = createRefs()
            // Acts as an index into both descriptions and buttonTitles, so it must stay at 0 or 1.
            // The only write moves it from 0 to 1, which keeps it inside both two-element lists.
            var currentIndex by remember { mutableStateOf(0) }
            // Starts true. It becomes false only after the light-off command succeeds, and nothing
            // sets it back.
            var isShowSubmitBtn by remember { mutableStateOf(true) }

            // The list order must follow the steps: index 0 holds the light-on caption and index 1
            // holds the light-off caption.
            val descriptions = listOf(
                getString(R.string.afterSaleLightOnCaption),
                getString(R.string.afterSaleLightOffCaption)
            )

            val buttonTitles = listOf(
                getString(R.string.afterSaleLightOnButton),
                getString(R.string.afterSaleLightOffButton),
                )

            // The back arrow calls the base fragment's goBack at any step, including before either
            // command has been sent.
            CommonTitleBar(getString(R.string.afterSaleLightPageTitle), modifier = Modifier.constrainAs(title) {
                top.linkTo(parent.top)
            }, onBackClick = {goBack()})

            Image(
                painter = painterResource(R.drawable.after_sale_light),
                contentDescription = "product image",
                modifier = Modifier
                    .constrainAs(img) {
                        top.linkTo(title.bottom, margin = verticalSpacing)
                    }
                    .padding(
                        start = horizontalPadding,
                        top = imageTopPadding,
                        end = horizontalPadding,
                        bottom = verticalSpacing
                    )
                    .fillMaxWidth(),
                contentScale = androidx.compose.ui.layout.ContentScale.FillWidth
            )

            // Reads currentIndex, so it recomposes with the next caption once step 0 succeeds.
            descriptionText(
                text = descriptions[currentIndex],
                modifier = Modifier.constrainAs(desc) {
                    top.linkTo(img.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            Column(
                verticalArrangement = Arrangement.Top, // 顶部对齐
                horizontalAlignment = Alignment.Start, // 左对齐（可选）
                modifier = Modifier
                    .fillMaxWidth() // 占满父容器宽度
                    .constrainAs(descTv) {
                        top.linkTo(img.bottom, margin = verticalSpacing)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
            ) {

            }

            // Step 0 sends the light-on command, step 1 the light-off command; then the fail/pass buttons are shown
            if (isShowSubmitBtn) {
                SubmitButton(
                    text = buttonTitles[currentIndex],
                    modifier = Modifier.constrainAs(btn) {
                        bottom.linkTo(parent.bottom, margin = edgeMargin)
                        start.linkTo(parent.start, margin = edgeMargin)
                        end.linkTo(parent.end, margin = edgeMargin)
                        width = Dimension.preferredWrapContent
                    },
                    enable = true,
                ) {
                    // Runs on the fragment lifecycle's coroutine scope, so the suspend command
                    // calls stay off the composition. Writing the remembered states from here
                    // triggers recomposition.
                    lifecycle.coroutineScope.launch {
                        // No else branch exists, so any index other than 0 or 1 would make a tap
                        // do nothing.
                        when(currentIndex){
                            0 -> {
                                val isSuccess = viewModel.sendLightOnCommand()
                                if (isSuccess) {
                                    currentIndex++
                                }else{
                                    this@AfterSaleTestLightFragment.launchToast(getString(R.string.afterSaleFailCommandFail))
                                }
                            }
                            1 ->{
                                val isSuccess = viewModel.sendLightOffCommand()
                                if (isSuccess) {
                                    // currentIndex stays at 1 here, so the light-off caption
                                    // remains above the fail/pass row.
                                    isShowSubmitBtn = false
                                }else{
                                    this@AfterSaleTestLightFragment.launchToast(getString(R.string.afterSaleFailCommandFail))
                                }
                            }
                        }
                    }
                }
            } else {
                // The row takes the single button's bottom position and margins, so both layouts
                // sit in the same place.
                Row(modifier = Modifier.constrainAs(btnRow) {
                    bottom.linkTo(parent.bottom, margin = edgeMargin)
                    start.linkTo(parent.start, margin = edgeMargin)
                    end.linkTo(parent.end, margin = edgeMargin)
                    width = Dimension.preferredWrapContent

                }) {
                    SubmitButton(
                        text = getString(R.string.afterSaleFailButton),
                        modifier = Modifier.weight(1f).padding(start = edgeMargin, end = buttonGap),
                        enable = true,
                    ) {
                        lifecycle.coroutineScope.launch {
                            // The call finishes before navigation because both run in order in one
                            // coroutine. Its result is not checked, so navigation happens either
                            // way.
                            viewModel.turnOffLight()
                            HexaRouter.AudioGlasses.navigateToAfterSaleSARPage(this@AfterSaleTestLightFragment)
                        }
                    }

                    SubmitButton(
                        text = getString(R.string.afterSalePassButton),
                        modifier = Modifier.weight(1f).padding(start = buttonGap, end = edgeMargin),
                        enable = true,
                    ) {
                        lifecycle.coroutineScope.launch {
                            // This mirrors the fail button but calls turnOnLight before navigating
                            // to the same SAR page.
                            viewModel.turnOnLight()
                            HexaRouter.AudioGlasses.navigateToAfterSaleSARPage(this@AfterSaleTestLightFragment)
                        }
                    }
                }
            }

            InitConnectDialog()
        }
    }
}
