/*
 * Keeps two registries that pair share-level send and receive packets with their transport
 * packets, each map guarded by its own monitor so send and receive bookkeeping never block each
 * other. A packet is registered through an add method, which calls init with this channel only on
 * first insertion. Lookups through the find methods feed the context callbacks such as asFile and
 * the abort methods. Every removal path, whether single, filtered or all, calls destroy on each
 * packet it drops, and an abort first discards the paired transport packet before removing.
 */
package com.xiaomi.mis.share.impl.channel

import android.net.Uri

import com.xiaomi.mis.sdk_common.logger.MisLogger
import com.xiaomi.mis.share.impl.packet.MisRecvPacketBase
import com.xiaomi.mis.share.impl.packet.MisRecvPacketContext
import com.xiaomi.mis.share.impl.packet.MisSendPacketBase
import com.xiaomi.mis.share.impl.packet.MisSendPacketContext
import com.xiaomi.mis.transport.MisPacket

abstract class MisShareServiceChannel: MisSendPacketContext, MisRecvPacketContext {

    companion object {

        private const val TAG = "MIS-ShareServiceChannel"

    }

    /**
     * A packet key appears at most once, and every access below synchronizes on the map itself.
     */
    internal val sendPacketMap = mutableMapOf<MisSendPacketBase, MisPacket>()
    internal val recvPacketMap = mutableMapOf<MisRecvPacketBase, MisPacket>()

    /**
     * Returns null without calling destroy when the packet is not registered, so destroy runs at
     * most once per registration.
     */
    fun removeRecvPacket(packet: MisRecvPacketBase): MisPacket? {
        synchronized(recvPacketMap) {
            val old = recvPacketMap.remove(packet) ?: return null
            packet.destroy()
            return old
        }
    }

    fun removeSendPacket(packet: MisSendPacketBase): MisPacket? {
        synchronized(sendPacketMap) {
            val old = sendPacketMap.remove(packet) ?: return null
            packet.destroy()
            return old
        }
    }

    fun removeRecvPacket(filter: (MisRecvPacketBase, MisPacket) -> Boolean) {
        // Removes through the iterator so that matching entries can be dropped while iterating
        synchronized(recvPacketMap) {
            val iterator = recvPacketMap.entries.iterator()
            while (iterator.hasNext()) {
                val (recvPacket, transPacket) = iterator.next()
                // The filter runs under the map lock and must not add or remove entries itself,
                // since only iterator.remove keeps this iteration valid.
                if (filter(recvPacket, transPacket)) {
                    iterator.remove()
                    recvPacket.destroy()
                }
            }
        }
    }

    fun removeSendPacket(filter: (MisSendPacketBase, MisPacket) -> Boolean) {
        // Removes through the iterator so that matching entries can be dropped while iterating
        synchronized(sendPacketMap) {
            val iterator = sendPacketMap.entries.iterator()
            while (iterator.hasNext()) {
                val (sendPacket, transPacket) = iterator.next()
                if (filter(sendPacket, transPacket)) {
                    iterator.remove()
                    sendPacket.destroy()
                }
            }
        }
    }

    /**
     * Discards the transport packet before unregistering, because after removeRecvPacket the
     * lookup would find nothing; an unknown packet is only logged.
     */
    override fun abortRecv(packet: MisRecvPacketBase) {
        MisLogger.i(TAG, "abortRecv($packet)")
        findRecvPacket(packet)?.discard()
        removeRecvPacket(packet)
    }

    override fun abortSend(packet: MisSendPacketBase) {
        MisLogger.i(TAG, "abortSend($packet)")
        findSendPacket(packet)?.discard()
        removeSendPacket(packet)
    }

    /**
     * Returns false and keeps the existing pairing when the packet is already registered, so init
     * runs once per registration; init runs under the lock, so no other thread can look the packet
     * up before init has finished.
     */
    fun addRecvPacket(packet: MisRecvPacketBase, transPacket: MisPacket): Boolean {
        synchronized(recvPacketMap) {
            if (recvPacketMap.putIfAbsent(packet, transPacket) != null) {
                return false
            }
            packet.init(this)
        }
        return true
    }

    fun addSendPacket(packet: MisSendPacketBase, transPacket: MisPacket): Boolean {
        synchronized(sendPacketMap) {
            if (sendPacketMap.putIfAbsent(packet, transPacket) != null) {
                return false
            }
            packet.init(this)
        }
        return true
    }

    /**
     * Forwards to the paired transport packet and does nothing if the packet was never added or
     * was already removed.
     */
    override fun asFile(packet: MisRecvPacketBase, uri: Uri) {
        MisLogger.i(TAG, "asFile($packet, $uri)")
        findRecvPacket(packet)?.apply {
            asFile(uri)
        }
    }

    override fun destroyRecvPacket(packet: MisRecvPacketBase) {
    }

    override fun destroySendPacket(packet: MisSendPacketBase) {
    }

    fun findRecvPacket(packet: MisRecvPacketBase): MisPacket? {
        synchronized(recvPacketMap) {
            return recvPacketMap[packet]
        }
    }

    fun findSendPacket(packet: MisSendPacketBase): MisPacket? {
        synchronized(sendPacketMap) {
            return sendPacketMap[packet]
        }
    }

    /**
     * The action runs while the lock is held, so it must not add or remove entries of the same
     * map; use the filtered remove for that.
     */
    fun foreachRecvPacket(action: (MisRecvPacketBase, MisPacket) -> Unit) {
        synchronized(recvPacketMap) {
            for ((recvPacket, transPacket) in recvPacketMap) {
                action(recvPacket, transPacket)
            }
        }
    }

    fun foreachSendPacket(action: (MisSendPacketBase, MisPacket) -> Unit) {
        synchronized(sendPacketMap) {
            for ((sendPacket, transPacket) in sendPacketMap) {
                action(sendPacket, transPacket)
            }
        }
    }

    /**
     * Destroys every entry and then clears, all under one lock, so a packet added concurrently
     * cannot be cleared without being destroyed.
     */
    fun removeAllRecvPacket() {
        synchronized(recvPacketMap) {
            for ((recvPacket, _) in recvPacketMap) {
                recvPacket.destroy()
            }
            recvPacketMap.clear()
        }
    }

    fun removeAllSendPacket() {
        synchronized(sendPacketMap) {
            for ((sendPacket, _) in sendPacketMap) {
                sendPacket.destroy()
            }
            sendPacketMap.clear()
        }
    }

}
