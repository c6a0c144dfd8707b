/*
 * Shows a hearing-protection settings screen: a title bar with back navigation, an on/off switch,
 * a description and a list of selectable options, all drawn from the view model's observed state.
 * User input goes to the view model as actions through dispatchAction. onCreate reads the
 * "hearing_protect_percent" argument into selectedType and turns the feature on or off, then
 * onViewCreated fetches the options using selectedType, so the argument is read before the fetch.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.descriptionText
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.TitleSwitch
import com.lannerex.supervision.library.base.basecommon.compose.titleSelect
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class HearingProtectFragment : BaseComposeFragment() {

    private val viewModel: HearingProtectViewModel by instance()
    /**
     * Shared by onCreate, the list's click handler and the fetch in onViewCreated; stays empty
     * when no argument was passed and nothing has been tapped.
     */
    var selectedType: String = ""

    @Composable
    fun ListView(modifier: Modifier) {
        // observeAsState yields null until the LiveData first emits, so list is null at first and
        // no rows are drawn.
        val dataList by viewModel.state.observeAsState()
        LazyColumn(modifier = modifier) {
            val list = dataList?.list
            if (!list.isNullOrEmpty()) {
                items(list!!) {
                    // Rows are enabled only while isCanUse is true, and a null state counts as
                    // false. A click dispatches ChangeSelected before recording the row's type in
                    // selectedType.
                    titleSelect(
                        name = stringResource(it.desc),
                        isSelected = it.selected,
                        enabled = dataList?.isCanUse ?: false,
                        onClick = {
                            dispatchAction(HearingProtectAction.ChangeSelected(it))
                            selectedType = it.type
                        }
                    )

                }
            }
        }
    }

    /**
     * Stacks the views top to bottom: title bar, then the switch dpSize66 below it, a divider, the
     * description and the list.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {

            val (
                titleBar,
                switchRef,
                line,
                des,
                list,
                button
            ) = createRefs()

            // Observed again here so the switch's checked value follows the same state the list
            // uses.
            val dataList by viewModel.state.observeAsState()

            // The back click pops the navigation stack and logs whether anything was popped.
            CommonTitleBar(
                title = getString(R.string.ssHearingProtection),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                true,
                onBackClick = {
                    val popped = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popped")
                },
            )

            TitleSwitch(
                modifier = Modifier.constrainAs(switchRef) {
                    top.linkTo(titleBar.bottom, SizeTokens.dpSize66)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    height = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.ssHearingProtection),
                checked = dataList?.isCanUse ?: false,
            ) {
                // The switch shows the state's isCanUse rather than its own value, so a toggle
                // only sticks once the view model updates the state after CanUse.
                dispatchAction(HearingProtectAction.CanUse(it))
            }

            Line(
                modifier = Modifier.constrainAs(line) {
                    top.linkTo(switchRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )

            descriptionText(
                modifier = Modifier.constrainAs(des) {
                    top.linkTo(line.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = getString(R.string.ssHearingProtectDes),
            )

            ListView(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(des.bottom, SizeTokens.fontSize332)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom, SizeTokens.fontSize332)
                    // fillToConstraints gives the list the height left between the description and
                    // the bottom margin, so the LazyColumn scrolls inside that space.
                    height = Dimension.fillToConstraints
                },
            )

        }
    }

    private fun dispatchAction(action: HearingProtectAction) {
        viewModel.dispatch(action)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment has no arguments bundle; the default covers a missing key.
        val percent = arguments?.getString("hearing_protect_percent", "")

        // A non-empty value becomes selectedType and sends CanUse(true); a null or empty value
        // sends CanUse(false) and leaves selectedType empty.
        if (percent.isNotNullOrEmpty()) {
            selectedType = percent!!
            dispatchAction(HearingProtectAction.CanUse(true))
        } else {
            dispatchAction(HearingProtectAction.CanUse(false))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is recreated, so the fetch repeats with the current
        // selectedType, including types set by earlier clicks.
        dispatchAction(HearingProtectAction.FetchHearingProtect(selectedType))
    }

}
