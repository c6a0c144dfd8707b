/*
 * Checks that the trust manager from SslHelper.createDomainTrustManager rejects a self-signed
 * certificate for a staging host name, even while the staging-account flag is stored as true. The
 * certificate is built on the fly with Bouncy Castle.
 */
package com.lannerex.supervision.library.net.retrofit.utils

import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.cert.CertificateException
import java.util.Date

/** The domain-checking trust manager of the app's https client. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class SslHelperTest {

    @Test
    fun theStagingServerStillNeedsACertificateThatAnAuthorityIssued() {
        // MMKVUtils needs the application set before its first put.
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        MMKVUtils.put("StagingAccount", true)
        // A fresh 2048-bit RSA pair signs the certificate with its own private key, so no
        // authority appears in its chain.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val name = X500Name("CN=staging-api.cloud.example")
        val now = System.currentTimeMillis()
        // Subject and issuer are the same name. Validity runs from one minute before now to one
        // day after (86,400,000 ms), so expiry cannot be why it is refused.
        val selfSigned = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(now - 60_000), Date(now + 86_400_000), name, keys.public)
                .build(JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keys.private))
        )
        assertThrows(CertificateException::class.java) {
            // A chain holding only the self-signed certificate must throw CertificateException.
            SslHelper.createDomainTrustManager().checkServerTrusted(arrayOf(selfSigned), "RSA")
        }
    }
}
