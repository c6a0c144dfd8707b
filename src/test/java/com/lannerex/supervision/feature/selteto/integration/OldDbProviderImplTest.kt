package com.lannerex.supervision.feature.selteto.integration

import com.lannerex.supervision.feature.selteto.presentation.chat.ChatHistoryDbHelper
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.ChatRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The voice engine reads the stored AI chat through the old-store provider: asked turns by page, streamed answers apart. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class OldDbProviderImplTest {

    @Test
    fun pagesHoldAskedTurnsOldestFirstAndStreamsComeApart() = runBlocking {
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        val history = ChatHistoryDbHelper()
        history.putChatRecord(ChatRecord(dialogId = "d1", query = "first", timestamp = 10))
        history.putChatRecord(ChatRecord(dialogId = "d2", query = "second", timestamp = 20))
        history.putChatRecord(ChatRecord(dialogId = "d3", query = "third", timestamp = 30))
        history.putChatRecord(ChatRecord(dialogId = "s1", response = "streamed", timestamp = 40, streamId = "st"))

        val provider = OldDbProviderImpl()
        // Page 1 holds the newest turns, returned oldest first; page 2 the older rest.
        assertEquals(listOf("second", "third"), provider.queryUserRecord(1, 2)!!.map { it.query })
        assertEquals(listOf("first"), provider.queryUserRecord(2, 2)!!.map { it.query })
        assertEquals(listOf("streamed"), provider.queryAllStreamRecords()!!.map { it.response })
    }
}
