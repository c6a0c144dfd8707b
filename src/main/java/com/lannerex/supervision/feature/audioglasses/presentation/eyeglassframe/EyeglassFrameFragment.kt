/*
 * Shows the eyeglass frames of one device as a Compose screen and lets the user pick one and
 * confirm it. On view creation the fragment asks the view model for the frame list, using the
 * device id and model read from its arguments. It then redraws from the view model's LiveData
 * state. The screen shows an error view, or the chosen frame's picture and texts above a row of
 * thumbnails that change the selection. Confirming sends the device id to the view model. A config
 * event then shows a toast, and on success the fragment pops itself after a delay, held in a job
 * that the back button also cancels.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import coil.compose.AsyncImage
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.customviews.EmptyComposeView
import com.lannerex.supervision.library.base.customviews.EmptyViewLayout
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize66
import app.theme.SizeTokens.dpSize8
import app.theme.SizeTokens.dpSize60
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.fontSize13
import app.theme.SizeTokens.fontSize32
import theme.itemBorderWidth
import theme.itemCornerSize
import theme.itemGradientBottom
import theme.itemGradientTop
import theme.selectedBorderColor
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.kodein.di.generic.instance
import timber.log.Timber

class EyeglassFrameFragment: BaseComposeFragment() {
    /**
     * Resolved through Kodein's instance() delegate. Every user action and the initial list
     * request go through its handleAction.
     */
    private val viewModel: EyeglassFrameFragmentViewModel by instance()
    /**
     * Empty until onCreate finds arguments. It is then the "Model" string, or the default given
     * there when that key is absent.
     */
    private var model: String = ""
    /**
     * Read from the "deviceId" argument, with 0 when it is missing. It is sent both with the list
     * request and with the confirm action.
     */
    private var deviceId: Long = 0
    companion object {
        /**
         * Column count shared by the outer grid and the thumbnail grid. It is also the divisor in
         * the thumbnail size formula.
         */
        private const val maxColumn = 5
        /**
         * Lower bound for a thumbnail cell, so narrow screens never shrink a cell below 58dp.
         */
        private val minItemSize = 58.dp
        private const val spanNum = 4
        /**
         * Milliseconds to wait after a successful config before leaving the screen.
         */
        private const val second = 1000L
    }
    override val contentView: @Composable () -> Unit = {
        EyeglassFrameScreen()
    }

    @Composable
    private fun EyeglassFrameScreen() {
        // The value is null until the LiveData first emits. Every check below compares against
        // true or false, so a null state shows neither the loading popup, the list nor the error.
        val state = viewModel.viewState.observeAsState()
        ConstraintLayout(modifier = Modifier.fillMaxSize()) {
            ShowLoading(state.value?.isLoading == true)
            val (grid, bottomButton) = createRefs()
            // The frames show once the list came with no error; an error shows in their place.
            val isShowList = state.value?.list?.isNotEmpty() == true && state.value?.isError == false
            // The grid works here as a scrolling column. Each item below takes a full-row span
            // from the GridSpan values.
            LazyVerticalGrid(
                columns = GridCells.Fixed(maxColumn),
                modifier = Modifier.constrainAs(grid, GridConstraints),
            ) {
                // An error wins over the list. When isError is null and the list is not empty,
                // neither branch runs and the grid stays empty.
                if (state.value?.isError == true) {
                    item(span = GridSpanFirst) { NetErrorScreen() }
                } else if (isShowList) {
                    item(span = GridSpanSecond) { InnerContent(viewState = state) }
                    item(span = GridSpanThird) { Spacer(modifier = Modifier.height(dpSize60)) }
                    item(span = GridSpanFourth) { IndicatorView(state) }
                    item(span = GridSpanFifth) { Spacer(modifier = Modifier.height(dpSize122)) }
                }
            }
            // Dimmed rather than left out, so it keeps its place while there is no list.
            BottomButton(
                modifier = Modifier.constrainAs(bottomButton, EyeglassFrameScreenConstrainLambda)
                    .fillMaxWidth().alpha(if (isShowList) 1f else 0f)
            )
        }
    }

    /** The title bar over the chosen frame's picture, name and introduction. */
    @Composable
    internal fun InnerContent(viewState: State<EyeglassFrameViewState?>) {
        // getOrNull keeps an out-of-range currentPage from throwing. The picture and both texts
        // then fall back to empty strings, and a null currentPage counts as page 0.
        val frame = viewState.value?.list?.getOrNull(viewState.value?.currentPage ?: 0)
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            val (image, glassName, glassDesc) = createRefs()
            TopView()
            AsyncImage(
                modifier = Modifier.aspectRatio(1f).constrainAs(image, InnerContentTopConstrainLambda),
                model = frame?.url ?: "",
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Text(
                modifier = Modifier.constrainAs(glassName, InnerContentGlassDescConstrainLambda(glassDesc)),
                text = frame?.name ?: "",
                color = Color.White,
                fontSize = fontSize32
            )
            Text(
                modifier = Modifier.constrainAs(glassDesc, InnerContentImageConstrainLambda(image)),
                text = frame?.introduce ?: "",
                color = Color.White.copy(alpha = 0.5f),
                fontSize = fontSize13
            )
        }
    }

    @Composable
    internal fun BottomButton(modifier: Modifier) {
        Column(
            modifier = modifier.padding(start = dpSize28, end = dpSize28),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SubmitButton(
                text = stringResource(id = R.string.selectMyGlassFrame),
                modifier = Modifier.fillMaxWidth(),
                textColor = ColorPalette.palette09,
                enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
            ) {
                // The state is read from the LiveData at tap time, not from the Compose state. The
                // same check as isShowList keeps the button inert while it is drawn at zero alpha.
                val current = viewModel.viewState.value
                if (current?.list?.isNotEmpty() == true && current.isError == false) {
                    viewModel.handleAction(EyeglassFrameAction.ConfirmAction(deviceId))
                }
            }
        }
    }

    @Composable
    internal fun IndicatorView(viewState: State<EyeglassFrameViewState?>) {
        val localConfiguration = LocalContext.current.resources
        // Pixels divided by density give dp. For example, 1080 px at density 3.0 is 360dp.
        val screenWidth = (localConfiguration.displayMetrics.widthPixels / LocalDensity.current.density).dp
        val screenHeight = (localConfiguration.displayMetrics.heightPixels / LocalDensity.current.density).dp
        val span = maxColumn
        val maxSpace = dpSize66
        val verticalSpace = dpSize8
        val aw = screenWidth - maxSpace
        // The width left after the margin is split into maxColumn cells, less the maxColumn - 1
        // gaps between them. The result is then raised to minItemSize if smaller.
        val itemWidth = (aw - verticalSpace * (span - 1)) / span
        val itemSize = max(itemWidth, minItemSize)
        Timber.d("screenWidth %s screenHeight%s itemSize %s",screenWidth,screenHeight,itemSize)
        LazyVerticalGrid(
            columns = GridCells.Fixed(span),
            modifier = Modifier
                .padding(start = dpSize20, end = dpSize20)
                .height(itemSize)
                .fillMaxWidth()
                .consumeScroll(),
            verticalArrangement = Arrangement.spacedBy(verticalSpace),
            horizontalArrangement = Arrangement.spacedBy(verticalSpace)
        ) {
            // Zero cells while the list is null, so an empty grid is drawn rather than failing.
            items(count = viewState.value?.list?.count() ?: 0, itemContent = { index ->
                IndicatorItem(index, viewState)
            })
        }
    }

    @Composable
    internal fun IndicatorItem(index: Int, viewState: State<EyeglassFrameViewState?>) {
        val itemModifier = Modifier
            .aspectRatio(1f)
            .background(
                Brush.verticalGradient(listOf(itemGradientTop, itemGradientBottom)),
                RoundedCornerShape(itemCornerSize)
            )
        // The selected page gets a border on top of the gradient background
        val selectedModifier = if (viewState.value?.currentPage == index) {
            itemModifier.border(
                BorderStroke(itemBorderWidth, selectedBorderColor),
                RoundedCornerShape(itemCornerSize)
            )
        } else {
            itemModifier
        }
        Box(
            modifier = selectedModifier.clickable {
                // Only the tapped index goes to the view model. Both the border and InnerContent
                // follow whatever currentPage the next state holds.
                viewModel.handleAction(EyeglassFrameAction.SelectGlassAction(index))
            }
        ) {
            AsyncImage(
                model = viewState.value?.list?.get(index)?.thumbnailUrl ?: "",
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentScale = ContentScale.FillBounds
            )
        }
    }

    // Swallows drag gestures so the indicator grid does not scroll
    fun Modifier.consumeScroll(): Modifier = pointerInput(Unit) {
        detectDragGestures { change, _ -> change.consume() }
    }


    /**
     * Holds the delayed pop started after a successful config. Both exits cancel it first, so a
     * manual back followed by the timer does not pop twice.
     */
    private var popJob: Job? = null
    @Composable
    internal fun TopView() {
        // The trailing lambda is the title bar's back action.
        CommonTitleBar(getString(R.string.selectGlassFrame), Modifier.fillMaxWidth(), true) {
            // Cancelled before popping, so the pending delayed pop cannot also run.
            popJob?.cancel()
            val result = findNavController().popBackStack()
            Timber.tag("NavController").d("pop() $result")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, deviceId stays 0 and model stays empty. These are the values then
        // sent with the list request.
        val arguments = this.arguments
        if (arguments != null) {
            deviceId = arguments.getLong("deviceId",0)
            model = arguments.getString("Model","4865")
            Timber.d("arguments deviceId %s model %s",deviceId,model)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view requests the list again. The events are
        // observed with viewLifecycleOwner, so observation stops when the view is destroyed.
        viewModel.handleAction(EyeglassFrameAction.GetGlassFrameList(model,deviceId))
        viewModel.eventCallback.observe(viewLifecycleOwner){
            when(it) {
                is EyeglassFrameEvent.ConfigFrameEvent -> doConfigEvent(it)
            }
        }
    }

    private fun doConfigEvent(event: EyeglassFrameEvent.ConfigFrameEvent) {
        // On failure only a toast is shown and the screen stays, so the user can confirm again.
        if (event.ret){
            launchToast(this,getString(R.string.configSuccess))
            // A previous pending pop is cancelled so that only one timer runs after repeated
            // successes.
            popJob?.cancel()
            popJob = launch {
                delay(second)
                // Runs after the one-second delay unless the back button or a newer success
                // cancelled the job first.
                val result = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $result")
            }
        }else {
            launchToast(this,getString(R.string.configFailed))
        }
    }
    @Composable
    internal fun ShowLoading(isLoading: Boolean) {
        if (isLoading) {
            // A centered popup draws the loading indicator above the layout, without taking a
            // place in the ConstraintLayout.
            Popup(alignment = Alignment.Center) {
                ComposeLoading(true)
            }
        }
    }
    @Composable
    internal  fun NetErrorScreen() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title bar is repeated here, so the back action stays reachable when the error
            // view replaces the frame content.
            TopView()
            EmptyComposeView(state = EmptyViewLayout.EmptyState.NoNetNoButton)
        }
    }
}
