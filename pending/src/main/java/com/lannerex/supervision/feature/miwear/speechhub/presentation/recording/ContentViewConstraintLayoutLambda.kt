/*
 * Builds the recording list screen inside a ConstraintLayout scope: it resets the scope, creates
 * five references, pins the title bar to the top, shows the audio guide dialogs, puts a media
 * space banner under the title, then shows either the recording list or the empty view, and
 * finally the bottom button and dialogs. The fragment's composables draw most of these and receive
 * the scope and the references they need. The scope's helpersHashCode is read before the reset and
 * compared at the end, and onHelpersChanged runs only when the two values differ.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.o95.O95State
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.compont.AudioGuideFirstEntryNewFunctions
import com.lannerex.supervision.feature.miwear.speechhub.compont.showAudioGuideDialog
import com.lannerex.supervision.filetrans.component.showMediaSpaceManager
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import app.theme.SizeTokens.dpSize0
import timber.log.Timber

/**
 * Content of the recording list's ConstraintLayout: title bar, audio guide dialogs,
 * media space banner, the recording list or empty view and the bottom button.
 */
class ContentViewConstraintLayoutLambda(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: NormalRecordingListFragment,
    private val observeAsState: State<O95State?>?,
    private val itemListDelegate: State<List<AudioTranscriptionBean>?>,
    private val audioListDelegate: State<List<AudioTranscriptionBean>?>
) {
    @Composable
    operator fun invoke() {
        // Read before reset so the final comparison can tell whether building the constraints in
        // this pass changed the helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the references from the last pass, so createRefs hands out fresh ones in the same
        // order on each recomposition.
        scope.reset()
        val refs: ConstraintLayoutScope.ConstrainedLayoutReferences = scope.createRefs()
        // Order of use: head holds the title bar, child1 the banner, child only the empty view,
        // top only the list, and listInBottom is shared by the list, the empty view and the bottom
        // button.
        val head: ConstrainedLayoutReference = refs.component1()
        val child1: ConstrainedLayoutReference = refs.component2()
        val child: ConstrainedLayoutReference = refs.component3()
        val top: ConstrainedLayoutReference = refs.component4()
        val listInBottom = refs.component5()
        val tip = stringResource(R.string.title_record)
        val modifier = Modifier
        CommonTitleBar(
            tip,
            with(scope) { modifier.constrainAs(head) { this.top.linkTo(parent.top) } },
            true,
            rightIcon = R.drawable.right_enter_fragment_icon,
            onBackClick = { fragment.onBackClick() },
            onRightClick = { fragment.onRightIconClick() }
        )
        // The guide dialog needs a device model; with no bond device or a null model it is not
        // shown at all.
        val device: BondDevice? = fragment.viewModel.getBondDevice()
        val model: String? = device?.model
        Timber.d("录音转写总结的model： " + model)
        if (model != null) {
            showAudioGuideDialog(fragment.isShowAudioGuide.value, model) {
                fragment.isShowAudioGuide.value = false
            }
        }
        // The dismiss callback sets the fragment's flag to false.
        AudioGuideFirstEntryNewFunctions(fragment.isShowAudioGuideNewFunction.value) {
            fragment.isShowAudioGuideNewFunction.value = false
        }
        Box(
            modifier = with(scope) {
                Modifier.fillMaxWidth().constrainAs(child1) { this.top.linkTo(head.bottom) }
            }.animateContentSize()
        ) {
            // A null state, or a null device state, is treated as no channel.
            val channelSuccess = observeAsState?.value?.deviceState?.isChannelSuccess() ?: false
            showMediaSpaceManager(
                bottomPadding = dpSize0,
                isChannelSuccess = channelSuccess,
                onClick = { fragment.onMediaSpaceClick() }
            )
        }
        // A null or empty list falls through to the empty view, which is anchored with child
        // instead of top and child1.
        if (!itemListDelegate.value.isNullOrEmpty()) {
            fragment.CreateList(scope, top, child1, listInBottom, itemListDelegate.value!!, audioListDelegate.value)
        } else {
            fragment.EmptyRecordingView(scope, child, listInBottom)
        }
        // Runs in both branches, so the bottom button and the dialogs are present whether or not
        // there are recordings.
        fragment.BottomButton(scope, listInBottom, fragment.viewModel)
        fragment.InitDialog()
        // Let the layout re-measure when helper constraints changed during this composition
        if (scope.helpersHashCode == helpersHashCode) {
            return
        }
        onHelpersChanged.invoke()
    }
}
