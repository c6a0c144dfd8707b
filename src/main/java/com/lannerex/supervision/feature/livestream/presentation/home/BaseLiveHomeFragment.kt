/*
 * Shows a Compose screen inside a fragment: a title bar, a selectable list of items from the view
 * model and a bottom next button. The item list comes from LiveData and is drawn by CreateList,
 * where a click sends SyncCurrentIndex to the view model. The view model's state then holds
 * selectIndex, which drives the highlight and goes into the navigation bundle. BottomButton
 * collects two flows from the live stream manager and navigates only when both are true, otherwise
 * it shows a toast. Back from the title bar or the system pops the navigation back stack.
 */
package com.lannerex.supervision.feature.livestream.presentation.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.feature.livestream.presentation.component.BaseLiveHomeItem
import com.lannerex.supervision.feature.livestream.presentation.router.LiveRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.O95Statistic
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/livestream/BaseLiveHomeFragment")
class BaseLiveHomeFragment : BaseComposeFragment() {
    /**
     * The view model is obtained by Kodein injection and is shared by the content lambda,
     * CreateList and BottomButton.
     */
    private val viewModel: BaseLiveHomeListViewModel by instance()
    /**
     * Holds the item count seen by the last LaunchedEffect run in CreateList, so a later run can
     * tell whether the list grew. It starts at 0.
     */
    var audioListCount = 0

