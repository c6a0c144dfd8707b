/*
 * Turns a string of decimal digits into a base-58 form using the custom alphabet, and turns such a
 * form back into a BigInteger; encodeToBase58 returns input that is not all digits unchanged.
 */
package com.xiaomi.ai.internal.utils

import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import java.math.BigInteger

object Base58Encoder {
    /**
     * Remainders are below 58, so encoding uses only the first 58 characters, 0 through V.
     */
    private const val ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_@" // 自定义字符表
    private val BASE = BigInteger.valueOf(58)

    fun encodeToBase58(input: String): String {
        // 检查输入是否为纯数字
        for (char in input) {
            if (!char.isDigit()) {
                return input
            }
        }

        // 检查输入是否为空
        if (input.isEmpty()) {
            return input
        }
        var num = BigInteger(input)
        return if (num == BigInteger.ZERO) {
            "0"
        } else {
            val sb = StringBuilder()
            // Repeated division yields digits least significant first, hence the reverse: "100"
            // gives remainder 42 ('G') then 1 ('1'), so "1G"; leading zeros are lost, so "007"
            // gives "7".
            while (num > BigInteger.ZERO) {
                val rem = num.remainder(BASE)
                num = num.divide(BASE)
                sb.append(ALPHABET[rem.toInt()])
            }
            sb.reverse().toString()
        }.apply {
            if (LOG_DEBUG) {
                mLogHooker?.d(TAG_PREFIX + "Base58Encoder", "encodeToBase58:$input,$this")
            }
        }
    }

    fun decodeFromBase58(base58: String): BigInteger {
        var num = BigInteger.ZERO
        for (char in base58) {
            val index = ALPHABET.indexOf(char).takeIf { it != -1 }
                ?: throw IllegalArgumentException("Invalid Base58 character: $char")
            // "1G" decodes as 1, then 1*58+42 = 100.
            num = num.multiply(BASE).add(BigInteger.valueOf(index.toLong()))
        }
        return num
    }
}
