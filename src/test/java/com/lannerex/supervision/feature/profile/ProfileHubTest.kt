/*
 * Robolectric tests that drive the profile and settings pages inside the started app and check
 * what each user action leaves behind. Each test first sets up the app through StartedApp (online,
 * consent agreed, signed in with its own user id). It then moves between pages with ProfilePages,
 * taps views and waits on conditions. Results are read from CloudServer.shared, AccountManager2,
 * the MMKV store and the intents the activity started. openAbout is the shared route to the About
 * page, refusingExit wraps taps whose job ends in a process exit, and signOut resets the account
 * and store after every test.
 */
package com.lannerex.supervision.feature.profile

import account.AccountManager2
import androidx.fragment.app.DialogFragment
import cloud.CloudServer
import cloud.accountCloud
import com.lannerex.supervision.StartedApp
import com.lannerex.supervision.app.SuperVisionApplication
import com.lannerex.supervision.feature.profile.ProfileResources.IdResources
import com.lannerex.supervision.feature.profile.presentation.about.AboutAppFragment
import com.lannerex.supervision.feature.profile.presentation.account.AccountManagerFragment
import com.lannerex.supervision.feature.profile.presentation.history.HistoryFileFragment
import com.lannerex.supervision.feature.profile.presentation.permiss.PermissionManagerFragment
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaExplorerFragment
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.presentation.privacy.PrivacyManagerFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.PrivacySetFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.WithdrawPrivacyPolicyConsentFinalFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.WithdrawPrivacyPolicyConsentFragment
import com.lannerex.supervision.feature.profile.presentation.setting.SettingFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.LogoutServiceFirstFragment
import com.lannerex.supervision.feature.profile.presentation.privacy.LogoutServiceFragment
import com.lannerex.supervision.feature.profile.presentation.toggle.HexaHostSwitchDialogFragment
import com.lannerex.supervision.feature.profile.presentation.toggle.HexaToggleAdapter
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.net.retrofit.HostConfig
import com.lannerex.supervision.feature.profile.presentation.toggle.HexaToggleFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.lannerex.supervision.library.base.presentation.views.LegalTermsFragment
import com.xiaomi.fitness.common.utils.LocaleUtil
import shadows.ShadowMMKV

/** The settings hub: the account page, history files, and the About page's update check, permission overview, experience program, developer toggles with the host switch, withdrawal of the privacy consent and stop service. */
@RunWith(RobolectricTestRunner::class)
// instrumentedPackages gives the started app its own Robolectric sandbox.
@Config(application = SuperVisionApplication::class, shadows = [ShadowMMKV::class], instrumentedPackages = ["com.lannerex.supervision.feature.profile.presentation.history"])
class ProfileHubTest {

    /**
     * Runs after each test, failed ones too, so one test's signed-in account does not reach the
     * next test.
     */
    @After
    fun signOut() {
        AccountManager2.saveAccount(null)
        // Clearing the shadow store drops stored flags such as ProductPlanning_<id> and
        // StagingAccount, which later tests would otherwise read back.
        ShadowMMKV.store.clear()
    }

