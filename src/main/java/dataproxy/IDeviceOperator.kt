package dataproxy

/**
 * A device operator that sees the packets the wear core receives from its device, by did and
 * data type.
 */
interface IDeviceOperator {
    fun receiveData(did: String, type: Int, data: ByteArray)
}
