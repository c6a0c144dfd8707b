/*
 * Runs a started service that keeps the app in the foreground and sets up a Nearby discovery
 * client so the system can reach it through the ServiceAction intent. onCreate stores the instance
 * in the companion object and registers the SDK callback. onStartCommand then reads a start type,
 * records the current device MAC, asks the subclass to set connection listening and posts the
 * foreground notification. The SDK callback reads that stored MAC and, when it reports state 0,
 * calls the stored instance to apply the config again. Subclasses supply how scan and connection
 * configs are built.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.nearby

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.android.bluetooth.ble.app.MiuiNearbyScanInfoV2
import com.lannerex.supervision.feature.channel.R
import com.xiaomi.mms.nearby.Nearby
import com.xiaomi.mms.nearby.discovery.DiscoveryClient
import com.xiaomi.mms.nearby.discovery.NearbyCallback
import timber.log.Timber

abstract class BaseMMANearByService : Service() {

    companion object {
        const val TAG_NEARBY = "Nearby_Service"
        /**
         * Process-wide reference read by the SDK callback and by MMANearbyManager; it is set in
         * onCreate and never reset to null here.
         */
        private var mInstance: BaseMMANearByService? = null
        private const val channelId = "BaseMMANearByService"
        /**
         * A fixed id, so each startForeground call replaces the same notification instead of
         * adding one.
         */
        private const val notificationId = 4112

        // onStartCommand 中 StartType 的取值
        private const val BLE_START_TYPE = 1
        private const val HFP_START_TYPE = 2
        /**
         * Used as the default when the intent has no StartType extra, so a plain startService call
         * takes the app branch.
         */
        private const val APP_START_TYPE = 1000

        @Synchronized
        fun getInstance(): BaseMMANearByService? {
            return mInstance
        }


        @Synchronized
        private fun setInstance(instance: BaseMMANearByService?) {
            // A null argument is ignored, so the stored instance can only be replaced, never
            // cleared.
            instance ?: return
            mInstance = instance
        }

        /**
         * Action string passed to the discovery client with each config, naming the intent the
         * system uses to reach the service.
         */
        const val ServiceAction = "com.xiaomi.mma.NearbyService"
    }


    /**
     * No binding is offered; callers only start the service.
     */
    override fun onBind(intent: Intent?): Nothing? {
        return null
    }


    /**
     * Built on first use, which is initNearbySDK during onCreate, so every later config call goes
     * through the same client.
     */
    protected val mDiscoveryClient: DiscoveryClient by lazy {
        Nearby.getDiscoveryClient(applicationContext)
    }

    /**
     * Last connected MAC from an HFP start, or null after an app start; the SDK state callback
     * reads it.
     */
    private var curDeviceMac: String? = null

    /**
     * Lazy, so the callback object is built once and that same object is handed to initSDK.
     */
    private val mNearbyCallback: NearbyCallback by lazy {
        getMyNearbyCallback()
    }

    private fun getMyNearbyCallback(): NearbyCallback {
        return object : NearbyCallback {
            override fun onDeviceFound(scanResult: ScanResult, miuiNearbyScanInfoV2: MiuiNearbyScanInfoV2) {
                Timber.tag(TAG_NEARBY).d("onDeviceFound:  $miuiNearbyScanInfoV2")
                Timber.tag(TAG_NEARBY)
                    .d("onDeviceFound:  ${scanResult.rssi},${scanResult.device.address}")
            }

            override fun onScanStart() {
                Timber.tag(TAG_NEARBY).d("onScanStart")
            }

            override fun onScanStop() {
                Timber.tag(TAG_NEARBY).d("onScanStop")
            }

            override fun onSdkState(state: Int) {
                Timber.tag(TAG_NEARBY).d("onSDKState:${state},curDeviceMac:${curDeviceMac}")
                // 状态为 0 时重新设置连接监听配置
                if (state == 0) {
                    // Goes through the stored instance, not this object. With curDeviceMac null,
                    // the subclass falls back to the bonded device's MAC.
                    BaseMMANearByService.getInstance()
                        ?.setConnectionListenerConfig(curDeviceMac)

                }
            }
        }
    }

    /***
     * 设置后台扫描设备
     */
    abstract fun setScanConfig()

    /***
     * 设置连接设备后台监听
     */
    abstract fun setConnectionListenerConfig(deviceMac: String?)


    /***
     * 清除扫描配置
     */
    fun clearScanConfig() {
        Timber.tag(TAG_NEARBY).d("clearScanConfig")
        // Delegates to the client; the service keeps no scan state of its own to reset.
        mDiscoveryClient.clearNearbyScanConfig()
    }

    /***
     * 清除连接配置
     */
    fun clearConnectionScanConfig() {
        Timber.tag(TAG_NEARBY).d("clearConnectionScanConfig")
        // MMANearbyManager also calls this through the stored instance when a device is unbound.
        mDiscoveryClient.clearNearbyConnectionConfig()
    }


    abstract fun notifyDeviceConnectionStatus(isConnected: Boolean)


    override fun onCreate() {
        super.onCreate()
        Timber.tag(TAG_NEARBY).d("onCreate")
        // Stored before SDK init, so an early state callback can already reach this instance.
        setInstance(this)
        initNearbySDK()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent gives a null startType, which matches neither branch, so only the
        // notification is posted. BLE_START_TYPE (1) also falls through without any config change.
        val startType = intent?.getIntExtra("StartType", APP_START_TYPE)
        Timber.tag(TAG_NEARBY).d("onStartCommand,startType:$startType")
        if (startType == APP_START_TYPE) {
            // App start drops any remembered MAC, so the subclass picks the bonded device instead.
            curDeviceMac = null
            setConnectionListenerConfig(curDeviceMac)
        } else if (startType == HFP_START_TYPE) {
            val connectedDevice = intent?.getStringExtra("ConnectedDevice")
            Timber.tag(TAG_NEARBY).d("onStartCommand,connectedDevice:$connectedDevice")
            this.curDeviceMac = connectedDevice
            setConnectionListenerConfig(connectedDevice)
            // A missing extra reaches this hook as an empty string, while the listener config
            // above got null.
            onDeviceHFPConnected(this, connectedDevice ?: "")
        }
        startForegroundNotification()
        // Not sticky: if the process is killed, the system doesn't recreate the service until it
        // is started again.
        return START_NOT_STICKY
    }


    abstract fun onDeviceHFPConnected(context: Context, mac: String)

    private fun initNearbySDK() {
        Timber.tag(TAG_NEARBY).d("initNearbySDK")
        // 注册NearbySDK
        mDiscoveryClient.initSDK(mNearbyCallback)
    }


    //当前应用的设置详情页面
    private fun launchAppDetailPage(context: Context): PendingIntent {
        // Opens this app's system settings page; it is used as the notification's tap action.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras;
        // FLAG_IMMUTABLE stops the receiver from filling in the intent.
        return PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    //跳转至当前应用
    private fun launchPendingIntent(context: Context): PendingIntent {
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            context.packageManager.getLaunchIntentForPackage(context.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        return pendingIntent
    }


    private fun startForegroundNotification() {
        // 创建通知渠道
        val channel = NotificationChannel(
            channelId,
            "CHANNEL_NAME",
            NotificationManager.IMPORTANCE_HIGH
        )
        val manager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists doesn't add a second one, so repeating this
        // on every start keeps a single channel.
        manager.createNotificationChannel(channel)

        // 创建通知
        val notification =
            Notification.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(
                    String.format(
                        getString(R.string.tip_mma_nearby_title),
                        getString(R.string.app_name)
                    )
                )
                .setContentText(getString(R.string.tip_mma_nearby_content))
                .setContentIntent(launchAppDetailPage(this))
                .build()
        //启动前台 service
        Timber.tag(TAG_NEARBY).d("startForground...")
        // Runs on every start command, so each start promotes the service to the foreground again.
        startForeground(
            notificationId, notification
        )
        Timber.tag(TAG_NEARBY).d("startForground!!!")
    }


    fun clearUp() {
        Timber.tag(TAG_NEARBY).d("clearUp")
        // Releases the SDK client as a whole, unlike the two clear methods, which each drop one
        // kind of config.
        mDiscoveryClient.clearUp()
    }
}
