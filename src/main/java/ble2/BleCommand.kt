/*
 * Base for BLE commands. Each command takes a sequence byte. beginCountDownTime files the command
 * in a pending map under that byte and posts a main-looper timeout. release or cancel removes the
 * entry and the queued timeout; if the timeout fires first, it reports -15 to the callback.
 */
package ble2

import android.os.Handler
import android.os.Looper
import com.lannerex.supervision.library.bluetooth.extensions.toHexByte
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 命令基类
 */
abstract class BleCommand {
    // 公开通知接口
    var callback: CommandCallback<out BleResponse2>? = null

    /** 命令identifier */
    val seq: Byte = SeqGenerator.next()

    /** 命令名称 */
    abstract val commandId: Int

    /** 超时时间 */
    var timeoutMs: Long = DEFAULT_TIMEOUT_MS

    /** 子类实现：构造分包 ByteArray */
    abstract fun buildBytes(): ByteArray

    companion object {
        private const val DEFAULT_TIMEOUT_MS = 10_000L

        /** 长超时 20 秒 */
        const val LONG_TIMEOUT_MS = 20_000L

        /**超时后的错误码 -15*/
        private const val TIMEOUT_ERROR_CODE = -15

        private const val MSG_COMMAND_TIMEOUT = 1001

    }

    /** 处理超时消息 */
    private val handler = Handler(Looper.getMainLooper()) {
        val seqDes = "seq ${String.format(Locale.ROOT, "%02X", seq)}"
        val msg = "$seqDes Command Timeout!"
        Timber.d(msg)
        callback?.onFailure(TIMEOUT_ERROR_CODE, msg)
        // Returning true marks any message to this handler as consumed; only the timeout message
        // is ever posted to it.
        true
    }

    /**
     * @param commandsMap 发送队列
     */
    fun beginCountDownTime(commandsMap: ConcurrentHashMap<Byte, BleCommand>? = null) {
        val seqDes = "seq ${seq.toHexByte()}"
        // An existing command with the same seq is replaced in the map.
        commandsMap?.put(seq, this)
        pendingCommands = commandsMap
        handler.sendEmptyMessageDelayed(MSG_COMMAND_TIMEOUT, timeoutMs)
        Timber.d("$seqDes Command CountDown!")
    }

    fun cancel() {
        release()
    }

    fun release() {
        removeCommand()
        handler.removeCallbacksAndMessages(null)
    }

    private var pendingCommands: ConcurrentHashMap<Byte, BleCommand>? = null
    private fun removeCommand() {
        // 先检查是否存在，再移除
        if (pendingCommands?.containsKey(seq) != true) {
            // On this early return pendingCommands keeps its reference, while release still clears
            // the timeout afterwards.
            Timber.w("removeCommand seq=${seq} map中未包含此命令")
            return
        }
        pendingCommands?.remove(seq)
        pendingCommands = null
    }
}
