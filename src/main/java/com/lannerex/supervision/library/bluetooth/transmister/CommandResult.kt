/*
 * Result of a BLE command: SUCCESS holds data, while ERROR holds a message and a code. The
 * constructor is internal, so code outside the module builds results through the companion
 * factories.
 */
package com.lannerex.supervision.library.bluetooth.transmister

data class CommandResult<T> internal constructor(
    val state: State,
    val dataOrNull: T? = null,
    var codeOrNull: Int? = null,
    var messageOrNull: String? = null
) {
    enum class State {
        SUCCESS, ERROR
    }

    fun isSuccess(): Boolean = state == State.SUCCESS

    fun isError(): Boolean = state == State.ERROR

    companion object {
        /**
         * If T is nullable, the data may still be null, so isSuccess is the reliable check.
         */
        fun <T> success(data: T): CommandResult<T> {
            return CommandResult(dataOrNull = data, state = State.SUCCESS)
        }

        fun <T> error(message: String, code: Int): CommandResult<T> {
            return CommandResult(state = State.ERROR, messageOrNull = message, codeOrNull = code)
        }
    }
}
