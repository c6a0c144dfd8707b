/*
 * Shows a screen with a title bar and, only when ApiLevelChecker supports ConnectState.NewBle, one
 * setting row whose text reflects entry 17 of the view model's deviceConfig. On view creation the
 * fragment dispatches a ReadBluetoothInfo action for id 17. The row observes deviceConfig as
 * LiveData, so its text refreshes once the view model publishes a result. Tapping the row
 * navigates through HexaRouter with the current state, and the back icon pops the navigation back
 * stack.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.tools.ApiLevelChecker
import com.lannerex.lib.channel.tools.ConnectState
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.presentation.router.HexaRouter
import com.lannerex.supervision.feature.device.presentation.view.DeviceSettingItemView
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.tools.BytesConverter
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import dimens.itemHorizontalMargin
import app.theme.itemTopMargin
import timber.log.Timber

class DeviceHexaLabFragment : BaseComposeFragment() {

    private val viewModel by instance<DeviceHexaLabViewModel>()

    private fun dispatchAction(action: HexaLabAction) {
        viewModel.dispatch(action)
    }
    /**
     * Maps a tri-state flag to row text: null gives an empty description, true the open string and
     * false the close string.
     */
    private fun openOrClose(boolean: Boolean?): String {
        return if (boolean == null) {
            return ""
        } else if(boolean) {
            getString(R.string.open)
        }else {
            getString(R.string.close)
        }
    }
    @Composable
    fun BluetoothView(modifier: Modifier) {
        if (ApiLevelChecker.isSupported(ConnectState.NewBle)) {
            // remember keeps one state holder across recompositions, and the line below overwrites
            // it from the latest config on every recomposition. Any byte other than 1 counts as
            // closed.
            val hexaNewBle = remember { mutableStateOf<Boolean?>(null) }
            // observeAsState yields null until the LiveData first emits, so the safe-call get also
            // returns null.
            val deviceHexaLabBle = viewModel.deviceConfig.observeAsState().value
            // Config id 17 holds the bluetooth switch state
            hexaNewBle.value = BytesConverter.bytesToByte(deviceHexaLabBle?.get(17.toByte())) == 1.toByte()

            // factory builds the item view once. update runs again when the state it reads
            // changes, resetting the text and the click listener so both use the newest value.
            AndroidView(
                factory = { ctx ->
                    DeviceSettingItemView(ctx).apply {
                        setTitle(getString(R.string.deviceBleControl))
                        setViewLineVisible(false)
                        setChooseVisible(false)
                        setDesc(openOrClose(hexaNewBle.value))
                    }
                },
                update = { view ->
                    view.setDesc(openOrClose(hexaNewBle.value))
                    view.setOnSettingItemClickListener {
                        // The current flag is passed on, with null treated as false.
                        HexaRouter.Device.navigateToDeviceBluetooth(this@DeviceHexaLabFragment, hexaNewBle.value ?: false)
                    }
                },
                modifier = modifier
            )
        }
    }

    override val contentView: @Composable (() -> Unit) = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar, ble) = createRefs()
            CommonTitleBar(
                getString(R.string.deviceHexaLab),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true,
                onBackClick = {
                    val res = findNavController().popBackStack()
                    Timber.Forest.tag("NavController").d("pop() $res")
                }
            )
            BluetoothView(
                modifier = Modifier
                    .constrainAs(ble) {
                        // The row sits below the title bar and is inset by the shared item margins
                        // on both sides.
                        top.linkTo(titleBar.bottom, margin = itemTopMargin)
                        start.linkTo(parent.start, margin = itemHorizontalMargin)
                        end.linkTo(parent.end, margin = itemHorizontalMargin)
                        height = Dimension.preferredWrapContent
                    }.wrapContentHeight()
            )
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Issues the read for config id 17 after the view exists, and the reply reaches the row
        // through deviceConfig.
        dispatchAction(HexaLabAction.ReadBluetoothInfo(17.toByte()))
    }
}
