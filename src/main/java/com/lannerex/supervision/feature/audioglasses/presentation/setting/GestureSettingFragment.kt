/*
 * Shows the gesture settings screen: a title bar whose back action pops navigation, above a lazy
 * list built from the view model's observed state. Each entry is a GestureSettingItem whose
 * subtype picks how it is drawn. Titles, the top picture, lines, subtitles and placeholders are
 * static, and every other item becomes a titled arrow row whose description follows that item's
 * own itemState. Tapping a row goes through listItemClick, which wraps the item and this fragment
 * in a GestureSettingAction and hands it to the view model's handleAction.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.view.PlaceholderView
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.GuidelineType
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.xiaomi.aimiwear_ui.components.TitleArrow
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import timber.log.Timber

class GestureSettingFragment : BaseComposeFragment() {
    /**
     * Injected through Kodein; the list reads its state and the click path sends it actions, so
     * both halves of the screen share this one instance.
     */
    private val viewModel: GestureSettingViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The two references let the list be placed relative to the title bar instead of the
            // parent alone.
            val (titleBar, settingList) = createRefs()
            CommonTitleBar(
                title = getString(R.string.ssGestureSettings),
                modifier = Modifier.constrainAs(titleBar) {
                    top.linkTo(parent.top)
                }
            ) {
                // popBackStack returns false when there is nothing to pop; the result is only
                // logged, so the screen simply stays.
                val pop = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $pop")
            }
            SettingList(modifier = Modifier.constrainAs(settingList) {
                top.linkTo(titleBar.bottom, SizeTokens.dpSize16)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // With top 16dp below the title bar and bottom at the parent bottom, this gives
                // the LazyColumn a bounded height to scroll within.
                height = Dimension.fillToConstraints
            })
        }
    }

    /**
     * Single forwarding point, so every row click reaches the view model the same way.
     */
    private fun dispatchAction(action: GestureSettingAction) {
        viewModel.handleAction(action)
    }

    /**
     * Each editable subtype maps to its own action carrying this fragment and the item;
     * LongPressLeftDisBluetooth maps to EditLongPressLeft. Any other subtype that reaches here,
     * such as a row with no matching case, only logs.
     */
    fun listItemClick(item: GestureSettingItem) {
        when (item) {
            is SlideLeftConfig -> dispatchAction(GestureSettingAction.EditSlideLeft(this, item))
            is SlideRightConfig -> dispatchAction(GestureSettingAction.EditSlideRight(this, item))
            is TouchLeftConfig -> dispatchAction(GestureSettingAction.EditTouchLeft(this, item))
            is TouchRightConfig -> dispatchAction(GestureSettingAction.EditTouchRight(this, item))
            is LongPressIncomingCallConfig -> dispatchAction(
                GestureSettingAction.EditLongPressIncomingCall(
                    this, item
                )
            )

            is LongPressCallConfig -> dispatchAction(GestureSettingAction.EditLongPressCall(this, item))
            is LongPressTheNonCallConfig -> dispatchAction(GestureSettingAction.EditLongPressTheNonCall(this, item))
            is LongPressLeftDisBluetooth -> dispatchAction(GestureSettingAction.EditLongPressLeft(this, item))
            else -> Timber.d("no click event required")
        }
    }

    @Composable
    fun GesturePicture() {
        // The image is inset 28dp on both sides and 66dp below, then scaled to the full width
        // while keeping its aspect ratio.
        Image(
            // The top picture differs by device model code.
            painter = painterResource(id = if (NotifySpeechTools.modelCode == "4865") R.drawable.gesture_settings_top_pic_ss else R.drawable.gesture_settings_top_pic_sss),
            contentDescription = "gesture settings image",
            modifier = Modifier
                .padding(
                    SizeTokens.dpSize28,
                    SizeTokens.dpSize0,
                    SizeTokens.dpSize28,
                    SizeTokens.dpSize66
                )
                .fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }

    @Composable
    fun SettingList(modifier: Modifier) {
        // The state is null while the LiveData holds no value, and the list then shows no rows.
        val state by viewModel.state.observeAsState()
        LazyColumn(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or empty itemList emits no rows, and this check is what makes the non-null
            // read on the next line hold.
            if (!state?.itemList.isNullOrEmpty()) {
                val itemList = state?.itemList!!
                items(itemList) { item ->
                    when (item) {
                        is Title1Config, is Title2Config, is Title3Config -> {
                            // All three title subtypes share one group header, with text from the
                            // item's itemName string resource.
                            GroupTitle(getString(item.itemName))
                        }

                        is GesturePictureConfig -> {
                            GesturePicture()
                        }

                        is ItemLineConfig -> {
                            Line()
                        }

                        is SubtitleConfig -> {
                            SubtitleView(item)
                        }

                        is PlaceholderConfig -> {
                            PlaceholderView()
                        }

                        else -> {
                            // Each row observes its own itemState, so a description can change
                            // without the list state emitting again; a missing value shows an
                            // empty description.
                            val itemState = item.itemState.observeAsState()
                            TitleArrow(
                                title = stringResource(id = item.itemName),
                                arrowDescription = itemState.value?.desc ?: "",
                                guidelineType = GuidelineType.Half,
                                clickAction = {
                                    listItemClick(item)
                                })
                        }
                    }
                }
            }
        }
    }


    @Composable
    fun SubtitleView(item: GestureSettingItem) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize52),
            contentAlignment = Alignment.CenterStart
        ) {
            // The text sits start-aligned in a 52dp box with 28dp start padding, and its font size
            // comes from item.fontSize, so each subtitle item sets its own size.
            val string = getString(item.itemName)
            Text(
                text = string,
                modifier = Modifier.padding(SizeTokens.dpSize28, SizeTokens.dpSize0, SizeTokens.dpSize0, SizeTokens.dpSize0),
                style = TextStyle(color = ColorPalette.palette19, fontSize = item.fontSize)
            )
        }
    }
}
