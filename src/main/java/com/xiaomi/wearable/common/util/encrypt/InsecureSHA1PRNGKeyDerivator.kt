package com.xiaomi.wearable.common.util.encrypt

import java.security.SecureRandom

/** Derives key bytes from a password seed the way a freshly seeded SHA1PRNG does. */
object InsecureSHA1PRNGKeyDerivator {
    fun deriveInsecureKey(seed: ByteArray, keySizeInBytes: Int): ByteArray =
        ByteArray(keySizeInBytes).also { SecureRandom.getInstance("SHA1PRNG").apply { setSeed(seed) }.nextBytes(it) }
}
