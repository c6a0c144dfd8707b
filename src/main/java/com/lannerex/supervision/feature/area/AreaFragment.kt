/*
 * Lets the user pick a region before going on to login. The chosen Country lives in a Compose
 * MutableState, which is filled from the activity-scoped CountryViewModel's selectedCountry flow
 * once the view exists. The region row opens a country picker. The confirm button is enabled only
 * once a country is set; it passes that country to the view model and then routes onward. When the
 * view is created, Hong Kong is preset if the device locale's country code is not among the view
 * model's loaded codes.
 */
package com.lannerex.supervision.feature.area

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.area.router.HexaRouter
import com.lannerex.supervision.feature.area.viewmodel.CountryViewModel
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.TextWhite60Sp13
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.extension.getActivityOrNull
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import countries.Country
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.launch
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import timber.log.Timber
import java.util.Locale

class AreaFragment : BaseComposeFragment() {
    /**
     * Built lazily because getString needs the fragment attached to a context. It is first read in
     * onViewCreated, where that holds.
     */
    private val hongKong: Country by lazy {
        Country(
            name = getString(R.string.region_hong_kong),
            code = getString(R.string.region_hong_kong_code),
            sortKey = getString(R.string.region_hong_kong_sort_key),
        )
    }
    /**
     * Recomposition reads this for the row text and the button's enabled flag. It stays null until
     * the flow emits a value.
     */
    private val countrySelected: MutableState<Country?> by lazy {
        mutableStateOf(null)
    }

    /**
     * Scoped to the hosting activity, so this selection belongs to the activity rather than to
     * this fragment's view. Any fragment asking for it the same way gets the same instance.
     */
    private val viewModel by viewModels<CountryViewModel>(
        ownerProducer = { requireActivity() },
    )

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorPalette.palette18),
        ) {
            val (title, titleDesc, region, confirm) = createRefs()
            CommonTitleBar(
                title = stringResource(id = R.string.o97_select_region),
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                false,
            )
            TextWhite60Sp13(
                text = stringResource(id = R.string.o97_select_region_tip),
                modifier = Modifier.constrainAs(titleDesc) {
                    top.linkTo(title.bottom, margin = SizeTokens.dpSize14)
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                    width = Dimension.fillToConstraints
                },
            )

            // Shows the selected country's name, or empty text while nothing is chosen. A tap
            // opens the country picker.
            titleArrowDes(
                modifier = Modifier.constrainAs(region) {
                    top.linkTo(
                        titleDesc.bottom,
                        margin = SizeTokens.dpSize20,
                    )
                    start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                },
                title = stringResource(id = R.string.o97_region),
                des = countrySelected.value?.name ?: "",
                guideLineType = GuidelineType.Half,
            ) {
                HexaRouter.Area.navigateToCountryPicker(this@AreaFragment)
            }

            // While countrySelected is null, the button is disabled, so the user cannot confirm
            // without a region.
            SubmitButton(
                text = stringResource(id = R.string.o97_confirm),
                modifier = Modifier
                    .constrainAs(confirm) {
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .padding(
                        start = SizeTokens.dpSize41,
                        top = SizeTokens.dpSize20,
                        end = SizeTokens.dpSize41,
                        bottom = SizeTokens.dpSize41,
                    ),
                enable = countrySelected.value != null,
                enableColors = listOf(ColorPalette.palette09),
            ) {
                // The null check repeats the enabled condition, so a click never acts on an empty
                // selection. The view model is updated before navigation starts.
                countrySelected.value?.let {
                    viewModel.selectCountry(it)
                    gotoTargetPage()
                }
            }
        }
    }

    private fun addBackPressedDispatcherCallback() {
        // Tied to viewLifecycleOwner, so the callback goes away with the view. If no activity is
        // attached, nothing is registered.
        getActivityOrNull()?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, false) {
            // Registered disabled, so back presses pass through
        }
    }

    internal fun gotoTargetPage() {
        // For example, a manufacturer of "XIAOMI" routes to login access, while "Xiaomi" goes to
        // the regular login, because the match is exact.
        if (isXiaomiBuild()) {
            HexaRouter.LoginAccessRouter.navigateToLoginAccess(this@AreaFragment)
        } else {
            HexaRouter.LoginRouter.navigateToLogin(this@AreaFragment)
        }
    }

    /**
     * Case-sensitive comparison against one literal; every other value yields false.
     */
    private fun isXiaomiBuild() = when (DeviceInfo2.manufacturer) {
        "XIAOMI" -> true
        else -> false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressedDispatcherCallback()
        // For example, an en_US default locale gives "US". If "US" is not in the loaded codes,
        // Hong Kong becomes the selection.
        val locale = Locale.getDefault().country
        Timber.d("当前Locale: $locale")
        // This runs on every view creation, before collection starts, so the preset reaches the
        // view model first.
        if (locale !in viewModel.loadCountryCodes()) {
            viewModel.setSelectedCountry(hongKong)
        }
        // Collection runs in the view lifecycle scope and is cancelled when the view is destroyed.
        // Each emission is written into countrySelected, which recomposes the row and the button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.selectedCountry.collect {
                Timber.d("onViewCreated value ==> $it")
                countrySelected.value = it
            }
        }
    }
}
