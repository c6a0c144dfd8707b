/*
 * Shows a paged list of translation records backed by TranslateHubViewModel, under a title bar, an
 * action row and a header line. Row actions and list scrolling become TranslateHubEvent values
 * sent to the view model. The view model feeds back through mState, which blocks load-more while
 * loading, and through mEffect, which carries toast messages. Renaming takes two steps: a row's
 * edit action opens the dialog and sends ReNameItemPrepare with that record. Confirming the dialog
 * later sends ReNameItemImpl with only the new name. Every onResume sends InitRecordEvent.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.hub

import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.ItemRecordTranslate
import com.lannerex.supervision.feature.miwear.speechhub.compont.RenameDialog
import com.lannerex.supervision.feature.miwear.speechhub.compont.translateHubAction
import com.lannerex.supervision.feature.miwear.speechhub.presentation.router.PageRouter
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.fadingTopEdge
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.db.bean.RecordTranslateBean
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Registers this fragment with ARouter under this path string so it can be opened by path.
 */
@Route(path = "/miwear/speechHub/TranslateHubFragment")
class TranslateHubFragment : BaseComposeFragment() {
    companion object {
        /**
         * Passed to fadingTopEdge on the list; it is public so other code can read it.
         */
        const val LIST_FADING_OFFSET = 0.05f
        /**
         * Passed as maxLength to the rename dialog.
         */
        private const val RENAME_MAX_LENGTH = 30
    }

    private val viewModel: TranslateHubViewModel by instance()
    /**
     * Held on the fragment rather than remembered inside a composable, so row callbacks in
     * ListScreen can set it to true while the dialog's dismiss and confirm set it back to false.
     * Because it is a MutableState read in contentView, each change recomposes the dialog.
     */
    private val visibleEditPop: MutableState<Boolean> = mutableStateOf(false)
    /**
     * The collected State object itself, not its value, is handed to ListScreen, so the scroll
     * collector reads the current loading flag each time it runs instead of a copy taken at
     * composition.
     */
    override val contentView: @Composable () -> Unit = {
        val mState = viewModel.mState.collectAsState()

        Column(
            modifier = Modifier.fillMaxSize().background(ColorPalette.palette09),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTitleBar(
                title = stringResource(R.string.libs_translate_title),
                modifier = Modifier.fillMaxWidth(),
            ) {
                // popBackStack returns false when no entry was popped; that result is only logged.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() " + popBackStack)
            }
            translateHubAction(modifier = Modifier.fillMaxWidth(), this@TranslateHubFragment)
            ListHead(Modifier.fillMaxWidth())
            ListScreen(Modifier.fillMaxWidth(), viewModel.getRecords(), mState)
        }

        LaunchedEffect(viewModel) {
            // Keyed on viewModel, so collection starts once, keeps running across recompositions
            // and is cancelled when this content leaves composition.
            viewModel.mEffect.collect {
                handelEffect(it)
            }
        }
        val renameMaxLength = RENAME_MAX_LENGTH
        RenameDialog(
            titleId = R.string.title_edit_file_name,
            inputText = getString(R.string.text_call_record),
            placeHolder = getString(R.string.text_call_record),
            maxLength = renameMaxLength,
            visible = visibleEditPop.value,
            confirmButton = ButtonParams(stringResource(R.string.action_confirm)),
            onDismiss = {
                visibleEditPop.value = false
            },
            onConfirm = { fileName, _ ->
                visibleEditPop.value = false
                viewModel.sendEvent(
                    TranslateHubEvent.ReNameItemImpl(fileName),
                )
            },
        )
    }

    /**
     * Static caption placed between the action row and the list.
     */
    @Composable
    private fun ListHead(modifier: Modifier) {
        Box(
            modifier = modifier.fillMaxWidth().padding(
                start = SizeTokens.dpSize28,
                top = SizeTokens.dpSize28,
                bottom = SizeTokens.dpSize14,
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = stringResource(R.string.tip_translate_header),
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                ),
            )
        }
    }

    /**
     * Renders the records followed by a footer spacer, and asks the view model for the next page
     * when the footer scrolls into view.
     */
    @Composable
    private
    fun ListScreen(
        modifier: Modifier,
        records: List<RecordTranslateBean>,
        mState: State<TranslateHubState>,
    ) {
        val listState = rememberLazyListState()
        var listHeightPx by remember { mutableIntStateOf(0) }
        LaunchedEffect(listState) {
            // snapshotFlow emits only when the last visible index changes, so resting on the
            // footer does not resend the event. Example: with 10 records the footer has index 10,
            // and scrolling until index 10 is last visible sends LoadMoreEvent once. With an empty
            // list the footer has index 0 and is visible on the first layout, so a load-more
            // request goes out right away unless a load is already running.
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                .collect { lastIndex ->
                    if (mState.value.isLoading) return@collect
                    // The footer item sits at index records.size, so seeing it means the end was reached
                    if (lastIndex == records.size) {
                        viewModel.sendEvent(TranslateHubEvent.LoadMoreEvent)
                    }
                }
        }
        Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
            // Content padding and spacing between items are both 20 dp.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .fadingTopEdge(LIST_FADING_OFFSET)
                    .onGloballyPositioned { coordinates ->
                        listHeightPx = coordinates.size.height
                    },
                state = listState,
                contentPadding = PaddingValues(SizeTokens.dpSize20, SizeTokens.dpSize20),
                verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20),
            ) {
                // No key is given, so rows are tracked by position, and each row's callbacks
                // capture that row's record. The edit callback opens the dialog and then sends the
                // prepare event. Item clicks go straight to PageRouter without passing through the
                // view model.
                itemsIndexed(records) { _, record ->
                    ItemRecordTranslate(
                        modifier = Modifier,
                        item = record,
                        onShare = {
                            viewModel.sendEvent(
                                TranslateHubEvent.ShareItem(
                                    requireContext(),
                                    record,
                                ),
                            )
                        },
                        onEdit = {
                            visibleEditPop.value = true
                            viewModel.sendEvent(
                                TranslateHubEvent.ReNameItemPrepare(record),
                            )
                        },
                        onDelete = {
                            viewModel.sendEvent(TranslateHubEvent.RemoveItem(record))
                        },
                        onItemClick = {
                            PageRouter.navigateToRecordTranslateInfo(
                                this@TranslateHubFragment,
                                record,
                            )
                        },
                    )
                }
                // The footer is also the item that the load-more check looks for at index
                // records.size. Removing it, or adding items after it, would change when paging
                // fires.
                item {
                    Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                }
            }
        }
    }

    /**
     * Only ShowTips is handled, shown as a toast; the when-less check means any other effect type
     * is ignored.
     */
    private fun handelEffect(it: TranslateHubEffect) {
        if (it is TranslateHubEffect.ShowTips) {
            requireContext().launchToast(it.msg)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the record detail page, so the list is
        // reinitialised each time.
        viewModel.sendEvent(TranslateHubEvent.InitRecordEvent)
        // Set on the activity window so it resizes when the soft keyboard shows; the mode stays on
        // that window after this fragment is left.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
        )
    }
}
