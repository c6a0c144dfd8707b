/*
 * Chat history page: once its view exists, it observes AI speech chat under its lifecycle and then
 * requests the chat records.
 */
package com.xiaomi.aimiwear_ui.chat

import android.os.Bundle
import android.view.View
import com.xiaomi.aimiwear_ui.R

class ChatHistoryFragment : BaseHistoryFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModel as BaseHistoryViewModel).observerAiSpeechChat(lifecycle)
        sendEvent(ChatHistoryEvent.LoadChatRecord)
    }

    override fun pageTitle(): String = getString(R.string.libs_selteto_record)
}
