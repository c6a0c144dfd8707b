/*
 * Turns speech-processing events into system notifications for recordings. The singleton registers
 * itself with RecordAudioService when it is built, and the service then calls the
 * SpeechEventCallback methods. The upload-failure, transcription and summary callbacks each hand
 * the file path to a show method. Before posting, each path is checked for file existence and
 * compared with the path set through setForegroundFilePath. The show method then builds a
 * detail-screen Intent whose extras come from a database lookup, wraps it in a PendingIntent and
 * posts it on one shared channel. Notifications for the same path reuse one id, so a newer event
 * replaces the older notification for that recording.
 */
package com.lannerex.supervision.feature.miwear.speechhub.service

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean_
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.MediaBean_
import com.xiaomi.ai.capability.request.model.Phrase
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * 转写通知管理器
 * 
 * 使用 Android Notification 在转写完成或失败时显示系统通知
 */
class TranscriptionNotificationManager private constructor() : SpeechEventCallback {
    
    companion object {
        @Volatile
        private var instance: TranscriptionNotificationManager? = null
        
        /**
         * 获取或创建单例实例
         */
        fun getOrCreate(): TranscriptionNotificationManager {
            return instance ?: synchronized(this) {
                // This second null check catches a thread that waited on the lock while another
                // thread created the instance.
                instance ?: TranscriptionNotificationManager().also { instance = it }
            }
        }
        
        /**
         * Channel id shared by the channel created in init and every NotificationCompat.Builder
         * below. On Android 8.0 and later, a notification posted to a channel id that was never
         * created is not shown.
         */
        private const val CHANNEL_ID = "transcription_channel"
        private const val CHANNEL_NAME = "转写通知"
        private const val CHANNEL_DESCRIPTION = "音频转写完成通知"
        /**
         * Added to filePath.hashCode() to form the notification id. For example, a hashCode of 42
         * gives id 10042. Int addition wraps, so a hashCode near Int.MAX_VALUE yields a negative
         * id.
         */
        private const val NOTIFICATION_ID_OFFSET = 10000
    }
    
    /**
     * The application context is used, so this manager keeps no reference to an Activity even
     * though the singleton is never cleared.
     */
    private val context: Context = LibBaseApplication.instance
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    // 当前前台页面查看的文件路径（用于避免在用户查看时发送通知）
    private var currentFilePath: String? = null
    
