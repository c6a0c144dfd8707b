/*
 * Builds the notification-speech settings screen as a lazy-list block. It emits one header item
 * holding the on/off switch, a privacy link, the speech-rate row and the list title, then one row
 * per app. Every user action goes back to the fragment. The switch checks the fragment's
 * connection state before it acts. The rate row and the app rows use the isOpen value captured
 * when this object was built, so a new instance is needed to reflect a changed switch.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.notifyspeech

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.lifecycleScope
import com.lannerex.lib.channel.model.DeviceCodeChecker
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.Drawables
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources.StringIds
import com.lannerex.supervision.feature.audioglasses.presentation.tools.NotifySpeechTools
import com.lannerex.supervision.feature.audioglasses.presentation.view.NotifyLinkedText
import com.lannerex.supervision.feature.audioglasses.presentation.view.GroupTitle
import com.lannerex.supervision.library.base.basecommon.compose.Line
import com.lannerex.supervision.library.base.basecommon.compose.titleArrowDes
import com.lannerex.supervision.library.base.basecommon.compose.titleSwitchDesBeta
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import app.theme.SizeTokens
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class NotifySpeechListContent(
    private val appList: List<HexaAppInfo>,
    private val isOpen: Boolean,
    private val rateLevel: Float,
    private val fragment: NotifySpeechFragment,
) : Function1<LazyListScope, Unit> {
    override fun invoke(
        LazyColumn: LazyListScope,
    ) {
        // All fixed controls share this single lazy item, so they compose and scroll as one block
        // above the app rows.
        LazyColumn.item {
            // The tip text depends on NotifySpeechTools.modelCode: when isO97Code accepts it, the
            // ss2 variant is shown instead of the default tip.
            titleSwitchDesBeta(
                null, Drawables.ic_app_beta, stringResource(StringIds.ssNotifySpeech),
                stringResource(if (DeviceCodeChecker.isO97Code(NotifySpeechTools.modelCode)) StringIds.ssNotifySpeechTip_ss2 else StringIds.ssNotifySpeechTip),
                isOpen, false, false, SizeTokens.dpSize122
            ) { open ->
                if (!fragment.isConnectedState) {
                    // Restore the stored switch state, then report the missing connection
                    val defaultValue = MMKVUtils.getBoolean(
                        NotifySpeechTools.getUserNotifySpeechOpenKey()
                    )
                    fragment.dealNotifySwitch(defaultValue)
                    // This coroutine is tied to the fragment's lifecycleScope, so it is cancelled
                    // if that scope ends before the 50 ms delay runs out. After the delay it shows
                    // the toast and calls dealNotifySwitch with false for both arguments.
                    fragment.lifecycleScope.launch {
                        delay(50L)
                        fragment.launchToast(StringIds.ssDeviceNotConnected)
                        fragment.dealNotifySwitch(false, false)
                    }
                } else {
                    // When connected, the switch's new value is passed straight through.
                    fragment.dealNotifySwitch(open)
                }
            }
            NotifyLinkedText(
                stringResource(StringIds.ssNotifySpeechTip2),
                stringResource(StringIds.ssNotifyNoSpeech),
                modifier = Modifier.padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    bottom = SizeTokens.dpSize18
                )
            ) {
                // Tapping the linked part of the text opens the privacy view.
                fragment.viewPrivacy()

            }

            Line()
            GroupTitle(stringResource(StringIds.ssNotifySpeechRateSetting))
            // The value is rateLevel with an "x" appended, so 1.5f shows as "1.5x". The row is
            // enabled only while isOpen is true.
            titleArrowDes(
                title = stringResource(StringIds.ssNotifySpeechRateTitle),
                des = "${rateLevel}x",
                enabled = isOpen
            ) {
                // Opening the rate picker is a request to the fragment to make the rate setting
                // visible.
                fragment.dispatchAction(
                    NotifySpeechAction.VisibleRateAction(
                        visible = true
                    )
                )
            }
            Line()

            GroupTitle(stringResource(StringIds.ssNotifySpeechListTip))

        }
        // No key is given, so rows are tracked by position, and contentType is null for every row.
        LazyColumn.items(
            appList.size,
            contentType = { index -> null }
        ) { index ->
            val item = appList[index]
            fragment.NotifyItem(
                Modifier, isOpen, item
            ) {
                // Tapping a row hands that app's HexaAppInfo to the fragment.
                fragment.dealNotifySet(item)
            }
        }
    }

}
