/*
 * Shows the cervical spine settings screen as Compose content: a title bar, a lazy list of setting
 * items read from the view model's state, and a close button pinned to the bottom. Taps on a list
 * item or on the dialog's choices become CervicalSettingAction values, all passed through one
 * dispatch method to the view model. Item actions carry the fragment itself. After the view is
 * created, an observer on the state's isCloseSuccess flag pops the navigation stack back to the
 * "root" destination, so closing finishes only once the view model reports success.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.github.fragivity.FragivityUtil
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.compose.ContentItem
import com.lannerex.supervision.library.base.basecommon.extension.observeState
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import theme.ColorTokens
import app.theme.DimenTokens
import timber.log.Timber

class CervicalSettingFragment : BaseComposeFragment() {

    /**
     * Resolved lazily from the Kodein container and shared by the list, the close flow and the
     * success observer.
     */
    private val viewModel: CervicalSettingViewModel by instance()

    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // One reference for each child that the constraints below anchor to.
            val (navigationBar, settingList, closeButton) = createRefs()

            // Back simply pops the navigation stack and sends no action to the view model.
            CommonTitleBar(title = getString(R.string.ssCervicalSpineSetting),
                  modifier = Modifier.constrainAs(navigationBar) {
                      top.linkTo(parent.top)
                  },
                  onBackClick = {
                      val controller = findNavController()
                      Timber.tag("NavController").d("pop()")
                      controller.popBackStack()
                  })

            // The list spans from the title bar's bottom, plus a top margin, to the parent's
            // bottom.
            SettingList(modifier = Modifier.constrainAs(settingList) {
                top.linkTo(navigationBar.bottom, margin = DimenTokens.listTopMargin())
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // fillToConstraints makes the height equal the space between the top and bottom
                // anchors instead of the list's content height.
                height = Dimension.fillToConstraints
            })

            // The width stretches between the two page-margin anchors, and the bottom anchor keeps
            // the button a page margin above the screen's bottom edge.
            CloseButton(modifier = Modifier.constrainAs(closeButton) {
                            width = Dimension.fillToConstraints
                            start.linkTo(
                                parent.start,
                                margin = DimenTokens.pageMargin()
                            )
                            end.linkTo(
                                parent.end,
                                margin = DimenTokens.pageMargin()
                            )
                            bottom.linkTo(
                                parent.bottom,
                                margin = DimenTokens.pageMargin()
                            )
                        },
                        onClick = {
                            showCloseDialog()
                        })
        }
    }

    /**
     * Every user action goes through here, so the view model is the only place that handles them.
     */
    private fun dispatchAction(action: CervicalSettingAction) {
        viewModel.onAction(action)
    }

    private fun initListeners() {
        // Any exception thrown while registering the observer is caught and dropped.
        runCatching {
            // Return to the root page once the cervical spine feature has been closed.
            viewModel.getState().observeState(viewLifecycleOwner,
                               CervicalSettingState::isCloseSuccess,
                               {
                                   // Only a true value navigates. A false value, such as the state
                                   // before any close, leaves the screen as it is.
                                   if (it) {
                                       FragivityUtil.popTo(findNavController(),
                                                           "root",
                                                           false)
                                   }
                               })
        }
    }

    @Composable
    fun CloseButton(modifier: Modifier, onClick: () -> Unit) {
        // The clip and the shape use the same radius, so the drawn area keeps the same rounded
        // corners as the button's shape.
        Button(
            modifier = modifier
                .fillMaxWidth()
                .height(DimenTokens.buttonHeight())
                .clip(RoundedCornerShape(DimenTokens.buttonCornerRadius())),
            shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
            colors = ButtonDefaults.buttonColors(backgroundColor = ColorTokens.buttonBackground),
            onClick = { onClick() },
        ) {
            Text(text = getString(R.string.ssSensorCalibrationClose),
                 color = Color.White,
                 fontSize = DimenTokens.buttonTextSize(),
                 textAlign = TextAlign.Center)
        }
    }

    @Composable
    fun SettingList(modifier: Modifier) {

        // Observing the whole state recomposes the list each time the state LiveData emits.
        val settingListState by viewModel.getState().observeAsState()

        LazyColumn(modifier = modifier.fillMaxWidth()) {
            // A null state, a null list or an empty list all produce an empty column.
            settingListState?.itemList?.let { settingList ->
                if (settingList.isNotEmpty()) {
                    items(settingList) { item ->
                        val itemState by item.itemState.observeAsState()
                        val title = stringResource(item.itemName)
                        // The row shows an empty value until that item's state has emitted a
                        // description.
                        val status = itemState?.description ?: ""
                        ContentItem(title = title,
                                    value = status,
                                    onClick = { listItemClick(item) })
                    }
                }
            }
        }
    }

    fun listItemClick(item: CervicalSettingItem) {
        // An item of any type other than these three is ignored.
        when (item) {
            is GenderItem -> {
                dispatchAction(CervicalSettingAction.EditGender(this, item))
            }

            is HealthReminderItem -> {
                dispatchAction(CervicalSettingAction.EditHealthReminder(this, item))
            }

            is CalibrationItem -> {
                dispatchAction(CervicalSettingAction.SensorCalibration(this, item))
            }
        }
    }

    fun showCloseDialog() {
        // The dialog takes two callbacks. The first sends a close with the default isNeedClean,
        // and the second sends one with isNeedClean set to true. Either way, navigation waits for
        // isCloseSuccess.
        CervicalSettingCloseDialog.show2(
            this,
            {
                dispatchAction(CervicalSettingAction.CervicalClose())
            },
            {
                dispatchAction(CervicalSettingAction.CervicalClose(isNeedClean = true))
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so that viewLifecycleOwner exists when the observer is registered.
        initListeners()
    }
}
