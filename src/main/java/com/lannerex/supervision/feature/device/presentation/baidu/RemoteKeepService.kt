/*
 * Keeps a foreground, sticky service bound to a peer through IKeepAidlInterface and binds again
 * whenever the connection's second callback fires or the peer binder dies. onStartCommand starts
 * the first bind. doConnection links the death recipient once per binder and then sends a message.
 * Once the stop receiver created in onCreate sets isStop, startRemoteService no longer rebinds.
 * onDestroy unlinks, unbinds and ends the process.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Process
import com.lannerex.supervision.feature.device.IKeepAidlInterface
import com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver.BaiduWalkStopReceiver
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper
import com.lannerex.supervision.library.base.log.FileLogTree
import com.lannerex.supervision.library.base.log.ReleaseLogTree
import service.connection.KeepServiceConnection
import timber.log.Timber

/**
 *AIDL远程服务等进程被杀后重启,绑定进程保活
 */
class RemoteKeepService : Service() {

    /**
     * Peer interface, replaced on each connection and cleared when its binder dies.
     */
    private var iKeepAidl: IKeepAidlInterface? = null
    /**
     * Holds the result of the last bind call, so stopBind only unbinds a binding that was made.
     */
    private var isBind = false
    /**
     * Set by the stop broadcast; after that a disconnect or binder death no longer leads to a
     * rebind.
     */
    private var isStop = false
    /**
     * True while remoteDeathRecipient is linked to the current binder. It stops a second
     * linkToDeath and tells stopBind when to unlink.
     */
    private var isDeathBind = false
    private var baiduWalkStopReceiver: BaiduWalkStopReceiver? = null
    private var remoteDeathRecipient: BinderDeathRecipient =
        BinderDeathRecipient(iKeepAidl) { doBinderDied() }
    private val keepServiceConnection: KeepServiceConnection =
        KeepServiceConnection(
            { service -> doConnection(service) },
            { startRemoteService() },
        )


    override fun onBind(intent: Intent?): Nothing? {
        return null
    }


    private fun doBinderDied() {
        iKeepAidl = null
        startRemoteService()
    }

    /**
     * Returns before linking or messaging if the binder is null, fails its ping or is already
     * dead.
     */
    private fun doConnection(service: IBinder?) {
        iKeepAidl = IKeepAidlInterface.Stub.asInterface(service)
        val binder = iKeepAidl?.asBinder()
        if (binder == null || !binder.pingBinder() || !binder.isBinderAlive) {
            return
        }
        if (!isDeathBind) {
            isDeathBind = true
            binder.linkToDeath(remoteDeathRecipient, 0)
        }
        iKeepAidl?.sendMessage("msg from RemoteKeepService")
    }

    private fun startRemoteService() {
        // The old binder is gone, so the next connection links its new binder again.
        isDeathBind = false
        if (isStop) {
            return
        }
        // Rebinds through the same connection object, so its callbacks still come back to this
        // service.
        isBind = bindBaiduWalkService(this, keepServiceConnection)

    }


    /**
     * Unlinks before unbinding. An exception from either step is logged and caught, so onDestroy
     * carries on.
     */
    private fun stopBind() {
        try {
            if (isDeathBind) {
                isDeathBind = false
                iKeepAidl?.asBinder()?.unlinkToDeath(remoteDeathRecipient, 0)
            }
            if (isBind) {
                unbindService(keepServiceConnection)
                isBind = false
            }
        } catch (e: Exception) {
            Timber.tag("步骑行导航").e("RemoteService stopBind ${e.printStackTrace()}")
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(ReleaseLogTree(),FileLogTree())
        baiduWalkStopReceiver = BaiduWalkStopReceiver(this) {
            Timber.tag("步骑行导航").d("RemoteService BaiduWalkStopReceiver")
            // Set before stopSelf, so a disconnect during teardown does not rebind.
            isStop = true
            stopSelf()
        }
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)

        baiduWalkStopReceiver?.let {
            unregisterReceiver(it)
        }
        stopBind()
        super.onDestroy()
        Timber.tag("步骑行导航").e("RemoteService has stopped")
        // End the whole process once the service is destroyed
        Process.killProcess(Process.myPid())
    }

    /**
     * Each start posts the foreground notification and binds again. START_STICKY asks the system
     * to recreate the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ServiceNotificationHelper.startForegroundNotification(
            this,
            getBaiduWalkTitle(this),
            "WalkService",
            256
        )
        isBind = bindBaiduWalkService(this, keepServiceConnection, false)
        Timber.tag("步骑行导航").e("RemoteService is running")
        return START_STICKY
    }

}
