/*
 * Saves recordings through RecordingDbHelper under signed-in account 77 and model "12550", then
 * checks what the listing and lookups return. The same test then switches the model and the
 * account and checks that nothing is listed. Every step reads the current account and the
 * DeviceTypeManager model, so each save and listing depends on the signIn and setDeviceModel calls
 * made before it.
 */
package com.lannerex.supervision.feature.audioglasses

import account.AccountManager2
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.feature.audioglasses.presentation.tools.RecordingDbHelper
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.RecordingBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Recordings synced from the audio glasses: stored per account and glasses model, listed, updated and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RecordingDbHelperTest {

    /**
     * Only the user id and the "token" vary from null or 0; saving this account makes its id the
     * current one that later saves and listings use.
     */
    private fun signIn(userId: Long) = AccountManager2.saveAccount(
        AccountInfo(userId, null, null, null, null, null, null, 0, null, "token", null)
    )

    @Test
    fun syncedRecordingsAreListedForTheirAccountAndModel() {
        // Reading DbHelper.boxStore fails until initDb has run, so the store is opened only when
        // it is not already open.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        signIn(77)
        DeviceTypeManager.setDeviceModel("12550")
        RecordingDbHelper.saveOrUpdate(RecordingBean(model = "12550", fileName = "a", fileDnPath = "/r/a_dn.opus", fileUpPath = "/r/a_up.opus"))
        RecordingDbHelper.saveOrUpdate(RecordingBean(model = "12550", fileName = "b", fileDnPath = "/r/b_dn.opus", fileUpPath = "/r/b_up.opus"))
        // Saving the same download path again updates the stored record instead of adding one.
        RecordingDbHelper.saveOrUpdate(RecordingBean(fileDnPath = "/r/a_dn.opus")) { it.isRedPoint = false }

        // b, saved second, comes before a, even though a was updated after b was saved.
        assertEquals(listOf("b", "a"), RecordingDbHelper.listRecordings().map { it.fileName })
        assertFalse(RecordingDbHelper.findByPaths("/r/a_dn.opus", "/r/a_up.opus")!!.isRedPoint)
        // A lookup needs both paths to belong to one record: a's download path with b's upload
        // path finds none.
        assertNull(RecordingDbHelper.findByPaths("/r/a_dn.opus", "/r/b_up.opus"))

        // Another model or another account lists none of them.
        DeviceTypeManager.setDeviceModel("6148")
        assertEquals(emptyList<String>(), RecordingDbHelper.listRecordings().map { it.fileName })
        DeviceTypeManager.setDeviceModel("12550")
        signIn(78)
        assertEquals(emptyList<String>(), RecordingDbHelper.listRecordings().map { it.fileName })

        // Signing back in as 77 makes its records visible again, so removing by b's download path
        // leaves only a.
        signIn(77)
        RecordingDbHelper.removeByDnPath("/r/b_dn.opus")
        assertEquals(listOf("a"), RecordingDbHelper.listRecordings().map { it.fileName })
    }
}
