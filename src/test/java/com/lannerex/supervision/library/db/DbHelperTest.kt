/*
 * Checks DbHelper's media calls against one ObjectBox store. Lists are saved for two users with
 * names kept unique, then read per user and in full, then deleted by name. The store is opened
 * here only if an earlier use has not opened it already.
 */
package com.lannerex.supervision.library.db

import com.lannerex.supervision.library.db.bean.MediaBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The local media store on the ObjectBox store that DbHelper opens with ObjectBoxSchema. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DbHelperTest {

    /**
     * Only the name and fileModified are set, and the newest-first order below depends on
     * fileModified.
     */
    private fun media(name: String, modified: Long) = MediaBean().apply {
        fileName = name
        fileModified = modified
    }

    @Test
    fun mediaIsStoredPerUserUniqueByFileNameAndDeleted() {
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        // Saves a.jpg and b.mp4 for user 7. The second call drops a.jpg with time 3, so the full
        // list is c 4, b 2, a 1.
        DbHelper.saveMediaListUniqueByFileName(listOf(media("a.jpg", 1), media("b.mp4", 2)), "7")
        // A name already stored is not inserted again, whoever asks.
        DbHelper.saveMediaListUniqueByFileName(listOf(media("a.jpg", 3), media("c.jpg", 4)), "8")

        assertEquals(listOf("a.jpg", "b.mp4"), DbHelper.getMediaListByUser("7").map { it.fileName }.sorted())
        assertEquals(listOf("c.jpg"), DbHelper.getMediaListByUser("8").map { it.fileName })
        // Newest first.
        assertEquals(listOf("c.jpg", "b.mp4", "a.jpg"), DbHelper.getMediaList().map { it.fileName })

        // true when a row was removed; the second call finds no row and returns false.
        assertTrue(DbHelper.deleteMediaByFileName("b.mp4"))
        assertFalse(DbHelper.deleteMediaByFileName("b.mp4"))
        assertEquals(listOf("a.jpg"), DbHelper.getMediaListByUser("7").map { it.fileName })
    }
}
