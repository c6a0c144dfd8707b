package com.volcengine.auth

import org.robolectric.RuntimeEnvironment
import app.appholder.ApplicationHolder
import com.volcengine.auth.api.EOAuthErrCode
import com.volcengine.auth.api.EOAuthFacade
import com.volcengine.auth.api.EOAuthorizationInternal
import com.volcengine.auth.core.EOAuthConfig
import com.volcengine.effectone.utils.EOUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The effect SDK's licence check: a well-formed combined licence file still gets refused by the
 *  licence checker, and the highlight feature stays locked. */
@RunWith(RobolectricTestRunner::class)
class EffectLicenceTest {

    @Test
    fun offlineLicenceIsRefusedAndFeaturesStayLocked() {
        ApplicationHolder.init(RuntimeEnvironment.getApplication())
        val data = "licence".toByteArray()
        // 'E' 'O' version 1, then one EO_VE record: type, big-endian length, data.
        val bytes = byteArrayOf(0x45, 0x4F, 1, 3, 0, 0, 0, data.size.toByte()) + data
        val file = File(EOUtils.pathUtil.getRootDir(), "test.licbag").apply { writeBytes(bytes) }

        val result = EOAuthFacade.createAuthManager(EOAuthConfig(offlineLicensePath = file.absolutePath))

        assertEquals(EOAuthErrCode.EO_AUTH_SUBFILE_INVALID, result.resCode)
        assertFalse(EOAuthorizationInternal.isBachAuthorized)
    }
}
