/*
 * Turns calendar notifications into spoken reminders on a worn device. onListenerNotification
 * filters each posted notification on the config flag, wearing and call state, calendar package,
 * title, time window and duplicate keys. It then stores the notification in notificationDataMap
 * and debounces it into recentNotifications. processBatchNotifications runs on the private handler
 * thread, merges the batch's titles into one TTS sentence, and either plays it or queues it in
 * ttsQueue with its keys in queueNotificationKeysMap. playTts starts the speech engine and records
 * the current text, id and keys; playNextInQueue drains the queue, and onNotificationRemoved
 * strips a cancelled key from current and queued reminders.
 */
package com.xiaomi.ai.aimiwearsdk.service

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Handler
import android.os.HandlerThread
import android.os.PowerManager
import android.service.notification.StatusBarNotification
import androidx.collection.ArraySet
import androidx.core.os.postDelayed
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ai.internal.R
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.proxy.SpeechEngineProxyImpl
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.OsHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking

object ReminderService {
    /**
     * The handler runs on handlerThread's looper and is lateinit, so every method that posts to it
     * needs initializeService to have run first.
     */
    @SuppressLint("StaticFieldLeak")
    internal lateinit var handler: Handler
    private var handlerThread: HandlerThread? = null
    /**
     * Debounce window in ms for batching calendar notifications: a notification arriving more than
     * this after the previous one is processed at once, otherwise processing is pushed back by
     * this amount.
     */
    private const val DELAY = 1000L
    /**
     * Queued reminders whose notification was posted longer ago than this are dropped by
     * shouldSkipQueuedReminder, except on the device families it names when the text's time still
     * passes timeCheck.
     */
    private const val NOTIFICATION_MAX_TIME = 60 * 1000L
    private const val TTS_REMIND_DEBOUNCE_TIME = 1500L//1.5s
    /**
     * Timeout passed to WakeLock.acquire, so the CPU lock expires on its own after 30 s even if no
     * release path runs.
     */
    private const val WAKE_LOCK_TIMEOUT = 30 * 1000L

    /**
     * Notifications waiting for the next batch; the batching code reads and writes it only while
     * holding synchronized(recentNotifications).
     */
    private val recentNotifications = arrayListOf<StatusBarNotification>()//待批量处理的通知

    @Volatile
    private var isProcessing: Boolean = false
    /**
     * Guard set by compareAndSet in playTts so only one reminder starts at a time; in this object
     * it is cleared only on the not-worn path, the null-id timeout and cleanup.
     */
    internal val isPlayingTts = AtomicBoolean(false)

    /**
     * Time of the previous accepted calendar notification; zero means none yet, which sends the
     * first one down the delayed path.
     */
    @Volatile
    internal var lastNotificationTime: Long = 0L
    /**
     * Keys and text of the reminder now being spoken; onNotificationRemoved trims the keys and
     * clears both once none remain.
     */
    internal var currentReminderNotificationKeys: List<String>? = null
    internal var currentReminderTtsText: String? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Pending reminder texts in play order; each text is paired with its notification keys in
     * queueNotificationKeysMap, and both are updated together so playNextInQueue and
     * onNotificationRemoved can find the keys for a text.
     */
    internal val ttsQueue = ConcurrentLinkedQueue<String>()
    internal val queueNotificationKeysMap = ConcurrentHashMap<String, List<String>>()
    /**
     * Maps each accepted title|text key to its notification; an entry blocks re-acceptance of the
     * same key, and shouldSkipQueuedReminder reads post times from it.
     */
    internal val notificationDataMap = ConcurrentHashMap<String, StatusBarNotification>()

    /**
     * The JVM names avoid a signature clash with the isReminderTtsPlaying() function. The flag
     * alone says a reminder was started, while the function also asks the engine whether speech is
     * active.
     */
    @Volatile
    @set:JvmName("updateReminderTtsPlaying") @get:JvmName("readReminderTtsPlaying")
    internal var isReminderTtsPlaying: Boolean = false

    /**
     * Id returned by startTts, or a reminder_<millis> fallback when it returns null; the
     * stop-retry and timeout callbacks compare against it to see whether the same reminder is
     * still current.
     */
    @Volatile
    internal var currentReminderTtsId: String? = null

    /**
     * Samsung-only record of handled keys with their handling time; entries older than
     * PROCESSED_KEY_EXPIRY_TIME are pruned on each insert.
     */
    private val recentProcessedNotificationKeys = ConcurrentHashMap<String, Long>()

    private const val PROCESSED_KEY_EXPIRY_TIME = 5 * 1000L // 5秒过期时间

