/*
 * Shows a scrollable list of countries or regions and sends the chosen one to the device through
 * the view model. In onCreate, a serialized CountryData from the arguments is read into
 * selectedCountry. In onViewCreated, that value and the context go to the view model as
 * FetchCountryData. The list itself is drawn from the view model's observed state. A row tap
 * reports the change to the view model and records the row locally, and the confirm button submits
 * the recorded region's bytes before leaving. onCreate runs before onViewCreated, so the fetch
 * always receives the argument when one was given.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.device.R
import com.lannerex.supervision.feature.device.domain.model.CountryData
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceCountryFragment : BaseComposeFragment() {

    private val viewModel: DeviceCountryViewModel by instance()
    /**
     * Holds the argument value until a row is tapped, after which it holds that row; only the
     * submit button reads it. It is a plain field, not Compose state, so assigning it causes no
     * recomposition.
     */
    private var selectedCountry: CountryData? = null
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar, countryList, button) = createRefs()
            CommonTitleBar(title = getString(R.string.libs_country_region), modifier = Modifier
                .constrainAs(titleBar) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }, backIcVisible = true, onBackClick = {
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            })
            // The list is pinned 33 below the title bar and 33 above the button, and
            // fillToConstraints sets its height to the space left between them, so long lists
            // scroll without pushing the button off screen.
            CountryList(modifier = Modifier.constrainAs(countryList) {
                top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize33)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(button.top, margin = SizeTokens.dpSize33)
                height = Dimension.fillToConstraints
            })
            SubmitButton(text = getString(R.string.libs_sure), modifier = Modifier .constrainAs(button) {
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize36)
                start.linkTo(parent.start, margin = SizeTokens.dpSize36)
                end.linkTo(parent.end, margin = SizeTokens.dpSize36)
                // The button wraps its content but is not allowed to grow past the 36 margins on
                // either side.
                width = Dimension.preferredWrapContent
            }, enable = true, onClick = {
                Timber.d("设置主机国家：${selectedCountry?.region}")
                selectedCountry?.region?.takeIf { it.isNotEmpty() }?.let {
                    // A value is sent only when region is non-null and non-empty, for example a
                    // tapped row with region "" sends nothing. In every case the back-stack pop
                    // below still runs, so the screen closes even without a submission.
                    // toByteArray uses Kotlin's default UTF-8 charset.
                    viewModel.summitConfig(19.toByte(), it.toByteArray())
                }
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            })
        }
    }
    private fun dispatchAction(action: CountryAction) = viewModel.handleAction(action)
    @Composable
    fun CountryList(modifier: Modifier){
        // state is null until the LiveData first emits, so the list renders empty until then.
        val state by viewModel.getState().observeAsState()

        val v: LazyListScope.() -> Unit = {
            val list = state?.list
            if(!list.isNullOrEmpty()) {
                items(list!!) { countryData ->
                    var backgroundColor = ColorPalette.palette96
                    var imageId = painterResource(id = R.drawable.ic_radio_default)
                    if (countryData.isSelected) {
                        backgroundColor = ColorPalette.palette11
                        imageId = painterResource(id = R.drawable.ic_radio_selected)
                    }
                    var rowModifier = Modifier.fillMaxWidth()
                        .background(backgroundColor)
                        .height(SizeTokens.dpSize87)
                        .clickable {
                            // Tapping only tells the view model and updates the local field. The
                            // row's look changes only when the state emits a list whose isSelected
                            // flags differ.
                            viewModel.handleAction(CountryAction.FetchCountryChange(countryData))
                            selectedCountry = countryData
                        }
                    Row(
                        modifier = rowModifier,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = countryData.name,
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize36,
                                top = SizeTokens.dpSize0_5,
                                end = SizeTokens.dpSize0_5,
                                bottom = SizeTokens.dpSize0_5
                            ),
                            color = Color.White,
                            fontSize = SizeTokens.dpSize251
                        )

                        Image(
                            painter = imageId,
                            contentDescription = "selectedImage",
                            modifier = Modifier.padding(
                                start = SizeTokens.dpSize0_5,
                                top = SizeTokens.dpSize0_5,
                                end = SizeTokens.dpSize36,
                                bottom = SizeTokens.dpSize0_5
                            )
                        )
                    }
                }
            }
        }
        LazyColumn(modifier,content= v)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments may be null, or may lack "country_data", and then selectedCountry stays null.
        // A stored value of another Serializable type makes the cast throw ClassCastException.
        arguments?.apply {
            this.getSerializable("country_data")?.let {
                selectedCountry = it as CountryData
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireContext is valid here because the view has just been created while the fragment
        // is attached.
        dispatchAction(CountryAction.FetchCountryData(selectedCountry,requireContext()))
    }
}
