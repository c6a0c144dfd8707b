package com.xiaomi.aimiwear_ui.chat

/** Kind of a chat-history entry; its ordinal is the stored type (0: the assistant's reply, shown as a toast instruction). */
enum class ChatContentType {
    TTS,
    QUERY
}
