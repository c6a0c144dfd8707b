package com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv

import androidx.annotation.Keep

/**
 * Each state has its own fixed integer value from 0 to 19. Only OobDisplay and
 * Success carry data; every other state is a singleton object.
 */
@Keep
sealed class SVConnectState(val value: Int) {

    object Idle : SVConnectState(0)
    object Scanning : SVConnectState(1)
    object Connecting : SVConnectState(2)
    object Connected : SVConnectState(3)

    object Authenticating : SVConnectState(4)
    object Authenticated : SVConnectState(5)

    object Syncing : SVConnectState(6)
    object Synced : SVConnectState(7)

    object Ready : SVConnectState(8)

    object Pairing : SVConnectState(9)

    data class OobDisplay(
        val oob: String,
        val deviceName: String?
    ) : SVConnectState(10)

    object Confirming : SVConnectState(11)

    object Bonding : SVConnectState(12)

    object Bonded : SVConnectState(13)

    object Finished : SVConnectState(14)

    object Failed : SVConnectState(15)

    object Timeout : SVConnectState(16)

    object Cancelled : SVConnectState(17)

    data class Success(
        val sessionKey: ByteArray,
        val needRefresh: Boolean = false
    ) : SVConnectState(18) {
        // Session keys are compared by reference, hashed by content
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false
            // Two successes holding separate arrays with identical bytes compare unequal yet hash
            // alike, which still satisfies the hash contract.
            return sessionKey === other.sessionKey && needRefresh == other.needRefresh
        }

        override fun hashCode(): Int {
            return 31 * sessionKey.contentHashCode() + if (needRefresh) 1 else 0
        }
    }

    object Disconnected : SVConnectState(19)
}
