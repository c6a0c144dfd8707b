/*
 * Shows the auto-standby screen for the default bonded device, lets the user pick one standby
 * value, and sends it to the device over BLE. The composable option list first asks
 * SupportFunHandler which functions the device supports and uses the answer to decide whether the
 * automatic option appears. It then preselects the row whose label matches the
 * "ss_standby_setting_data" fragment argument. A row tap updates the highlight only while the
 * device is connected, then passes the value to submitStandbySettingType. That method sends the
 * command and records a statistic, or shows a toast when disconnected.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.standby

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SSstateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.ss.SetAutoStandby
import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.IDeviceOperator
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.getSetBitPositions
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import com.lannerex.supervision.library.statistic.StatisticTracker
import app.ble.command.BleCommand
import app.theme.ColorPalette
import app.theme.SizeTokens
import devicecontrol.DeviceOperatorFactory
import timber.log.Timber

class AutoStandbyFragment : BaseComposeFragment() {
    /**
     * Built on first access from the default bonded device; the support query, the row click
     * handler and submitStandbySettingType all share this one operator.
     */
    private val decorator: IDeviceOperator<SSstateLiveData> by lazy {
        DeviceOperatorFactory.createFromBondDevice(BlueDeviceDbHelper.getDefaultBondDevice())
    }
    private val supportHandler: SupportFunHandler by lazy {
        SupportFunHandler()
    }

    companion object {
        /**
         * Same number as the bit position that SimpleRadioButtonComponent looks for when deciding
         * whether to hide the automatic option.
         */
        private const val CHECK_HIDE_AUTO_ITEM = 1021
        /**
         * The FLAG values equal the command values in getOptions, for example 60 is 0x3C and 255
         * is 0xFF.
         */
        private const val FLAG_1M = 60
        private const val FLAG_30S = 30
        private const val FLAG_3M = 180
        private const val FLAG_AUTO = 255
        private const val FLAG_IMM = 2
        /**
         * The STATISTIC values equal the codes returned by standbyStatisticValue, for example 3
         * for 0x3C.
         */
        private const val STATISTIC_1M = 3
        private const val STATISTIC_30S = 2
        private const val STATISTIC_3M = 4
        private const val STATISTIC_AUTO = 5
        private const val STATISTIC_IMM = 1
    }

    /**
     * The ConstraintLayout chains each element below the previous one: title bar, description,
     * divider, prompt, then the option list, whose selection callback sends the chosen value.
     */
    override val contentView: @Composable (() -> Unit) = @Composable {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titlebar, titleDes, line, platformTip, list) = createRefs()

            // Back navigation pops the nav back stack and logs whether a destination was actually
            // popped.
            CommonTitleBar(
                getString(AudioGlassesResources.StringIds.ssStandBy),
                modifier = Modifier.constrainAs(titlebar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    val pop = findNavController().popBackStack()
                    timber.log.Timber.tag("NavController").d("pop() $pop")
                }
            )

            Text(
                text = getString(AudioGlassesResources.StringIds.ssStandByTip),
                modifier = Modifier.constrainAs(titleDes) {
                    top.linkTo(titlebar.bottom, margin = SizeTokens.dpSize4)
                    start.linkTo(parent.start, SizeTokens.dpSize36)
                    end.linkTo(parent.end, SizeTokens.dpSize36)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette113,
                    fontSize = SizeTokens.dpSize235,
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Left
                )
            )

            // An empty Text, 1 size-token high with a background colour, serves as the horizontal
            // divider between the description and the prompt.
            Text(
                text = "",
                modifier = Modifier
                    .constrainAs(line) {
                        top.linkTo(titleDes.bottom, SizeTokens.dpSize62)
                        start.linkTo(parent.start, SizeTokens.dpSize36)
                        end.linkTo(parent.end, SizeTokens.dpSize36)
                        width = Dimension.fillToConstraints
                    }
                    .height(SizeTokens.dpSize1)
                    .background(ColorPalette.palette106)
            )
            Text(
                text = getString(AudioGlassesResources.StringIds.ssSetStandByTime),
                modifier = Modifier.constrainAs(platformTip) {
                    top.linkTo(line.bottom, margin = SizeTokens.dpSize36)
                    start.linkTo(parent.start, SizeTokens.dpSize36)
                    end.linkTo(parent.end, SizeTokens.dpSize36)
                    width = Dimension.fillToConstraints
                },
                style = TextStyle(
                    color = ColorPalette.palette113,
                    fontSize = SizeTokens.dpSize235,
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Left
                )
            )

            SimpleRadioButtonComponent(
                Modifier
                    .constrainAs(list) {
                        top.linkTo(platformTip.bottom, SizeTokens.dpSize41)
                    }
                    .fillMaxWidth(),
                selected = { submitStandbySettingType(it) }
            )
        }
    }


    /**
     * Returns label and command-value pairs in display order: immediate 0x02, 30s 0x1E, 1m 0x3C,
     * 3m 0xB4, with automatic 0xFF added last.
     */
    private fun getOptions(hideAuto: Boolean): List<Pair<String, Int>> {
        var optionList = listOf(
            Pair(getString(AudioGlassesResources.StringIds.ssStandbyImm), 0x02),
            Pair(getString(AudioGlassesResources.StringIds.ssStandby30s), 0x1E),
            Pair(getString(AudioGlassesResources.StringIds.ssStandby1m), 0x3C),
            Pair(getString(AudioGlassesResources.StringIds.ssStandby3m), 0xB4)
        )
        // With hideAuto true the list keeps four entries; otherwise it has five, with the
        // automatic entry at the end.
        if (!hideAuto) {
            optionList = optionList +
                Pair(
                    getString(AudioGlassesResources.StringIds.ssStandbyAuto),
                    0xFF
                )
        }
        return optionList
    }


    /**
     * Tags the event with the device model code and the option code from standbyStatisticValue,
     * then records it.
     */
    private fun standbyStatistic(standbyType: Int) {
        Timber.d("standbyStatistic:$standbyType")
        StatisticTracker
            .addProperty(
                "device_type", NotifySpeechTools.modelCode
            )
            .addProperty(
                "setting_options",
                standbyStatisticValue(standbyType)
            )
            .recordEvent("auto_standby ")
    }

    /**
     * Maps a command value to a statistic code, for example 0xB4 gives 4. Any value outside the
     * five known ones also yields 5, the same code as 0xFF.
     */
    private fun standbyStatisticValue(standbyType: Int): Int {
        return when (standbyType) {
            0x02 -> 1
            0x1E -> 2
            0x3C -> 3
            0xB4 -> 4
            0xFF -> 5
            else -> 5
        }
    }

    /**
     * Checks the connection before sending. When disconnected it shows a toast and returns, so
     * neither the command nor the statistic is sent.
     */
    fun submitStandbySettingType(standyType: Int) {
        if (!decorator.isConnected()) {
            launchToast(AudioGlassesResources.StringIds.ssDeviceNotConnected)
            Timber.d("设备未连接，已提示用户检查蓝牙状态")
            return
        }
        // The statistic is recorded only after the command has been handed to the operator.
        decorator.sendCommand(BleCommand(SetAutoStandby(standyType)))
        standbyStatistic(standyType)
    }


    /**
     * Holds the option list and the selected pair as remembered state. Until the effect fills the
     * list, dataList is null and the column renders no rows.
     */
    @Composable
    fun SimpleRadioButtonComponent(modifier: Modifier, selected: ((Int) -> Unit)) {
        // 选项列表与当前选中的按钮
        val (dataList, setDataList) = remember { mutableStateOf<List<Pair<String, Int>>?>(null) }
        // Stays null when no label matches the argument; no row is then highlighted or shown with
        // the selected icon.
        val (selectedOption, onOptionSelected) = remember {
            mutableStateOf<Pair<String, Int>?>(
                null
            )
        }
        // The key is a constant, so this runs once each time the composable enters composition
        // rather than on every recomposition.
        LaunchedEffect(key1 = "someKey") {
            // A null support result becomes an empty array, which has no set bits, so the
            // automatic option is shown.
            val support = supportHandler.setOperator(decorator).getSupportFuns() ?: byteArrayOf()
            val hideAuto = support.getSetBitPositions().contains(1021)
            val options = getOptions(hideAuto)
            // Preselection matches on the visible label text against the fragment argument, not on
            // the command value.
            onOptionSelected(options.find {
                it.first == arguments?.getString(
                    "ss_standby_setting_data"
                )
            })
            // The list is stored after the selection, so the rows first appear with the
            // preselected row already marked.
            setDataList(options)
        }
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            dataList?.forEach {
                // A tap highlights the row only while the device is connected, but always calls
                // selected, so a disconnected tap reaches submitStandbySettingType and shows its
                // toast.
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize87)
                        .selectable(
                            selected = it.second == selectedOption?.second,
                            onClick = {
                                if (decorator.isConnected()) {
                                    onOptionSelected(it)
                                }
                                selected(it.second)
                            }
                        )
                        .background(
                            if (it == selectedOption) {
                                // The background compares whole pairs, while selectable and the
                                // icon compare only values. Because each value occurs once in the
                                // list, both tests pick the same row.
                                ColorPalette.palette11
                            } else {
                                ColorPalette.palette100
                            }
                        )
                ) {
                    val (title, showSettingIcon) = createRefs()
                    SimpleRadioButtonTitle(
                        text = it.first,
                        modifier = Modifier.constrainAs(title) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start, SizeTokens.dpSize36)
                        }
                    )
                    // The row label is reused as the icon content description.
                    SimpleRadioButtonIcon(
                        it.second == selectedOption?.second,
                        it.first,
                        modifier = Modifier.constrainAs(showSettingIcon) {
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            end.linkTo(parent.end, SizeTokens.dpSize36)
                        }
                    )
                }
            }
        }
    }

    /**
     * Draws the selected or default radio drawable at a fixed size and applies the caller's
     * modifier to place it.
     */
    @Composable
    fun SimpleRadioButtonIcon(
        selected: Boolean,
        desc: String,
        modifier: Modifier
    ) {
        Image(
            painter = painterResource(
                id = if (selected) {
                    AudioGlassesResources.DrawableIds.ic_radio_selected
                } else {
                    AudioGlassesResources.DrawableIds.ic_radio_default
                }
            ),
            contentDescription = desc,
            modifier = modifier.size(SizeTokens.dpSize18)
        )
    }

    /**
     * Draws an option label in the list's text style, positioned by the caller's modifier.
     */
    @Composable
    fun SimpleRadioButtonTitle(
        text: String,
        modifier: Modifier,
    ) {
        Text(
            text = text,
            modifier = modifier,
            style = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize251,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Left
            )
        )
    }
}