    /**
     * Order matters here. The channel is created before the manager registers as a listener, so a
     * callback that arrives right after registration already has a channel to post to. The
     * "link_node" MMKV key is also set to 0 each time a manager is constructed, which getOrCreate
     * limits to once per process.
     */
    init {
        createNotificationChannel()
        // 注册监听器，监听转写事件
        RecordAudioService.getInstance().registerListener(this)
        // 重置连接节点
        MMKVUtils.put("link_node", 0)
        Timber.i("转写通知管理器初始化完成")
    }
    
    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        // IMPORTANCE_DEFAULT lets notifications make sound without showing as heads-up. Calling
        // createNotificationChannel again with an existing id is allowed and does not reset the
        // user's settings for that channel.
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance).apply {
            description = CHANNEL_DESCRIPTION
            setShowBadge(true)
        }
        notificationManager.createNotificationChannel(channel)
        Timber.i("创建转写通知渠道")
    }
    
    /**
     * 构建跳转到录音详情页面的 Intent（默认打开转写 tab）
     */
    private fun buildIntent(filePath: String): Intent {
        // Passing a null tab means no transcription_initial_tab extra is put on the Intent at all.
        return buildLaunchIntent(filePath, null)
    }
    
    /**
     * 构建跳转到录音详情页面的 Intent（默认打开总结 tab）
     */
    private fun buildSummaryIntent(filePath: String): Intent {
        // The literal "Summary" becomes the transcription_initial_tab extra.
        return buildLaunchIntent(filePath, "Summary")
    }
    
    /**
     * 构建跳转到录音详情页面的 Intent
     * @param filePath 文件路径
     * @param initialTab 初始 Tab（"Summary" 或 null）
     */
    private fun buildLaunchIntent(filePath: String, initialTab: String?): Intent {
        // Builds the detail-screen Intent. transcription_file_path is set in every branch.
        // transcription_media_id and transcription_user_id are added only when findMediaBean
        // returns a row, and the tab extra only for a non-null initialTab. NEW_TASK is needed
        // because the PendingIntent starts the activity from outside an Activity context.
        // CLEAR_TOP brings an existing instance of the target to the top instead of stacking
        // another.
        val intent = Intent(context, getMainActivityClass()).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // 根据文件路径查找MediaBean，传递必要的信息用于跳转
            try {
                val mediaBean = findMediaBean(filePath)
                if (mediaBean != null) {
                    // 传递MediaBean信息用于页面跳转
                    putExtra("transcription_file_path", filePath)
                    putExtra("transcription_media_id", mediaBean.id)
                    putExtra("transcription_user_id", mediaBean.useId)
                    initialTab?.let { putExtra("transcription_initial_tab", it) }
                    Timber.i("找到对应的MediaBean，准备跳转: id=${mediaBean.id}, path=${mediaBean.path}, initialTab=$initialTab")
                } else {
                    Timber.w("未找到对应的MediaBean: $filePath")
                    // 即使找不到MediaBean，也传递文件路径
                    putExtra("transcription_file_path", filePath)
                    initialTab?.let { putExtra("transcription_initial_tab", it) }
                }
            } catch (e: Exception) {
                // Any failure while reading the MediaBean still leaves the path and tab extras
                // set, the same as the not-found branch.
                Timber.e(e, "查找MediaBean失败: $filePath")
                putExtra("transcription_file_path", filePath)
                initialTab?.let { putExtra("transcription_initial_tab", it) }
            }
        }
        return intent
    }
    
    /**
     * 根据文件路径查找MediaBean
     */
    private fun findMediaBean(filePath: String): MediaBean? {
        // Looks up the media row in two steps. If an AudioTranscriptionBean has exactly this path,
        // the first such row supplies an id, path and userId, and a MediaBean must match all
        // three. MediaBean is searched by path alone only when no transcription row exists. So a
        // transcription row without a fully matching MediaBean returns null, without trying the
        // path-only search. Both steps compare case-sensitively: "/a/Rec.m4a" never matches a
        // stored "/a/rec.m4a".
        return try {
            // 先尝试通过转写记录查找（使用精确匹配查询）
            val source = DbHelper.getBoxStore()
                .boxFor(AudioTranscriptionBean::class.java)
                .query()
                .equal(AudioTranscriptionBean_.path, filePath, 
                    QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build()
                .find()
            
            if (source.isNotEmpty()) {
                // When several transcription rows share the path, only the first one returned by
                // find() is used.
                val transcription = source.first()
                // 通过转写记录的id、path、userId精确匹配MediaBean
                // 使用StringOrder.CASE_SENSITIVE确保路径和userId比较时的大小写敏感
                DbHelper.getBoxStore().boxFor(MediaBean::class.java).query()
                    .equal(MediaBean_.id, transcription.id.toLong())
                    .and()
                    .equal(MediaBean_.path, transcription.path, 
                        QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .and()
                    .equal(MediaBean_.useId, transcription.userId, 
                        QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .findFirst()
            } else {
                // 如果没找到转写记录，尝试直接通过路径查找
                DbHelper.getBoxStore().boxFor(MediaBean::class.java).query()
                    .equal(MediaBean_.path, filePath, 
                        QueryBuilder.StringOrder.CASE_SENSITIVE)
                    .build()
                    .findFirst()
            }
        } catch (e: Exception) {
            // Database errors are logged and reported as not found, so buildLaunchIntent takes its
            // no-MediaBean branch.
            Timber.e(e, "查找MediaBean失败: $filePath")
            null
        }
    }
    
    /**
     * 获取MainActivity类
     * 优先使用 NavHostActivity，如果不存在则尝试 MainActivity
     */
    private fun getMainActivityClass(): Class<*> {
        // Resolves the launch target by reflection, which needs no compile-time reference to the
        // app classes. It tries NavHostActivity first, then MainActivity, and finally the
        // framework Activity class if neither loads.
        return try {
            // 优先尝试 NavHostActivity
            Class.forName("com.lannerex.supervision.NavHostActivity")
        } catch (e: ClassNotFoundException) {
            try {
                // 降级到 MainActivity
                Class.forName("com.lannerex.supervision.MainActivity")
            } catch (e2: ClassNotFoundException) {
                // 如果都找不到，返回默认的 Activity
                Timber.e("找不到主Activity类，使用默认Activity")
                Activity::class.java
            }
        }
    }
    
    /**
     * 显示总结成功通知
     */
    private fun showSummarySuccessNotification(filePath: String, title: String, content: String, template: String, isReSummary: Boolean) {
        // The foreground-path check for summaries is done earlier, in onSummarySuccess, so only
        // file existence is tested here. The body is wrapped so that any failure is logged rather
        // than thrown back to the caller.
        try {
            // 检查文件路径是否有效（文件是否存在）
            val file = File(filePath)
            if (!file.exists()) {
                Timber.i("文件不存在，跳过总结完成通知: $filePath")
                // A recording deleted before its summary finished gets no notification.
                return
            }
            
            // 获取文件名（不含扩展名）
            val fileName = File(filePath).nameWithoutExtension

            // 显示通知，点击进入总结tab
            val notificationTitle = context.getString(R.string.notificationTitle)
            // When isReSummary is true, only the summary was produced, so the text mentions only
            // the summary. When it is false, the text reports transcription and summary together.
            val notificationText = if (isReSummary) "录音总结已生成，点击查看" else "录音转写与总结已生成，点击查看"
            
            val intent = buildSummaryIntent(filePath)
            
            // The path hash is the request code, so each recording keeps its own PendingIntent.
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier PendingIntent for the same
            // path. FLAG_IMMUTABLE supplies the mutability flag that Android 12 and later require.
            val pendingIntent = PendingIntent.getActivity(
                context,
                filePath.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.record_icon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
            
            // This is the same id formula as in every other show method. A summary notification
            // therefore replaces any earlier transcription or upload notification for that
            // recording instead of adding a second one.
            val notificationId = filePath.hashCode() + NOTIFICATION_ID_OFFSET
            notificationManager.notify(notificationId, notification)
            
            Timber.i("发送总结完成通知: $notificationTitle - $notificationText")
        } catch (e: Exception) {
            Timber.e(e, "发送总结完成通知失败: $filePath")
        }
    }
    
    /**
     * 显示总结失败通知
     */
    private fun showSummaryFailedNotification(filePath: String, errorCode: Int, template: String, isReSummary: Boolean) {
        try {
            // 检查文件路径是否有效（文件是否存在）
            val file = File(filePath)
            if (!file.exists()) {
                Timber.i("文件不存在，跳过总结失败通知: $filePath")
                return
            }
            
            // 获取文件名（不含扩展名）
            val fileName = File(filePath).nameWithoutExtension
            
            // 显示通知，点击进入总结tab
            val notificationTitle = context.getString(R.string.notificationTitle)
            // Follows the same wording rule as the success variant: true names only the summary,
            // and false names transcription and summary together.
            val notificationText = if (isReSummary) "录音总结生成失败，点击查看" else "录音转写与总结生成失败，点击查看"
            
            // A failed summary also opens the Summary tab when tapped.
            val intent = buildSummaryIntent(filePath)
            
            val pendingIntent = PendingIntent.getActivity(
                context,
                filePath.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.record_icon)
                .setContentTitle(notificationTitle)
                .setContentText(notificationText)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
            
            val notificationId = filePath.hashCode() + NOTIFICATION_ID_OFFSET
            notificationManager.notify(notificationId, notification)
            
            Timber.i("发送总结失败通知: $notificationTitle - $notificationText")
        } catch (e: Exception) {
            Timber.e(e, "发送总结失败通知失败: $filePath")
        }
    }
    
    /**
     * 显示转写成功通知
     */
    private fun showTranscriptionSuccessNotification(filePath: String, phrases: List<Phrase>) {
        // 检查文件路径是否有效（文件是否存在）
        val file = File(filePath)
        // Unlike the summary methods, both checks happen here: first file existence, then the
        // foreground path.
        if (!file.exists()) {
            Timber.i("文件不存在，跳过转写完成通知: $filePath")
            return
        }
        
        // 检查用户是否在前台查看该文件
        if (currentFilePath == filePath) {
            // currentFilePath is null when no screen has set a path. Null never equals the
            // non-null filePath, so nothing is suppressed in that case.
            Timber.i("用户在前台查看该文件，跳过通知: $filePath")
            return
        }
        
        val fileName = File(filePath).nameWithoutExtension
        
        // 显示通知，点击进入转写tab
        val notificationTitle = "Lumora"
        val notificationText = "录音转写已生成，点击查看"
        
        // buildIntent adds no tab extra, so tapping this notification does not request the Summary
        // tab.
        val intent = buildIntent(filePath)
        
        val pendingIntent = PendingIntent.getActivity(
            context,
            filePath.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        // BigTextStyle lets the expanded notification show the whole text instead of a single
        // truncated line.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.record_icon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(notificationText)
            )
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        val notificationId = filePath.hashCode() + NOTIFICATION_ID_OFFSET
        notificationManager.notify(notificationId, notification)
        
        Timber.i("发送转写完成通知: $fileName")
    }
    
    /**
     * 显示转写失败通知
     */
    private fun showTranscriptionFailedNotification(filePath: String, errorCode: Int, isReTranscribe: Boolean) {
        // 检查文件路径是否有效（文件是否存在）
        val file = File(filePath)
        if (!file.exists()) {
            Timber.i("文件不存在，跳过转写失败通知: $filePath")
            return
        }
        
        // 检查用户是否在前台查看该文件
        if (currentFilePath == filePath) {
            Timber.i("用户在前台查看该文件，跳过失败通知: $filePath")
            return
        }
        
        val fileName = File(filePath).nameWithoutExtension
        
        // 显示失败通知，点击进入转写tab
        val notificationTitle = "Lumora"
        // When isReTranscribe is true, the text reports only the transcription as failed. When it
        // is false, the text matches the combined wording the summary failure uses for isReSummary
        // false.
        val notificationText = if (isReTranscribe) "录音转写生成失败，点击查看" else "录音转写与总结生成失败，点击查看"

        val intent = buildIntent(filePath)
        
        val pendingIntent = PendingIntent.getActivity(
            context,
            filePath.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.record_icon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        val notificationId = filePath.hashCode() + NOTIFICATION_ID_OFFSET
        notificationManager.notify(notificationId, notification)
        
        Timber.i("发送转写失败通知: $fileName")
    }
    
    /**
     * 显示上传失败通知
     */
    private fun showUploadFailedNotification(filePath: String, errorCode: Int) {
        // 检查文件路径是否有效（文件是否存在）
        val file = File(filePath)
        // Follows the transcription notification flow with a fixed upload-failure text and no tab
        // extra.
        if (!file.exists()) {
            Timber.i("文件不存在，跳过上传失败通知: $filePath")
            return
        }
        
        // 检查用户是否在前台查看该文件
        if (currentFilePath == filePath) {
            Timber.i("用户在前台查看该文件，跳过上传失败通知: $filePath")
            return
        }
        
        val fileName = File(filePath).nameWithoutExtension

        // 显示通知"录音上传失败"，点击进入转写tab
        val notificationTitle = "Lumora"
        val notificationText = "录音上传失败，点击查看"

        val intent = buildIntent(filePath)
        
        val pendingIntent = PendingIntent.getActivity(
            context,
            filePath.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.record_icon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()
        
        // A later transcription or summary notification for the same path replaces this one, since
        // they share the id.
        val notificationId = filePath.hashCode() + NOTIFICATION_ID_OFFSET
        notificationManager.notify(notificationId, notification)
        
        Timber.i("发送上传失败通知: $fileName")
    }
    
    // SpeechEventCallback 接口实现
    
    override fun onError(taskId: String, filePath: String, fileId: String?) {
        // Only logs; no notification is posted for this event.
        Timber.i("上传成功通知: taskId=$taskId, filePath=$filePath, fileId=$fileId")
    }
    
    /**
     * Like onError, onSummaryStarted, onTranscriptionStarted and onTranscriptionResult, this
     * callback only writes a log line.
     */
    override fun onTranscriptionStopped(taskId: String, filePath: String) {
        Timber.i("上传开始通知: taskId=$taskId, filePath=$filePath")
    }
    
    /**
     * This callback posts the upload-failure notification, passing errorCode along. extraCode and
     * errorMessage only reach the log.
     */
    override fun onProgress(taskId: String, filePath: String, errorCode: Int, extraCode: Int, errorMessage: String?) {
        Timber.e("上传失败通知: taskId=$taskId, filePath=$filePath, errorCode=$errorCode, errorMessage=$errorMessage")
        showUploadFailedNotification(filePath, errorCode)
    }
    
    override fun onSummaryStarted(taskId: String, filePath: String) {
        Timber.i("转写开始通知: taskId=$taskId, filePath=$filePath")
    }
    
    /**
     * The existence and foreground checks happen inside showTranscriptionFailedNotification, not
     * here.
     */
    override fun onTranscriptionFailed(taskId: String, filePath: String, errorCode: Int, errorMessage: String?, isReTranscribe: Boolean) {
        Timber.i("转写失败通知: taskId=$taskId, filePath=$filePath, errorCode=$errorCode, isReTranscribe=$isReTranscribe")
        
        showTranscriptionFailedNotification(filePath, errorCode, isReTranscribe)
    }
    
    override fun onTranscriptionStarted(taskId: String, filePath: String, summaryTaskId: String, template: String) {
        Timber.i("总结开始通知: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId")
    }

    override fun onTranscriptionResult(taskId: String, filePath: String, isPolling: Boolean) {
        // 轮询状态变化回调
        Timber.i("轮询状态变化通知: taskId=$taskId, filePath=$filePath, isPolling=$isPolling")
    }

    /**
     * The recognized phrases are forwarded to the show method, but the notification text stays
     * fixed.
     */
    override fun onPhrasesRecognized(taskId: String, fileId: String, filePath: String, phrases: List<Phrase>) {
        Timber.i("转写完成通知: taskId=$taskId, filePath=$filePath")
        showTranscriptionSuccessNotification(filePath, phrases)
    }

    /**
     * The foreground check is done here, before the show method, which then checks only that the
     * file exists.
     */
    override fun onSummarySuccess(taskId: String, filePath: String, summaryTaskId: String, title: String, content: String, extra: String?, template: String, isReSummary: Boolean) {
        Timber.i("总结完成通知: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, title=$title, isReSummary=$isReSummary")
        
        if (currentFilePath == filePath) {
            Timber.i("用户当前在转写界面，不发送总结完成通知: $filePath")
            return
        }
        
        showSummarySuccessNotification(filePath, title, content, template, isReSummary)
    }
    
    /**
     * Same gate as onSummarySuccess: a recording currently shown in the foreground gets no failure
     * notification.
     */
    override fun onSummaryFailed(taskId: String, filePath: String, summaryTaskId: String, errorCode: Int, template: String, isReSummary: Boolean) {
        Timber.e("总结失败通知: taskId=$taskId, filePath=$filePath, summaryTaskId=$summaryTaskId, errorCode=$errorCode, isReSummary=$isReSummary")
        
        if (currentFilePath == filePath) {
            Timber.i("用户当前在转写界面，不发送总结失败通知: $filePath")
            return
        }
        
        showSummaryFailedNotification(filePath, errorCode, template, isReSummary)
    }
    
    /**
     * 设置当前前台页面查看的文件路径
     * 
     * @param filePath 当前查看的文件路径，与之相同的文件不再发送通知
     */
    fun setForegroundFilePath(filePath: String?) {
        // Only one path is held, so setting a new path re-enables notifications for the previous
        // file. Suppression lasts until another path or null is set.
        currentFilePath = filePath
        Timber.i("设置前台文件路径: $filePath")
    }
    
    /**
     * 销毁管理器
     * 
     * 从 RecordAudioService 注销监听器
     */
    fun destroy() {
        // This only stops event delivery. The channel and any posted notifications remain, and
        // instance is not reset, so a later getOrCreate returns this same object, now
        // unregistered.
        RecordAudioService.getInstance().unregisterListener(this)
        Timber.i("转写通知管理器销毁")
    }
}
