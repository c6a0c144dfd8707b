package com.xiaomi.aimiwear_ui.theme

import androidx.compose.ui.graphics.Color

/** Chat history question bubble and answer bubble (white text on both); the page background is ThemeTokens' colorChatPageBg. */
val colorChatQueryBg = Color(0xFF222425)
val colorChatResponseBg = Color(0xFF18191A)
