package com.xiaomi.aimiwear_ui.theme

import androidx.compose.ui.graphics.Color

/** Chat history page background, the question bubble and the answer bubble (white text on both). */
val colorChatPageBg = Color.Black
val colorChatQueryBg = Color(0xFF222425)
val colorChatResponseBg = Color(0xFF18191A)
