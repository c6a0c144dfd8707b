/*
 * Command-line entry point that prints a Kotlin constant declaration holding the encrypted form of
 * each listed domain. It then checks each one by a round trip through DomainCrypto.
 */
package com.xiaomi.ai.capability.utils

/**
 * 域名加密辅助工具
 * 运行此程序可以生成所有加密后的域名字符串
 */
object DomainEncryptHelper {

    @JvmStatic
    fun main(args: Array<String>) {
        val domains = listOf(
            "url" to "TEST_URL"
        )

        println("========== 加密后的域名 ==========")
        domains.forEach { (original, varName) ->
            val encrypted = DomainCrypto.encrypt(original)
            println("// $varName: $original")
            println("private const val $varName = \"$encrypted\"")
            println()
        }

        println("\n========== 验证解密 ==========")
        domains.forEach { (original, varName) ->
            val encrypted = DomainCrypto.encrypt(original)
            val decrypted = DomainCrypto.decrypt(encrypted)
            // Shows whether decrypting the freshly encrypted text gives back the original.
            val status = if (original == decrypted) "✓" else "✗"
            println("$varName: $status $decrypted")
        }
    }
}
