/*
 * Shows a screen with the glasses' device type and serial code, where tapping either row copies
 * its value to the clipboard. onCreate reads the serial and model strings from the fragment
 * arguments into two fields before any content is composed. The composable content then turns the
 * model into a type label through getDeviceTypeString and shows the serial as it is. Both rows use
 * copyText, which copies the value and then shows a confirmation toast.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.info

import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.InputUtils
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import timber.log.Timber

@Route(path = "/audioglasses/SSDeviceInfoFragment")
class SSDeviceInfoFragment: BaseComposeFragment() {
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // Each ref belongs to one child: the title bar, the type row and the code row, stacked
            // top to bottom in that order.
            val (titleBar, type, refDeviceCode) = createRefs()
            CommonTitleBar(
                title = getString(R.string.deviceInfo),
                modifier = Modifier.constrainAs(titleBar) { top.linkTo(parent.top) }
            ) {
                // popBackStack returns false when nothing was popped, and the result is only
                // logged.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }
            // The label is worked out again on every recomposition from the model and sn fields,
            // which onCreate has already set.
            val deviceType = getDeviceTypeString()
            TitleArrow(modifier = Modifier.constrainAs(type) {
                // Only the type row has a gap below the title bar; the code row sits directly
                // under the type row.
                top.linkTo(titleBar.bottom, SizeTokens.dpSize262)
                start.linkTo(parent.start, SizeTokens.dpSize28)
                end.linkTo(parent.end, SizeTokens.dpSize28)
            },
                title = stringResource(id = R.string.deviceType),
                arrowDescription = deviceType,
                needArrow = false,
                guidelineType = GuidelineType.SevenTenths, clickAction = {
                copyText(deviceType)
            })

            val deviceCode = stringResource(id = R.string.deviceCode)
            TitleArrow(modifier = Modifier.constrainAs(refDeviceCode) {
                top.linkTo(type.bottom)
                start.linkTo(parent.start, SizeTokens.dpSize28)
                end.linkTo(parent.end, SizeTokens.dpSize28)
            },
                title = deviceCode,
                arrowDescription = sn,
                needArrow = false,
                guidelineType = GuidelineType.SevenTenths,
                clickAction = {
                    copyText(sn)
                })


        }
    }

    /**
     * Copies the text, then confirms with a toast. requireContext throws if the fragment is
     * detached, so this is only safe from click handlers while the screen is shown.
     */
    private fun copyText(text:String){
        InputUtils.copyToClipboard(requireContext(), text)
        launchToast(getString(R.string.tips_copy_done))
    }

    // model holds the numeric device model id passed in the arguments
    private fun getDeviceTypeString():String {
        // Several model ids map to one label. For "12550" or "15360" the serial also decides the
        // label: a serial containing "63156" picks the _tai string. Any unknown model gives an
        // empty label.
        return when(model){
            "4865" -> getString(R.string.ssDeviceTypeStr)
            "6148" -> getString(R.string.sssDeviceTypeStr)
            "23169", "23324", "23325" -> getString(
                R.string.o95DeviceTypeStr
            )
            "12550", "15360" ->{
                if(sn.contains("63156")){
                    getString(R.string.ss2DeviceTypeStr_tai)
                }else {
                    getString(R.string.ss2DeviceTypeStr)
                }
            }
            else -> {
                ""
            }

        }

    }
    /**
     * Both fields start as "" so they are never null, even before onCreate runs.
     */
    private var sn: String = ""
    private var model: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle or key falls back to "". This leaves the code row blank and sends
        // getDeviceTypeString to its else branch.
        sn = arguments?.getString("glasses_setting_device_sn") ?: ""
        model = arguments?.getString("glasses_setting_device_model") ?: ""
    }

}
