/*
 * Shows a list of deep-link entries from the view model. Tapping an entry posts a system
 * notification whose tap opens that entry's URI. contentView lays out a title bar, whose back
 * action pops the navigation stack, above a list. The list observes viewModel.state as Compose
 * state and draws one row per DeeplinkItem. Each row's click passes item.uri to sendNotification,
 * which ensures the "important" channel exists, wraps an ACTION_VIEW intent in a PendingIntent and
 * posts the notification under the fixed id 1, so each send replaces the previous one.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.app.NotificationCompat
import androidx.navigation.fragment.findNavController

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import com.lannerex.supervision.library.base.presentation.fragment.BaseComposeFragment

import org.kodein.di.generic.instance

import timber.log.Timber

class DeepLinkTestFragment : BaseComposeFragment() {

    /**
     * Resolved lazily from the Kodein container on first access; its state LiveData is the only
     * data source for the list.
     */
    private val viewModel: DeeplinkViewModel by instance()


    override val contentView: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The title bar is pinned to the top, and the list fills the remaining height below
            // it.
            val (titlebar, list) = createRefs()

            CommonTitleBar(
                "DeeplinkTest",
                modifier = Modifier
                    .constrainAs(titlebar) { top.linkTo(parent.top) },
            ) {
                // popBackStack returns false when there is no back-stack entry to pop; the result
                // is logged so a back tap that did nothing can be traced.
                val popped = findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $popped")
            }
            DeeplinksList(modifier = Modifier.constrainAs(list) {
                top.linkTo(titlebar.bottom, SizeTokens.fontSize332)
                bottom.linkTo(parent.bottom, SizeTokens.fontSize332)
                // fillToConstraints makes the list's height exactly the space between the two
                // vertical links (title bar bottom to parent bottom, less the margins). The
                // LazyColumn then scrolls within that space.
                height = Dimension.fillToConstraints
            })

        }
    }


    @Composable
    fun DeeplinksList(modifier: Modifier) {

        // observeAsState yields null until the LiveData emits, then recomposes this function on
        // every new value.
        val dataList by viewModel.state.observeAsState()

        LazyColumn(
            modifier = modifier.fillMaxWidth(),
        ) {
            // A null state or an empty itemList adds no items, so the column renders empty instead
            // of failing.
            if(dataList?.itemList.isNullOrEmpty()){
                return@LazyColumn
            }
            // The non-null assertion holds because the check above has already returned for null
            // and empty lists.
            items(dataList?.itemList!!) {
                ListItem(it)
            }
        }
    }

    @Composable
    fun ListItem(
        item: DeeplinkItem,
    ) {
        // The whole row, not just the arrow, is the click target that sends the notification.
        ConstraintLayout(
            modifier = Modifier
                .padding(top = SizeTokens.dpSize16, bottom = SizeTokens.dpSize16)
                .fillMaxWidth()
                .clickable { sendNotification(item.uri) },
        ) {
            val (textTitle, icArrow, descRef, permissionState) = createRefs()

            Text(
                text = item.name,
                modifier = Modifier.constrainAs(textTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start, SizeTokens.dpSize18)
                },
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251
                )
            )

            // The arrow sits at the row's end and is vertically centred on the title text, so it
            // stays aligned with the first line whatever the description's height.
            Image(
                painter = painterResource(ProfileResources.DrawableIds.ic_right_arrow),
                contentDescription = item.name,
                modifier = Modifier
                    .constrainAs(icArrow) {
                        end.linkTo(parent.end, SizeTokens.dpSize20)
                        top.linkTo(textTitle.top)
                        bottom.linkTo(textTitle.bottom)
                    }
                    .size(SizeTokens.dpSize14)
            )

            // This action label is chained to the arrow's start and centred on it. The
            // description's end is constrained to this label's start.
            Text(
                text = "发送",
                modifier = Modifier.constrainAs(permissionState) {
                    top.linkTo(icArrow.top)
                    bottom.linkTo(icArrow.bottom)
                    end.linkTo(icArrow.start)
                },
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.fontSize13
                )
            )

            Text(
                text = item.desc,
                modifier = Modifier.constrainAs(descRef) {
                    top.linkTo(textTitle.bottom)
                    start.linkTo(textTitle.start)
                    // fillToConstraints stretches the description from the title's start to the
                    // label's start minus dpSize23, so long text wraps instead of running under
                    // the label.
                    width = Dimension.fillToConstraints
                    end.linkTo(permissionState.start, SizeTokens.dpSize23)
                },
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = ColorPalette.palette26,
                    fontSize = SizeTokens.fontSize12
                )
            )
        }
    }

    /**
     * Builds and posts one notification per call for the given URI string, using the fragment's
     * context and resources.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    fun sendNotification(uriStr: String) {
        // requireActivity throws if the fragment is detached; here it is only reached from row
        // clicks while the screen is shown.
        val notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "important",
            "Important",
            NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists does not add a second channel, so calling
        // this on every send is harmless. The builder below must use the same "important" id for
        // the notification to be shown.
        notificationManager.createNotificationChannel(channel)

        // Implicit Intent
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uriStr))
        // ACTION_VIEW with the parsed URI resolves to whichever activity handles that URI when the
        // notification is tapped. Auto-cancel then removes the notification after the tap.
        val pendingIntent = PendingIntent.getActivity(requireContext(), 0, intent, 0)

        // Create a Notification Builder
        val builder = NotificationCompat.Builder(requireContext(), "important")
            .setContentTitle("Deeplink Example")
            .setContentText("This is a notification for testing deep links")
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText("This is a notification for testing deep links. In Android, a deep link is a link that takes you directly to a specific destination within an app.")
            )
            .setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(BitmapFactory.decodeResource(resources, ProfileResources.DrawableIds.add_devices))
            )

            .setSmallIcon(ProfileResources.DrawableIds.add_devices)
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    ProfileResources.DrawableIds.add_devices
                )
            )
            .setContentIntent(pendingIntent) // Open the deep link when the notification is clicked
            .setAutoCancel(true) // Auto cancel the notification when it's clicked

        // Post Notification
        notificationManager.notify(1, builder.build())
    }
}
