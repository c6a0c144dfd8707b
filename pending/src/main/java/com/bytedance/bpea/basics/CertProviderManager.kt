/*
 * Routes cert lookups first to a registered provider, then to a default provider when the first is
 * unset or returns null. If neither is set, the result is null.
 */
package com.bytedance.bpea.basics

import androidx.annotation.Keep
import cert.CertProvider

@Keep
object CertProviderManager : CertProvider {

    private var certProvider: CertProvider? = null
    private var defaultCertProvider: CertProvider? = null

    override fun findCert(token: String, dataflowID: Int): Cert? {
        return certProvider?.findCert(token, dataflowID) ?: defaultCertProvider?.findCert(
            token,
            dataflowID
        )
    }

    override fun findCert(token: String, dataflowID: Int, auth: String?): Cert? {
        return certProvider?.findCert(token, dataflowID, auth) ?: defaultCertProvider?.findCert(
            token,
            dataflowID,
            auth
        )
    }

    @Throws(BPEAException::class)
    fun setCertProvider(certProvider: CertProvider) {
        // The provider can be set only once. A second call throws BPEAException with code -1 and
        // keeps the first provider. The default provider can be replaced at any time.
        if (this.certProvider != null) {
            throw BPEAException(-1, "certProvider is already exist")
        } else {
            this.certProvider = certProvider
        }
    }

    fun setDefaultCertProvider(certProvider: CertProvider) {
        defaultCertProvider = certProvider
    }

}
