package com.lannerex.supervision

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware

/**
 * The Application the parts' tests run on (robolectric.properties). Like the app's own it is a
 * LibBaseApplication, so LibBaseApplication.instance is set, and KodeinAware: Robolectric makes
 * every manifest receiver in every test, and the push receiver reaches the application's container
 * when it is made. The container is empty; a test that needs bindings sets its own application.
 */
class PartTestApplication : LibBaseApplication(), KodeinAware {
    override val kodein = Kodein {}
}
