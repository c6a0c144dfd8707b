/*
 * Shows a test report screen for the bonded device as a Compose layout hosted in a fragment. The
 * content lambda first initializes the view model with the Kodein container, then places a title
 * bar, a device subtitle, five result rows and a submit button in one ConstraintLayout, each row
 * hung below the one before it. Every row reads its pass or fail state from the shared
 * TestDataManager.testResults map, while the button hands off to the view model's submitReport in
 * a coroutine. The report state the view model exposes drives ReportDialog, whose callback pops
 * this screen off the navigation back stack.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager
import com.lannerex.supervision.feature.audioglasses.data.model.aftersale.TestDataManager.TestItem
import com.lannerex.supervision.feature.audioglasses.presentation.aftersaletool.dialogs.ReportDialog
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import kotlinx.coroutines.launch
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.closestKodein
import timber.log.Timber

class AfterSaleTestReportFragement : AfterSaleBaseFragment(), KodeinAware {
    /**
     * Resolved lazily through closestKodein, which walks up to the nearest enclosing Kodein
     * container, so it is only usable once the fragment is attached.
     */
    override val kodein by closestKodein()

    /**
     * Scoped to this fragment, so the same view model instance survives recompositions and
     * configuration changes while the fragment lives.
     */
    private val viewModel by viewModels<AfterSaleTestReportViewModel>()

    /**
     * The body runs on every recomposition, so initialize is called again each time, always before
     * the report state is read below. collectAsState with no initial value only applies to a
     * StateFlow, so getReportState must return one; each new value recomposes this lambda and
     * reaches ReportDialog.
     */
    override val contentView: @Composable (() -> Unit) = {
        viewModel.initialize(kodein)

        val reportState = viewModel.getReportState().collectAsState()

        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Eight references, one per child: the vertical order runs titleBar, subTitle, then
            // the five rows, while button is anchored to the bottom on its own.
            val (titleBar, subTitle, light, sar, touch, speaker, mic, button) = createRefs()

            CommonTitleBar(
                title = getString(R.string.afterSaleReportTitle),
                modifier = Modifier
                    .constrainAs(titleBar) {
                        // Only the top is constrained, so the title bar keeps its own width and
                        // starts at the left edge.
                        top.linkTo(parent.top)
                    },
                onBackClick = {
                    goBack()
                }
            )

            // Device name, last MAC digits and firmware version
            Text(
                text = "${getString(R.string.ss2DefaultName)}-${viewModel.getBondDevice()?.mac?.takeLast(5)?.replace(":","")} | V${(viewModel.deviceOperator.stateHolder as SSstateLiveData).value?.basicInfo?.mainVersion}",
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.fontSize13,
                    textAlign = TextAlign.Start
                ),
                modifier = Modifier
                    .constrainAs(subTitle) {
                        // The subtitle joins the default name, a dash, the last five MAC
                        // characters with colons removed and the main version, so
                        // "AA:BB:CC:DD:EE:FF" with version 1.2 gives "<name>-EEFF | V1.2".
                        top.linkTo(titleBar.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth()
                    .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
            )

            // All five rows share one shape: a label Text with weight 2 and a result Text with
            // weight 1, so the label takes two thirds of the row width and the result one third.
            Row(
                modifier = Modifier
                    .constrainAs(light) {
                        // The large top margin spaces the first row away from the subtitle; the
                        // rows below use the same margin so the gaps stay even.
                        top.linkTo(subTitle.bottom, margin = SizeTokens.dpSize66,)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Uses palette19 at fontSize39, the label style repeated in every row.
                Text(
                    text = getString(R.string.afterSaleReportLight),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize39,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
                // Shows pass only when the Light entry exists and its loading flag is exactly
                // true; a missing entry or a null or false flag shows fail. The same check picks
                // palette40 for pass and palette46 for fail, so text and colour always agree.
                Text(
                    text = if (TestDataManager.testResults[TestItem.Light]?.loading == true) getString(R.string.afterSaleReportPass) else getString(
                        R.string.afterSaleReportFail
                    ),
                    style = TextStyle(
                        color = if (TestDataManager.testResults[TestItem.Light]?.loading == true) ColorPalette.palette40 else ColorPalette.palette46,
                        fontSize = SizeTokens.dpSize245,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
            }

            // Chained below the light row, so moving or removing a row means relinking the next
            // row's top to a different reference.
            Row(
                modifier = Modifier
                    .constrainAs(sar) {
                        top.linkTo(light.bottom, margin = SizeTokens.dpSize66)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Label for the SAR result beside it.
                Text(
                    text = getString(R.string.afterSaleReportSar),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize39,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
                // Same rule as the light row, keyed by TestItem.SAR: only loading == true counts
                // as pass.
                Text(
                    text = if (TestDataManager.testResults[TestItem.SAR]?.loading == true) getString(R.string.afterSaleReportPass) else getString(
                        R.string.afterSaleReportFail
                    ),
                    style = TextStyle(
                        color = if (TestDataManager.testResults[TestItem.SAR]?.loading == true) ColorPalette.palette40 else ColorPalette.palette46,
                        fontSize = SizeTokens.dpSize245,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
            }

            // Touch row, hung below the SAR row.
            Row(
                modifier = Modifier
                    .constrainAs(touch) {
                        top.linkTo(sar.bottom, margin = SizeTokens.dpSize66)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Label for the touch result beside it.
                Text(
                    text = getString(R.string.afterSaleReportTouch),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize39,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
                // Keyed by TestItem.Touch; a missing map entry falls through to the fail text and
                // colour.
                Text(
                    text = if (TestDataManager.testResults[TestItem.Touch]?.loading == true) getString(R.string.afterSaleReportPass) else getString(
                        R.string.afterSaleReportFail
                    ),
                    style = TextStyle(
                        color = if (TestDataManager.testResults[TestItem.Touch]?.loading == true) ColorPalette.palette40 else ColorPalette.palette46,
                        fontSize = SizeTokens.dpSize245,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
            }

            // Speaker row, hung below the touch row.
            Row(
                modifier = Modifier
                    .constrainAs(speaker) {
                        top.linkTo(touch.bottom, margin = SizeTokens.dpSize66)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Label for the speaker result beside it.
                Text(
                    text = getString(R.string.afterSaleReportSpeaker),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize39,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
                // Keyed by TestItem.Speaker, with the same pass and fail text and colours as the
                // other rows.
                Text(
                    text = if (TestDataManager.testResults[TestItem.Speaker]?.loading == true) getString(R.string.afterSaleReportPass) else getString(
                        R.string.afterSaleReportFail
                    ),
                    style = TextStyle(
                        color = if (TestDataManager.testResults[TestItem.Speaker]?.loading == true) ColorPalette.palette40 else ColorPalette.palette46,
                        fontSize = SizeTokens.dpSize245,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
            }

            // Mic row, the last in the chain; nothing is linked below it, so the button's position
            // does not depend on it.
            Row(
                modifier = Modifier
                    .constrainAs(mic) {
                        top.linkTo(speaker.bottom, margin = SizeTokens.dpSize66)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Label for the mic result beside it.
                Text(
                    text = getString(R.string.afterSaleReportMic),
                    style = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize39,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(2f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
                // Keyed by TestItem.MIC; only loading == true shows pass.
                Text(
                    text = if (TestDataManager.testResults[TestItem.MIC]?.loading == true) getString(R.string.afterSaleReportPass) else getString(
                        R.string.afterSaleReportFail
                    ),
                    style = TextStyle(
                        color = if (TestDataManager.testResults[TestItem.MIC]?.loading == true) ColorPalette.palette40 else ColorPalette.palette46,
                        fontSize = SizeTokens.dpSize245,
                        textAlign = TextAlign.Start
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize0, bottom = SizeTokens.dpSize0)
                )
            }

            // Every tap launches its own coroutine in the fragment's lifecycle scope, which is
            // cancelled when that lifecycle is destroyed, so an unfinished submitReport stops if
            // the fragment goes away.
            SubmitButton(
                text = getString(R.string.afterSaleReportButton),
                modifier = Modifier.constrainAs(button) {
                    // Pinned to the bottom with the same margin on the bottom, start and end, so
                    // it stays centred horizontally whatever the height of the rows above.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize41)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                    // Wraps its content but may shrink to fit between the start and end margins
                    // instead of overflowing them.
                    width = Dimension.preferredWrapContent
                },
                enable = true,
                onClick = { lifecycle.coroutineScope.launch { viewModel.submitReport() } },

                )

            // Receives the view model and the collected report state, so the dialog redraws
            // whenever the state flow emits; the trailing lambda is its completion callback.
            ReportDialog(viewModel, reportState) {
                // popBackStack returns false when nothing could be popped, and that result is only
                // logged, not acted on.
                val result = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $result")
            }
        }
    }
}
