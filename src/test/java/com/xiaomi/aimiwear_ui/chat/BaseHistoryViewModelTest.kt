package com.xiaomi.aimiwear_ui.chat

import android.os.Looper
import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.database.DbHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The chat history screen's view model loads the first page of stored dialogs into its history. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class BaseHistoryViewModelTest {

    @Test
    fun loadChatRecordFillsHistoryWithStoredDialogs() {
        DbHelper.initDb(RuntimeEnvironment.getApplication())
        MiAccountManager.setUserId("history-user")
        runBlocking {
            val store = ChatHistoryDbHelper()
            store.putChatRecord(ChatRecord(dialogId = "h1", query = "hello?", response = "hi"), null)
            store.putChatRecord(ChatRecord(dialogId = "h2", query = "and now?", response = "still here"), null)
        }

        val viewModel = BaseHistoryViewModel()
        viewModel.sendEvent(ChatHistoryEvent.LoadChatRecord)
        val deadline = System.currentTimeMillis() + 10_000
        while ((viewModel.history.size < 2 || viewModel.mState.value.isLoading) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("hello?", "and now?"), viewModel.history.map { it.query })
        assertEquals(listOf("hi", "still here"), viewModel.history.map { it.responseContent.value })
        assertFalse(viewModel.mState.value.isLoading)
    }
}