    @SuppressLint("CoroutineCreationDuringComposition")
    override val contentView: @Composable (() -> Unit) = {
        val itemList by viewModel.getItems().observeAsState(emptyList())

        ConstraintLayout(
            Modifier
                .fillMaxSize()
                .background(ColorPalette.palette82)
        ) {
            // These references tie the title bar to the top, the button to the bottom and the list
            // between them.
            val (titleBar, _, listView, bottomButton) = createRefs()
            val onBack: () -> Unit = {
                val result = findNavController().popBackStack()
                timber.log.Timber
                    .tag("NavController")
                    .d("pop() $result")
            }

            CommonTitleBar(pageTitle(), Modifier.constrainAs(titleBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, backIcVisible = true, onBackClick = onBack)
            Timber.d("itemlist size : ${itemList.size}")
            CreateList(listView, titleBar, bottomButton, itemList)
            BottomButton(bottomButton, viewModel)
        }
    }


    /**
     * Maps selectIndex to the platform label used in logs and statistics. Indices 0 to 2 have
     * labels, and any other index yields an empty label.
     */
    private fun clickEventPlatform(selectIndex: Int): String {
        return when (selectIndex) {
            0 -> "douyin"
            1 -> "bilibili"
            2 -> "rtmp"
            else -> ""
        }
    }

    @Composable
    private fun ConstraintLayoutScope.BottomButton(
        bottomButton: ConstrainedLayoutReference,
        model: BaseLiveHomeListViewModel
    ) {
        Row(
            modifier = Modifier
                .constrainAs(bottomButton) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(SizeTokens.dpSize20, SizeTokens.dpSize20, SizeTokens.dpSize20, SizeTokens.dpSize20),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Collecting with collectAsState recomposes this row whenever either flow changes, so
            // the colors and click check always use current values.
            val deviceConnected by model.getLiveStreamManager().streamingFlow.collectAsState()
            val isWeared by model.getLiveStreamManager().busyFlow.collectAsState()

            // The enabled colors switch on streamingFlow alone. disableColors is always the same
            // pair as the not-streaming enabled pair.
            val toggleButtonImage = if (deviceConnected) {
                listOf(ColorPalette.palette42, ColorPalette.palette40)
            } else {
                listOf(ColorPalette.palette43, ColorPalette.palette41)
            }
            val defaultButtonImage = listOf(ColorPalette.palette43, ColorPalette.palette41)
            SubmitButton(
                text = stringResource(StringResourceIds.libs_next),
                modifier = Modifier
                    .weight(1f)
                    .height(SizeTokens.dpSize90),
                textColor = ColorPalette.palette09,
                enableColors = toggleButtonImage,
                disableColors = defaultButtonImage,
            ) {
                // selectIndex is read from the state's current value at click time rather than
                // from a captured composition value, so it reflects the latest selection.
                val currentPlatform = clickEventPlatform(model.getState().value.selectIndex)
                Timber.d(
                    "navigateToLiveSettings, platform -> $currentPlatform, " +
                            "deviceConnection -> $deviceConnected" +
                            " isWeared -> $isWeared"
                )
                // Both flows must be true to navigate. If either is false, a toast is shown and
                // nothing is tracked.
                if (deviceConnected && isWeared) {
                    val sid = model.getDeviceSid()
                    val bundle = Bundle()
                    // The settings fragment receives the selected index under "Position" and the
                    // device sid under "glasses_setting_sid".
                    bundle.putInt("Position", model.getState().value.selectIndex)
                    bundle.putString("glasses_setting_sid", sid)
                    Timber.d("index:" + model.getState().value.selectIndex.toString())
                    LiveRouter.LiveHome.navigatorToLiveSettingFragment(this@BaseLiveHomeFragment, bundle)
                    // The statistic is recorded only after navigation has been requested, using
                    // the same index-to-label mapping as the log line.
                    O95Statistic.trackLivestreamPlatformClick(clickEventPlatform(model.getState().value.selectIndex))
                } else {
                    launchToast(StringResourceIds.record_error_bt_disconnect)
                }
            }
        }
    }

    @Composable
    private fun ConstraintLayoutScope.CreateList(
        listView: ConstrainedLayoutReference,
        titleBar: ConstrainedLayoutReference,
        bottomButton: ConstrainedLayoutReference,
        homeItems: List<LiveHomeItem>
    ) {
        val model = viewModel
        // Collected here so that a change in selectIndex recomposes each row's selected flag.
        val state by model.getState().collectAsState()
        val listState = rememberLazyListState()
        // Scroll back to the top when the list has grown
        LaunchedEffect(homeItems) {
            // The check only scrolls when the list grows. For example, going from 2 to 3 items
            // scrolls to index 0, while going from 3 to 3 or 3 to 2 does not. Because the counter
            // starts at 0, the first non-empty list also scrolls to the top.
            if (homeItems.size > audioListCount) {
                listState.scrollToItem(0)
            }
            audioListCount = homeItems.size
        }

        LazyColumn(
            modifier = Modifier
                .padding(start = SizeTokens.dpSize122, end = SizeTokens.dpSize122)
                .constrainAs(listView) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleBar.bottom)
                    bottom.linkTo(bottomButton.top)
                    // fillToConstraints makes the list take exactly the height between the title
                    // bar's bottom and the button's top, so it scrolls instead of pushing the
                    // button off screen.
                    height = Dimension.fillToConstraints
                },
            state = listState,
            contentPadding = PaddingValues(top = SizeTokens.dpSize122),
            verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
        ) {
            items(
                count = homeItems.size,
                key = { index ->
                    homeItems[index].titleRes
                },
                contentType = { null }
            ) {
                val item = homeItems[it]
                Spacer(
                    modifier = Modifier
                        .width(SizeTokens.dpSize122)
                        .background(ColorPalette.palette19)
                )
                BaseLiveHomeItem(
                    item,
                    state.selectIndex == homeItems.indexOf(item)
                ) {
                    // The selection is only sent as an event. The highlight updates later, when
                    // the view model's state emits the new selectIndex.
                    model.sendEvent(
                        BaseLiveHomeListEvent.SyncCurrentIndex(homeItems.indexOf(item))
                    )
                    Timber.d(
                        "index: ${homeItems.indexOf(item)}, selectIndex:${model.getState().value?.selectIndex}"
                    )
                }
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing viewLifecycleOwner ties the callback to the view's lifecycle, so it is removed
        // with the view; system back then pops the same way the title bar does.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            onBackPressedAction()
        }
    }

    private fun onBackPressedAction() {
        // popBackStack returns false when there is nothing to pop. The result is only logged.
        val result = findNavController().popBackStack()
        timber.log.Timber
            .tag("NavController")
            .d("pop() $result")
    }

    /**
     * This uses getString, so it requires the fragment to be attached to a context. It is called
     * during composition.
     */
    fun pageTitle(): String {
        return getString(StringResourceIds.libs_live_title)
    }

}
