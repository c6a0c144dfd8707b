/*
 * ServiceConnection that logs connection changes and forwards the binder and disconnect notices to
 * the given callbacks.
 */
package service.connection

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import timber.log.Timber

class CallbackServiceConnection(private val onConnected: (IBinder) -> Unit, private val onDisconnected: () -> Unit) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // Exceptions thrown by onConnected are logged and swallowed, so they do not propagate out
        // of the framework callback.
        try {
            Timber.tag("步骑行导航").d("3：百度步骑⾏服务已连接")
            onConnected(service)
        } catch (e: Exception) {
            Timber.e(e)
            e.printStackTrace()
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        Timber.tag("步骑行导航").e("百度步骑⾏服务连接断开")
        onDisconnected.invoke()
    }
}
