package app.channel.response

import ble2.BleResponse2

/**
 *  原始数据的返回，未做任何的处理
 */
class BytesResponse(bytes: ByteArray) : BleResponse2() {
}
