/*
 * ServiceConnection that logs each connection change and passes the possibly null binder and
 * component name to its callbacks, with no exception handling.
 */
package service.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import timber.log.Timber

class KeepServiceConnection(private val onConnected: (IBinder?) -> Unit, private val onDisconnected: (ComponentName?) -> Unit) : ServiceConnection {
    /**
     * The binder and name are nullable here, so the callbacks must handle null.
     */
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Timber.tag("步骑行导航").d("KeepServiceConnection onServiceConnected")
        onConnected(binder)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Timber.tag("步骑行导航").e("KeepServiceConnection onServiceDisconnected")
        onDisconnected(name)
    }
}
