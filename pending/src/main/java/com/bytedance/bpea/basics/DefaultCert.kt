/*
 * A cert of type DefaultCert whose authKey returns auth, which is null unless passed.
 */
package com.bytedance.bpea.basics

class DefaultCert(val token: String?, val auth: String? = null) : BaseCert(token, CERT_TYPE) {

    companion object {
        const val CERT_TYPE = "DefaultCert"
    }

    override fun authKey(): String? {
        return auth
    }

}
