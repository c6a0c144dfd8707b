/*
 * Compose screen for picking a country, sharing CountryViewModel with its host activity. Each pick
 * is stored in the view model at once. If the screen was opened with a non-empty
 * "country_pick_from" argument, a bottom sheet then asks whether to switch server; otherwise the
 * screen just pops back. Confirming releases the device, pops this screen and opens the splash
 * route.
 */
package com.lannerex.supervision.feature.area

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.area.component.CountryPickerScreen
import com.lannerex.supervision.feature.area.router.HexaRouter
import com.lannerex.supervision.feature.area.viewmodel.CountryViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleDes2Button
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import countries.Country
import app.theme.ColorPalette

@Route(path = "/area/CountryFragment")
class CountryFragment : BaseComposeFragment() {


    /**
     * Scoped to the activity, so the selection outlives this fragment and is shared with other
     * fragments of the same activity.
     */
    val viewModel: CountryViewModel by viewModels({ requireActivity() })
    private var fromPage = ""

    /**
     * Non-null only while the switch-server sheet should show; holds the country awaiting
     * confirmation.
     */
    private val switchCountryTip = mutableStateOf<Country?>(null)

    override val contentView: @Composable () -> Unit = {
        CountryPickerScreen(fragment = this, viewModel = viewModel) { selectedCountry ->
            viewModel.selectCountry(selectedCountry)
            if (fromPage.isNotEmpty()) {
                switchCountryTip.value = selectedCountry
            } else {
                findNavController().popBackStack()
            }
        }
        SwitchCountryDlg()
    }

    @Composable
    private fun SwitchCountryDlg() {
        BottomSheetTitleDes2Button(
            title = stringResource(id = R.string.o97_switch_server_title),
            des = stringResource(id = R.string.o97_switch_server_confirm_desc),
            visible = switchCountryTip.value != null ,
            buttonConfig = ButtonConfig.TwoButtonConfig(
                ButtonParams(stringResource(id = R.string.libs_cancel)) {
                    // Cancel hides the sheet and leaves, but the country set in the picker
                    // callback stays selected in the view model.
                    switchCountryTip.value = null
                    findNavController().popBackStack()
                }, ButtonParams(stringResource(id = R.string.o97_switch_server), listOf(
                    ColorPalette.palette54,
                        ColorPalette.palette35), textColor = ColorPalette.palette09) {
                    // The !! relies on this button being reachable only while the sheet is
                    // visible, which requires switchCountryTip to be non-null.
                    viewModel.selectCountry(switchCountryTip.value!!)
                    viewModel.releaseDevice()
                    findNavController().popBackStack()
                    HexaRouter.Splash.navigateToSplash(this@CountryFragment)
                }
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes empty, so a pick pops straight back without the dialog.
        fromPage = arguments?.getString("country_pick_from") ?: ""
    }

}
