package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.view.sectionText
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.SelectItemBottomSheet
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

class SS2GestureSettingFragment : BaseComposeFragment() {
    /**
     * Resolved from the Kodein container.
     */
    private val viewModel: SS2GestureSettingViewModel by instance()

    /**
     * Collects the view model state, so each new state recomposes the screen and the sheet.
     */
    override val contentView: @Composable () -> Unit = {
        val state by viewModel.mState.collectAsState()

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val (titleBar, list) = createRefs()
            CommonTitleBar(
                title = getString(AudioGlassesResources.StringIds.ssGestureSettings),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onTopBack = {
                    findNavController().popBackStack().apply {
                        // Inside apply, this is the Boolean from popBackStack, so the log shows
                        // whether a destination was popped.
                        Timber.tag("NavController").d("pop() ${this}")
                    }
                }
            )
            FunctionList(
                modifier = Modifier.constrainAs(list) {
                    top.linkTo(titleBar.bottom, margin = SizeTokens.titleBarGap)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Gives the list a bounded height from the title bar down to the parent
                    // bottom, so it scrolls inside that space.
                    height = Dimension.fillToConstraints
                },
                state = state
            )
        }

        GestureSettingDialog(state)
    }

    @Composable
    private fun GestureSettingDialog(state: SS2GestureSettingState?) {
        // The sheet is always composed and shown only through isShown. With no edit state it gets
        // an empty title and list.
        SelectItemBottomSheet(
            params = SelectItemParams(
                title = state?.editDialogState?.dialogTitle?.let { stringResource(it) } ?: "",
                button = ButtonParams(text = stringResource(id = AudioGlassesResources.StringIds.cancel)),
                list = state?.editDialogState?.list ?: listOf()
            ),
            isShown = state?.visibleEditPopup == true,
            itemClick = { item ->
                if (item !is SelectItem.BitSelectItem) return@SelectItemBottomSheet
                sendEvent(SS2GestureSetEvent.SyncGestureItem(item))
                sendEvent(SS2GestureSetEvent.VisibleEditPopup(isShowing = false))
            },
            onDismiss = {
                sendEvent(SS2GestureSetEvent.VisibleEditPopup(isShowing = false))
            }
        )
    }

    @Composable
    internal fun ItemView(item: GestureSettingItem) {
        TitleArrow(
            title = stringResource(id = item.itemName),
            arrowDescription = if (item.desc() == 0) "" else stringResource(id = item.desc()),
            guidelineType = GuidelineType.SixTenths,
        ) { listItemClick(item=item) }
    }

    private fun listItemClick(item: GestureSettingItem) {
        // Only rows with a dialog state open the editor; a row without one ignores the tap.
        item.settingDialogState?.let { _ -> sendEvent(SS2GestureSetEvent.EditGestureItem(item)) }
    }

    private fun sendEvent(event: SS2GestureSetEvent) {
        viewModel.sendEvent(event)
    }

    @Composable
    fun FunctionList(modifier: Modifier, state: SS2GestureSettingState) {
        LazyColumn(
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = SizeTokens.dpSize752),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                GesturePicture()
            }
            item {
                sectionText(getString(AudioGlassesResources.StringIds.ssGestureSlide))
            }
            item {
                // Each row object and its dialog state are rebuilt from the current state on every
                // recomposition, so a row never keeps a stale selection.
                ItemView(item = SlideLeftItem().apply {
                    settingDialogState = SlideLeftDialogState(
                        selectType = state.leftSlide
                    )
                })
            }
            item {
                ItemView(item = SlideRightItem().apply {
                    settingDialogState = SlideRightDialogState(
                        selectType = state.rightSlide
                    )
                })
            }
            item {
                VerticalSpace(height = SizeTokens.dpSize40)
            }
            item {
                sectionText(getString(AudioGlassesResources.StringIds.ssGestureTouch))
            }
            item {
                // The incoming-call and non-call touch rows read the same leftTouch value; they
                // differ only in their dialog state type.
                ItemView(item = TouchLeftIncomingCall().apply {
                    settingDialogState = TouchLeftIncomingCallDialogState(
                        selectType = state.leftTouch
                    )
                })
            }
            item {
                ItemView(item = TouchLeftTheNonCall().apply {
                    settingDialogState = TouchLeftTheNonCallDialogState(
                        selectType = state.leftTouch
                    )
                })
            }
            item {
                // Both right-touch rows share rightTouch, like the left pair.
                ItemView(item = TouchRightIncomingCall().apply {
                    settingDialogState = TouchRightIncomingCallDialogState(
                        selectType = state.rightTouch
                    )
                })
            }
            item {
                ItemView(item = TouchRightTheNonCall().apply {
                    settingDialogState = TouchRightTheNonCallDialogState(
                        selectType = state.rightTouch
                    )
                })
            }
            item {
                VerticalSpace(height = SizeTokens.dpSize40)
            }
            item {
                sectionText(getString(AudioGlassesResources.StringIds.ssGestureLongPress))
            }

            item {
                ItemView(item = LongPressLeftInCall().apply {
                    settingDialogState = LongPressLeftInCallDialogState(
                        selectType = state.leftLongPress
                    )
                })
            }
            item {
                // Only the non-call long-press rows take supportPrivacyModeGesture, so that flag
                // reaches just these two editors.
                ItemView(item = LongPressLeftTheNonCall().apply {
                    settingDialogState = LongPressLeftTheNonCallDialogState(
                        selectType = state.leftLongPress,
                        support = state.supportPrivacyModeGesture
                    )
                })
            }
            item {
                ItemView(item = LongPressRightInCall().apply {
                    settingDialogState = LongPressRightInCallDialogState(
                        selectType = state.rightLongPress
                    )
                })
            }
            item {
                ItemView(item = LongPressRightTheNonCall().apply {
                    settingDialogState = LongPressRightTheNonCallDialogState(
                        selectType = state.rightLongPress,
                        support = state.supportPrivacyModeGesture
                    )
                })
            }

        }
    }

    @Composable
    fun GesturePicture() {
        Image(
            painter = painterResource(id = AudioGlassesResources.Drawable2.gesture_settings_top_pic_ss2), // 사용할 이미지 리소스 ID
            contentDescription = "gesture settings image",
            modifier = Modifier
                .padding(
                    start = SizeTokens.dpSize28, top = SizeTokens.dpSize0, end = SizeTokens.dpSize28, bottom = SizeTokens.dpSize66
                )
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sent on every view creation, including a return from the back stack, before the user can
        // open any editor.
        sendEvent(SS2GestureSetEvent.Dismiss)
    }
}
