/*
 * Handles Mi Push callbacks for command results, pass-through messages, notification arrival and
 * clicks, and registration results. Most callbacks only build a log line. A pass-through message
 * starts a scene log worker with a fresh random id. A click forwards the extra "intent_uri" to
 * every listener held by the MiPushInteractor, and a successful registration enables push and
 * hands the first command argument to the same listeners. The cast to KodeinAware runs when the
 * receiver is created, so the application must implement it.
 */
package com.lannerex.supervision.library.mipush

import android.content.Context
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.FeedBackUtil
import com.xiaomi.mipush.sdk.MiPushClient
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver
import org.kodein.di.Instance
import org.kodein.di.KodeinAware
import org.kodein.di.TT
import org.kodein.di.TypeReference
import timber.log.Timber
import java.util.UUID

class MiPushMessageReceiver : PushMessageReceiver() {
    /**
     * The TypeReference keeps the generic type for Kodein, and tag null selects the untagged
     * MiPushInteractor binding.
     */
    private val miPushInteractor: MiPushInteractor by (LibBaseApplication.instance as KodeinAware)
        .kodein
        .Instance(tag = null, type = TT(object : TypeReference<MiPushInteractor>() {}))

    /**
     * 用以向Service诉状接收命令的结果
     */
    override fun onCommandResult(
        context: Context,
        message: MiPushCommandMessage
    ) {
        super.onCommandResult(context, message)
        val command = message.command
        val arguments = message.commandArguments
        // Example: arguments ["alias1"] give cmdArg1 "alias1" and cmdArg2 null; null or empty
        // arguments give null for both.
        val cmdArg1 =
            if (arguments != null && arguments.isNotEmpty()) {
                arguments[0]
            } else {
                null
            }
        val cmdArg2 =
            if ((arguments != null) && arguments.size > 1) {
                arguments[1]
            } else {
                null
            }
        // Starts as the reason, and keeps that value for commands no branch matches.
        var result: String? = message.reason
        // Only a result code of exactly 0 counts as success; any other value, negative included,
        // is a failure.
        val isSuccess: Boolean = message.resultCode == 0L
        // In the alias, account and topic branches, the single format argument is the reason on
        // failure and the first command argument on success.
        when (command) {
            "register" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.register_success
                    } else {
                        R.string.register_fail
                    }
                )
            }

            "set-alias" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.set_alias_success
                    } else {
                        R.string.set_alias_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "unset-alias" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.unset_alias_success
                    } else {
                        R.string.unset_alias_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "set-account" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.set_account_success
                    } else {
                        R.string.set_account_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "unset-account" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.unset_account_success
                    } else {
                        R.string.unset_account_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "subscribe-topic" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.subscribe_topic_success
                    } else {
                        R.string.subscribe_topic_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "unsubscibe-topic" -> {
                result = context.getString(
                    if (isSuccess) {
                        R.string.unsubscribe_topic_success
                    } else {
                        R.string.unsubscribe_topic_fail
                    },
                    if (!isSuccess) message.reason else cmdArg1
                )
            }

            "accept-time" -> {
                // Success formats both command arguments, while failure formats only the reason.
                result = if (isSuccess) {
                    context.getString(R.string.set_accept_time_success, cmdArg1, cmdArg2)
                } else {
                    context.getString(R.string.set_accept_time_fail, message.reason)
                }
            }

            else -> {}
        }
        // The result is only logged here; nothing is returned or sent to listeners.
        Timber.d(
            "onCommandResult is called. $message---$result",
        )
    }

    /**
     * 用以接收通过通道直接收到的透传消息
     */
    override fun onReceivePassThroughMessage(
        context: Context,
        message: MiPushMessage
    ) {
        super.onReceivePassThroughMessage(context, message)
        val topic = message.topic
        val alias = message.alias
        Timber.d(
            "onReceivePassThroughMessage is called. $message _ $topic _ $alias",
        )
        // Each pass-through message gets its own random UUID, so each one starts a separately
        // identified worker.
        val guid = UUID.randomUUID().toString()
        FeedBackUtil.startSceneLogWorker(guid, true, 2)
    }

    // 接收到通知栏消息并显示，同时给出响应动作
    override fun onNotificationMessageArrived(
        context: Context,
        message: MiPushMessage
    ) {
        // Only logs; nothing is dispatched to listeners for an arrived notification.
        super.onNotificationMessageArrived(context, message)
        val topic = message.topic
        val alias = message.alias
        Timber.d(
            "onNotificationMessageArrived is called. $message _ $topic _ $alias",
        )
    }

    // 当用户点击通知栏消息之后用应用打开应用,可以在这里来分流跳转页面
    override fun onNotificationMessageClicked(
        context: Context,
        message: MiPushMessage
    ) {
        super.onNotificationMessageClicked(context, message)
        // Listeners are called only when extra is non-null and non-empty; for example, extra
        // {"a":"b"} with no "intent_uri" key sends "" to them.
        if (message.extra != null && !message.extra.isEmpty()) {
            val jumpAction: String? = message.extra["intent_uri"]
            invokMessageClickListeners((jumpAction ?: ""))
        }
        val topic = message.topic
        val alias = message.alias
        Timber.d(
            "onNotificationMessageClicked is called. $message _ $topic _ $alias",
        )
    }

    /**
     * 接收客户端向服务器发送注册命令后的响应结果
     */
    override fun onReceiveRegisterResult(
        context: Context,
        message: MiPushCommandMessage
    ) {
        super.onReceiveRegisterResult(context, message)
        val command = message.command
        val arguments = message.commandArguments
        val cmdArg1 =
            if (arguments != null && arguments.isNotEmpty()) {
                arguments[0]
            } else {
                null
            }
        // Commands other than "register" leave this as the reason and are only logged.
        var result: String? = message.reason
        val isSuccess: Boolean = message.resultCode == 0L

        // enablePush and the listener call run only on success, and the listener gets "" when
        // there are no arguments.
        if (command == "register") {
            if (isSuccess) {
                // 注册时打开推送，有其他情况可以打开可以在，这里判断
                MiPushClient.enablePush(context)
                //get device token
                invokRegisterResultListeners((cmdArg1 ?: ""))
            }

            // Computed whether or not registration succeeded, and used only in the log below.
            result = context.getString(
                if (isSuccess) {
                    R.string.register_success
                } else {
                    R.string.register_fail
                }
            )
        }
        Timber.d(
            "onReceiveRegisterResult is called. $message---$result",
        )
    }

    // Every registered listener is notified.
    private fun invokRegisterResultListeners(mRegId: String) {
        // ConcurrentHashMap has no defined iteration order, so the order of the calls is not
        // fixed.
        for (listener in miPushInteractor.listeners.keys) {
            listener.onReceiveRegisterResult(mRegId)
        }
    }

    /**
     * Like registration, every listener found is told.
     */
    private fun invokMessageClickListeners(schema: String) {
        // Iterating over the keys of the ConcurrentHashMap is weakly consistent: listeners added
        // or removed by MiPushInteractor during the loop may or may not be called.
        for (listener in miPushInteractor.listeners.keys) {
            listener.onReceiveSchema(schema)
        }
    }
}
