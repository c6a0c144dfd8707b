/*
 * Shows a screen with a Bluetooth on/off switch above a list of rows, each a title over a
 * description. The switch's starting position comes from the fragment arguments read in onCreate,
 * and each toggle is sent through viewModel.summitConfig. The list is not filled here:
 * onViewCreated dispatches FetchBluetoothData to the view model, and ListView redraws whenever the
 * view model's state LiveData emits. One ConstraintLayout stacks the title bar, the switch row and
 * the list.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceBluetoothFragment() : BaseComposeFragment() {
    private val viewModel by instance<DeviceBluetoothViewModel>()
    /**
     * Starting switch position, set from the arguments in onCreate; the switch copies it once when
     * its view is built, so it does not follow later toggles.
     */
    var isChecked = false
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // These references form a vertical chain: the title bar at the top, the switch row
            // under it, and the list filling the rest.
            val (titleBar, head, list) = createRefs()
            // The back action pops this fragment's back stack entry and logs the Boolean from
            // popBackStack, which is false when there was nothing to pop.
            CommonTitleBar(
                getString(R.string.deviceBleControl),
                modifier =
                    Modifier.constrainAs(titleBar) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    },
                true,
                onBackClick = {
                    val pop = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                },
            )
            // The switch row is a classic View hosted in Compose; the factory runs once per view,
            // so the title, texts and initial switch state are applied only at creation.
            AndroidView(
                factory = { context ->
                    DeviceSettingItemView(context).apply {
                        setTitle(getString(R.string.deviceBleControl))
                        setDescSwitcher(getString(R.string.deviceBleControlDes))
                        setDescSwitcherMarginTop(resources.getDimensionPixelOffset(R.dimen.dp_12))
                        // The qualifier makes the value come from the fragment's field, not from
                        // anything on the item view that apply makes `this`.
                        setSwitchState(this@DeviceBluetoothFragment.isChecked)
                        // Sends the switch state to the device: 1 turns Bluetooth on, 2 turns it off
                        setOnSwitchChangeListener {
                                _,
                                b,
                            ->
                            with(viewModel) {
                                // b is the new checked state. Both branches pass the same first
                                // argument and differ only in the one-byte payload, so switching
                                // off calls summitConfig(0x11, [2]).
                                when (b) {
                                    true -> {
                                        summitConfig(0x11.toByte(), byteArrayOf(1))
                                        Timber.i("Bluetooth open")
                                    }
                                    false -> {
                                        summitConfig(0x11.toByte(), byteArrayOf(2))
                                        Timber.i("Bluetooth close")
                                    }
                                }
                            }
                        }
                    }
                },
                modifier =
                    Modifier
                        .constrainAs(head) {
                            top.linkTo(
                                titleBar.bottom,
                                margin = SizeTokens.dpSize66,
                            )
                            start.linkTo(parent.start, margin = SizeTokens.dpSize0)
                            end.linkTo(parent.end, margin = SizeTokens.dpSize0)
                            // preferredWrapContent lets the row take its content height while
                            // staying within its constraints.
                            height = Dimension.preferredWrapContent
                        }.wrapContentHeight(),
            )
            // The modifier is built first and handed to ListView through let. fillToConstraints
            // gives the list exactly the height between the switch row and the parent's bottom, so
            // the LazyColumn has a bounded height.
            Modifier
                .constrainAs(list) {
                    top.linkTo(head.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                    height = Dimension.fillToConstraints
                }.let { ListView(it) }
        }
    }

    /**
     * Sends screen actions to the view model's handleAction; here only the fetch in onViewCreated
     * uses it.
     */
    private fun dispatchAction(action: BluetoothAction) = viewModel.handleAction(action)

    /**
     * Draws one row: both texts are inset 28 on each side and stretched between those margins, so
     * long text wraps instead of overflowing. The description sits 2 below the title, and a bottom
     * padding of 16 separates the rows.
     */
    @Composable
    fun ItemView(
        title: String,
        des: String,
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth().padding(bottom = SizeTokens.dpSize16)) {
            val (tv1, tv2) = createRefs()
            Text(
                text = title,
                modifier =
                    Modifier.constrainAs(tv1) {
                        top.linkTo(parent.top, margin = SizeTokens.dpSize16)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        width = Dimension.fillToConstraints
                    },
                color = ColorPalette.palette19,
                fontSize = SizeTokens.dpSize251,
            )
            Text(
                text = des,
                modifier =
                    Modifier.constrainAs(tv2) {
                        top.linkTo(tv1.bottom, margin = SizeTokens.dpSize2)
                        start.linkTo(parent.start, margin = SizeTokens.dpSize28)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize28)
                        width = Dimension.fillToConstraints
                    },
                color = ColorPalette.palette27,
                fontSize = SizeTokens.fontSize13,
            )
        }
    }

    @Composable
    fun ListView(modifier: Modifier) {
        // observeAsState subscribes to the view model's LiveData during composition, so each new
        // state value recomposes the list.
        val dataList by viewModel.state.observeAsState()
        LazyColumn(modifier = modifier) {
            val list = dataList?.list!!
            items(list) {
                // run makes title and des resolve to the current element's properties.
                it.run { ItemView(title, des) }
            }
        }
    }

    /**
     * The arguments are read here, before the view and the switch factory exist. If the arguments
     * are null, isChecked stays false; if the key is absent, getBoolean returns false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isChecked = it.getBoolean("bluetooth_device_switch")
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The fetch runs each time the view is created, such as when the user returns to this
        // screen from the back stack, so the list data is requested again.
        dispatchAction(BluetoothAction.FetchBluetoothData(requireContext()))
    }
}
