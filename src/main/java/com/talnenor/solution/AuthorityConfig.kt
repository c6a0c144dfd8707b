/*
 * Holds the license settings that the solution's init step reads: a license file path, an optional
 * error listener and an online-license flag. Callers fill an AuthorityConfigBuilder through its
 * chained setters and then call build(). build() rejects an empty path, logs the builder and
 * copies its three values into read-only properties of a new AuthorityConfig. The listener
 * interface carries an integer error code and a message back to the caller.
 */
package com.talnenor.solution

import android.text.TextUtils
import com.ss.android.ugc.cut_log.LogUtil

class AuthorityConfig(builder: AuthorityConfigBuilder) {
    val licensePath = builder.getLicensePath()
    val authorityListener = builder.getAuthorityListener()
    val onlineLicense = builder.isOnlineLicense()

    override fun toString(): String {
        return "{" +
                "\"licensePath\":\"$licensePath\"" +
                ",onlineLicense:${onlineLicense}\""
    }

    class AuthorityConfigBuilder {
        /**
         * This must be set before build() or either toString(); while it is unset, any read of it
         * throws UninitializedPropertyAccessException.
         */
        private lateinit var licensePath: String
        private var authorityListener: AuthorityListener? = null
        private var onlineLicense: Boolean = false
        fun setLicensePath(licensePath: String): AuthorityConfigBuilder {
            this.licensePath = licensePath
            return this
        }

        fun setAuthorityListener(authorityListener: AuthorityListener):
                AuthorityConfigBuilder {
            this.authorityListener = authorityListener
            return this
        }

        fun setOnlineLicense(onlineLicense: Boolean): AuthorityConfigBuilder {
            this.onlineLicense = onlineLicense
            return this
        }

        fun getLicensePath(): String {
            return licensePath
        }

        fun isOnlineLicense(): Boolean {
            return onlineLicense
        }

        fun getAuthorityListener(): AuthorityListener? {
            return authorityListener
        }

        /**
         * An empty string passed to setLicensePath fails here with IllegalArgumentException; the
         * log line below calls toString, which reads the path again.
         */
        fun build(): AuthorityConfig {
            if (TextUtils.isEmpty(licensePath)) {
                throw IllegalArgumentException("licensePath is required")
            }
            LogUtil.d("TalneNorSolution", "AuthorityConfig: $this")
            return AuthorityConfig(this)
        }

        override fun toString(): String {
            return "{" +
                    "\"licensePath\":\"${getLicensePath()}\"" +
                    ",onlineLicense:${onlineLicense}\""
        }
    }

    interface AuthorityListener {
        fun onError(code: Int, message: String)
    }
}
