/*
 * Shows the fast-dial settings screen in Compose and turns user actions and navigation results
 * into FastDialUiEvent messages for the injected view model. The screen reads the view model's
 * mState flow as Compose state, so the switch and the number row follow that state rather than any
 * field of the fragment. Launch arguments seed the enabled flag in onCreate, and the switch sends
 * events as the user toggles it. The number row opens a text-field screen whose result comes back
 * through a fragment result listener registered in onViewCreated. Every event passes through
 * sendEvent to the view model.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.fastdial

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDes
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.Instance
import org.kodein.di.TT
import timber.log.Timber

class FastDialFragment : BaseComposeFragment() {
    /**
     * Resolved from Kodein by the generic type carried in ViewModelTypeReference, so the lookup is
     * keyed on FastDialViewModel itself.
     */
    private val viewModel: FastDialViewModel by Instance(TT(ViewModelTypeReference()))

    /**
     * A null isCanUse in the state is shown as off, and that one flag both checks the switch and
     * enables the number row.
     */
    override val contentView: @Composable () -> Unit = {
        val state = viewModel.mState.collectAsState()
        val canUse = state.value.isCanUse ?: false
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Each reference anchors one row, and the rows stack downward because each row's top
            // links to the bottom of the row above.
            val (titleBar, head, line, des, number) = createRefs()
            CommonTitleBar(
                getString(R.string.ssFastDial),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                backIcVisible = true,
                onBackClick = {
                    findNavController().popBackStack().let { Timber.tag("NavController").d("pop() $it") }
                }
            )
            // Toggling sends three events in a fixed order: the new enabled value, then a keyboard
            // request with the same value, then SetNumber(true).
            titleSwitchDes(
                modifier = Modifier.constrainAs(head) {
                    top.linkTo(titleBar.bottom, margin = SizeTokens.titleSpacing)
                    start.linkTo(parent.start, margin = SizeTokens.edgeSpacing)
                    end.linkTo(parent.end, margin = SizeTokens.edgeSpacing)
                    height = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.ssFastDial),
                checked = canUse,
                des = stringResource(R.string.ssFastDialDes),
                onCheckedChange = {
                    sendEvent(FastDialUiEvent.CanUse(it))
                    sendEvent(FastDialUiEvent.ShowKeyboard(it))
                    sendEvent(FastDialUiEvent.SetNumber(true))
                }
            )
            Line(
                modifier = Modifier.constrainAs(line) {
                    top.linkTo(head.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            GroupTitle(
                getString(R.string.ssFastDialNubSetting),
                modifier = Modifier.constrainAs(des) {
                    top.linkTo(line.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            // Disabled while fast dial is off; a click hands the current number to the text-field
            // screen, whose edited value returns through the edit_number_text result.
            titleArrowDes(
                modifier = Modifier.constrainAs(number) {
                    top.linkTo(des.bottom, margin = SizeTokens.itemSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.preferredWrapContent
                },
                title = stringResource(R.string.fastCallNumber),
                value = state.value.number,
                enabled = canUse,
                guideLineType = GuidelineType.Half,
                onClick = {
                    HexaRouter.AudioGlasses.navigateToTextField(this@FastDialFragment, state.value.number)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is seeded only when arguments exist; a missing fast_dial_switch key counts as
        // false, and with no arguments at all no event is sent.
        arguments?.let {
            val canUseXMLConfig = it.getBoolean("fast_dial_switch", false)
            sendEvent(FastDialUiEvent.CanUse(canUseXMLConfig))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The text is read under the request key itself, so the sending screen must store it under
        // edit_number_text. Null or empty text is ignored; otherwise the number is updated before
        // SetNumber(false) is sent.
        setFragmentResultListener("edit_number_text") { requestKey, bundle ->
            val text = bundle.getString(requestKey)
            if (text.isNotNullOrEmpty()) {
                sendEvent(FastDialUiEvent.UpdateNumber(text!!))
                sendEvent(FastDialUiEvent.SetNumber(false) {})
            }
        }
    }

    /**
     * Forwards each event unchanged to the view model, and every event on this screen goes through
     * here.
     */
    internal fun sendEvent(action: FastDialUiEvent) {
        viewModel.sendEvent(action)
    }
}
