/*
 * Wraps a BLE master for the SS2 device. Each notification is parsed once. A reply is matched by
 * its sequence number to a pending command, which is released and then completes that command's
 * callback. A pushed message is fanned out to every subscriber whose commandIds include its
 * message type. Subscribers live in a keyed map, and release empties that map before the base
 * class releases.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.device

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import blescan.ScanType2
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.ss.SS2StateLiveData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.NotifyData
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.response.parser.ResponseParser
import com.lannerex.supervision.feature.channel.presentation.newversion.decorator.PacketDecorator
import com.lannerex.supervision.library.bluetooth.base.BaseBleMaster
import com.lannerex.supervision.library.bluetooth.interf.ConnectionStateListener
import java.util.concurrent.ConcurrentHashMap

/**
 * SS2 link: replies complete the pending command, pushed messages go to the subscribers that
 * listen for their message type.
 */
class SS2BluetoothClient(context: Context, listener: ConnectionStateListener) : BaseBleMaster(context) {

    /**
     * Subscribing again with the same key replaces the earlier decorator. The concurrent map lets
     * a notification iterate the values while callers add or remove entries.
     */
    private val subscribers = ConcurrentHashMap<String, PacketDecorator>()

    init {
        setCallback(listener)
    }

    override fun getScanner() = Af00Profile

    override fun getCallbacks(): ScanType2 = ScanType2.SingleScanType

    fun createStateLiveData() = SS2StateLiveData()

    fun subscribe(key: String, onReceiveData: PacketDecorator) {
        subscribers[key] = onReceiveData
    }

    fun subscribeWithLifecycle(key: String, lifecycle: Lifecycle, onReceiveData: PacketDecorator) {
        subscribe(key, onReceiveData)
        // The subscription stays in place until the lifecycle reaches ON_DESTROY; every other
        // event is ignored.
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) unsubscribe(key)
        })
    }

    fun unsubscribe(key: String) {
        subscribers.remove(key)
    }

    override fun release() {
        subscribers.clear()
        super.release()
    }

    override fun onDataReceived(data: ByteArray) {
        when (val notifyData = ResponseParser.parseNotify(data, "SS2")) {
            is NotifyData.ResponseData -> {
                // A reply whose seq matches no command from getCommand is dropped, with no
                // callback.
                val command = getCommand(notifyData.seq) ?: return
                command.release()
                val reply = notifyData.response
                // Only a parsed reply with code 0 counts as success. A null reply or any other
                // code is reported as failure -15 with the data-parsing-error message.
                if (reply != null && reply.code == 0) {
                    command.callback?.onSuccess(0, reply)
                } else {
                    command.callback?.onFailure(-15, "数据解析异常")
                }
            }

            is NotifyData.MessageData -> {
                val type = notifyData.messageInfo.messageType
                // A message with no raw data is delivered as an empty array, never as null.
                val payload = notifyData.messageInfo.rawDataInfo?.data ?: ByteArray(0)
                // Every matching subscriber gets the same payload array. A type that no subscriber
                // lists is dropped silently.
                subscribers.values.filter { type in it.commandIds }.forEach { it.writePacket(type, payload) }
            }

            else -> {}
        }
    }
}
