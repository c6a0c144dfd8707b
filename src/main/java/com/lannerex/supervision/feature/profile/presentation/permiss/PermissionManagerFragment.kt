/*
 * Shows a screen listing permission items, each with a name, a description, a grant status and an
 * arrow, and opens a system settings screen when a row is tapped. The list and each row's status
 * come from LiveData on a view model injected through Kodein, and Compose recomposes when they
 * change. Once the view is created, the fragment sends a Request2 action. On every resume it sends
 * a state check, so statuses are refreshed after the user returns from a settings screen that a
 * row tap opened.
 */
package com.lannerex.supervision.feature.profile.presentation.permiss

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController
import com.lannerex.supervision.feature.miwearglasses.presentation.setting.component.RemindPermissionHelper
import com.lannerex.supervision.feature.profile.ProfileResources.StringResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.basecommon.tools.ProgressNotificationHelper
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment
import org.kodein.di.generic.instance
import resources.R
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

class PermissionManagerFragment: BaseComposeFragment() {

    /**
     * Resolved through the Kodein instance() delegate when first read, which happens inside
     * composition or in a lifecycle callback.
     */
    private val viewModel: PermissionManagerViewModel by instance()


    @Composable
    fun PermissionList(modifier: Modifier) {
        // observeAsState yields null until the LiveData holds a value, so the list is empty at
        // first.
        val dataList by viewModel.state.observeAsState()
        LazyColumn(
            modifier= modifier
                .fillMaxWidth()
        ) {
            dataList?.run {
                // A null or empty itemList adds no rows, and the LazyColumn stays blank.
                if (!itemList.isNullOrEmpty()) {
                    items(itemList) {
                        ListItem(it)
                    }
                }
            }
        }

    }
    @Composable
    fun ListItem(item: PermissionItem) {
         // Each item carries its own LiveData, so one row's status can change without the whole
         // list being replaced.
         val state by item.itemState.observeAsState()
         ConstraintLayout(
             modifier= Modifier
                 .padding(top = SizeTokens.dpSize16, bottom = SizeTokens.dpSize16)
                .fillMaxWidth()
                .clickable{
                     // The whole row is the tap target, not just the arrow.
                     jumpAppSettingAct(item)
                }
         ) {
             val (textTitle,icArrow,textDesc,permissionState) = createRefs()
             Text(
                 text = getString(item.name),
                 style = TextStyle(
                     color = ColorPalette.palette19,
                     fontSize = SizeTokens.dpSize251
                 ),
                 modifier = Modifier
                     .constrainAs(textTitle) {
                         start.linkTo(parent.start, margin = SizeTokens.dpSize20)
                         // With fillToConstraints, a long title wraps inside the space before the
                         // status text instead of running under it.
                         end.linkTo(permissionState.start, margin = SizeTokens.dpSize122)
                         top.linkTo(parent.top)
                         width = Dimension.fillToConstraints
                     }
             )
            Image(
                painter = painterResource(id = R.drawable.ic_right_arrow),
                contentDescription = getString(item.name),
                modifier = Modifier
                    .constrainAs(icArrow) {
                        top.linkTo(textTitle.top)
                        bottom.linkTo(textTitle.bottom)
                        end.linkTo(parent.end, margin = SizeTokens.dpSize20)
                    }
                    .size(SizeTokens.dpSize14)
            )
             // Only Denied shows permissionPermit; any other state shows permissionDisPermit, and
             // so does null before the first value arrives.
             Text(
                 text =if(state==ItemPermitState.Denied)getString(StringResources.permissionPermit)
                 else getString(StringResources.permissionDisPermit),
                 style = TextStyle(
                     color = ColorPalette.palette26,
                     fontSize = SizeTokens.fontSize13
                 ),
                 modifier = Modifier
                     .constrainAs(permissionState) {
                         // The status is centred on the arrow, and the arrow is centred on the
                         // title, so the status lines up with the title and not with the
                         // description.
                         top.linkTo(icArrow.top)
                         bottom.linkTo(icArrow.bottom)
                         end.linkTo(icArrow.start)
                     }
             )
             Text(
                 text = getString(item.desc),
                 style = TextStyle(
                     color = ColorPalette.palette26,
                     fontSize = SizeTokens.fontSize12
                 ),
                 modifier = Modifier
                     .constrainAs(textDesc) {
                         // The description starts where the title starts, sits below it, and ends
                         // a fixed margin before the status.
                         start.linkTo(textTitle.start)
                         top.linkTo(textTitle.bottom)
                         end.linkTo(permissionState.start, margin = SizeTokens.dpSize23)
                         width = Dimension.fillToConstraints
                     },
                 textAlign = TextAlign.Start
             )
         }
    }

    /**
     * The base fragment renders this lambda as the screen's content.
     */
    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            val (titlebar, list) = createRefs()
            CommonTitleBar(
                title = getString(StringResources.permissManager), modifier = Modifier
                    .constrainAs(titlebar) {
                        top.linkTo(parent.top)
                    },
                onBackClick = {
                    val pop = findNavController().popBackStack()
                    Timber.tag("NavController").d("pop() $pop")
                },
            )
            // The list is constrained between the title bar and the parent bottom, with 20-unit
            // margins. fillToConstraints gives the LazyColumn a bounded height, so it scrolls
            // instead of measuring without limit.
            PermissionList(modifier=Modifier.constrainAs(list){
                top.linkTo(titlebar.bottom, margin = SizeTokens.dpSize20)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize20)
                height = Dimension.fillToConstraints
            })
        }
    }

    /**
     * Every view model action from this fragment goes through this single call.
     */
    private fun dispatchAction(action: PermissionAction) {
        viewModel.handleAction(action)
    }

    override fun onResume() {
        super.onResume()
        // This runs on each resume, including the first one after onViewCreated, and on every
        // return from a settings screen opened below.
        dispatchAction(PermissionAction.CheckPermissionState(requireActivity()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is sent once per view creation, which comes before the first onResume state check.
        dispatchAction(PermissionAction.Request2)
    }

    private fun jumpAppSettingAct(item:PermissionItem) {
        // The settings screen is picked by the item's subtype. Any subtype not listed falls
        // through to this app's details page.
        when (item) {
            is BlueTooth -> {
                val intent = Intent()
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                startActivity(intent)
            }
            is Notification->{
                ProgressNotificationHelper.openNotificationSettings(requireContext())
            }
            is ReadNotification -> {
                // This opens the system list of apps with notification access, where the user
                // turns the app's access on or off.
                requireContext().startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }
            is CalendarPermission -> {
                // For calendar items, the helper opens its own permissions editor from the hosting
                // activity.
                RemindPermissionHelper.openPermissionsEditor(requireActivity())
            }
            else -> {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // This builds a "package:" URI with the app's own package name, so the details
                // screen opens for this app.
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }
}
