/*
 * Shows a find-glasses screen in Compose inside a fragment, with a title bar that navigates back,
 * a switch that turns finding on or off, and a button that starts playback. Every user input
 * becomes a FindGlassesAction sent to the injected FindGlassesViewModel. The view model's uiState
 * LiveData then decides which controls are enabled and whether a bottom sheet with a looping
 * animation and a stop button is shown. Each time the view is created, StopFinding is dispatched
 * before the user can act.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.find

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDes
import com.lannerex.supervision.library.base.basecommon.compose.titleTextSp16W500
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import app.theme.SizeTokens.dpSize0
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize24
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize41
import app.theme.SizeTokens.dpSize66
import app.theme.ColorPalette.palette19
import app.theme.ColorPalette.palette31
import app.theme.ColorPalette.palette09
import timber.log.Timber

class FindGlassesFragment : BaseComposeFragment() {

    /**
     * Resolved lazily through Kodein's instance() on first access.
     */
    private val viewModel: FindGlassesViewModel by instance()

    override val contentView: @Composable () -> Unit = @Composable {
        // The observed State holds null until the LiveData emits. Every read below falls back to
        // false, so at first the switch is off, the play button is disabled and the sheet is
        // hidden.
        val uiState = viewModel.uiState.observeAsState()
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The title is pinned to the top, the switch sits 41 below the title, and the play
            // button is anchored to the bottom.
            val (title, search, play) = createRefs()
            // popBackStack returns whether anything was popped, and that Boolean is what gets
            // logged.
            CommonTitleBar(
                title = getString(R.string.ssFindGlasses),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onBackClick = { Timber.tag("NavController").d("pop() ${findNavController().popBackStack()}") },
            )

            // checked mirrors openFindGlasses rather than local state, so a toggle only sticks
            // once the view model updates uiState. The switch is enabled only while state is
            // FindState.Idle, which locks it during any other find state.
            titleSwitchDes(
                modifier = Modifier.constrainAs(search) {
                    top.linkTo(title.bottom, margin = dpSize41)
                    start.linkTo(parent.start, margin = dpSize0)
                    end.linkTo(parent.end, margin = dpSize0)
                },
                title = stringResource(R.string.ssFindGlasses),
                des = stringResource(R.string.ssFindGlassesDes),
                checked = uiState.value?.openFindGlasses ?: false,
                enabled = uiState.value?.state is FindState.Idle,
                onCheckedChange = { dispatchAction(FindGlassesAction.SwitchSearchState(this@FindGlassesFragment, it)) },
            )
            // Enabled only when openFindGlasses is true, so playback cannot start until the switch
            // is on.
            SubmitButton(
                text = getString(R.string.ssPlayAudio),
                modifier = Modifier.constrainAs(play) {
                    bottom.linkTo(parent.bottom, margin = dpSize28)
                    start.linkTo(parent.start, margin = dpSize28)
                    end.linkTo(parent.end, margin = dpSize28)
                    // preferredWrapContent sizes the button to its content while still honouring
                    // the start and end constraints.
                    width = Dimension.preferredWrapContent
                },
                enable = uiState.value?.openFindGlasses ?: false,
                textColor = palette09,
                onClick = { dispatchAction(FindGlassesAction.StartFinding(this@FindGlassesFragment)) },
            )
        }
        // Placed outside the ConstraintLayout and driven only by showFindGlasses. No onDismiss is
        // passed, so a dismiss gesture dispatches nothing.
        BottomSheetFindGlasses(visible = uiState.value?.showFindGlasses ?: false)

    }

    /**
     * Single path from the UI to the view model. Switch and start actions also carry this
     * fragment.
     */
    private fun dispatchAction(action: FindGlassesAction) {
        viewModel.dispatch(action)
    }

    @Composable
    fun BottomSheetFindGlasses(
        visible: Boolean = false,
        onDismiss: (() -> Unit)? = null,
    ) {
        // onDismiss is optional and only invoked when a caller supplies one.
        BottomSheet(
            visible = visible,
            onDismiss = { onDismiss?.invoke() },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dpSize41),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    titleTextSp16W500(text = stringResource(R.string.ssFindGlassesDoing), modifier = Modifier)
                    Spacer(modifier = Modifier.height(dpSize20))
                    // The composition loads asynchronously, and lottie.value stays null until
                    // loading finishes.
                    val lottie = rememberLottieComposition(
                        spec = LottieCompositionSpec.Asset("lottie/findGlasses.json"),
                        imageAssetsFolder = "lottie/images",
                    )
                    // Draws nothing while the composition is null, then loops without end once it
                    // is loaded.
                    LottieAnimation(
                        composition = lottie.value,
                        modifier = Modifier.size(dpSize24),
                        iterations = LottieConstants.IterateForever,
                    )
                    Spacer(modifier = Modifier.height(dpSize66))
                    // Always enabled, and sends ExitFinding without a fragment reference.
                    SubmitButton(
                        text = getString(R.string.ssStopPlayAudio),
                        modifier = Modifier,
                        enable = true,
                        textColor = palette19,
                        enableColors = listOf(palette31, palette31),
                        onClick = { dispatchAction(FindGlassesAction.ExitFinding) },
                    )
                }
            },
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super on every view creation, including recreation, so any find state left
        // over from before is stopped first.
        dispatchAction(FindGlassesAction.StopFinding)
    }

}
