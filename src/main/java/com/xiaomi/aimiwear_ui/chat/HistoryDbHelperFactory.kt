/*
 * Supplies a fresh ChatHistoryDbHelper each time the factory is invoked.
 */
package com.xiaomi.aimiwear_ui.chat

internal object HistoryDbHelperFactory: () -> ChatHistoryDbHelper {
    override fun invoke(): ChatHistoryDbHelper = ChatHistoryDbHelper()
}