    /**
     * Runs [tap], whose job ends in the app's restart (exitProcess), with the exit refused: a security manager
     * (JDK 17) throws at the exit and permits all else, so the test JVM lives on. Waits for the exit the job asks for.
     */
    @Suppress("DEPRECATION", "removal")
    private fun refusingExit(tap: () -> Unit) {
        // One count. checkExit lowers it on the first exit request, so count 0 means the job
        // reached the exit.
        val asked = java.util.concurrent.CountDownLatch(1)
        // Kept so the finally block can put it back; without that, every later test in this JVM
        // would run under the refusing manager.
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // The empty permission checks allow everything else, so only the exit is refused.
            override fun checkPermission(perm: java.security.Permission) {}
            override fun checkPermission(perm: java.security.Permission, context: Any?) {}
            // Runtime.exit, which exitProcess calls, asks the security manager here before
            // stopping the JVM; throwing stops the exit.
            override fun checkExit(status: Int) {
                asked.countDown()
                throw SecurityException("the test refuses the exit")
            }
        })
        try {
            // If the exit runs on the tapping thread, the refusal surfaces out of tap and is
            // swallowed here. An exit on another thread throws on that thread instead.
            try { tap() } catch (refused: SecurityException) {}
            // Stop service exits 4 s after the tap (the cloud's answer, then two delays): a slow machine gets 20 s.
            repeat(2) { ProfilePages.waitFor { asked.count == 0L } }
        } finally {
            // Restored in finally, so a throwing tap or wait still leaves the JVM's previous
            // manager in place.
            System.setSecurityManager(previous)
        }
        // Holds only if checkExit ran at least once.
        assertEquals("the app asked to exit", 0L, asked.count)
    }

    /**
     * Each caller passes a different user id, so the cloud's per-user records (withdrawn,
     * userActions) come from that test alone. The activity is returned for back presses and later
     * pages.
     */
    private fun openAbout(userId: Long): Pair<com.lannerex.supervision.NavHostActivity, AboutAppFragment> {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(userId)
        val activity = ProfilePages.openSettings()
        // StartedApp.page gives the fragment shown now; openSettings lands on the settings page,
        // so it is cast to SettingFragment.
        val about = ProfilePages.open(activity, StartedApp.page(activity) as SettingFragment, IdResources.stAbout)
        // Checked before the cast, so a wrong page fails with its name rather than a
        // ClassCastException.
        assertTrue("shown: $about", about is AboutAppFragment)
        return activity to about as AboutAppFragment
    }

    @Test
    fun checkForUpdateOffersTheNewerRelease() {
        val (activity, about) = openAbout(81L)
        // Published once the app runs, so that only the About page's check offers it (not the home's at start).
        val apk = ByteArray(4096) { it.toByte() }
        // The version name "99.0.0" and code 2000000000 both appear in the expected file name
        // apk_99.0.0_2000000000.apk below.
        CloudServer.shared.publishAppRelease("com.xiaomi.lannerex", 2_000_000_000, "99.0.0", "Newer", apk)

        about.requireView().findViewById<android.view.View>(IdResources.stCheckUpdate)!!.performClick()
        // The dialog lives in About's child fragment manager; the wait is for its view, not just
        // the fragment, because its button is looked up next.
        ProfilePages.waitFor { about.childFragmentManager.findFragmentByTag("UpgradeDialog")?.view != null }
        val dialog = about.childFragmentManager.findFragmentByTag("UpgradeDialog") as DialogFragment

        // Update, with room on the phone: the release downloads into the app's apk folder and the dialog closes.
        // UpgradeManager reads that folder once, in the sandbox's first test (whose files folder it is).
        org.robolectric.shadows.ShadowStatFs.registerStats(activity.getExternalFilesDir(null)!!, 100_000, 100_000, 100_000)
        // apkDirectory is a static field, hence get(null). The expected path is built from the
        // folder it holds, not from this test's files folder.
        val folder = com.lannerex.lib.channel.presentation.upgrade.UpgradeManager::class.java.getDeclaredField("apkDirectory")
            .apply { isAccessible = true }.get(null) as String
        val downloaded = java.io.File(folder, "apk_99.0.0_2000000000.apk")
        // The confirm tap starts the download.
        dialog.requireView().findViewById<android.view.View>(z3.R.id.confirmButton)!!.performClick()
        // Waits for both the closed dialog and the full 4096 bytes, so the checks below do not
        // race with the file write.
        ProfilePages.waitFor { about.childFragmentManager.findFragmentByTag("UpgradeDialog") == null && downloaded.length() == 4096L }
        assertTrue(about.childFragmentManager.findFragmentByTag("UpgradeDialog") == null)
        // Byte-for-byte equality with the published release.
        org.junit.Assert.assertArrayEquals(apk, downloaded.readBytes())
    }

    @Test
    fun leavingAboutRightAfterTheDebugTapsKeepsTheAppRunning() {
        val (activity, about) = openAbout(89L)
        // The sixth tap on the debug strip shows the device info half a second later; the user leaves before that.
        val debug = about.requireView().findViewById<android.view.View>(IdResources.viewDebug)!!
        // Six taps in a row. Per the comment above, the last one schedules the device info half a
        // second later.
        repeat(6) { debug.performClick() }
        // Back leaves About before that delayed step runs.
        activity.onBackPressedDispatcher.onBackPressed()
        ProfilePages.waitFor { StartedApp.page(activity) is SettingFragment }
        // Moving the clock 1000 ms passes the 500 ms delay, so the pending step fires while About
        // is gone.
        ProfilePages.settle(1000)
        // A null view shows About was torn down, not just hidden behind the settings page.
        assertTrue("shown: ${StartedApp.page(activity)}", StartedApp.page(activity) is SettingFragment && about.view == null)
    }

    @Test
    fun withdrawingThePrivacyConsentSignsOut() {
        val (activity, about) = openAbout(82L)
        // Read after sign-in; the cloud's withdrawn set is later checked for this id.
        val userId = AccountManager2.getUserId()

        val manager = ProfilePages.open(activity, about, IdResources.stPolicy)
        assertTrue("shown: $manager", manager is PrivacyManagerFragment)
        // The user agreement row opens the terms the cloud publishes for the phone's language; back returns.
        val published = "https://cdn.brand.example/terms/agreement-v5.html"
        // Terms are published under "user-agreements", the phone's current locale and version "5".
        // The page must load exactly this URL.
        CloudServer.shared.publishTerms("user-agreements", LocaleUtil.getCurrentLocale(), "5", published)
        ProfilePages.tapText(manager!!.requireView(), activity.getString(R.string.libs_user_privacy))
        // Null until a LegalTermsFragment with a view is shown, then the last URL its WebView's
        // shadow loaded. It reads the page again on each call.
        fun loaded() = (StartedApp.page(activity) as? LegalTermsFragment)?.view?.let { shadowOf((StartedApp.page(activity) as LegalTermsFragment).provideWebView()).lastLoadedUrl }
        ProfilePages.waitFor { loaded() == published }
        assertEquals(published, loaded())
        activity.onBackPressedDispatcher.onBackPressed()
        // Identity, not type: back must return to the same manager instance, because the manager
        // reference is tapped again next.
        ProfilePages.waitFor { StartedApp.page(activity) === manager }
        ProfilePages.tapText(manager!!.requireView(), activity.getString(R.string.cancelTheAgree))
        ProfilePages.waitFor { StartedApp.page(activity) is WithdrawPrivacyPolicyConsentFragment }
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), activity.getString(R.string.Next))
        ProfilePages.waitFor { StartedApp.page(activity) is WithdrawPrivacyPolicyConsentFinalFragment }
        val final = StartedApp.page(activity)!!
        ProfilePages.tick(final.requireView())
        ProfilePages.tapText(final.requireView(), activity.getString(R.string.SureCancelAgree))
        // This dialog sits in the activity's fragment manager, not the page's child manager, and
        // is looked up right after the tap.
        val sure = activity.supportFragmentManager.findFragmentByTag("privacyCancelSureDialog") as DialogFragment
        // The sure button is inside the dialog's window, so it is found through dialog rather than
        // requireView.
        sure.dialog!!.findViewById<android.view.View>(IdResources.tvSure)!!.performClick()
        // A null account value is the sign-out this flow ends in.
        ProfilePages.waitFor { AccountManager2.getAccountFlow().value == null }

        // withdrawn is read while holding accountCloud's monitor, so the read is ordered after any
        // write made under that monitor.
        assertTrue(synchronized(CloudServer.shared.accountCloud) { userId in CloudServer.shared.accountCloud.withdrawn })
        assertNull(AccountManager2.getAccountFlow().value)
        assertEquals(activity.getString(R.string.SureCancelAgreeDoneToast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stoppingTheServiceSignsOutAndRestartsTheApp() {
        val (activity, about) = openAbout(88L)
        // Kept before the flow signs out, since getUserId is not read again afterwards.
        val userId = AccountManager2.getUserId()

        val manager = ProfilePages.open(activity, about, IdResources.stPolicy)
        ProfilePages.tapText(manager!!.requireView(), activity.getString(R.string.logoutService))
        ProfilePages.waitFor { StartedApp.page(activity) is LogoutServiceFirstFragment }
        ProfilePages.tapText(StartedApp.page(activity)!!.requireView(), activity.getString(R.string.Next))
        ProfilePages.waitFor { StartedApp.page(activity) is LogoutServiceFragment }
        val page = StartedApp.page(activity)!!
        ProfilePages.tick(page.requireView())
        ProfilePages.tapText(page.requireView(), activity.getString(R.string.confirmLogoutBtname))
        val sure = activity.supportFragmentManager.findFragmentByTag("LogoutServiceSureDialog") as DialogFragment
        // The sure tap ends in the app's exit, so it runs inside refusingExit; the checks below
        // run once the exit was refused.
        refusingExit { sure.dialog!!.findViewById<android.view.View>(IdResources.tvSure)!!.performClick() }

        // Stopping the service also lands the user in the withdrawn set, and signs out as the
        // consent withdrawal does.
        assertTrue(synchronized(CloudServer.shared.accountCloud) { userId in CloudServer.shared.accountCloud.withdrawn })
        assertNull(AccountManager2.getAccountFlow().value)
        assertEquals(activity.getString(R.string.SureLogoutServiceDoneToast), ShadowToast.getTextOfLatestToast())
        assertRestarted(activity)
    }

    /** The app started its launch activity afresh (a cleared task) before its exit. */
    private fun assertRestarted(activity: com.lannerex.supervision.NavHostActivity) {
        // Takes an intent from the record the activity's shadow keeps of started activities.
        val restart = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        // The restart must target the package's launcher entry.
        assertEquals(activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!.component, restart.component)
        // Bit test: FLAG_ACTIVITY_CLEAR_TASK must be set on the restart.
        assertTrue(restart.flags and android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun accountPageShowsTheSignedInUserAndRemovesTheAccount() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(87L)
        val activity = ProfilePages.openSettings()
        // Settings rows share a layout: the row is found by id, then the text of its inner
        // tvTitle.
        fun title(page: androidx.fragment.app.Fragment, id: Int) =
            page.requireView().findViewById<android.view.View>(id)!!.findViewById<android.widget.TextView>(R.id.tvTitle)!!.text.toString()
        assertEquals(activity.getString(R.string.account), title(StartedApp.page(activity)!!, IdResources.stAccount))
        val account = ProfilePages.open(activity, StartedApp.page(activity)!!, IdResources.stAccount)
        assertTrue("shown: $account", account is AccountManagerFragment)

        // This build's brand shows the account's id in place of the gender; neither row edits.
        fun texts(v: android.view.View): List<String> = when (v) {
            is android.widget.TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Collects every TextView's text depth-first; EditText and Button count too, since they
        // extend TextView.
        val shown = texts(account!!.requireView())
        // The page must show the user name, the account label and the signed-in id "87" as text.
        assertTrue(shown.toString(), shown.containsAll(listOf(AccountManager2.getAccountFlow().value!!.userName!!, activity.getString(ProfileResources.StringResources.account), "87")))

        assertEquals(activity.getString(R.string.accountNickname), title(account, IdResources.stUserNick))
        assertEquals(activity.getString(R.string.removeAccount), title(account, IdResources.stRemoveAccount))

        // Removing the account: the confirm opens the account's web page and signs out in the cloud.
        val userId = AccountManager2.getUserId()
        // Opens removeAccountDialog in the account page's child fragment manager.
        account.requireView().findViewById<android.view.View>(IdResources.stRemoveAccount)!!.performClick()
        ProfilePages.waitFor { account.childFragmentManager.findFragmentByTag("removeAccountDialog")?.view != null }
        (account.childFragmentManager.findFragmentByTag("removeAccountDialog") as DialogFragment).requireView()
            .findViewById<android.view.View>(com.lannerex.supervision.library.base.R.id.tvConfirm)!!.performClick()
        ProfilePages.waitFor { AccountManager2.getAccountFlow().value == null }

        // The confirm starts a view of WebUrls.appUrl.
        assertEquals(com.lannerex.supervision.library.base.basecommon.config.WebUrls.appUrl, org.robolectric.Shadows.shadowOf(activity).nextStartedActivity.dataString)
        // signedOut is read under CloudServer.shared's monitor.
        assertTrue(synchronized(CloudServer.shared) { userId in CloudServer.shared.signedOut })
        assertNull(AccountManager2.getAccountFlow().value)
    }

    @Test
    fun historyFilesListTheGlassesMediaOnThePhone() {
        StartedApp.online()
        StartedApp.agreed()
        StartedApp.signIn(83L)
        val activity = ProfilePages.openSettings()
        // One finished media row is saved before the history page opens, so the list has a device
        // entry to show.
        DbHelper.saveMediaListUniqueByFileName(listOf(MediaBean().apply {
            fileName = "hist_a.jpg"
            fileModified = 1_700_000_000_000L
            url = "http://127.0.0.1:8080/v1/files/hist_a.jpg"
            path = ""
            mimeType = "image/jpeg"
            downloadState = MediaBean.Complete
        }), "1")

        val history = ProfilePages.open(activity, StartedApp.page(activity)!!, IdResources.stHistory)
        assertTrue("shown: $history", history is HistoryFileFragment)
        val sv = activity.getString(ProfileResources.StringResources.svDefaultName)
        // The list fills asynchronously; the entry shown under the default glasses name opens the
        // media explorer.
        ProfilePages.waitFor { sv in ProfilePages.texts(history!!.requireView()) }
        ProfilePages.tapText(history!!.requireView(), sv)
        ProfilePages.waitFor { StartedApp.page(activity) is MediaExplorerFragment }

        assertTrue(StartedApp.page(activity) is MediaExplorerFragment)
    }

    @Test
    fun permissionOverviewShowsWhatIsGrantedAndOpensItsSettings() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Location is granted.
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // Both storage permissions are denied, so storage reads as not granted whether the older
        // or the media permission is checked.
        org.robolectric.Shadows.shadowOf(app).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES)
        // Frames run as the clock moves on (ProfilePages.waitFor), as the page's list asks for them.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // Opened after frames were paused, so the list draws only as ProfilePages.waitFor moves
        // the clock.
        val (activity, about) = openAbout(84L)

        val overview = ProfilePages.open(activity, about, IdResources.stPrivacy)
        assertTrue("shown: $overview", overview is PermissionManagerFragment)
        val location = activity.getString(ProfileResources.StringResources.permissionLocationTitle)
        val storage = activity.getString(ProfileResources.StringResources.permissionStorageTitle)
        // Waits for the storage row, which is listed after location, as the sign that rows are
        // drawn.
        ProfilePages.waitFor { storage in ProfilePages.texts(overview!!.requireView()) }
        // Each row: the permission, whether it is granted (the word offers the change), what it is for.
        assertEquals(activity.getString(ProfileResources.StringResources.permissionDisPermit), ProfilePages.rowTexts(overview!!.requireView(), location)[1])
        // Granted location shows permissionDisPermit and denied storage shows permissionPermit:
        // the second text names the change on offer, not the current state.
        assertEquals(activity.getString(ProfileResources.StringResources.permissionPermit), ProfilePages.rowTexts(overview.requireView(), storage)[1])

        ProfilePages.tapText(overview.requireView(), location)
        // Taking the started intent from the application's shadow: the settings screen is started
        // through the application.
        val settings = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The intent's data is package:<name>; its scheme-specific part is the package name.
        assertEquals(app.packageName, settings.data?.schemeSpecificPart)
    }

    @Test
    fun joiningTheExperienceProgramIsRecordedInTheCloud() {
        val (activity, about) = openAbout(85L)
        val userId = AccountManager2.getUserId()

        val settings = ProfilePages.open(activity, about, IdResources.stSetPrivacy)
        assertTrue("shown: $settings", settings is PrivacySetFragment)
        // One tap turns the experience program switch on.
        settings!!.requireView().findViewById<android.widget.CompoundButton>(IdResources.productPlanningSwitch)!!.performClick()
        // Waits until the cloud holds at least one action for this user.
        ProfilePages.waitFor { synchronized(CloudServer.shared) { CloudServer.shared.userActions[userId].orEmpty().isNotEmpty() } }

        // The local flag key carries the user id, so each account keeps its own choice.
        assertEquals(true, com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils.getBoolean("ProductPlanning_$userId"))
        // Exactly one action: a single tap is recorded once.
        assertEquals(1, synchronized(CloudServer.shared) { CloudServer.shared.userActions[userId].orEmpty().size })
    }

    @Test
    fun developerTogglesChangeAValueOnlyOnceTurnedOnAndTheHostSwitchRestartsOnTheChosenHost() {
        val (activity, about) = openAbout(86L)
        val toggles = ProfilePages.open(activity, about, IdResources.stDeveloper)
        assertTrue("shown: $toggles", toggles is HexaToggleFragment)
        val list = toggles!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(IdResources.recyclerView)!!
        // The adapter fills asynchronously.
        ProfilePages.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // Measure with unspecified sizes, then lay out at 1080x2000, so the list creates view
        // holders; without a layout findViewHolderForAdapterPosition returns null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 2000)
        // The first toggle's key and shown value are kept for the comparisons below.
        val first = (list.adapter as HexaToggleAdapter).data[0]
        // A lambda, so the value view is found again on each tap in case the holder was rebound.
        val value = { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(IdResources.tvValue)!! }

        // Off: the value offers no choice.
        value().performClick()
        // No popup menu exists in the sandbox yet, so null means the tap offered nothing.
        assertNull(org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu())

        // Developer mode on.
        toggles.requireView().findViewById<android.view.View>(IdResources.firmDevelopSwitch)!!.performClick()
        value().performClick()
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()!!
        // Takes the first item whose title differs from the current value, so the change can be
        // seen. If every title equals it, first throws.
        val choice = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.first { it.title.toString() != first.value }
        // Robolectric shows no real menu, so the item is chosen by calling the listener directly.
        org.robolectric.Shadows.shadowOf(menu).onMenuItemClickListener.onMenuItemClick(choice)

        // The chosen title is stored under the toggle's key; null is the default passed.
        assertEquals(choice.title.toString(), com.lannerex.supervision.library.base.toggle.DeveloperToggle.getValue(first.key, null))

        // Back to About and in again: the toggle shows the value chosen, not its default. The row takes one tap a
        // second (throttleFirst): the user taps until the page opens.
        activity.onBackPressedDispatcher.onBackPressed()
        // Back returns to About before the row is tapped again.
        ProfilePages.waitFor { StartedApp.page(activity) is AboutAppFragment }
        // Each pass taps the row again: taps within a second of the last are dropped, so the loop
        // repeats until the page has a view.
        ProfilePages.waitFor {
            (StartedApp.page(activity) as? AboutAppFragment)?.view?.findViewById<android.view.View>(IdResources.stDeveloper)?.performClick()
            (StartedApp.page(activity) as? HexaToggleFragment)?.view != null
        }
        val again = StartedApp.page(activity)!!
        // A new instance, so the shown value must come from storage rather than the old fragment's
        // state.
        assertTrue("shown: $again", again is HexaToggleFragment && again !== toggles)
        val rows = again.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(IdResources.recyclerView)!!
        ProfilePages.waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 2000)
        // The row is found by key, not by position, so the check does not depend on list order.
        val row = (rows.adapter as HexaToggleAdapter).data.indexOfFirst { it.key == first.key }
        // The row shows the chosen title, not the default.
        assertEquals(choice.title.toString(), rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.widget.TextView>(IdResources.tvValue)!!.text.toString())

        // The host switch: the test host is stored for the next start, the account signed out, the app restarted.
        again.requireView().findViewById<android.view.View>(IdResources.tvHostSwitch)!!.performClick()
        ProfilePages.waitFor { again.childFragmentManager.findFragmentByTag("hostSwitchDialog")?.view != null }
        // The host switch dialog is in the toggle page's child fragment manager.
        val switch = again.childFragmentManager.findFragmentByTag("hostSwitchDialog") as HexaHostSwitchDialogFragment
        switch.viewBinding.radioTest.performClick()
        // Confirming the host switch ends in the app's exit, so it runs inside refusingExit.
        refusingExit { switch.viewBinding.tvSure.performClick() }

        // The base URL now points at the test host.
        assertEquals(HostConfig.getAppTestHost(), HostConfig.getBaseUrl())
        // The StagingAccount flag was stored as true; false is the read's default.
        assertTrue(MMKVUtils.getBoolean("StagingAccount", false))
        assertNull(AccountManager2.getAccountFlow().value)
        assertRestarted(activity)
    }
}
