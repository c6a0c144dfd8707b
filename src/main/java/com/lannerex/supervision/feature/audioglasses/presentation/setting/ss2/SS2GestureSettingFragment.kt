/*
 * Shows the gesture settings screen in Compose, with a title bar, a top picture and rows for
 * slide, touch and long-press gestures on each side, all drawn from the view model's collected
 * state. A tapped row sends an edit event to the view model, and the bottom sheet is drawn from
 * the state's edit-dialog fields and visibility flag. Choosing an option in the sheet sends the
 * selected item and then a hide event. All user actions reach the view model through a single
 * event path, so every change arrives back as new state.
 */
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
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.xiaomi.aimiwear_ui.components.VerticalSpaced
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheetTitleListButton
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.base.data.model.SelectItem
import com.lannerex.supervision.library.base.data.model.SelectItemParams
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.SizeTokens
import org.kodein.di.generic.instance
import timber.log.Timber

/**
 * Compose screen for the gesture settings. It reads state from the view model and sends user
 * actions back as events.
 */
class SS2GestureSettingFragment : BaseComposeFragment() {
    /**
     * Provided by the dependency injection container rather than created here.
     */
    private val viewModel: SS2GestureSettingViewModel by instance()

    /**
     * Collecting the state makes this block recompose whenever the view model emits. The dialog is
     * drawn after the layout so the sheet sits over the list.
     */
    override val contentView: @Composable () -> Unit = {
        val state by viewModel.mState.collectAsState()

        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // One reference for the title bar and one for the list. The list is placed relative to
            // the title bar.
            val (titleBar, list) = createRefs()
            CommonTitleBar(
                title = getString(AudioGlassesResources.StringIds.ssGestureSettings),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                },
                onBackClick = {
                    findNavController().popBackStack().apply {
                        // popBackStack returns whether anything was popped. apply logs that result
                        // without changing what the click handler returns.
                        Timber.tag("NavController").d("pop() ${this}")
                    }
                }
            )
            FunctionList(
                modifier = Modifier.constrainAs(list) {
                    // The list starts below the title bar with a fixed gap and stretches to the
                    // parent's bottom and to both sides.
                    top.linkTo(titleBar.bottom, margin = SizeTokens.titleBarGap)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints sets the list's height to the space between those anchors.
                    // This gives the LazyColumn a bounded height instead of letting it size to its
                    // content.
                    height = Dimension.fillToConstraints
                },
                state = state
            )
        }

        GestureSettingDialog(state)
    }

    /**
     * Takes a nullable state. With a null state or no edit-dialog state, the sheet gets an empty
     * title and an empty item list, and it stays hidden unless visibleEditPopup is true.
     */
    @Composable
    private fun GestureSettingDialog(state: SS2GestureSettingState?) {
        BottomSheetTitleListButton(
            selectItemParams = SelectItemParams(
                title = state?.editDialogState?.dialogTitle?.let { stringResource(it) } ?: "",
                button = ButtonParams(text = stringResource(id = AudioGlassesResources.StringIds.cancel)),
                items = state?.editDialogState?.list ?: listOf()
            ),
            visible = state?.visibleEditPopup == true,
            onItemSelected = { item ->
                if (item !is SelectItem.BitSelectItem) return@BottomSheetTitleListButton
                sendEvent(SS2GestureSetEvent.SyncGestureItem(item))
                sendEvent(SS2GestureSetEvent.VisibleEditPopup(visible = false))
            },
            onDismiss = {
                sendEvent(SS2GestureSetEvent.VisibleEditPopup(visible = false))
            }
        )
    }

    /**
     * A desc() of 0 means the row has no description. It is shown as empty text rather than passed
     * to stringResource, because 0 is not a valid resource id.
     */
    @Composable
    internal fun ItemView(item: GestureSettingItem) {
        TitleArrow(
            title = stringResource(id = item.itemName),
            arrowDescription = if (item.desc() == 0) "" else stringResource(id = item.desc()),
            guidelineType = GuidelineType.SixTenths,
        ) { listItemClick(item=item) }
    }

    /**
     * Sends an edit event only when the item has dialog state. A row without it does nothing when
     * clicked.
     */
    private fun listItemClick(item: GestureSettingItem) {
        item.settingDialogState?.let { _ -> sendEvent(SS2GestureSetEvent.EditGestureItem(item)) }
    }

    private fun sendEvent(event: SS2GestureSetEvent) {
        viewModel.sendEvent(event)
    }

    /**
     * The rows are rebuilt on each recomposition. Each one is a fresh item whose dialog state
     * wraps the current gesture value from state.
     */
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
                GroupTitle(getString(AudioGlassesResources.StringIds.ssGestureSlide))
            }
            item {
                ItemView(item = SlideLeftItem().apply {
                    settingDialogState = SlideLeftDialogState(
                        gesture = state.leftSlide
                    )
                })
            }
            item {
                ItemView(item = SlideRightItem().apply {
                    settingDialogState = SlideRightDialogState(
                        gesture = state.rightSlide
                    )
                })
            }
            item {
                VerticalSpaced(height = SizeTokens.dpSize40)
            }
            item {
                GroupTitle(getString(AudioGlassesResources.StringIds.ssGestureTouch))
            }
            item {
                // The in-call row and the non-call row on the same side both read the same field
                // for that side, state.leftTouch. The same pairing holds for the right touch and
                // for both long-press groups.
                ItemView(item = TouchLeftIncomingCall().apply {
                    settingDialogState = TouchLeftIncomingCallDialogState(
                        gesture = state.leftTouch
                    )
                })
            }
            item {
                ItemView(item = TouchLeftTheNonCall().apply {
                    settingDialogState = TouchLeftTheNonCallDialogState(
                        gesture = state.leftTouch
                    )
                })
            }
            item {
                ItemView(item = TouchRightIncomingCall().apply {
                    settingDialogState = TouchRightIncomingCallDialogState(
                        gesture = state.rightTouch
                    )
                })
            }
            item {
                ItemView(item = TouchRightTheNonCall().apply {
                    settingDialogState = TouchRightTheNonCallDialogState(
                        gesture = state.rightTouch
                    )
                })
            }
            item {
                VerticalSpaced(height = SizeTokens.dpSize40)
            }
            item {
                GroupTitle(getString(AudioGlassesResources.StringIds.ssGestureLongPress))
            }

            item {
                ItemView(item = LongPressLeftInCall().apply {
                    settingDialogState = LongPressLeftInCallDialogState(
                        gesture = state.leftLongPress
                    )
                })
            }
            item {
                // Only the non-call long-press rows get supportPrivacyModeGesture, so only their
                // dialog state receives the privacy-mode flag.
                ItemView(item = LongPressLeftTheNonCall().apply {
                    settingDialogState = LongPressLeftTheNonCallDialogState(
                        gesture = state.leftLongPress,
                        supportPrivacyModeGesture = state.supportPrivacyModeGesture
                    )
                })
            }
            item {
                ItemView(item = LongPressRightInCall().apply {
                    settingDialogState = LongPressRightInCallDialogState(
                        gesture = state.rightLongPress
                    )
                })
            }
            item {
                ItemView(item = LongPressRightTheNonCall().apply {
                    settingDialogState = LongPressRightTheNonCallDialogState(
                        gesture = state.rightLongPress,
                        supportPrivacyModeGesture = state.supportPrivacyModeGesture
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
        // Runs each time the view is created, including when the user navigates back to this
        // screen. It comes after super so the base fragment's setup has already run before the
        // event is sent.
        sendEvent(SS2GestureSetEvent.Dismiss)
    }
}
