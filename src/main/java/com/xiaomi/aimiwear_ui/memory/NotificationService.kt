package com.xiaomi.aimiwear_ui.memory

import android.content.Context
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.engine.listener.ISpeechChatListener
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogW
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker

/**
 * 通知服务，处理来自语音助手的记忆通知事件
 * 通过 AiSpeechEngine 的聊天数据观察者接收通知事件
 */
object NotificationService {

    /**
     * This flag stops the observer from being registered twice. Later init calls are ignored, even
     * with a different context.
     */
    private var isInitialized: Boolean = false
    private var notificationHelper: MemoryNotificationHelper? = null

    /**
     * 初始化通知服务，注册事件监听器
     * @param context 应用上下文
     */
    @JvmStatic
    fun init(context: Context) {
        if (this.isInitialized) {
            this.aiLogW("NotificationService", "already initialized")
            return
        }
        val appContext = context.applicationContext
        // The singleton keeps this helper for the process lifetime, so it holds the application
        // context rather than the caller's context.
        this.notificationHelper = MemoryNotificationHelper(appContext)
        // The helper is set before the listener is registered, so an early callback does not find
        // it null.
        registerParkingCardListener()
        this.isInitialized = true

        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NotificationService", "initialized successfully")
    }

    /**
     * 注册车位卡片通知监听器
     * 当收到车位卡片通知时，显示记忆相关通知
     */
    private fun registerParkingCardListener() {
        val listener = object : ISpeechChatListener {
            override fun onParkingCard(
                dialogId: String?,
                sessionId: String?,
                title: String,
                subTitle: String,
                url: String,
                instructionJson: String?
            ) {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NotificationService", "received parking card notification")
                // The same dialogId always gives the same requestCode, and every null dialogId
                // gives 0.
                val notificationId = dialogId?.hashCode() ?: 0
                notificationHelper?.showSeltetoMemoryNotification(
                    title = title,
                    content = subTitle,
                    url = url,
                    notificationId = notificationId
                )
            }

            // These empty overrides only satisfy the interface; this observer reacts to parking
            // cards alone.
            override fun onQueryRecognize(sessionId: String?, dialogId: String?, query: String?, isFinal: Boolean, isFromPostImageForLinkImgId: Boolean?, instructionJson: String?, streamId: String?) {}
            override fun onTextResponseSynthesizer(sessionId: String?, dialogId: String?, result: String?, isFinal: Boolean, instructionJson: String?, streamId: String?) {}
            override fun onAlipayTextResponseSynthesizer(sessionId: String?, dialogId: String?, result: String?, isFinal: Boolean, instructionJson: String?, streamId: String?) {}
            override fun onChatHistoryInstruction(dialogId: String?, sessionId: String?, instructionJson: String?) {}
            override fun addToChatHistory(sessionId: String?, dialogId: String, content: String, type: Int, timestamp: Long, isAgent: Boolean, isAiGenerate: Boolean) {}
        }
        AiSpeechEngine.INSTANCE.addChatDataObserver("NotificationService_ParkingCard_Observer", null, listener)

        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}NotificationService", "parking card listener registered")
    }
}
