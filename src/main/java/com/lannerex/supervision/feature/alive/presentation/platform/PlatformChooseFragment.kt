/*
 * Shows a screen for choosing a live-streaming platform and starting its setup. The fragment's
 * contentView stacks a title bar, a list of selectable platform rows and a submit button in a
 * ConstraintLayout. Each row shows a logo, a name and a radio icon, and tapping it passes the
 * platform name up into contentView's remembered state. The submit button first runs a device
 * check with the AlivePrepare action, and only its callback opens AliveConfigFragment, always with
 * the RTMPInitialtion action. The title bar's back action pops the navigation back stack.
 */
package com.lannerex.supervision.feature.alive.presentation.platform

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.alive.AliveResources
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigAction
import com.lannerex.supervision.feature.alive.presentation.config.AliveConfigFragment
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckAction
import com.lannerex.supervision.feature.channel.presentation.state.DeviceCheckLauncher
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import timber.log.Timber

@Route(path = "/alive/PlatformChooseFragment")
class PlatformChooseFragment : BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = {
            val (selectedStr, onOptionSelected) = remember {
                // Holds the chosen platform name for the whole screen, starting at RTMP so a
                // choice exists before any tap; the list's callback is the only writer.
                mutableStateOf(RTMP)
            }
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth(),
            ) {
                // References for the title bar, platform list and submit button, which are laid
                // out top to bottom.
                val (title, content, submit) = createRefs()
                CommonTitleBar(
                    getString(AliveResources.string.platformChoose),
                    modifier = Modifier.constrainAs(title) {
                        top.linkTo(parent.top)
                    },
                ) {
                    // popBackStack returns false when there is no entry to pop, so the logged
                    // result shows whether back navigation happened.
                    val actionResult = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() " + actionResult)
                }

                // The list sits dpSize41 below the title bar; its callback hands the tapped
                // option's name to the fragment-level state.
                SimpleRadioButtonComponent(
                    Modifier
                        .constrainAs(content) {
                            top.linkTo(title.bottom, SizeTokens.dpSize41)
                        }
                        .fillMaxWidth(),
                    selected = {
                        onOptionSelected(it)
                    }
                )

                SubmitButton(
                    getString(AliveResources.string.startSetting),
                    Modifier
                        .constrainAs(submit) {
                            // Linking both start and end with equal dpSize28 margins centres the
                            // button horizontally above the bottom edge.
                            end.linkTo(parent.end, SizeTokens.dpSize28)
                            start.linkTo(parent.start, SizeTokens.dpSize28)
                            bottom.linkTo(parent.bottom, SizeTokens.dpSize28)
                            // preferredWrapContent sizes the button to its content but lets it
                            // shrink to stay inside the start and end constraints.
                            width = Dimension.preferredWrapContent
                        },
                    enable = true,
                ) {
                    // The config screen opens only from the device-check callback, so the check
                    // always comes before platform configuration.
                    DeviceCheckLauncher.showDeviceCheck(this@PlatformChooseFragment, DeviceCheckAction.AlivePrepare) {
                        AliveConfigFragment.show(this@PlatformChooseFragment, AliveConfigAction.RTMPInitialtion)
                    }
                }
            }
        }

    /**
     * Each pair is a platform name and its logo resource; the first entry becomes the default
     * selection of the list.
     */
    private fun getOptions() = listOf(
        Pair(RTMP, AliveResources.MipmapRes.ic_alive_rtmp),
    )

    @Composable
    fun SimpleRadioButtonComponent(
        modifier: Modifier,
        selected: (String) -> Unit
    ) {
        // The list remembers its own selection, starting at the first option, separate from the
        // fragment's state; the two stay in step only through the selected callback.
        val options = getOptions()
        // Remember the selected option
        val (selectedOption, onOptionSelected) = remember { mutableStateOf(options[0]) }

        // Arrange the radio buttons vertically in a column
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            options.forEach { option ->
                val isSelected = option.first == selectedOption.first
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SizeTokens.dpSize873)
                        .selectable(selected = isSelected, onClick = {
                            onOptionSelected(option)
                            selected.invoke(option.first)
                        })
                        .background(
                            if (isSelected) {
                                // The background switches between palette61 for the selected row
                                // and palette08 for the others.
                                ColorPalette.palette61
                            } else {
                                ColorPalette.palette08
                            }
                        )
                ) {
                    val (logo, title, icon) = createRefs()
                    // The logo is pinned dpSize28 from the start, the title follows it with a
                    // dpSize8 gap, and the radio icon is pinned dpSize28 from the end; all three
                    // are centred vertically.
                    SimpleRadioButtonLogo(option.second, option.first, Modifier.constrainAs(logo) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start, SizeTokens.dpSize28)
                    })
                    SimpleRadioButtonTitle(option.first, Modifier.constrainAs(title) {
                        start.linkTo(logo.end, SizeTokens.dpSize8)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    })
                    SimpleRadioButtonIcon(isSelected, option.first, Modifier.constrainAs(icon) {
                        end.linkTo(parent.end, SizeTokens.dpSize28)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    })
                }
            }
        }
    }

    @Composable
    fun SimpleRadioButtonIcon(selected: Boolean, desc: String,modifier: Modifier) {
        Image(
            painter = painterResource(if (selected){
                AliveResources.DrawableRes.ic_radio_selected
            }else{
                AliveResources.DrawableRes.ic_radio_default
            }),
            contentDescription = desc,
            modifier = modifier.size(SizeTokens.dpSize183)
        )
    }

    @Composable
    fun SimpleRadioButtonLogo(resourse: Int, desc: String, modifier: Modifier) {
        Image(
            painter = painterResource(resourse),
            contentDescription = desc,
            modifier = modifier.size(SizeTokens.dpSize262)
        )
    }

    @Composable
    fun SimpleRadioButtonTitle(text: String, modifier: Modifier) {
        // Left-aligned sans-serif text in palette19 with font size dpSize251.
        Text(text = text, modifier = modifier, style = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Left,
        ))
    }

    companion object {
        /**
         * Serves as both the displayed label and the key used to mark which row is selected.
         */
        private const val RTMP = "RTMP"
        private const val faceBook = "Facebook"
        private const val weChat = "微信"
    }
}
