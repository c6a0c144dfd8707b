/*
 * Builds TLS socket factories for HTTPS clients from one of three trust setups: a keystore filled
 * with the certificates in one bundled asset, caller-supplied certificate streams plus an optional
 * BKS client keystore for two-way authentication, or a trust manager that runs the platform CA
 * check and then inspects the leaf certificate's subject and issuer names. Each public factory
 * method creates its own TLSv1.2 SSLContext and returns that context's socket factory, with
 * nothing cached between calls. loadTrustManagers and findX509TrustManager feed the
 * custom-certificate path. Each of the two private trust manager classes builds its own
 * platform-default X509TrustManager when it is constructed.
 */
package com.lannerex.supervision.library.net.retrofit.utils

import android.annotation.SuppressLint
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.lastTwoSegments
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.MMKVUtils
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import timber.log.Timber
import java.io.IOException
import java.io.InputStream
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * 创建sslSocketFactory
 */
object SslHelper {

    /**
     * 返回第一个 X509TrustManager
     */
    private fun findX509TrustManager(managers: Array<TrustManager>?): X509TrustManager? {
        // The elvis return handles a null array, and an array with no X509TrustManager also ends
        // in null; when several are present, the first match wins.
        for (trustManager in managers ?: return null) {
            if (trustManager is X509TrustManager) {
                return trustManager
            }
        }
        return null
    }

