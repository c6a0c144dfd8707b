/*
 * Adapts a WriteStrategy to the ble2 command base. The payload comes from strategy.getData with
 * the current seq, and the command id comes from strategy.writeType.
 */
package app.ble.command

import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.strategy.WriteStrategy

/**
 *  BLE命令，通过写入策略生成data数据的具体字节数据
 */
open class BleCommand : ble2.BleCommand {

    val strategy: WriteStrategy
    override fun buildBytes() = strategy.getData(seq)

    override val commandId: Int
        get() = strategy.writeType

    constructor(strategy: WriteStrategy) : super() {
        this.strategy = strategy
    }

    /**
     * Sets timeoutMs on this same instance and returns it, so the call can be chained after
     * construction.
     */
    fun withTimeout(timeout: Long): BleCommand {
        this.timeoutMs = timeout
        return this
    }

    override fun toString(): String {
        return "BleCommand(seq=$seq, timeout=$timeoutMs)"
    }


}
