package com.xiaomi.aimiwear_ui.service

import com.xiaomi.ai.internal.database.ChatRecord

/**
 * Returns a record updater; a null argument clears any existing bottomExplain.
 */
private fun onResponseBottomExplain(validBottomExplain: String?): suspend (ChatRecord) -> Unit =
    {
        it.bottomExplain = validBottomExplain
    }
