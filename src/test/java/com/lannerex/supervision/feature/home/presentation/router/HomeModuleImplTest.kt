/*
 * Checks, under Robolectric with a shadowed MMKV store, that HomeModuleImpl reads back the privacy
 * data cached for the bonded device and that removing it by device id clears it. The application
 * instance, the database, a signed-in account and a saved bond device are all set up before the
 * module is built and any agreement is saved.
 */
package com.lannerex.supervision.feature.home.presentation.router

import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.library.base.basecommon.commonbean.AccountInfo
import account.AccountManager2
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.home.presentation.tools.PrivacyAgreementStore
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.domain.model.TermsPrivacyResultDomainModel
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.bluedevice.BondDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** The bonded glasses' privacy terms: the first version seen stays as the old one, the cache goes with the device. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class HomeModuleImplTest {

    @Test
    fun devicePrivacyCacheKeepsFirstVersionUntilRemoved() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        // The database is opened only when reading boxStore fails, so a store already opened in
        // this process is not initialized a second time.
        if (runCatching { DbHelper.boxStore }.isFailure) DbHelper.initDb(RuntimeEnvironment.getApplication())
        StartedApp.signIn(71L)
        // The device id 9001 saved here is the same id passed to the removal below.
        BlueDeviceDbHelper.saveBondDevice(BondDevice(deviceId = 9001, model = "4865", mac = "AB"))
        val home = HomeModuleImpl()

        PrivacyAgreementStore.saveAgreement(true, TermsPrivacyResultDomainModel("https://terms/1", "1", null))
        PrivacyAgreementStore.saveAgreement(true, TermsPrivacyResultDomainModel("https://terms/2", "2", null))
        // The !! makes the test fail with a NullPointerException if nothing is cached after the
        // two saves.
        val cached = home.getCachedPrivacyUseragreeData()!!
        assertEquals("1", cached.oldPrivacy?.version)
        assertEquals("2", cached.newPrivacy?.version)
        // Both saves pass null as the third argument, so no new user agreement is expected.
        assertNull(cached.newUseragree)

        home.removeCurrentDevicePrivacyCache(9001)
        assertNull(home.getCachedPrivacyUseragreeData())
    }
}
