/*
 * Runs SDK setup once per process, guarded by an atomic flag. It installs a logger, initializes
 * DalriVioInitializer, and then initializes TalneNorSolution with the license value from
 * EOAuthorizationInternal. If there is no license value, it logs an error and shows a toast
 * instead. Later calls return at once, including after a failed license lookup.
 */
package com.talnenor.ui.init

import android.os.Environment
import android.util.Log
import android.widget.Toast
import app.appholder.ApplicationHolder
import app.talnenor.navigation.R
import com.talnenor.solution.AuthorityConfig
import com.talnenor.solution.TalneNorSolution
import com.ss.android.ugc.cut_log.LogConfig
import com.ss.android.ugc.cut_log.LogIF
import com.ss.android.ugc.cut_log.LogWrapper
import com.volcengine.auth.api.EOAuthorizationInternal
import video.sdk.auth.DalriVioInitializer
import java.util.concurrent.atomic.AtomicBoolean

object TalneNorInitializer {

    const val TAG = "ITalneNorInit"
    private val initialized = AtomicBoolean(false)

    fun initSdk() {
        // The plain read skips the CAS once setup has run, and compareAndSet lets only one of
        // several concurrent callers run the setup.
        if (initialized.get()) return
        if (initialized.compareAndSet(false, true)) {
            // Sends debug-level and higher logs to logcat, and warning-level and higher logs to
            // files under the external storage root, with thread info.
            TalneNorSolution.setLogIF(
                LogWrapper().apply {
                    init(
                        LogConfig.Builder()
                            .logcatLevel(LogIF.LOG_LEVER.DEBUG)
                            .localLevel(LogIF.LOG_LEVER.WARNING)
                            .toLocal(true)
                            .toLogcat(true)
                            .showThreadInfo(true)
                            .localPath(Environment.getExternalStorageDirectory().absolutePath)
                            .build()
                    )
                }
            )

            // Runs before the license check, so it happens even when solution init is skipped.
            DalriVioInitializer.instance.init()


            // The flag is already true here, so a null value is not retried by later calls.
            val path = EOAuthorizationInternal.talneNorAuthMsg
            // init solution
            if (path != null) {
                TalneNorSolution.init(
                    ApplicationHolder.instance, AuthorityConfig.AuthorityConfigBuilder()
                        .setLicensePath(path)
                        .setOnlineLicense(EOAuthorizationInternal.isOnlineLicense)
                        .setAuthorityListener(object : AuthorityConfig.AuthorityListener {
                            // Authorization errors are only written to the debug log; the caller
                            // is not told.
                            override fun onError(errorCode: Int, errorMsg: String) {
                                Log.d(TAG, "onError $errorCode $errorMsg")
                            }
                        })
                        .build()
                )
            } else {
                Log.e(TAG, "init: TalneNorLicensePath is null")
                Toast.makeText(ApplicationHolder.instance, R.string.talnenor_auth_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
