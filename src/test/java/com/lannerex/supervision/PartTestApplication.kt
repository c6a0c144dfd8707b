package com.lannerex.supervision

import cloud.CloudServer
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

/**
 * The Application the parts' tests run on (robolectric.properties). Like the app's own it is a
 * LibBaseApplication, so LibBaseApplication.instance is set, and KodeinAware: Robolectric makes
 * every manifest receiver in every test, and the push receiver reaches the application's container
 * when it is made. The container is empty; a test that needs bindings sets its own application.
 * The app's host setting (HostConfig's BASE_URL_NEW) points at the cloud stand-in.
 */
class PartTestApplication : LibBaseApplication(), KodeinAware {
    override val kodein = Kodein {}

    override fun onCreate() {
        super.onCreate()
        MMKVUtils.put("BASE_URL_NEW", CloudServer.shared.baseUrl)
        // The speech services' host setting (ConfigCache.envHost).
        MMKVUtils.put("env_host_new", CloudServer.shared.baseUrl)
    }
}
