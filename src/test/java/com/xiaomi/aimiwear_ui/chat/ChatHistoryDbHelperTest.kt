/*
 * Exercises ChatHistoryDbHelper on the database that DbHelper sets up, with the user id taken from
 * MiAccountManager. The first test writes two dialogs for "u1", reads one back by id, rewrites it
 * with putChatRecordWithLock, and pages the list before and after removing a record. The second
 * writes three dialogs with an empty user id and one after sign-in, then expects a two-item page
 * to be filled from the newest earlier dialogs.
 */
package com.xiaomi.aimiwear_ui.chat

import com.xiaomi.ability.common.MiAccountManager
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.ai.internal.database.DbHelper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The assistant's chat store: a dialog written through the history helper reads back by id and by page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ChatHistoryDbHelperTest {

    @Test
    fun storedDialogReadsBackWithItsInstructionAndPages() = runBlocking {
        DbHelper.initDb(RuntimeEnvironment.getApplication())
        MiAccountManager.setUserId("u1")
        val history = ChatHistoryDbHelper()
        // The second argument is the instruction JSON, which the read-back finds in
        // instructionList.
        history.putChatRecord(ChatRecord(dialogId = "d1", query = "weather?", response = "sunny"), "{\"card\":1}")
        history.putChatRecord(ChatRecord(dialogId = "d2", query = "time?"), null)

        val first = history.queryUserRecord("d1")!!
        assertEquals("u1", first.userId)
        assertEquals("sunny", first.response)
        assertEquals(listOf("{\"card\":1}"), first.instructionList)
        // A later write that adds no instruction keeps the stored one once.
        history.putChatRecordWithLock("d1", null) { it.response = "sunny, 20°" }
        assertEquals(listOf("{\"card\":1}"), history.queryUserRecord("d1")!!.instructionList)

        // A page holds the newest dialogs oldest first; the next page starts before the given dialog.
        assertEquals(listOf("weather?", "time?"), history.queryUserRecord(null, 10)!!.map { it.query })
        // With d2 as the anchor, only the dialog stored before it is left.
        assertEquals(listOf("weather?"), history.queryUserRecord("d2", 10)!!.map { it.query })

        // After removal, d1 no longer appears in a page.
        history.removeRecord("d1")
        assertEquals(listOf("time?"), history.queryUserRecord(null, 10)!!.map { it.query })
    }

    @Test
    fun aShortPageIsToppedUpWithTheNewestDialogsKeptBeforeSignIn() = runBlocking {
        DbHelper.initDb(RuntimeEnvironment.getApplication())
        val history = ChatHistoryDbHelper()
        MiAccountManager.setUserId("")
        listOf("a?", "b?", "c?").forEach { history.putChatRecord(ChatRecord(dialogId = it, query = it), null) }
        MiAccountManager.setUserId("u1")
        history.putChatRecord(ChatRecord(dialogId = "d", query = "d?"), null)

        // The newest two across both ids, oldest first: c? stored before sign-in, then d?.
        assertEquals(listOf("c?", "d?"), history.queryUserRecord(null, 2)!!.map { it.query })
    }
}
