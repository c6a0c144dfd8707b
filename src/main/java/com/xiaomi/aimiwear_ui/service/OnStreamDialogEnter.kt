/*
 * On entering a stream dialog, logs the ids when debug logging is on and passes titles, icon,
 * avatar and welcome text to MiLiteHelper.onStreamEnter. It then stores a chat record when both
 * session and dialog ids are present, and caches agent image data for the English teacher skill
 * stream. The triples are read by position: card first, second and third serve as title, response
 * and icon, and page first, second and third as title, avatar and welcome.
 */
package com.xiaomi.aimiwear_ui.service

import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.api.FullScreenTemplate
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear_ui.R

suspend fun onStreamDialogEnter(
    cardConfig: Triple<String, String, String>?,
    pageConfig: Triple<String, String, String>?,
    sessionId: String?,
    streamId: String?,
    dialogId: String?,
    streamType: String?,
    instructionJson: String?
) {
    if (LOG_DEBUG) {
        mLogHooker?.d(TAG_PREFIX + "MiLiteComponent", "onStreamDialogEnter dialogId = $dialogId, sessionId = $sessionId, streamId = $streamId, cardConfig = $cardConfig, pageConfig = $pageConfig")
    }

    val context = LibContextHolder.context
    // Missing titles fall back to the standby string. A welcome pair is passed only when
    // pageConfig has a third value, paired with the dialog id, or an empty id when dialogId is
    // null.
    MiLiteHelper.onStreamEnter(
        context = context,
        notifyTitle = cardConfig?.first ?: context.getString(R.string.title_standby),
        pageTitle = pageConfig?.first ?: context.getString(R.string.title_standby),
        icon = cardConfig?.third ?: "",
        avatar = pageConfig?.second ?: "",
        welcome = pageConfig?.third?.let { Pair(dialogId.orEmpty(), it) }
    )
    // A null or empty session or dialog id skips the record write without any log.
    if (!sessionId.isNullOrEmpty() && !dialogId.isNullOrEmpty()) {
        MiLiteComponent.chatHistoryDbHelper.putChatRecord(
            ChatRecord(
                sessionId = sessionId,
                dialogId = dialogId,
                messageType = 3,
                title =cardConfig?.first ?: context.getString(R.string.title_message_standby),
                response = cardConfig?.second ?: context.getString(R.string.tip_standby),
                bottomExplain = if (streamType == "Standby") {
                    ""
                } else {
                    // A "Standby" stream gets blank bottom text. Other streams reuse the card's
                    // third value, the same one shown as the icon, and get empty text when
                    // cardConfig is null.
                    cardConfig?.third.orEmpty()
                }
            ),
            instructionJson = instructionJson
        )
    }

    // Only a streamId equal to the ENGLISH_TEACHER_SKILL enum name replaces the cached agent
    // image, so other streams leave any earlier cache in place.
    if (streamId == FullScreenTemplate.StreamDialogType.ENGLISH_TEACHER_SKILL.name) {
        MiLiteComponent.agentImageCache = MiLiteComponent.AgentImageCache(
            pageConfig?.first,
            pageConfig?.third,
            pageConfig?.second,
            sessionId
        )
    }
}
