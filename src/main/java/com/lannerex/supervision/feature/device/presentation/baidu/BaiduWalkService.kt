/*
 * Runs a sticky foreground service that relays walking-navigation guidance from an external map
 * app's guide service to the bonded Bluetooth device. Each start binds a keep-alive remote
 * service, which is rebound when it disconnects or its binder dies, until a stop is requested. A
 * receiver callback binds the guide service and registers with it through Messenger messages. Its
 * replies arrive on a main-looper handler and are turned into JSON sent through the classic
 * Bluetooth decorator. When either Bluetooth link or the guide service drops, a stop action is
 * broadcast; its receiver stops the service, and onDestroy tears down the bindings.
 */
package com.lannerex.supervision.feature.device.presentation.baidu

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import androidx.lifecycle.asFlow
import com.google.gson.Gson
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bt.BTConnectState
import com.lannerex.supervision.feature.channel.presentation.newversion.bt.BTDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.decorator.SVDeviceDecorator
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.factory.DeviceDecoratorFactory
import com.lannerex.supervision.feature.device.IKeepAidlInterface
import com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver.BaiduWalkReceiver
import com.lannerex.supervision.feature.device.presentation.baidu.broadcastreceiver.BaiduWalkStopReceiver
import com.lannerex.supervision.library.base.basecommon.extension.removeIconField
import com.lannerex.supervision.library.base.basecommon.tools.ServiceNotificationHelper
import com.lannerex.supervision.library.consts.jniinterface.JniBridge
import service.connection.CallbackServiceConnection
import service.connection.KeepServiceConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class BaiduWalkService : Service() {

    /**
     * Messenger around clientHandler, set in bindService and sent as replyTo, so the guide
     * service's replies are handled on the main looper.
     */
    @Volatile
    private var mClient: Messenger? = null

    /**
     * Messenger to the guide service, created when its connection delivers a binder. It is null
     * before that and after stopBind, so sends through it are skipped.
     */
    @Volatile
    private var mServer: Messenger? = null
    /**
     * These flags record which bindings and which death link are live, so stopBind undoes only
     * those. isBindBaidu holds the result of the bind request, not of a finished connection.
     */
    private var isBind: Boolean = false
    private var isBindBaidu: Boolean = false
    private var isDeathBind: Boolean = false
    /**
     * Set by the stop receiver. Once it is true, startRemoteService no longer rebinds, so
     * disconnect and death callbacks stop reviving the keep service.
     */
    private var isStop: Boolean = false
    private var isTaskExecuting: Boolean = false
    private var iKeepAidl: IKeepAidlInterface? = null
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Calls doBinderDied when the linked keep-service binder dies. stopBind unlinks it using the
     * current iKeepAidl.
     */
    private var remoteDeathRecipient = BinderDeathRecipient(iKeepAidl) { doBinderDied() }

    /**
     * Returned from onBind; stopBind clears it, so later binds receive null.
     */
    private var keepBinder: Binder? = KeepBinder()

    override fun onBind(intent: Intent?): Binder? {
        return keepBinder
    }

    /**
     * Binds the guide service by explicit component, and its connection callbacks go to
     * baiduServiceConnection. setServiceStarted receives whether the bind request was accepted.
     */
    private fun bindService() {
        mClient = Messenger(clientHandler)
        val intent = Intent()
        intent.action = "com.baidu.baidumaps.desktopwidget.walkinfo.ExtGuideService"
        intent.component = ComponentName(
            "com.baidu.BaiduMap",
            "com.baidu.baidumaps.desktopwidget.walkinfo.ExtGuideService"
        )
        isBindBaidu = bindService(intent, baiduServiceConnection, Context.BIND_AUTO_CREATE)
        setServiceStarted(isBindBaidu)
        Timber.tag("步骑行导航").d("2：绑定百度步骑⾏服务 bindService${isBindBaidu}")
    }

    /**
     * Drops the dead interface and rebinds; startRemoteService returns at once if isStop is set.
     */
    private fun doBinderDied() {
        iKeepAidl = null
        // The dead binder's link is gone, so the next connection links its new binder again.
        isDeathBind = false
        startRemoteService()
    }

    /**
     * The death link is added once per live binder, because isDeathBind stays true until the
     * binder dies or stopBind unlinks it. The greeting message is sent only if the binder answers
     * a ping and reports itself alive.
     */
    private fun doConnection(service: IBinder?) {
        iKeepAidl = IKeepAidlInterface.Stub.asInterface(service)
        val binder = iKeepAidl?.asBinder()
        if (binder != null && binder.pingBinder() && binder.isBinderAlive) {
            if (!isDeathBind) {
                isDeathBind = true
                binder.linkToDeath(remoteDeathRecipient, 0)
            }
            iKeepAidl?.sendMessage("msg from BaiduWalkService")
        }
    }

    /**
     * Dispatches guide-service replies by their what code; unknown codes are only logged.
     */
    private fun doHandleMessage(msg: Message) {
        when (msg.what) {
            MSG_SERVICE_REGISTER_RESULT -> onRegisterResult(msg)
            MSG_GUIDE_INFO -> onGuideInfo(msg)
            MSG_GUIDE_END -> onUnregister()
            else -> Timber.tag("步骑行导航").d("步骑行接收Handler ${msg.what}")
        }
    }

    /**
     * Runs on every onStartCommand. The keep-service bind is repeated each time, while
     * isTaskExecuting only limits the running log to the first call after a stop.
     */
    private fun doWork() {
        Timber.tag("步骑行导航").d("Is BaiduWalkService started working $isTaskExecuting")
        startRemoteService()

        // 检查任务是否已经在执行中
        if (!isTaskExecuting) {
            // 标记任务为执行中
            isTaskExecuting = true

            Timber.tag("步骑行导航").e("BaiduWalkService is running >>>> do work")
        }
    }

    /**
     * Wraps the type and optional content in WalkBtInfo and serializes it with Gson. With default
     * Gson settings a null content field is omitted, so start and end messages carry only the
     * type.
     */
    private fun getWalkBtJson(type: String, content: Walk? = null): String {
        val walkBtInfo = WalkBtInfo()
        walkBtInfo.content = content
        walkBtInfo.type = type
        val btJson: String = Gson().toJson(walkBtInfo) ?: ""
        Timber.tag("步骑行导航").d("WalkBtJson:${btJson.removeIconField()}")
        return btJson
    }

    /**
     * Guide info arrives as a JSON string under the key guideInfo. It is parsed into Walk and
     * re-serialized under type 10000001, and unlike the start and end messages it is sent with
     * false as the second argument.
     */
    private fun onGuideInfo(msg: Message) {
        val guideInfo = msg.data.getString("guideInfo")
        val walkBtJson = getWalkBtJson("10000001", Gson().fromJson(guideInfo, Walk::class.java))
        decorator.sendMessage(walkBtJson, false)
    }

    /**
     * The registration result is only logged; a failing code changes no state.
     */
    private fun onRegisterResult(msg: Message) {
        val data = msg.data
        val code = data.getInt(CODE)
        val message = data.getString(MSG)
        Timber.tag("步骑行导航").d("6：鉴权结果 code:$code msg:$message")
    }

    /**
     * First tells the device that guidance ended (type 10000002), then asks the guide service to
     * unregister; if mServer is null that send is skipped. A RemoteException is logged, and the
     * finally log runs in every case.
     */
    private fun onUnregister() {
        try {
            val message = Message.obtain()
            message.what = MSG_UNREGISTER
            val walkBtJson = getWalkBtJson("10000002")
            decorator.sendMessage(walkBtJson)
            Timber.tag("步骑行导航").d("onUnregister")
            message.replyTo = mClient
            mServer?.send(message)
        } catch (e: RemoteException) {
            Timber.e(e, "unregister error:%s", e.message)
        } finally {
            Timber.tag("步骑行导航").e("百度步骑⾏导航结束")
        }
    }

    /**
     * Sends MSG_REGISTER carrying this app's package name and a signing SHA-1 read from JniBridge,
     * with the key chosen by package name. replyTo routes the answer to clientHandler.
     */
    private fun registerService(iBinder: IBinder?) {
        try {
            mServer = Messenger(iBinder)
            Timber.tag("步骑行导航").d("4：发起百度步骑⾏鉴权 $mServer")
            //服务不在线 无需注册
            if (mServer == null) return
            val data = Bundle()
            val packageName = packageName
            val appSignSha1 = if (packageName == "com.xiaomi.lannerex") {
                JniBridge.getValue("XiaomiAppSignSha1")
            } else {
                JniBridge.getValue("SuperhexaAppSignSha1")
            }
            data.putString("packName", packageName)
            data.putString("appSha1", appSignSha1)
            val message = Message.obtain()
            message.data = data
            message.replyTo = mClient
            message.what = MSG_REGISTER
            mServer?.send(message)
            Timber.tag("步骑行导航").d("5：鉴权信息 package" + message.data.getString("packName") + " ")
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * isBind holds the latest bind result. A rejected bind leaves it false, so stopBind will not
     * unbind.
     */
    private fun startRemoteService() {
        if (isStop) return
        isBind = bindRemoteKeepService(this, keepServiceConnection)
    }

    /**
     * Clearing clientHandler drops pending guide replies and any delayed stop broadcast. The death
     * link is removed before the keep service is unbound. Each unbind is guarded by its flag,
     * because unbinding a connection that is not bound throws IllegalArgumentException. Any
     * exception is caught and logged, so the rest of the teardown after the failing step is
     * skipped.
     */
    private fun stopBind() {
        try {
            isTaskExecuting = false
            stopForeground(Service.STOP_FOREGROUND_REMOVE); //移除通知
            clientHandler.removeCallbacksAndMessages(null) //删除所有msg与callback
            baiduWalkReceiver?.let { unregisterReceiver(it) }
            baiduWalkStopReceiver?.let { unregisterReceiver(it) }

            if (isDeathBind) {
                isDeathBind = false
                remoteDeathRecipient.unlinkDeathRecipient(iKeepAidl)
            }
            if (isBind) {
                isBind = false
                unbindService(keepServiceConnection)
            }
            if (isBindBaidu) {
                isBindBaidu = false
                unbindService(baiduServiceConnection)
            }
            mediaPlayer?.release()
            mClient = null
            mServer = null
            keepBinder = null
            Timber.tag("步骑行导航").e("百度步骑⾏服务停止")
        } catch (e: java.lang.Exception) {
            Timber.e(e)
            e.printStackTrace()
        }
    }


    /**
     * Resolved lazily on first use, which is the state flow in onCreate, from the bonded device of
     * the current model. With no such device, an empty key is passed to BtDcoratorManager.
     */
    private val decorator: BTDeviceDecorator by lazy {
        val device = BlueDeviceDbHelper.getBondDeviceOfCurrentModel()
        val key = device?.deviceId?.toString() ?: "";
        Timber.d("步骑行导航获取到的经典蓝牙 decorator 的 key %s", key);
        BtDcoratorManager.getDecorator(key)
    }

    /**
     * Read once when the service is constructed; if it is null, no BLE state is observed.
     */
    private var decoratorBLE: SVDeviceDecorator? = DeviceDecoratorFactory.getCurrentDecorator();

    override fun onCreate() {
        super.onCreate()
        Timber.tag("步骑行导航").d("BaiduWalkService onCreate")

        // distinctUntilChanged passes only changes of connection state, so the stop is broadcast
        // once per transition into DISCONNECTED or ACL_DISCONNECTED.
        decorator.getStateLiveData().asFlow().map { it.state.state }.distinctUntilChanged().onEach {
            Timber.d("经典蓝牙 BaiduWalkService 中收到的状态 %s", it)
            if (it is BTConnectState.DISCONNECTED || it is BTConnectState.ACL_DISCONNECTED) {
                Timber.tag("步骑行导航").d("经典蓝牙 断开 STOP")//经典蓝牙断开
                sendBroadcast(Intent("android.intent.customize.ACTION_WALK_STOP"))

            } else {
                Timber.d("经典蓝牙 service else 分支")
            }
        }.launchIn(mainScope)


        // Here distinctness applies to the whole state, so if another field changes while still
        // Disconnected, the stop is broadcast again.
        decoratorBLE?.stateHolder?.apply {
            asFlow().map { it.state }.distinctUntilChanged().onEach {
                // BLE蓝牙事件处理
                if (it.connectState is SVConnectState.Disconnected) {
                    Timber.tag("步骑行导航").d("BLE蓝牙 断开 STOP")
                    sendBroadcast(Intent("android.intent.customize.ACTION_WALK_STOP"))
                } else {
                    Timber.d("BLE蓝牙 service else 分支")
                }
            }.launchIn(mainScope)
        }


        // Start trigger: announces the start to the device (type 10000000) before binding the
        // guide service.
        baiduWalkReceiver = BaiduWalkReceiver(this@BaiduWalkService) {
            val walkBtJson = getWalkBtJson("10000000")
            decorator.sendMessage(walkBtJson)
            //绑定百度导航服务
            bindService()
        }

        // isStop is set before stopSelf, so rebinding callbacks that fire during teardown do not
        // restart the keep service.
        baiduWalkStopReceiver = BaiduWalkStopReceiver(this@BaiduWalkService) {
            isStop = true
            setServiceStarted(false)
            stopSelf()
        }
    }

    /**
     * The scope is cancelled first, so the state flows cannot broadcast while the decorator closes
     * and the bindings are released.
     */
    override fun onDestroy() {
        mainScope.cancel()
        Timber.tag("步骑行导航").d("BaiduWalkService onDestroy")

        decorator.disconnectAndClose()
        stopBind();
        super.onDestroy()
    }


    /**
     * START_STICKY lets the system recreate the service after it is killed. Each start re-posts
     * the foreground notification and reruns doWork.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("步骑行导航").d("BaiduWalkService onStartCommand")
        ServiceNotificationHelper.startForegroundNotification(
            this,
            getBaiduWalkTitle(this),
            "WalkService",
            256
        )
        doWork()
        return START_STICKY
    }


    //region 广播接收器  注册实时更新
    private var baiduWalkReceiver: BaiduWalkReceiver? = null

    //监听百度服务停⽌ 结束服务
    private var baiduWalkStopReceiver: BaiduWalkStopReceiver? = null

    //百度服务
    private val baiduServiceConnection: CallbackServiceConnection = CallbackServiceConnection(
        { registerService(it) }, {
            // On a guide-service disconnect, the stop broadcast waits 1000 ms on clientHandler, so
            // stopBind's removeCallbacksAndMessages cancels it if teardown runs first.
            clientHandler.postDelayed({
                Timber.tag("步骑行导航").d("百度步骑⾏服务 断开 STOP")
                sendBroadcast(Intent("android.intent.customize.ACTION_WALK_STOP"))
            }, 1000)
        })

    /**
     * Uses the main looper, so guide replies run on the same thread as the state-flow collectors.
     */
    private var clientHandler = CallbackHandler(Looper.getMainLooper()) {
        doHandleMessage(it)
    }

    /**
     * Declared after onCreate's code but initialized with the instance, so it exists before
     * onCreate launches into it.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * Connect goes to doConnection; disconnect rebinds through startRemoteService, subject to
     * isStop.
     */
    private val keepServiceConnection = KeepServiceConnection({ doConnection(it) }) {
        startRemoteService()
    }

    /**
     * Incoming reply codes and outgoing request codes are separate sets matched only by value. MSG
     * and CODE are the bundle keys of the registration result.
     */
    companion object {
        private const val MSG_SERVICE_REGISTER_RESULT = 100000001 // 注册结果
        private const val MSG_GUIDE_INFO = 100000002 // 步导信息
        private const val MSG_GUIDE_END = 100000003 // 结束步导

        private const val MSG_REGISTER = 10000001 // 开启Service
        private const val MSG_UNREGISTER = 10000002 // 关闭Service

        private const val MSG = "msg"
        private const val CODE = "code"
    }
}
