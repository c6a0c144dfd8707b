@file:JvmName("CertProviderManagerKt")

package com.bytedance.bpea.basics

import androidx.annotation.Keep
import cert.div

// Falls back to a default cert tagged with the dataflow ID when no provider supplies one
@Keep
fun findCert(token: String, dataflowID: Int) = CertProviderManager.findCert(token, dataflowID) ?: DefaultCert(token) / dataflowID

/**
 * Same fallback as above, but the default cert keeps auth for authKey().
 */
@Keep
fun findCert(token: String, dataflowID: Int, auth: String?) = CertProviderManager.findCert(token, dataflowID, auth) ?: DefaultCert(token, auth) / dataflowID
