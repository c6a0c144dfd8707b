/*
 * Shows a title bar over a list of devices, where picking one sets it as the priority connection
 * and then returns to the previous screen. onViewCreated reads a serialized DeviceMangerState from
 * the fragment arguments and dispatches LoadData with its device list. ListView observes the view
 * model's state LiveData and redraws when it changes. Each row click dispatches ChangeSelected
 * with a callback that pops the back stack.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.devicemanger

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.titleSelect
import com.lannerex.supervision.library.base.basecommon.tools.toMacAddress
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import app.theme.SizeTokens
import timber.log.Timber

class PriorityConnectionFragment : BaseComposeFragment() {
    /**
     * Resolved through Kodein, so the view model comes from the DI container.
     */
    private val viewModel: PriorityConnectionViewModel by instance()

    override val contentView: @Composable (() -> Unit) = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar, listView) = createRefs()
            CommonTitleBar(
                title = getString(R.string.ssDeviceConnectionManagementAdd),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                true
            ) {
                // The back button only pops the navigation stack and logs whether a destination
                // was popped.
                findNavController().apply {
                    val result = popBackStack()
                    Timber.tag("NavController").d("pop() $result")
                }
            }
            ListView(modifier = Modifier.constrainAs(listView) {
                top.linkTo(titleBar.bottom, SizeTokens.fontSize332)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, SizeTokens.fontSize332)
                // Stretches the list between the title bar and the parent bottom, so the
                // LazyColumn gets a bounded height to scroll within.
                height = Dimension.fillToConstraints
            })
        }
    }

    private fun dispatchAction(action: PriorityConnectionAction) = viewModel.dispatch(action)

    @Composable
    fun ListView(modifier: Modifier) {
        val dataList by viewModel.state.observeAsState()
        // Nothing is drawn while the state is null or the device list is empty.
        if (dataList?.deviceList?.isNotEmpty() == true) {
            LazyColumn(modifier = modifier) {
                items(dataList?.deviceList!!) { data ->
                    data.run {
                        titleSelect(
                            name = this.phoneName.ifEmpty {
                                this.mac.toMacAddress(false)
                            },
                            isSelected = this.priorityMax,
                            onClick = {
                                dispatchAction(PriorityConnectionAction.ChangeSelected(data) {
                                    findNavController().apply {
                                        val result = popBackStack()
                                        Timber.tag("NavController").d("pop() $result")
                                    }
                                })
                            }
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires a DeviceMangerState under this argument key; if it is missing, the non-null
        // cast throws.
        val state: DeviceMangerState = arguments?.getSerializable("device_manger_state") as DeviceMangerState
        dispatchAction(PriorityConnectionAction.LoadData(state.deviceList))
    }
}