    /**
     * Batch runnable currently posted on the handler, kept so a newer notification can cancel and
     * re-post it.
     */
    private var pendingProcess: Runnable? = null

    /**
     * A key announced less than a minute ago is refused by onListenerNotification.
     */
    internal val alreadyAnnouncedKeys = ConcurrentHashMap<String, Long>()//记录已播报过的key和播报时间
    private const val ALREADY_ANNOUNCED_EXPIRY_TIME = 60 * 1000L//1分钟过期时间
    /**
     * Pulls an HH:mm time out of notification text. If any period word appears, only the
     * period-prefixed pattern is tried and its hour goes through convertTo24Hour, so 下午3:05
     * returns 15:05. A space between the period word and the digits finds no match and yields
     * null. Without a period word, the first bare h:mm is used if its hour is 0..23, so 15:20
     * returns 15:20 and 25:00 yields null. Exceptions are logged and yield null.
     */
    private fun extractTimeFromText(text: String): String? {
        try {
            // 定义时间相关的标识符
            val timeIndicators = listOf("上午", "下午", "晚上", "凌晨", "早晨", "早上", "中午", "傍晚", "深夜", "清晨", "半夜")

            // 检查是否包含自然中文时间标识符
            val hasTimeIndicator = timeIndicators.any { text.contains(it) }

            if (hasTimeIndicator) {
                // 处理自然中文时间格式
                val pattern = Regex("(上午|下午|晚上|凌晨|早晨|早上|中午|傍晚|深夜|清晨|半夜)(\\d{1,2}):(\\d{2})")
                val matchResult = pattern.find(text)

                if (matchResult != null) {
                    val period = matchResult.groupValues[1]
                    var hour = matchResult.groupValues[2].toInt()
                    val minute = matchResult.groupValues[3].toInt()

                    // 根据时间段调整小时
                    hour = convertTo24Hour(period, hour)

                    return "%02d:%02d".format(hour, minute)
                }
            } else {
                // 处理24小时制时间格式 (如 15:20)
                val pattern = Regex("(\\d{1,2}):(\\d{2})")
                val matchResult = pattern.find(text)

                if (matchResult != null) {
                    val hour = matchResult.groupValues[1].toInt()
                    val minute = matchResult.groupValues[2].toInt()

                    // 验证是否为有效的24小时制时间
                    if (hour in 0..23) {
                        return "%02d:%02d".format(hour, minute)
                    }
                }
            }
        } catch (e: Exception) {
            aiLogW("ReminderService", "提取时间失败: $text, error: ${e.message}")
        }
        return null
    }

    /**
     * Maps a 12-hour reading to 0..23 by period group. Morning words keep the hour but turn 12
     * into 0. Midday and afternoon words add 12 except at 12. Night words add 12 but turn 12 into
     * 0, so 晚上8 gives 20 and 半夜12 gives 0. Unknown periods pass the hour through unchanged.
     */
    private fun convertTo24Hour(period: String, hour: Int): Int {
        return when (period) {
            "上午", "早晨", "早上", "清晨", "凌晨" -> if (hour == 12) 0 else hour
            "中午", "下午", "傍晚" -> if (hour == 12) 12 else hour + 12
            "晚上", "深夜", "半夜" -> if (hour == 12) 0 else hour + 12
            else -> hour
        }
    }

    /**
     * Identity used for all dedupe and bookkeeping here: title and text joined by a bar, so title
     * Meeting with text 15:20 becomes Meeting|15:20; the system's sbn.key is not used for this.
     */
    private fun generateNotificationKey(title: String, text: String): String {
        return "$title|$text"
    }

    /**
     * Must run once before any notification arrives. It registers the wearing-context receiver,
     * starts the thread that runs batches, TTS starts and timeouts, and registers the TTS
     * observer. It also creates a partial wake lock that is not reference counted, so one release
     * undoes any number of acquires.
     */
    fun initializeService() {
        LocalBroadcastManager.getInstance(LibContextHolder.context).registerReceiver(wearingContextReceiver,
            IntentFilter("com.action.ACTION_WEARING_CONTEXT_CHANGED"))
        handlerThread = HandlerThread("RemindListenerThread")
        handlerThread?.start()
        // The thread was just started, and HandlerThread.getLooper waits until its looper exists,
        // so the !! here does not see null.
        handler = Handler(handlerThread!!.looper)
        // A missing PowerManager leaves wakeLock null, and every acquire and release then does
        // nothing.
        val powerManager = LibContextHolder.context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        wakeLock = powerManager?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RemindListenerService::NotificationProcess")
        wakeLock?.setReferenceCounted(false)
        registerTtsObserver()
        if (LOG_DEBUG)
            mLogHooker?.d(TAG_PREFIX + "ReminderService", "RemindService初始化完成")
    }

