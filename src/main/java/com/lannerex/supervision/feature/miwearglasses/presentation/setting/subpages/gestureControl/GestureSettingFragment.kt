/*
 * Shows a Compose settings screen with three groups of radio-style gesture options for media,
 * shooting and recording, and sends the user's choice to the view model as an event. contentView
 * collects the view model's state and loading flows. It passes each group the stored value for
 * that setting, and the matching option is drawn as selected. Tapping an option sends a
 * Set…Control event carrying that option's number. onViewCreated sends Reset once the base class
 * has set up the view.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting.subpages.gestureControl

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.lannerex.supervision.feature.miwearglasses.AppResources
import com.xiaomi.aimiwear_ui.components.constrainStyle
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import app.theme.ColorPalette
import app.theme.SizeTokens
import org.kodein.di.generic.instance

@Route(path = "/miwearglasses/subpages/gestureControl/GestureSettingFragment")
class GestureSettingFragment: BaseComposeFragment(){
    /**
     * Supplied by the Kodein container through instance(). It holds the state flows and receives
     * every event this screen sends.
     */
    private val viewModel: GestureSettingViewModel by instance()
    override val contentView = @Composable {
        // collectAsState makes the content recompose whenever mState or isLoading emits, so the
        // radio icons follow the stored settings.
        val state = viewModel.mState.collectAsState()
        val isLoading = viewModel.isLoading.collectAsState()

        // Media control is read from the headset settings, while shooting and recording are read
        // from the media settings. All three come from the origin values in state.
        val nowSettingMusicControl = state.value.originSetHeadSet.musicControl
        val nowSettingCameraControl = state.value.originMediaSetting.shootingMode
        val nowSettingVideoControl = state.value.originMediaSetting.recordControl

        // This runs during composition, so hideLoading is called again on every recomposition
        // while loading stays false.
        if (!isLoading.value) {
            hideLoading()
        }

        ConstraintLayout(
            Modifier.fillMaxWidth()
        )
        {
            // One reference pins the whole settings column to the parent's top-start corner.
            val settingList = createRef()
            Column(
                Modifier.constrainAs(settingList) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            ) {
                LineSpace()

                MediaControlSettingCard(nowSettingMusicControl)

                LineSpace()

                PhotoControlSettingCard(nowSettingCameraControl)

                LineSpace()

                RecordControlSettingCard(nowSettingVideoControl)
            }
        }


    }

    @Composable
    private fun ControlSettingCard(
        text: String, option: Int, nowSettingState: Int, funk: () -> Unit
    ) {
        // An option is shown as selected only when its number equals the stored value. For
        // example, option 2 with a stored value of 2 gets the selected icon. A stored value that
        // matches no option, such as 0, leaves the whole group unselected.
        var icon = AppResources.DrawableIds.ic_radio_default

        if (option == nowSettingState)
            icon = AppResources.DrawableIds.ic_radio_selected


        Column(
            Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole padded row is the tap target, not just the icon. The click goes through
            // clickDebounce with a 1000 ms period and this fragment.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .clickDebounce(
                        debouncePeriod = 1000L,
                        enabled = true,
                        fragment = this@GestureSettingFragment,
                        funk = funk
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the label all the width left over, which keeps the icon at the
                // end edge.
                Text(
                    text = text,
                    Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 16.sp
                )
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(SizeTokens.dpSize20)

                )
            }

        }
    }

    /**
     * The 20 dp vertical padding sits inside the 65 dp height, so the 1 dp line is drawn within a
     * 25 dp band. The horizontal padding insets it 20 dp from each side.
     */
    @Composable
    internal fun LineSpace() {
        val color = ColorPalette.palette20
        val thickness = SizeTokens.dpSize1
        Divider(
            Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize65)
                .padding(horizontal = SizeTokens.dpSize20, vertical = SizeTokens.dpSize20),
            color = color,
            thickness = thickness,
        )
    }

    /**
     * The literal 1 or 2 serves twice: it is compared against the stored music-control value and
     * it is the value sent in SetMusicControl. Changing one without the other breaks the selection
     * display.
     */
    @Composable
    internal fun MediaControlSettingCard(nowSettingState: Int) {
        TitleBox(
            title = getString(AppResources.StringIds.tip_media_control),
            description = getString(AppResources.StringIds.tip_media_control_desc)
        )

        ControlSettingCard(
            getString(AppResources.StringIds.tip_one_finger_hit),
            1,
            nowSettingState
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetMusicControl(1))
        }
        ControlSettingCard(
            getString(AppResources.StringIds.tip_one_finger_click),
            2,
            nowSettingState
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetMusicControl(2))
        }
    }

    /**
     * Follows the same numbering as the media group, checked against shootingMode. The two options
     * swap which gesture takes a photo and which records.
     */
    @Composable
    internal fun PhotoControlSettingCard(
        nowSettingState: Int
    ) {
        TitleBox(
            title = getString(AppResources.StringIds.tip_shoot_control),
            description = getString(AppResources.StringIds.tip_shoot_control_desc)
        )

        ControlSettingCard(
            getString(AppResources.StringIds.tip_hit_shot_press_record),
            1,
            nowSettingState,
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetPhotoControl(1))
        }
        ControlSettingCard(
            getString(AppResources.StringIds.tip_press_shot_hit_record),
            2,
            nowSettingState
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetPhotoControl(2))
        }
    }

    /**
     * The only group with a third option. Value 3 is the choice labelled by tip_non_set, and it is
     * sent the same way as the other two.
     */
    @Composable
    internal fun RecordControlSettingCard(
        nowSettingState: Int
    ) {
        TitleBox(
            title = getString(AppResources.StringIds.tip_record_control),
            description = getString(AppResources.StringIds.tip_record_control_desc)
        )

        ControlSettingCard(
            getString(AppResources.StringIds.tip_two_finger_hit),
            1,
            nowSettingState,
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetRecordControl(1))
        }
        ControlSettingCard(
            getString(AppResources.StringIds.tip_two_finger_press),
            2,
            nowSettingState
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetRecordControl(2))
        }
        ControlSettingCard(
            getString(AppResources.StringIds.tip_non_set),
            3,
            nowSettingState
        ) {
            viewModel.sendEvent(GestureSettingEvent.SetRecordControl(3))
        }


    }

    /**
     * Callers pass only a title and a description, so every box is drawn enabled and not rounded.
     * Styling and layout come from constrainStyle and constrainTitleBoxContent.
     */
    @Composable
    private fun TitleBox(
        modifier: Modifier = Modifier,
        title: String = "",
        description: String? = null,
        enabled: Boolean = true,
        rounded: Boolean = false,
    ) {
        ConstraintLayout(
            modifier.constrainStyle(rounded, enabled),
        ) {
            constrainTitleBoxContent(
                rounded = rounded,
                description = description,
                title = title,
            )
        }
    }
    /**
     * Reset is sent after the base setup and again whenever the view is recreated, for example on
     * a return from the back stack.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        viewModel.sendEvent(GestureSettingEvent.Reset)
    }
}
