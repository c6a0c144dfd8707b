/*
 * Holds one scanned Bluetooth LE device with its rssi, model, bond flag, raw bytes and
 * advertisement packet. @Parcelize generates its Parcelable code, and @Keep stops shrinking from
 * removing it.
 */
package com.lannerex.lib.channel.model

import android.bluetooth.BluetoothDevice
import android.os.Parcelable
import androidx.annotation.Keep
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.avpacket.AdvPacket
import com.lannerex.supervision.feature.channel.presentation.newversion.extension.toHexString
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BLEDevice(
    val rssi: Int?,
    var device: BluetoothDevice?,
    val model: String?,
    val isBond: Boolean = false,
    val irData: ByteArray? = null,
    var deviceAddress: String? = null,
    var beaconAddress: String? = null,
    var productId: Int = 0,
    var packet: AdvPacket? = null,
    var name: String? = null,
):Parcelable{

    /**
     * Prints rssi, device details, model, isBond and irData as hex. The address, productId, packet
     * and name fields are left out.
     */
    override fun toString(): String {
        return "rssi ${rssi}" +
                " device $device deviceDetail ${device?.address} ${device?.bondState} ${device?.name} ${device?.type}" +
                "model $model isBond $isBond" +
                " irData ${irData?.toHexString()}"
    }
}
