/*
 * Shows the history of recorded translations with Compose: a title bar with back navigation, then
 * either an empty placeholder or a paged list of records, plus a rename dialog and a
 * delete-confirmation bottom sheet. Screen data comes from the view model's mState and records,
 * and every user action is sent back as a HistoryEvent. The item's edit and delete callbacks first
 * open their popup and send ActiveItem, so the view model knows which record the later RenameItem
 * or ClearEvent applies to. The first page is requested in onViewCreated, and later pages are
 * requested while scrolling; one-off effects from the view model become toasts.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.history

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.compont.ItemRecordTranslate
import com.lannerex.supervision.feature.miwear.speechhub.compont.RenameDialog
import com.lannerex.supervision.feature.miwear.speechhub.presentation.router.PageRouter
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetDes2Button
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/miwear/speechHub/RecordTranslateHistoryFragment")
class RecordTranslateHistoryFragment : BaseComposeFragment() {
    /**
     * Compose state that controls whether the rename dialog and the delete sheet are shown. List
     * items set these to true, and dismiss or confirm sets them back to false, so contentView and
     * ListScreen share them.
     */
    val visibleEditPop = mutableStateOf(false)
    val visibleDeleteProp = mutableStateOf(false)

    companion object {
        const val LIST_FADING_OFFSET = 0.05f
        // How close to the end of the list a page request starts: with 20 records loaded, the next
        // page is requested once the last visible index reaches 17.
        private const val PRELOAD_THRESHOLD = 3
        // Passed to RenameDialog along with the current name.
        private const val RENAME_MAX_LENGTH =30
    }

    /**
     * Resolved through Kodein's instance() delegate the first time it is accessed.
     */
    private val viewModel: RecordTranslateHistoryViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        Column(modifier = Modifier.fillMaxSize().background(ColorPalette.palette09)) {
            CommonTitleBar(stringResource(R2.string.libs_translate_history_title), modifier = Modifier.fillMaxWidth(),
                true,
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                })
            // Which view is shown depends on getRecords() rather than on the collected state, and
            // the same list is passed to ListScreen.
            if (viewModel.getRecords().isEmpty()) EmptyListView(Modifier) else ListScreen(Modifier.fillMaxWidth(), viewModel.getRecords(), state)
        }
        LaunchedEffect(viewModel) {
            // Runs as long as the composition is alive, and restarts only if the viewModel key
            // changes.
            viewModel.mEffect.collect {
                handelEffect(it)
            }
        }
        RenameDialog(
            R2.string.title_edit_file_name,
            state.value.activeItem?.nickName ?: getString(R2.string.text_call_record),
            state.value.activeItem?.nickName ?: getString(R2.string.text_call_record),
            RENAME_MAX_LENGTH, visibleEditPop.value, false,
            ButtonParams(stringResource(R2.string.action_confirm)), { visibleEditPop.value = false }) { inputResult, isChanged ->
            visibleEditPop.value = false
            // Only the new name is sent; the target record is whatever ActiveItem last set in the
            // view model.
            viewModel.sendEvent(HistoryEvent.RenameItem(inputResult))
        }

        BottomSheetDes2Button(
            stringResource(R2.string.tips_translate_delete_confirm),
            visibleDeleteProp.value, ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(
                    text = stringResource(R2.string.cancel),
                    onClick = {
                        visibleDeleteProp.value = false
                    }
                ),
                button2 = ButtonParams(
                    text = stringResource(R2.string.sure),
                    enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
                    textColor = ColorPalette.palette09,
                    onClick = {
                        visibleDeleteProp.value = false
                        viewModel.sendEvent(HistoryEvent.ClearEvent)
                    },
                ),
            )
        )
    }

    /**
     * An extension on ColumnScope, so weight(1f) can make the placeholder fill the height left
     * below the title bar and center its image and text there.
     */
    @Composable
    private fun ColumnScope.EmptyListView(modifier: Modifier) {
        Column(
            modifier = modifier.fillMaxWidth().weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R2.drawable.empty_file_icon),
                contentDescription = "empty_tips",
                modifier = Modifier.size(SizeTokens.dpSize100_2)
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
            Text(
                stringResource(R2.string.libs_translate_history_empty),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400
            )
        }
    }

    @Composable
    private fun ListHead(modifier: Modifier) {
        Box(
            modifier.fillMaxWidth()
                .padding(start = SizeTokens.dpSize28, top = SizeTokens.dpSize28, bottom = SizeTokens.dpSize14),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                stringResource(R2.string.tip_translate_header),
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start
                )
            )
        }
    }

    /**
     * Renders the records in a LazyColumn and watches scrolling to ask for the next page.
     */
    @Composable
    private fun ListScreen(
        modifier: Modifier,
        records: List<RecordTranslateBean>,
        state: State<TranslateHistoryState>
    ) {
        val listState = rememberLazyListState()
        var listHeightPx by remember { mutableIntStateOf(0) }
        // Keyed on listState, so the scroll watcher starts once for this list state instead of on
        // every recomposition.
        LaunchedEffect(listState) {
            // snapshotFlow emits a value whenever the index of the last visible item changes.
            snapshotFlow {
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            }.collect { lastVisibleIndex ->
                // Request the next page once the last visible item is close to the end of a full page
                val needLoadMore =
                    records.isNotEmpty() && records.size % 20 == 0 && lastVisibleIndex != null &&
                            lastVisibleIndex >= records.size - PRELOAD_THRESHOLD

                // The isLoading check stops a second request while one is still running. For
                // example, with 40 records and last visible index 37, a request is sent; with 35
                // records, none is sent, because a partial page means the end has been reached.
                if (!state.value.isLoading && needLoadMore) {
                    viewModel.sendEvent(HistoryEvent.RefreshEvent)
                }
            }
        }
        Box(modifier = modifier) {
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned {
                        listHeightPx = it.size.height
                    },
                state = listState,
                verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
                contentPadding = PaddingValues(SizeTokens.dpSize122, SizeTokens.dpSize122),
            ) {
                // Each record gets four callbacks, in this order: share, rename, delete and open
                // details.
                itemsIndexed(records) { _, bean ->
                    ItemRecordTranslate(Modifier, bean, {
                        // Share needs a Context, so it must be triggered while the fragment is
                        // attached.
                        viewModel.sendEvent(HistoryEvent.ShareItem(requireContext(), bean))
                    }, {
                        // The dialog's initial text is activeItem's nickName, so it shows the
                        // default call-record text until the ActiveItem event updates the state.
                        visibleEditPop.value = true
                        viewModel.sendEvent(HistoryEvent.ActiveItem(bean))
                    }, {
                        // Confirming in the sheet sends ClearEvent, which applies to the record
                        // marked here as active.
                        visibleDeleteProp.value = true
                        viewModel.sendEvent(HistoryEvent.ActiveItem(bean))
                    }, {
                        // Opens the detail page for this record through the app's router, starting
                        // from this fragment.
                        PageRouter.navigateToRecordTranslateInfo(
                            this@RecordTranslateHistoryFragment,
                            bean
                        )
                    })
                }
                // A trailing spacer leaves extra room after the last record, so it can scroll
                // clear of the bottom edge.
                item {
                    Spacer(
                        modifier = Modifier
                            .height(SizeTokens.dpSize168)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }

    /**
     * Handles one-off effects; the only case here shows the effect's message as a toast.
     */
    private fun handelEffect(effect: RecordTranslateHistoryEffect) {
        when (effect) {
            is RecordTranslateHistoryEffect.ShowTips -> {
                requireContext().launchToast(effect.msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Makes the window resize when the keyboard opens, for example for the rename input. It is
        // set on every resume and affects the whole activity's window.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the first page; the same RefreshEvent is used later to load more while
        // scrolling.
        viewModel.sendEvent(HistoryEvent.RefreshEvent)
    }
}