    /**
     * 获取双向认证流
     */
    private fun loadKeyManagers(bksFile: InputStream?, password: String?): Array<KeyManager>? {
        try {
            // A missing stream or password means one-way TLS: null key managers make
            // SSLContext.init present no client certificate.
            if (bksFile == null || password == null) return null
            val clientKeyStore = KeyStore.getInstance("BKS")
            //读取证书
            clientKeyStore.load(bksFile, password.toCharArray())
            // 创建用于管理证书因特网密钥初始化的密钥管理器工厂
            val keyManagerFactory =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
            // The same password unlocks both the keystore file and the private keys inside it, so
            // the BKS file must use one password for both.
            keyManagerFactory.init(clientKeyStore, password.toCharArray())
            return keyManagerFactory.keyManagers
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This line is reached only after a caught exception, so every load failure is printed and
        // then rethrown as KeyStoreException; createSslSocketFactory wraps that in an
        // AssertionError.
        throw KeyStoreException("加载客户端密钥库失败")
    }

    /**
     * 获取单向认证流
     */
    private fun loadTrustManagers(vararg certificates: InputStream): Array<TrustManager>? {
        // With no certificates the result is null, which findX509TrustManager passes on as a null
        // custom manager for CombinedTrustManager.
        if (certificates.isEmpty()) {
            return null
        }
        return try {
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())

            // Loading with null sets up an empty in-memory keystore; setCertificateEntry throws on
            // a keystore that was never loaded.
            keyStore.load(null)
            for ((index, certificate) in certificates.withIndex()) {
                // The alias is the stream's position, so three streams get "0", "1" and "2" and
                // never collide within this keystore.
                val certificateAlias = index.toString()
                keyStore.setCertificateEntry(
                    certificateAlias,
                    certificateFactory.generateCertificate(certificate)
                )

                try {
                    // Each stream is closed here after it is parsed, so callers cannot reuse the
                    // streams they pass in; a failed close is only logged.
                    certificate.close()
                } catch (e: IOException) {
                    Timber.e(e.toStackTraceString())
                }
            }

            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            // As the last expression of the try, this array is the return value; each catch branch
            // prints the error and returns null instead of throwing.
            trustManagerFactory.trustManagers
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: CertificateException) {
            e.printStackTrace()
            null
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建系统默认 SslSocket
     */
    fun createDefaultSslSocketFactory(): SSLSocketFactory {
        try {
            // 创建证书管理器
            val certificateFactory = CertificateFactory.getInstance("X.509")

            // 创建Key Store (创建密钥库)
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            keyStore.load(null) // 不加载任何证书

            // 从assets文件夹加载证书
            val certificates = LibBaseApplication.instance.assets.open("janedoe20190519-20210619.crt")
                .use { certificateFactory.generateCertificates(it) }
                .iterator() // 根据实际证书文件名进行修改


            // 把每个证书都加入到Key Store
            var index = 0
            // Entries get the aliases "0", "1" and so on, in file order.
            for (ca in certificates) {
                keyStore.setCertificateEntry(index++.toString(), ca)
            }

            // 创建信任管理器工厂
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)

            // 创建SSLContext
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // With null key managers this factory never presents a client certificate, and it
            // trusts only the asset's certificates, not the platform CA store.
            sslContext.init(null, trustManagerFactory.trustManagers, SecureRandom())

            return sslContext.socketFactory
        } catch (e: Exception) {
            // Any failure, including a missing asset, is rethrown as an unchecked RuntimeException
            // that wraps the cause.
            throw RuntimeException(e)
        }
    }


    /**
     * sslSocketFactory
     *
     * @param certificates 配置证书
     * @param bksFile      双向认证所需流
     * @param password     双向认证所需验证密码
     * @return SSLSocketFactory
     */
    fun createSslSocketFactory(
        certificates: Array<InputStream>,
        bksFile: InputStream?,
        password: String?
    ): SSLSocketFactory {
        try {
            //通过 TrustManager 管理证书获取 X509TrustManager
            val trustManagers = loadTrustManagers(*certificates)
            // Throws KeyStoreException when a BKS stream and password were given but loading
            // failed; the catch below handles it.
            val keyManagers = loadKeyManagers(bksFile, password)
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // Keeps only the first X509TrustManager built from the custom certificates; it is null
            // when no certificates were passed or loading failed.
            val systemManager = findX509TrustManager(trustManagers)
            // CombinedTrustManager tries the platform CA store first and falls back to the custom
            // manager only when that check throws CertificateException.
            sslContext.init(keyManagers, arrayOf<TrustManager>(CombinedTrustManager(systemManager)), SecureRandom())
            return sslContext.socketFactory
        } catch (e: Exception) {
            // Failures surface as AssertionError, which is an Error, so callers that catch
            // Exception will not catch it.
            throw AssertionError(e)
        }
    }

    /**
     * 使用域名检查的信任管理器创建 SSLSocketFactory
     */
    fun createTrustAllSocketFactory(): SSLSocketFactory? {
        try {
            val sslContext = SSLContext.getInstance("TLSv1.2")
            // DomainCheckTrustManager is the context's only trust manager, and no client key
            // managers are given.
            sslContext.init(null, arrayOf(createDomainTrustManager()), SecureRandom())

            return sslContext.socketFactory
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Unlike the other factories, this one prints failures and returns null, so callers must
        // handle a null factory.
        return null
    }

    /**
     * 创建一个 X59Trust 核对 域名完全
     */
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    fun createDomainTrustManager(): X509TrustManager {
        // Each call returns a new instance, which builds its own platform-default trust manager
        // when it is constructed.
        return DomainCheckTrustManager()
    }

    /**
     * A server chain must first pass the platform CA check. If the leaf certificate's subject name
     * contains the lastTwoSegments value, its issuer name must also contain "DigiCert", or
     * "TrustAsia" on devices whose brand is "XIAOMI". Subjects without that value are accepted
     * after the platform check alone.
     */
    private class DomainCheckTrustManager : X509TrustManager {

        /**
         * The body is empty, so every client chain passes.
         */
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            // When either the "StagingAccount" or the "PreviewAccount" MMKV flag is true, only the
            // platform CA check runs and the name checks are skipped.
            if (MMKVUtils.getBoolean("StagingAccount", false) || MMKVUtils.getBoolean(
                    "PreviewAccount", false
                )
            ) {
                Timber.i("checkServerTrusted 处于调试、预览或测试模式，跳过域名与签发者检查")
                (defaultTrustManager ?: throw CertificateException("不可信的证书")).checkServerTrusted(chain, authType)
                return
            }
            // An empty chain is rejected here, before chain.first(), which would throw
            // NoSuchElementException on an empty array.
            if (chain.isEmpty()) {
                Timber.i("checkServerTrusted 证书链为空")
                throw CertificateException("证书链为空")
            }
            // When the platform factory gave no X509TrustManager, every chain is rejected.
            val trustManager = defaultTrustManager ?: throw CertificateException("不可信的证书")
            trustManager.checkServerTrusted(chain, authType)
            // Only the leaf, which is first in the chain, is checked by name; the rest of the
            // chain is covered by the platform check above.
            val certificate = chain.first()
            val subjectDN = certificate.subjectDN.name
            val issuerDN = certificate.issuerDN.name
            // This substring test on the subject distinguished name ignores case.
            if (!subjectDN.contains("hlth.io.example".lastTwoSegments(), true)) {
                Timber.i("checkServerTrusted 域名不在检查之列 certificate %s", certificate)
                return
            }
            // This substring test on the issuer distinguished name is case-sensitive, so an issuer
            // containing "DigiCert" passes on a non-XIAOMI device but fails on a XIAOMI one.
            if (!issuerDN.contains(
                    if ("XIAOMI" == DeviceInfo2.brand) {
                        "TrustAsia"
                    } else {
                        "DigiCert"
                    }
                )
            ) {
                Timber.i("checkServerTrusted certificate 异常 %s", certificate)
                throw CertificateException("不可信的证书")
            }
        }

        // 获取系统默认的X509TrustManager
        private val defaultTrustManager: X509TrustManager? = run {
            // Initialising the factory with a null KeyStore selects the platform's installed CA
            // certificates. The initialiser runs during construction, before any check method can
            // be called, even though it is declared after them.
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?) // 使用系统默认的CA证书
            findX509TrustManager(trustManagerFactory.trustManagers)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Returns an empty array when no default manager was found.
            return defaultTrustManager?.acceptedIssuers ?: arrayOf()
        }
    }

    /**
     * Accepts a server chain if either the platform CA store or the supplied custom manager
     * accepts it.
     */
    @SuppressLint("CustomX509TrustManager", "TrustAllX509TrustManager")
    private class CombinedTrustManager(private val customTrustManager: X509TrustManager?) : X509TrustManager {

        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            // Client chains are only logged, never rejected.
            Timber.d("chain %s, authType %s", chain, authType)
        }

        override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) {
            try {
                // If the default manager is null, this throws NullPointerException, which the
                // CertificateException catch does not handle.
                defaultTrustManager!!.checkServerTrusted(chain, authType)
            } catch (e: CertificateException) {
                // Only CertificateException leads to this fallback; when the custom manager is
                // null, for example because no certificates were supplied, the !! throws
                // NullPointerException instead.
                customTrustManager!!.checkServerTrusted(chain, authType)
            }
        }

        // 获取系统默认的X509TrustManager
        private val defaultTrustManager: X509TrustManager? = run {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?) // 使用系统默认的CA证书
            findX509TrustManager(trustManagerFactory.trustManagers)
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // Reports no accepted issuers, whatever managers this instance holds.
            return arrayOf()
        }
    }

}
