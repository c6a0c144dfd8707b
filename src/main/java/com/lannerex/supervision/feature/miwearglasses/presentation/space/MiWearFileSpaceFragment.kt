/*
 * Builds a Compose screen for file space: a title bar that navigates back, an empty anchor box,
 * and two tappable Wi-Fi labels placed below it. A tap on a label goes to openWifi or closeWifi.
 * Each of these shows a loading indicator and passes the injected view model a callback that hides
 * it again. The view model is resolved through Kodein, and its two state streams are read at the
 * top of the content lambda.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.navigation.fragment.findNavController

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.extension.clickDebounce
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import org.kodein.di.generic.instance

import timber.log.Timber

class MiWearFileSpaceFragment : BaseComposeFragment() {

    /**
     * Resolved through Kodein's instance() delegate, so the fragment never constructs the view
     * model itself.
     */
    private val viewModel: MiWearFileSpaceViewModel by instance()
    override val contentView: @Composable () -> Unit = {
        viewModel.mState.collectAsState()
        viewModel.stateLiveData.observeAsState()

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Each reference is tied to one child through constrainAs. The Wi-Fi labels both hang
            // off the bottom edge of file, so moving or resizing that box moves both of them.
            val (
                titleBar,
                file,
                openWifiText,
                closeWifiText,
                glasses,
            ) =  createRefs()

            CommonTitleBar(
                getString(R.string.libs_filespace),
                Modifier.constrainAs(titleBar){
                    top.linkTo(parent.top)
                }
            ) {
                // popBackStack returns false when there was nothing to pop. That result is only
                // logged, so a failed pop leaves the user on this screen.
                val popBackStack = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popBackStack")
            }

            // Empty area the Wi-Fi buttons are anchored below
            Box (
                modifier = Modifier.constrainAs(file){
                    top.linkTo(titleBar.bottom, margin = SizeTokens.dpSize20)
                }
            ) {

            }

            Text(
                text = "开启Wi-Fi",
                Modifier
                    .constrainAs(openWifiText) {
                        start.linkTo(parent.start, margin = SizeTokens.dpSize41)
                        // Both labels use the same top constraint and margin, so they share one
                        // row, one pinned to the start edge and the other to the end edge.
                        top.linkTo(file.bottom, margin = SizeTokens.dpSize41)
                    }
                    .clickDebounce(1000) {
                        openWifi()
                    },
                color = ColorPalette.palette19,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )

            Text(
                text = "关闭Wi-Fi",
                Modifier
                    .constrainAs(closeWifiText) {
                        end.linkTo(parent.end, margin = SizeTokens.dpSize41)
                        top.linkTo(file.bottom, margin = SizeTokens.dpSize41)
                    }
                    .clickDebounce(1000) {
                        closeWifi()
                    },
                color = ColorPalette.palette19,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center
                )
            )

        }
    }

    /**
     * The loading indicator goes up before the request, and hideLoading runs only inside the
     * callback given to the view model. It stays visible until the view model invokes that
     * callback.
     */
    private fun openWifi() {
        showLoading()
        viewModel.openWifi {
            hideLoading()
        }

    }

    /**
     * Uses the same show and hide pairing as openWifi.
     */
    private fun closeWifi() {
        showLoading()
        viewModel.closeWifi {
            hideLoading()
        }
    }
}
