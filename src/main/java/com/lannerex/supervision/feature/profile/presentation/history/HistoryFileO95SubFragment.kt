/*
 * Shows a list of history file entries held by HistoryFileO95ViewModel, under a title bar whose
 * back button pops the navigation stack. Each onResume sends LoadList, so the list is rebuilt
 * every time the screen becomes visible again. The composable collects mState and redraws whenever
 * the view model updates it. Tapping an entry opens a page chosen by the entry's concrete type
 * through HexaRouter. ComposeLoading is drawn after the column and follows state.isLoading.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController

import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.presentation.view.HelpItem
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import app.theme.SizeTokens

import org.kodein.di.generic.instance

import timber.log.Timber

@Route(path = "/profile/HistoryFileO95SubFragment")
class HistoryFileO95SubFragment : BaseComposeFragment() {

    /**
     * Resolved from the Kodein container, so the fragment does not create the view model itself.
     */
    private val viewModel: HistoryFileO95ViewModel by instance()

    override
    val contentView: @Composable () -> Unit = {
        val state by viewModel.mState.collectAsState()
        Column(modifier = Modifier.fillMaxWidth()) {
            CommonTitleBar(
                title = stringResource(id = R.string.o95DefaultName),
                modifier = Modifier,
                onBackClick = {
                    val popResult = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popResult")
                }
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
            // An empty list shows EmptyScreen below a taller spacer instead of the LazyColumn.
            if(state.list.isEmpty()){
                Spacer(modifier = Modifier.height(SizeTokens.dpSize150))
                EmptyScreen(modifier = Modifier.fillMaxWidth())
            }else{
                LazyColumn(modifier = Modifier.fillMaxWidth()) {
                    items(state.list) { item ->
                        HelpItem(item = item, click = {
                            listItemClick(it)
                        })
                    }
                }
            }
        }
        ComposeLoading(isLoading = state.isLoading)
    }

    private fun listItemClick(item: HistoryFileItem) {
        // Entries of any other HistoryFileItem subtype do nothing when tapped.
        when (item) {
            is O95HistoryImageFileItem -> HexaRouter.MiWearGlasses.navigateToMiWearFileSpace(this)
            is O95HistoryRecordFileItem -> HexaRouter.MiWearGlasses.navigateToRecordPage(this)
            is O95HistoryTranslateFileItem -> HexaRouter.MiWearGlasses.navigateToTranslatePage(this)
            else -> {}
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs after returning from a page opened by listItemClick, so the list is
        // reloaded then too.
        viewModel.sendEvent(HistoryFileUiEvent.LoadList)
    }

}
