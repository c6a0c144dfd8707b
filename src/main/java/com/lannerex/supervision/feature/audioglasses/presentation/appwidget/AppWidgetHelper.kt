/*
 * Keeps one process-wide snapshot of the glasses' state (connection, battery, name, feature flags,
 * icon URL) and pushes it through RemoteViews to every placed AudioAppWidget instance.
 * updateDeviceState and updateAllWidgets rebuild each widget through syncUpdateAppWidget, which
 * picks connected or disconnected content and then attaches broadcast click intents. The
 * partiallyUpdate methods change a single view and skip the push when the value already shown
 * matches. All work runs on the main dispatcher under a SupervisorJob with a logging handler, so
 * one failed update leaves the others running. resetFeatures clears the state so that the next
 * disconnected render restores the default icon.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.appwidget

import account.AccountManager2
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication.Companion.instance
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

object AppWidgetHelper : CoroutineScope {

    /**
     * Read by syncUpdateAppWidget together with the login check to choose the connected content.
     */
    var connected = false
    /**
     * Last battery percent; updateDeviceState compares against it to skip redundant refreshes.
     */
    var battery = 0

    // Set when the widget should fall back to the default glasses icon on the next disconnected render
    var showDefaultIcon = false

    var supportGame = false

    var supportAuto = false

    var supportFind = false

    var supportNotify = false

    /**
     * Epoch millis stamped only by buildUpdateTimeText, so only connected renders advance it.
     */
    private var lastUpdateTime = 0L

    /**
     * Starts null, so the first partiallyUpdateDeviceName call always pushes; full rebuilds don't
     * touch it.
     */
    private var lastSyncedName: String? = null

    var deviceName = ""

    /**
     * Latest requested icon URL; compared with displayedUrl so an icon already shown is not
     * fetched again.
     */
    private var glassesUrl = ""

    // URL of the icon currently shown on the widget
    private var displayedUrl: String? = null

    var openGame = false
    /**
     * Only incremented for the connected-state log line.
     */
    private var connectCount = 0

    /**
     * Battery colour bands: 0–5 and 6–20 get their own colours; everything else, including
     * negatives, gets the third colour.
     */
    private const val BATTERY_MIN = 0
    private const val BATTERY_LOW_MAX = 5
    private const val BATTERY_MID_MIN = 6
    private const val BATTERY_MID_MAX = 20
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable.toStackTraceString())
    }

    /**
     * Supervisor semantics let a failing child coroutine fail alone without cancelling sibling
     * updates.
     */
    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main + exceptionHandler

    private val appWidgetManager by lazy { AppWidgetManager.getInstance(instance) }

    private val componentName: ComponentName by lazy {
        ComponentName(instance, AudioAppWidget::class.java)
    }

    /**
     * When no widget is placed, this also stops AppWidgetUpdater; callers then iterate an empty
     * array and render nothing.
     */
    private fun getWidgetIds(): IntArray? {
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) {
            AppWidgetUpdater.stopUpdating()
        }
        return appWidgetIds
    }

    private fun createRemoteViews(): RemoteViews {
        return RemoteViews(instance.packageName, R.layout.audio_app_widget)
    }

    fun hasAppWidget(): Boolean {
        val ids = appWidgetManager.getAppWidgetIds(componentName)
        Timber.d("isAddAppWidget $ids ${ids.size}")
        return ids.isNotEmpty()
    }

    /**
     * The name is always stored, but the title view is pushed only when it differs from the last
     * name pushed here.
     */
    fun partiallyUpdateDeviceName(name: String): Job = launch {
            deviceName = name
            if (lastSyncedName != deviceName) {
                updateAppWidgetPartial { views ->
                    views.setTextViewText(R.id.awTvTitle, deviceName)
                }
                Timber.d("partiallyUpdateDeviceName:$deviceName")
                lastSyncedName = deviceName
            }
        }

    /**
     * Both times are truncated to the minute, so an update at 10:15:59 and a check at 10:16:00
     * returns false although one second passed.
     */
    fun isUpdatedThisMinute(): Boolean {
        val nowDateTime = Instant.ofEpochMilli(System.currentTimeMillis())
            .truncatedTo(ChronoUnit.MINUTES)
        val lastUpdateDateTime = Instant.ofEpochMilli(lastUpdateTime).truncatedTo(ChronoUnit.MINUTES)
        return nowDateTime == lastUpdateDateTime
    }

    /**
     * Any game-mode report marks game mode as supported, so the label switches from the neutral
     * text to on/off.
     */
    fun partiallyUpdateGame(isOpen: Boolean) = launch {
            supportGame = true
            openGame = isOpen
            updateAppWidgetPartial { views ->
                views.setTextViewText(R.id.awTvGame, getGameModeText())
            }
            Timber.d("partiallyUpdateGame:$openGame")
        }

    /**
     * On load failure this returns before setting displayedUrl, so a later call with the same URL
     * tries again.
     */
    fun partiallyUpdateUrl(url: String) = launch {
            glassesUrl = url
            if (displayedUrl == glassesUrl) {
                return@launch
            }
            val icon = async { glassesIcon() }.await() ?: return@launch
            updateAppWidgetPartial { views ->
                views.setImageViewIcon(R.id.awIvIcon, icon)
            }
            Timber.d("partiallyUpdateUrl:$glassesUrl")
            displayedUrl = glassesUrl
        }

    fun updateDeviceState(curNickname: String, isConnected: Boolean, batteryLevel: Int) {
        // Skips only when battery, connection and name all match and a connected render happened
        // in the current minute; while disconnected lastUpdateTime stays put, so unchanged calls
        // refresh again once that minute ends.
        if (batteryLevel == battery && isUpdatedThisMinute() && isConnected == connected && curNickname == deviceName) {
            return
        }
        connected = isConnected
        battery = batteryLevel
        deviceName = curNickname
        updateAllWidgets("refreshNowAudioWidget")
    }

    /**
     * Makes the next connected render or partiallyUpdateUrl reload the icon even for an unchanged
     * URL.
     */
    fun resetGlassesUrl() {
        displayedUrl = null
        Timber.d("resetGlassesUrlPre")
    }

    fun resetFeatures() {
        connected = false
        supportGame = false
        supportAuto = false
        supportFind = false
        supportNotify = false
        openGame = false
        glassesUrl = ""
        displayedUrl = null
        // Consumed by the next disconnected render to restore the default image.
        showDefaultIcon = true
        Timber.d("resetSupportFeature")
    }

    /**
     * With a manager, the whole widget is replaced; without one, the views are merged into the
     * existing widget as a partial update.
     */
    fun syncUpdateAppWidget(
        id: Int,
        manager: AppWidgetManager? = null
    ) = launch {
        val views = createRemoteViews()
        if (AccountManager2.isLoggedIn() && connected) {
            // Suspends until any icon fetch finishes so the icon goes out in the same push.
            async { updateForConnectedState(views) }.await()
        } else {
            showDisconnectedState(views)
        }
        bindClickIntents(views)
        manager?.updateAppWidget(id, views)
            ?: appWidgetManager.partiallyUpdateAppWidget(id, views)
    }

    fun updateAllWidgets(string: String = "") {
        Timber.d("toUpdate $string")
        getWidgetIds()?.forEach { syncUpdateAppWidget(it) }
    }

    /**
     * One RemoteViews is reused for every widget id, so each widget receives the same view
     * changes.
     */
    private fun updateAppWidgetPartial(action: (RemoteViews) -> Unit) = launch {
        val views = createRemoteViews()
        getWidgetIds()?.forEach { id ->
            action(views)
            appWidgetManager.partiallyUpdateAppWidget(id, views)
        }
    }

    /**
     * Text and visibility are always set; the icon is fetched only when glassesUrl differs from
     * what is displayed and is non-empty.
     */
    private suspend fun updateForConnectedState(views: RemoteViews) {
        Timber.d("眼镜已连接${connectCount++} name:$deviceName battery:$battery")
        views.setTextViewCompoundDrawables(
            R.id.awTvTitle, 0, 0, 0, 0
        )
        views.setTextViewText(R.id.awTvTitle, deviceName)
        views.setTextViewText(R.id.awTvBattery, "$battery%")
        views.setTextColor(R.id.awTvBattery, getBatteryColor(battery))
        views.setTextViewText(R.id.awUpdate, buildUpdateTimeText())
        views.setViewVisibility(R.id.awUpdate, View.VISIBLE)
        views.setTextViewText(R.id.awTvGame, getGameModeText())
        views.setViewVisibility(R.id.awTvBattery, View.VISIBLE)
        views.setViewVisibility(R.id.awTvConnect, View.GONE)

        if (displayedUrl == glassesUrl) {
            return
        }
        Timber.d("眼镜图片不同 glassesUrl:$glassesUrl")
        // An empty URL keeps whatever image is already on the widget.
        if (glassesUrl.isEmpty()) return

        // displayedUrl changes only on success, so a failed fetch is retried on the next render.
        glassesIcon()?.let {
            views.setImageViewIcon(R.id.awIvIcon, it)
            displayedUrl = glassesUrl
        }
    }

    /**
     * Glide's blocking submit().get() runs on the IO dispatcher; any exception is logged and
     * yields null.
     */
    private suspend fun glassesIcon(): Icon? {
        return try {
            val bitmap = withContext(Dispatchers.IO) {
                Glide.with(instance)
                    .asBitmap()
                    .load(glassesUrl)
                    .submit()
                    .get()
            }
            Icon.createWithBitmap(bitmap)
        } catch (e: Exception) {
            Timber.e(e.toStackTraceString())
            null
        }
    }

    private fun showDisconnectedState(views: RemoteViews) {
        Timber.d("眼镜未连接")
        // The default image is set once after resetFeatures; later disconnected renders leave the
        // current image, which a partial update keeps.
        if (showDefaultIcon) {
            views.setImageViewResource(R.id.awIvIcon, R.mipmap.appwidget_default_icon)
            showDefaultIcon = false
        }

        // Places the arrow drawable at the right of the title; the connected state clears it with
        // all zeros.
        views.setTextViewCompoundDrawables(
            R.id.awTvTitle, 0, 0, R.drawable.app_widget_arrow, 0
        )
        views.setTextViewText(R.id.awTvTitle, instance.getString(R.string.unconnectedTitle))
        views.setTextViewText(R.id.awTvBattery, instance.getString(R.string.unconnected))
        views.setTextViewText(R.id.awTvGame, instance.getString(R.string.ssGameMode))
        views.setViewVisibility(R.id.awTvBattery, View.GONE)
        views.setViewVisibility(R.id.awTvConnect, View.VISIBLE)
        views.setViewVisibility(R.id.awUpdate, View.INVISIBLE)
    }

    private fun bindClickIntents(views: RemoteViews) {
        setClickIntent(instance, views, R.id.awRoot, "com.hexa.WIDGET_TO_APP")
        setClickIntent(instance, views, R.id.llAWGame, "com.hexa.WIDGET_TO_GAME")
        setClickIntent(instance, views, R.id.llAWNotify, "com.hexa.WIDGET_TO_NOTIFY")
        setClickIntent(instance, views, R.id.llAWAuto, "com.hexa.WIDGET_TO_AUTO")
        setClickIntent(instance, views, R.id.llAWFind, "com.hexa.WIDGET_TO_FIND")
    }

    /**
     * Every PendingIntent uses request code 0, but the intents differ by action, so each click
     * target gets its own broadcast.
     */
    private fun setClickIntent(context: Context, views: RemoteViews, viewId: Int, action: String) {
        val intent = Intent(context, AudioAppWidget::class.java).apply {
            this.action = action
        }
        views.setOnClickPendingIntent(
            viewId,
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        )
    }

    /**
     * Also records the render time that isUpdatedThisMinute and updateDeviceState rely on.
     */
    private fun buildUpdateTimeText(): String {
        lastUpdateTime = System.currentTimeMillis()
        val timeStr = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(Date(lastUpdateTime))
        return String.format(instance.getString(R.string.appwidget_update_time), timeStr)
    }

    /**
     * Without game support the neutral label shows regardless of openGame.
     */
    private fun getGameModeText(): String {
        Timber.d("getGameMode isSupGame:$supportGame isOpenGame:$openGame")
        val stringId = when {
            supportGame -> if (openGame) R.string.ssGameModeOn else R.string.ssGameModeOff
            else -> R.string.ssGameMode
        }
        return instance.getString(stringId)
    }

    private fun getBatteryColor(batteryLevel: Int): Int {
        val colorId = when {
            batteryLevel in BATTERY_MIN..BATTERY_LOW_MAX -> R.color.color_FF0050
            batteryLevel in BATTERY_MID_MIN..BATTERY_MID_MAX -> R.color.color_FF8718
            else -> R.color.color_00DAEE
        }
        return ContextCompat.getColor(instance, colorId)
    }
}
