/*
 * Lazily builds one process-wide TLS 1.2 SSLContext around a newly generated RSA key pair and a
 * self-signed certificate. getSSLContext is the only entry point. It guards createSSLContext with
 * double-checked locking on the volatile mContext, so every caller after the first successful
 * creation shares the same context. The trust managers given to the context accept any peer chain.
 */
package com.xiaomi.mis.proxy_device;


import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class SSLHelper {
  private static final String TAG = "SSLHelper";
  /**
   * Used as the key store password, the key entry alias, the entry's password and the
   * certificate's common name.
   */
  private static final String ALIAS = "73077535018467103124025242380578";
  private static final int KEY_SIZE = 2048;

  /**
   * Volatile so that the unlocked null check in getSSLContext sees a fully initialised context
   * published by another thread.
   */
  private static volatile SSLContext mContext;
  private static final Object CONTEXT_LOCK = new Object();

  private static void createSSLContext() throws Exception {
    KeyPairGenerator keyGen = KeyPairGenerator.getInstance("RSA");
    keyGen.initialize(KEY_SIZE);
    KeyPair keyPair = keyGen.genKeyPair();

    // Validity starts one day before now and ends ten years after that start. For example, a
    // certificate created on day D runs from D-1 until ten years after D-1.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    Date fromDate = calendar.getTime();
    calendar.add(Calendar.YEAR, 10);
    Date toDate = calendar.getTime();

    KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
    // Loading with a null stream creates an empty key store; the private key entry is added only
    // further down.
    ks.load(null, ALIAS.toCharArray());

    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, ALIAS.toCharArray());

    BCStyle style = (BCStyle) BCStyle.INSTANCE;
    X500NameBuilder builder = new X500NameBuilder(style);
    builder.addRDN(BCStyle.CN, ALIAS);
    // 128 random bits, written as at most 32 hex digits, go into the subject name; the
    // certificate's own serial number is fixed at one.
    BigInteger serial = new BigInteger(128, new Random());
    builder.addRDN(BCStyle.SERIALNUMBER, serial.toString(16));
    // Subject and issuer are the same name, and the certificate is signed with the generated key's
    // own private half, which makes it self-signed.
    X509v3CertificateBuilder v3CertGen = new JcaX509v3CertificateBuilder(
        builder.build(),
        BigInteger.ONE,
        fromDate,
        toDate,
        builder.build(),
        keyPair.getPublic()
    );
    ContentSigner contentSigner =
        new JcaContentSignerBuilder("SHA256WithRSAEncryption").build(keyPair.getPrivate());
    X509Certificate cert =
        new JcaX509CertificateConverter().getCertificate(
            v3CertGen.build(contentSigner));

    ks.setKeyEntry(
        ALIAS,
        keyPair.getPrivate(),
        ALIAS.toCharArray(),
        new Certificate[]{cert}
    );

    SSLContext context = SSLContext.getInstance("TLSv1.2");
    TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
      // Accepts every peer certificate without validation.
      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
      }
    }};

    context.init(kmf.getKeyManagers(), trustAllCerts, new SecureRandom());
    // Assigned only after init succeeds. If any step throws, mContext stays null and the next
    // getSSLContext call tries again from scratch.
    mContext = context;
  }

  public static SSLContext getSSLContext() throws Exception {
    if (mContext == null) {
      synchronized (CONTEXT_LOCK) {
        if (mContext == null) {
          createSSLContext();
        }
      }
    }

    return mContext;
  }
}