    /**
     * Treats both a telephony call and communication mode as being in a call; a null AudioManager
     * gives a null mode and therefore false.
     */
    fun isInCall(context: Context): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        val mode = audioManager?.mode
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
    }

    // 仅在已佩戴、未翻译、未录音且不在通话中时处理通知，否则清空待播报队列
    private fun shouldProcessNotification(sbn: StatusBarNotification?): Boolean {
        // Wearing is checked through runBlocking, which blocks the calling thread until isWearable
        // returns; all four conditions must hold for true.
        if (sbn == null) return false

        if (runBlocking { isWearable() } && !EngineStateMachine.isTranslating() && !EngineStateMachine.isRecording
            && !isInCall(LibContextHolder.context)
        ) {
            return true
        }

        if (LOG_DEBUG)
            mLogHooker?.d(
                TAG_PREFIX + "ReminderService",
                "设备状态不允许处理通知: isWearable=${runBlocking { isWearable() }}, isTranslating=${EngineStateMachine.isTranslating()}, isRecording=${EngineStateMachine.isRecording}, isInCall=${isInCall(LibContextHolder.context)}"
            )
        // A refused notification clears the whole ttsQueue, dropping every pending reminder text,
        // not only this one.
        ttsQueue.clear()
        return false
    }

    /**
     * Runs on the handler thread as pendingProcess. Under the list lock it collapses the batch by
     * title|text key, keeping only non-empty titles, strips placeholder titles and builds one
     * sentence. It then picks one outcome: skip if the same text is being spoken, merge keys if
     * the text is already queued, queue it if another reminder is speaking, or post playTts after
     * 300 ms.
     */
    private fun processBatchNotifications() {
        synchronized(recentNotifications) {
            if (isProcessing) {
                aiLogW("ReminderService", "processBatchNotifications 正在处理中，跳过本次调用")
                return
            }

            if (recentNotifications.isEmpty()) {
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "processBatchNotifications 通知列表为空，跳过处理")
                return
            }

            isProcessing = true
            try {

                val batchSize = recentNotifications.size
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "processBatchNotifications 开始处理，共收到 $batchSize 条Calendar通知")

                // Re-acquires the lock for the batch; pendingProcess releases it in its finally
                // block once this returns.
                if (wakeLock?.isHeld == false) {
                    acquireWakeLock()
                }

                // ArraySet drops repeated titles, so two notifications with one title but
                // different text are read once while both keys stay in notificationList.
                val allTitle = ArraySet<String>()
                val notificationList = ArrayList<String>()

                for (notification in recentNotifications) {
                    val title = (notification.notification?.extras?.getString(Notification.EXTRA_TITLE))
                        ?: ""
                    val text = (notification.notification?.extras?.getString(Notification.EXTRA_TEXT)) ?: ""
                    val key = generateNotificationKey(title, text)

                    if (key !in notificationList) {
                        aiLogi(
                            "ReminderService",
                            "Calendar通知 title: $title ,text:$text,postTime:${notification.postTime}, key: $key"
                        )

                        if (title.isNotEmpty()) {
                            allTitle.add(title)
                            notificationList.add(key)
                        }
                    }
                }

                removeDefaultTitles(allTitle)
                val text = buildTtsText(allTitle)
                if (LOG_DEBUG)
                    mLogHooker?.d(
                        TAG_PREFIX + "ReminderService",
                        "构建的TTS文本: $text, allTitle数量: ${allTitle.size}, notificationKeys数量: ${notificationList.size}"
                    )

                // The batch list and pendingProcess are reset before any early return below, so a
                // skipped or merged batch is not processed again.
                recentNotifications.clear()
                pendingProcess = null

                if (text.isNotEmpty()) {
                    // Skips only when all hold: a current id, the reminder flag, the engine
                    // actually speaking, and an identical sentence.
                    if (currentReminderTtsId != null && isReminderTtsPlaying && AiSpeechEngine.INSTANCE.isTtsSpeaking() && currentReminderTtsText == text) {
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "当前正在播放相同的TTS文本，跳过重复播报: $text")
                        return
                    }

                    if (ttsQueue.contains(text)) {
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "队列中已存在相同的TTS文本，跳过重复加入: $text")
                        val existingKeys = queueNotificationKeysMap[text] ?: emptyList()
                        // Keys from both batches are united without duplicates, so cancelling any
                        // of them later can still locate this queued text.
                        val mergedKeys = (existingKeys + notificationList).distinct()
                        queueNotificationKeysMap[text] = mergedKeys
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "合并通知keys: ${mergedKeys.size}个keys")
                        return
                    }

                    if (isReminderTtsPlaying && AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "当前有TTS正在播放，将提醒加入队列: $text")
                        ttsQueue.offer(text)
                        queueNotificationKeysMap[text] = notificationList
                    } else {
                        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "直接播报: $text")
                        // The 300 ms delay runs playTts later on the same handler thread, after
                        // this batch has left the list lock.
                        handler.postDelayed({ playTts(text, notificationList) }, 300)
                    }
                } else {

                    if (LOG_DEBUG)
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "TTS文本为空，跳过播报")

                }
            } finally {
                // Cleared in finally so an exception while building or dispatching the text does
                // not leave later batches skipped.
                isProcessing = false
            }
        }
    }

    /**
     * Combines the local flag with the engine's speaking state, so a flag left set after speech
     * ended reads as not playing.
     */
    internal fun isReminderTtsPlaying(): Boolean {
        return isReminderTtsPlaying && AiSpeechEngine.INSTANCE.isTtsSpeaking()
    }

    /**
     * Handles only calendar notifications with a system key. The removed notification is matched
     * by its title|text key, which is removed from notificationDataMap, alreadyAnnouncedKeys, the
     * current reminder's keys and every queued entry. A queued text whose key list becomes empty
     * is dropped from both the map and ttsQueue. Speech already playing is not stopped; only its
     * bookkeeping changes.
     */
    fun onNotificationRemoved(sbn: StatusBarNotification?) {
        if (sbn == null || sbn.key.isNullOrEmpty()) return

        val packageName = sbn.packageName ?: "null"

        if (sbn.packageName?.contains("calendar", true) == true) {
            val currentTime = System.currentTimeMillis()
            // Prunes announcement records older than ALREADY_ANNOUNCED_EXPIRY_TIME; in this
            // object, this is the only place they expire.
            alreadyAnnouncedKeys.entries.removeIf { (_, announceTime) ->
                currentTime - announceTime > ALREADY_ANNOUNCED_EXPIRY_TIME
            }

            val (_, text, key) = getTitleTextAndKey(sbn)
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "日历通知被移除: key=$key, package=$packageName")

            if (notificationDataMap.remove(key) != null) {
                if (LOG_DEBUG)
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "已清除被取消的日历通知: $key")
            }

            // 清除已播报的通知key记录（允许后续同样key的通知被重新处理）
            alreadyAnnouncedKeys.remove(key)


            currentReminderNotificationKeys?.let { notificationKeys ->
                if (notificationKeys.contains(key)) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "当前播放的TTS对应的通知被取消: $key")
                    val newKeys = notificationKeys.filter { it != key }
                    if (newKeys.isEmpty()) {
                        currentReminderNotificationKeys = null
                        currentReminderTtsText = null
                    } else {
                        currentReminderNotificationKeys = newKeys
                    }
                }
            }

            // Texts whose keys run out are gathered here and removed after the loop, along with
            // their ttsQueue entry.
            val keysToRemove = mutableListOf<String>()
            queueNotificationKeysMap.entries.forEach { (ttsText, notificationKeys) ->
                if (notificationKeys.contains(key)) {
                    val newKeys = notificationKeys.filter { it != key }
                    if (newKeys.isEmpty()) {
                        keysToRemove.add(ttsText)
                    } else {
                        queueNotificationKeysMap[ttsText] = newKeys
                    }
                }
            }

            keysToRemove.forEach { ttsText ->
                queueNotificationKeysMap.remove(ttsText)
                ttsQueue.remove(ttsText)
                if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "从队列中移除TTS: $ttsText")
            }
        }
    }

    /**
     * An empty set gives the time-only sentence. One title is used as is, and several are joined
     * with commas in ArraySet order, so titles A and B give A,B inside remind_tts_hour.
     */
    private fun buildTtsText(allTitle: ArraySet<String>): String {
        val context = LibContextHolder.context
        val naturalChineseTime = getNaturalChineseTimeLegacy()

        return if (allTitle.isEmpty()) {
            context.getString(R.string.remind_tts_hour_default, naturalChineseTime)
        } else {
            val titleText = if (allTitle.size == 1) {
                allTitle.first()
            } else {
                allTitle.joinToString(",")
            }
            context.getString(R.string.remind_tts_hour, naturalChineseTime, titleText)
        }
    }

    /**
     * Picks a period string and display hour from the local hour. Hours 0..5 are early morning
     * with 0 shown as 12, 6..11 are morning, and 12..13 are noon with the hour unchanged. Hours
     * 14..17 (afternoon) and 18..23 (evening) are shown minus 12. At 15:07 this gives the
     * afternoon string, hour 3 and a remind_minute part with 7; at minute 0 the minute part is
     * empty.
     */
    fun getNaturalChineseTimeLegacy(): String {
        val calendar = Calendar.getInstance()
        val minutes = calendar.get(Calendar.MINUTE)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)

        val context = LibContextHolder.context
        val (timePeriod, displayHour) = when {
            hour < 6 -> context.getString(R.string.remind_early_morning) to (if (hour == 0) 12 else hour)
            hour < 12 -> context.getString(R.string.remind_morning) to hour
            hour < 14 -> context.getString(R.string.remind_noon) to hour
            hour < 18 -> context.getString(R.string.remind_afternoon) to (hour - 12)
            else -> context.getString(R.string.remind_evening) to (hour - 12)
        }

        val minuteStr = if (minutes == 0) {
            ""
        } else {
            context.getString(R.string.remind_minute, minutes.toString())
        }

        return context.getString(R.string.remind_hour, timePeriod, displayHour.toString(), minuteStr)
    }

    /**
     * Placeholder titles would otherwise be read aloud; if only placeholders were present, the set
     * becomes empty and buildTtsText uses the time-only sentence.
     */
    private fun removeDefaultTitles(allTitle: ArraySet<String>) {
        val context = LibContextHolder.context
        val defaultTitles = arrayOf(
            context.getString(R.string.remind_default_title),
            context.getString(R.string.remind_title_empty),
            context.getString(R.string.remind_title_empty_en)
        )
        defaultTitles.forEach { allTitle.remove(it) }
    }

    fun onServiceCreate() {
        initializeService()
    }

    fun onServiceDestroy() {
        cleanup()
    }

    /**
     * Acquires with the 30 s timeout; failures are logged rather than thrown so notification
     * handling continues.
     */
    private fun acquireWakeLock() {
        try {
            wakeLock?.let {
                if (!it.isHeld) {
                    it.acquire(WAKE_LOCK_TIMEOUT)
                }
            }
        } catch (e: Exception) {
            aiLogW("ReminderService", "acquireWakeLock 获取WakeLock失败: ${e.message}")
        }
    }

    /**
     * Because the lock is not reference counted, this single release frees it however many
     * acquires came before.
     */
    private fun releaseWakeLock() {
        try {
            wakeLock?.let {
                if (it.isHeld) {
                    it.release()
                }
            }
        } catch (e: Exception) {
            aiLogW("ReminderService", "releaseWakeLock WakeLock 失败: ${e.message}")
        }
    }

    /**
     * Speaks one reminder and records it as current. It refuses to start a second concurrent
     * reminder and re-checks wearing. It stops any reminder still speaking, then starts the engine
     * and stores text, keys and id for onNotificationRemoved and the timeout path.
     */
    private fun playTts(tts: String, notificationKeys: List<String>) {
        // compareAndSet makes check-and-set atomic; a losing caller merges its keys into any queue
        // entry for the text and appends the text only if absent.
        if (!isPlayingTts.compareAndSet(false, true)) {
            aiLogW("ReminderService", "TTS正在播放中，加入队列: $tts")
            queueNotificationKeysMap[tts] = ((queueNotificationKeysMap[tts] ?: emptyList()) + notificationKeys).distinct()
            if (!ttsQueue.contains(tts)) {
                ttsQueue.offer(tts)
            }
            return
        }

        // Wearing is checked again at play time because the text may have waited in the queue; if
        // not worn, the current-reminder state is reset and the lock released, and the text is not
        // re-queued.
        if (!runBlocking { isWearable() }) {
            aiLogW("ReminderService", "播放前检查：眼镜未佩戴，取消播放")
            isReminderTtsPlaying = false
            currentReminderTtsId = null
            currentReminderNotificationKeys = null
            currentReminderTtsText = null
            isPlayingTts.set(false)
            releaseWakeLock()
            return
        }

        wakeLock?.let {
            if (!it.isHeld) {
                acquireWakeLock()
            }
        }

        // A reminder still speaking is stopped first; 150 ms later the stop is repeated if the
        // engine still speaks and the current id is unchanged.
        val oldTtsId = currentReminderTtsId
        if (oldTtsId != null && isReminderTtsPlaying && AiSpeechEngine.INSTANCE.isTtsSpeaking()) {
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "停止旧TTS，ID: $oldTtsId")

            AiSpeechEngine.INSTANCE.stopTts(
                oldTtsId,
                SpeechEngineProxyImpl.Companion.TtsStopOptions("remind tts play", true, false, "play remind,stop tts")
            )
            handler.postDelayed({
                if (AiSpeechEngine.INSTANCE.isTtsSpeaking() && currentReminderTtsId == oldTtsId) {
                    aiLogW(
                        "ReminderService",
                        "停止旧TTS失败，再次尝试停止"
                    )
                    AiSpeechEngine.INSTANCE.stopTts(
                        oldTtsId,
                        SpeechEngineProxyImpl.Companion.TtsStopOptions("remind tts play_retry", true, false, "play remind,stop tts_retry")
                    )
                }
            }, 150)
        } else if (isReminderTtsPlaying) {

            // The flag is set but the id-and-speaking test failed, so the stop call passes a null
            // id instead.
            aiLogW("ReminderService", "停止TTS时ID为null但标记为正在播放，强制停止所有TTS")
            AiSpeechEngine.INSTANCE.stopTts(null, SpeechEngineProxyImpl.Companion.TtsStopOptions("remind tts play", true, false, "play remind,stop tts"))
        }

        // Wall-clock fallback id, used only when startTts returns null.
        val backupTtsId = "reminder_${System.currentTimeMillis()}"
        isReminderTtsPlaying = true
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "播报提醒TTS: $tts")
        val ttsId = AiSpeechEngine.INSTANCE.startTts(tts)

        //保存播放信息
        currentReminderNotificationKeys = notificationKeys
        // Saved before the id so onNotificationRemoved can trim the keys of the reminder now
        // speaking.
        currentReminderTtsText = tts

        if (ttsId != null) {
            currentReminderTtsId = ttsId
            isReminderTtsPlaying = true
            if (LOG_DEBUG)
                mLogHooker?.d(TAG_PREFIX + "ReminderService", "保存当前TTS信息: $ttsId -> ${notificationKeys.size}个keys")
        } else {
            currentReminderTtsId = backupTtsId
            isReminderTtsPlaying = true
            aiLogW(
                "ReminderService",
                "startTts返回null，使用备用ID: $backupTtsId"
            )

            // With no engine id, a 2 s timer stands in for completion: if this fallback id is
            // still current, the state is cleared and the queue advances, while
            // notificationDataMap keeps its entries.
            handler.postDelayed({
                if (isReminderTtsPlaying && currentReminderTtsId == backupTtsId) {
                    aiLogW("ReminderService", "提醒TTS播放超时，强制清除状态并播报下一个")
                    isReminderTtsPlaying = false
                    if (LOG_DEBUG)
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "TTS播放超时，但保留notificationDataMap中的key")
                    currentReminderNotificationKeys = null
                    currentReminderTtsText = null
                    currentReminderTtsId = null
                    isPlayingTts.set(false)
                    playNextInQueue()
                }
            }, 2000L)
        }
    }

    /**
     * Registers ReminderTtsListener under a fixed name that unregisterTtsObserver later removes by
     * the same name.
     */
    private fun registerTtsObserver() {
        AiSpeechEngine.INSTANCE.addTtsResultsObserver("RemindListenerService_TtsObserver", null, ReminderTtsListener())
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "已注册TTS播放完成监听器")
    }

    /**
     * Returns true, meaning skip, when no key still maps to a stored notification that is either
     * posted within NOTIFICATION_MAX_TIME or, on the device families listed, carries a time
     * timeCheck accepts. An empty key list is always skipped, and a single valid key is enough to
     * play.
     */
    private fun shouldSkipQueuedReminder(notificationKeys: List<String>): Boolean {
        if (notificationKeys.isEmpty()) return true

        val currentTime = System.currentTimeMillis()
        var hasValidReminder = false
        notificationKeys.forEach { key ->
            val sbn = notificationDataMap[key] ?: return@forEach
            val postTime = sbn.postTime
            if (currentTime - postTime > NOTIFICATION_MAX_TIME) {
                // Older notifications are kept only on these device families, and only when their
                // text still holds a time that timeCheck accepts.
                if (!(OsHelper.isSamsung() || OsHelper.isHarmonyOS() || OsHelper.isEmui() || OsHelper.isHonor())) return@forEach
                val text = sbn.notification?.extras?.getString(Notification.EXTRA_TEXT) ?: ""
                if (text.isEmpty() || !timeCheck(text)) return@forEach
            }
            hasValidReminder = true
        }

        if (!hasValidReminder) {
            if (LOG_DEBUG)
                mLogHooker?.d(TAG_PREFIX + "ReminderService", "队列中的提醒已过期，跳过播报但不清理通知数据: ${notificationKeys.joinToString(", ")}")
            return true
        }
        return false
    }

    /**
     * Accepts text whose extracted time today is at most one minute in the past. Text without a
     * colon or a parsable time, and any parse error, give false.
     */
    private fun timeCheck(text: String): Boolean {
        if (!text.contains(":")) return false
        val realText = extractTimeFromText(text) ?: return false

        val currentTime = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1 // MONTH是从0开始的
        val day = calendar.get(Calendar.DATE)

        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            dateFormat.timeZone = TimeZone.getDefault()

            // Seconds are fixed at 00, so text with 15:20 is compared against 15:20:00 today in
            // the default time zone.
            val dateString = "$year-${month}-$day ${realText}:00"

            val targetTime = dateFormat.parse(dateString)!!.time
            val timeDiff = currentTime - targetTime
            // A future time gives a negative difference and passes; at 15:20:45 the difference is
            // 45000 and passes, at 15:21:30 it is 90000 and fails.
            timeDiff <= 60000
        } catch (e: Exception) {
            false
        }
    }

    /**
     * A null sbn or missing extras give empty strings, so the key can be a bare bar.
     */
    private fun getTitleTextAndKey(sbn: StatusBarNotification?): Triple<String, String, String> {

        val title = ((sbn?.notification?.extras?.getString(Notification.EXTRA_TITLE)) ?: "")
        val text = ((sbn?.notification?.extras?.getString(Notification.EXTRA_TEXT)) ?: "")
        val key = generateNotificationKey(title, text)
        return Triple(title, text, key)
    }

    /**
     * Advances the queue by one playable reminder. Entries that shouldSkipQueuedReminder rejects
     * are discarded by recursing, and the wake lock is released once nothing is left and nothing
     * is flagged as playing.
     */
    internal fun playNextInQueue() {
        if (ttsQueue.isEmpty()) {

            if (!isReminderTtsPlaying) {
                releaseWakeLock()
            }
            return
        }

        // Nothing is polled while a reminder is flagged as playing; a later call after it ends
        // advances the queue.
        if (isReminderTtsPlaying) return

        val nextText = ttsQueue.poll()
        nextText?.let {
            // Keys are removed together with the polled text, so a skipped entry leaves no mapping
            // behind.
            val nextNotificationKeys = queueNotificationKeysMap.remove(it) ?: emptyList()

            if (shouldSkipQueuedReminder(nextNotificationKeys)) {
                if (LOG_DEBUG)
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "队列中的提醒已过期或对应通知已被移除，跳过播报: $it")

                // Recursion continues until a playable entry or an empty queue, one level per
                // consecutive stale entry.
                playNextInQueue()
                return
            }

            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "开始播报队列中的下一个TTS: $it")
            playTts(it, nextNotificationKeys)
        }
            ?: run {
                if (!isReminderTtsPlaying) {
                    releaseWakeLock()
                }
            }
    }

    /**
     * Receiver for local wearing-context broadcasts, registered in initializeService and
     * unregistered in cleanup.
     */
    private val wearingContextReceiver = WearingContextReceiver()

    /**
     * Entry point for each posted notification. After the config, device-state and key checks,
     * only packages whose name contains calendar continue. A calendar notification must have a
     * title, pass timeCheck, not be announced within the last minute and not already sit in
     * notificationDataMap. It is then stored, added to the batch list and scheduled through the
     * debounced pendingProcess.
     */
    fun onListenerNotification(sbn: StatusBarNotification?) {
        when {
            ConfigCache.ability?.enableReminderTTS != true -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "App未开启TTS播报能力 ")
                }
                return
            }

            !shouldProcessNotification(sbn) -> return

            sbn?.key.isNullOrEmpty() -> {
                if (LOG_DEBUG) {
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "StatusBarNotification - sbn?.key 空不播报: ${sbn?.key}")
                }
                return
            }

            sbn != null && sbn.packageName?.contains("calendar", true) == true -> {

                // Taken before the checks so the CPU stays awake through batching; the
                // empty-title, expired-time and recent-announcement exits release it again.
                acquireWakeLock()

                val (title, text, key) = getTitleTextAndKey(sbn)

                // 检查标题
                if (title.isEmpty()) {
                    releaseWakeLock()
                    return
                }

                // 时间检查 - 如果时间已经超过1分钟，直接丢弃
                if (!timeCheck(text)) {
                    releaseWakeLock()
                    return
                }

                // 检查是否已播报过（通过alreadyAnnouncedKeys判断）
                val currentTime = System.currentTimeMillis()
                val existingAnnouncedTime = alreadyAnnouncedKeys[key]
                if (existingAnnouncedTime != null && currentTime - existingAnnouncedTime < 60 * 1000) {

                    if (LOG_DEBUG)
                        mLogHooker?.d(TAG_PREFIX + "ReminderService", "通知key在已播报时间窗内，忽略重复播报: $key (${currentTime - existingAnnouncedTime}ms前播报)")
                    releaseWakeLock()
                    return
                }

                // 检查是否已存在于notificationDataMap中（正在播放或已播放但播放失败）
                if (notificationDataMap.containsKey(key)) {
                    if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "通知key已存在（正在处理中），忽略: $key")
                    return
                }

                notificationDataMap[key] = sbn
                // Samsung gets an extra check against recentProcessedNotificationKeys, made after
                // the notification is already stored in notificationDataMap.
                if (OsHelper.isSamsung()) {
                    val currentTime = System.currentTimeMillis()

                    // 检查是否最近60S内处理过相同的key
                    val lastProcessedTime = recentProcessedNotificationKeys[key]
                    if (lastProcessedTime != null && currentTime - lastProcessedTime < 60 * 1000) {
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "通知key在最近5S内已处理过，跳过重复处理: $key (${currentTime - lastProcessedTime}ms前处理)")
                        return
                    }

                    // 记录本次处理的key和时间
                    recentProcessedNotificationKeys[key] = currentTime

                    // 清理过期的key记录
                    recentProcessedNotificationKeys.entries.removeIf { (_, timestamp) ->
                        currentTime - timestamp > PROCESSED_KEY_EXPIRY_TIME
                    }
                }


                synchronized(recentNotifications) {

                    // 如果当前正在处理中，只添加到队列，不触发新的处理
                    if (isProcessing) {
                        recentNotifications.add(sbn)
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "正在处理中，只添加通知到队列")
                        return
                    }

                    recentNotifications.add(sbn)
                    val now = System.currentTimeMillis()
                    val timeSinceLastNotification = now - lastNotificationTime


                    // Cancelling the earlier runnable makes a burst collapse into one batch.
                    pendingProcess?.let { handler.removeCallbacks(it) }

                    pendingProcess = Runnable {
                        try {
                            processBatchNotifications()
                        } finally {
                            releaseWakeLock()
                        }
                    }


                    // Example: a first notification at t=0 is delayed to 1000, and one at t=400
                    // cancels that and re-posts for 1400, so both run in one batch. One at t=3000,
                    // 2600 ms after the last, is posted at once.
                    if (timeSinceLastNotification > DELAY && lastNotificationTime > 0) {
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "距离上次通知超过1秒，立即处理")
                        handler.post(pendingProcess!!)
                    } else {
                        handler.postDelayed(pendingProcess!!, DELAY)
                        if (LOG_DEBUG)
                            mLogHooker?.d(TAG_PREFIX + "ReminderService", "1秒内多个通知，延迟${DELAY}ms处理")
                    }

                    lastNotificationTime = now
                }
            }

            else -> {
                if (LOG_DEBUG)
                    mLogHooker?.d(TAG_PREFIX + "ReminderService", "非Calendar通知，忽略: ${sbn?.packageName ?: "null"}")
            }
        }
    }

    /**
     * Undoes initializeService and resets shared state; handler is lateinit, so calling this
     * before initializeService throws. Callbacks are removed before the thread quits so no pending
     * batch, retry or timeout runs afterwards.
     */
    fun cleanup() {

        LocalBroadcastManager.getInstance(LibContextHolder.context).unregisterReceiver(wearingContextReceiver)
        releaseWakeLock()
        handler.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        unregisterTtsObserver()

        ttsQueue.clear()
        notificationDataMap.clear()
        queueNotificationKeysMap.clear()
        currentReminderNotificationKeys = null
        currentReminderTtsText = null
        recentNotifications.clear()
        isReminderTtsPlaying = false
        currentReminderTtsId = null
        isPlayingTts.set(false)
        lastNotificationTime = 0L
        if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "RemindListenerService清理完成")
    }

    /**
     * Failures are logged rather than thrown, so cleanup still goes on to reset state.
     */
    private fun unregisterTtsObserver() {
        try {
            AiSpeechEngine.INSTANCE.removeTtsResultsObserver("RemindListenerService_TtsObserver")
            if (LOG_DEBUG) mLogHooker?.d(TAG_PREFIX + "ReminderService", "已移除TTS播放完成监听器")
        } catch (e: Exception) {
            aiLogW("ReminderService", "移除TTS监听器失败: ${e.message}")
        }
    }

}
