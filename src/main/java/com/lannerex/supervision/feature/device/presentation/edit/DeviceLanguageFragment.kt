/*
 * Shows the device language list, read from a string array, as a scrollable column under a title
 * bar whose back button pops the navigation stack. The view model is shared across the screen: it
 * gives the first scroll position, live updates to mark the current language, and the submit call.
 * Tapping a row opens a confirmation bottom sheet. Only confirming sends that row's language byte
 * to config key 16. The highlight then moves once the view model publishes a config update
 * carrying key 16.
 */
package com.lannerex.supervision.feature.device.presentation.edit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import com.lannerex.supervision.feature.device.DeviceResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.dialog.CommonBottomHintDialog
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class DeviceLanguageFragment : BaseComposeFragment() {

    /**
     * Injected through Kodein. Used for the initial scroll index, the per-row selection observers
     * and the submit in showDialog.
     */
    private val viewModel: DeviceConfigViewModel by instance()

    /**
     * Reads the array from resources on every call; LanguageList splits each entry itself.
     */
    private fun getLanguageArray() =
        resources.getStringArray(DeviceResources.ArrayIds.deviceLanguagesForMJChina)

    @Composable
    private fun lazyListState(): LazyListState {
        // 16 is the device config key of the language setting
        val index = viewModel.getDeviceConfigValue(16.toByte())
            ?.get(0) ?: 0.toByte()
        // The stored language byte is used directly as the list position. A byte of 3 opens with
        // the fourth row at the top. If key 16 has no value, the index is 0. A negative byte
        // cannot be an item index, so the list starts at the top.
        return if (index < 0) {
            rememberLazyListState()
        } else {
            rememberLazyListState(index.toInt())
        }
    }

    @Composable
    private fun rememberSelectIndex(language: List<String>): MutableState<Boolean> {
        val selectedIndex = remember {
            mutableStateOf(false)
        }

        // Selection follows configLiveData, so a row shows as selected only after an update that
        // carries key 16. The observer is added once per composition of the row, not on every
        // recomposition, and removed when the row leaves the composition (e.g. scrolled away).
        DisposableEffect(Unit) {
            val observer = Observer<Map<Byte, ByteArray>> {
                // getOrNull skips an empty value. A map without key 16 leaves the row's current
                // selection unchanged.
                val value = it[16.toByte()]?.getOrNull(0)
                // The row is selected when its second field, read as a decimal integer, equals the
                // config byte. For example, an entry ending in ",2" is selected while the byte is
                // 2, and every other row is set false.
                value?.let { data ->
                    selectedIndex.value = language[1].toInt() == data.toInt()
                }
            }
            // Tied to viewLifecycleOwner, so updates also stop when the fragment's view is
            // destroyed, not only on dispose.
            viewModel.configLiveData.observe(viewLifecycleOwner, observer)
            onDispose { viewModel.configLiveData.removeObserver(observer) }
        }

        return selectedIndex
    }

    @Composable
    fun LanguageList(modifier: Modifier) {
        LazyColumn(
            state = lazyListState(), modifier = modifier
        ) {
            val languageArray = getLanguageArray()
            items(languageArray) { item ->
                // each entry is "<display name>,<language byte>"
                val language = item.split(",")
                // These are the unselected defaults, replaced only while the row's selection state
                // is true.
                var bgColor = ColorPalette.palette18
                var resource = painterResource(DeviceResources.DrawableIds.ic_radio_default)
                val selected = rememberSelectIndex(language)
                if (selected.value) {
                    bgColor = ColorPalette.palette61
                    resource = painterResource(DeviceResources.DrawableIds.ic_radio_selected)
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(bgColor)
                        .height(56.dp)
                        .clickable {
                            // Clicking does not change the highlight itself. It only opens the
                            // confirmation, which parses the second field as a byte.
                            showDialog(language[1].toByte())
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(text = language[0],
                        modifier = Modifier.padding(start = 28.dp),
                        color = Color.White,
                        fontSize = 16.sp)
                    Image(painter = resource,
                        contentDescription = "selectedImage",
                        modifier = Modifier
                            .padding(end = 28.dp))
                }
            }
        }
    }

    /**
     * A ConstraintLayout stacks the title bar at the top, with the list below it.
     */
    override val contentView: (@Composable () -> Unit) = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titleBar, languageList) = createRefs()
            CommonTitleBar(getString(DeviceResources.StringIds.deviceLanguage),
                Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true,
                onBackClick = {
                    val popBackStack = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $popBackStack")
                })

            LanguageList(Modifier.constrainAs(languageList) {
                top.linkTo(titleBar.bottom, margin = 27.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom, margin = 27.dp)
                // fillToConstraints gives the list all the height between the title bar and the
                // parent bottom, less 27dp on each side. This lets the LazyColumn scroll within
                // that space.
                height = Dimension.fillToConstraints
            })
        }
    }

    /**
     * The sure action sends a one-byte array to key 16; dismissing the dialog sends nothing. It is
     * shown in childFragmentManager under the tag "deviceLanguage".
     */
    private fun showDialog(value: Byte) {
        CommonBottomHintDialog(sureAction = {
            Timber.d("设置主机语言Byte：${value.toInt()}")
            viewModel.submitConfig(16.toByte(),
                byteArrayOf(value))
        }).apply {
            setTitleDesc(resources.getString(DeviceResources.StringIds.deviceLanguageWarning))
            show(childFragmentManager, "deviceLanguage")
        }
    }
}
