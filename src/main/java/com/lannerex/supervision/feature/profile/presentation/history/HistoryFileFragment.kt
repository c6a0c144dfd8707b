/*
 * Renders the file-history screen in Compose: a title bar, then either an empty placeholder or a
 * scrolling list of entries, plus a loading indicator. The content reads the view model's state
 * flow, so each new list or loading flag redraws it. Every resume sends LoadList, so the list
 * reloads whenever the screen returns to view. Tapping an entry routes to a different device
 * screen depending on the entry's concrete type.
 */
package com.lannerex.supervision.feature.profile.presentation.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.feature.profile.presentation.view.HelpItem
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.component.ComposeLoading
import com.lannerex.supervision.library.base.basecommon.compose.component.EmptyScreen
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

@Route(path = "/profile/HistoryFileFragment")
class HistoryFileFragment : BaseComposeFragment() {

    /**
     * Obtained from the Kodein container rather than constructed by the fragment.
     */
    private val viewModel by instance<HistoryFileViewModel>()

    /**
     * collectAsState turns the state flow into Compose state, so each new state recomposes this
     * block.
     */
    override val contentView: @Composable () -> Unit = {
        val state by viewModel.mState.collectAsState()
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            CommonTitleBar(
                title = stringResource(id = ProfileResources.StringResources.manageFiles),
                modifier = Modifier,
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                }
            )
            Spacer(modifier = Modifier.height(SizeTokens.dpSize20))

            val items = state.list
            // With no entries, the placeholder is shown instead of the list, lowered by an extra
            // spacer.
            if (items.isEmpty()) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize150))
                EmptyScreen(Modifier.fillMaxWidth())
            } else {
                LazyColumn(Modifier.fillMaxWidth()) {
                    // Each entry is drawn by HelpItem, which passes the tapped item back to the
                    // click callback.
                    items(items) { item ->
                        HelpItem(item, click = {
                            listItemClick(it)
                        })
                    }
                }
            }

        }
        ComposeLoading(state.isLoading)
    }

    /**
     * Dispatches on the concrete subtype: SV opens the media explorer, SS2 opens the record list
     * with from set to "2", and O95 opens a sub-page; any other subtype does nothing.
     */
    private fun listItemClick(item: HistoryFileItem) {
        if (item is SVHistoryFileItem) {
            HexaRouter.Home.navigateToMediaExplorer(this)
        } else if (item is SS2HistoryFileItem) {
            HexaRouter.AudioGlasses.navigateToRecordList(this, from = "2")
        } else if (item is O95HistoryFileItem) {
            HexaRouter.MiWearGlasses.navigateToSubPage(this)
        }
    }

    /**
     * Loading here rather than once at creation refreshes the list after coming back from a screen
     * opened by a tap.
     */
    override fun onResume() {
        super.onResume()
        viewModel.sendEvent(HistoryFileUiEvent.LoadList)
    }
}
