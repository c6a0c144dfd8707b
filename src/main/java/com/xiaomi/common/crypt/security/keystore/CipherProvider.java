/*
 * Hands out one AES-CBC cipher source per normalized alias, backed by a 128-bit Android keystore
 * key that is created when the alias has none. Each engine uses a deterministic IV: the first 16
 * bytes of a SHA-512 over a zero-padded personalization constant, the alias and caller-supplied
 * aad. The local variant also mixes in the app uid and device brand, which are cached in shared
 * preferences. initialize must run before a local engine is created, because the uid and brand
 * lookups read those preferences on first use. Engines build their encrypt and decrypt Ciphers
 * lazily and reuse them.
 */
package com.xiaomi.common.crypt.security.keystore;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.annotation.NonNull;

import com.xiaomi.common.crypt.security.CipherEngine;
import com.xiaomi.fitness.common.log.Logger;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class CipherProvider {
    private static final String TAG = "CipherProvider";
    private static final String TRANSFORMATION = "AES/CBC/PKCS7Padding";
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    private static final String DEFAULT_ALIAS = "key_provider";

    /**
     * These are the preference keys under which the first-seen brand and uid are stored, so later
     * IVs keep using those stored values.
     */
    private static final String BRAND_KEY = "bd";
    private static final String UID_KEY = "id";

    /**
     * A constant prefix for every IV hash, which personalisedHash zero-pads to 128 bytes.
     */
    private static final byte[] PERSONALIZATION
            = "personalization".getBytes(StandardCharsets.UTF_8);

    /**
     * Caches providers by normalized alias, and getInstance fills it with a lock-free read
     * followed by a locked re-check.
     */
    private static final Map<String, CipherProvider> sCipherProviders = new ConcurrentHashMap<>();
    /**
     * Set only by initialize and null until then.
     */
    private static SharedPreferences sPref;
    private static String sBrand;
    private static String sUid;

    private final String mAlias;
    private final SecretKey mSecretKey;
    /**
     * True when the constructor had to generate the key because the keystore held none under this
     * alias.
     */
    private boolean mNewSecretKey;

    @NonNull
    public static CipherProvider getInstance() {
        return getInstance(null);
    }

    @NonNull
    public static CipherProvider getInstance(String alias) {
        // A null or blank alias maps to the default. Others are trimmed and lower-cased, so " Foo"
        // and "foo" share one provider and one keystore entry.
        String key = (alias == null || alias.trim().length() == 0)
                ? DEFAULT_ALIAS
                : alias.trim().toLowerCase(Locale.ROOT);
        CipherProvider provider = sCipherProviders.get(key);
        if (provider != null) return provider;
        synchronized (sCipherProviders) {
            provider = sCipherProviders.get(key);
            // The re-check under the lock keeps two threads from constructing a provider for the
            // same alias twice.
            if (provider != null) return provider;
            provider = new CipherProvider(key);
            sCipherProviders.put(key, provider);
        }
        return provider;
    }

    private CipherProvider(@NonNull String alias) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // AndroidKeyStore takes no load parameter, so passing null just initializes it.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(alias, null);
            if (key == null) {
                Logger.i(TAG, "create new key for %s", alias);
                key = createSecretKeyAES(alias);
                mNewSecretKey = true;
            }
            mSecretKey = key;
            mAlias = alias;
        } catch (Exception e) {
            // Any keystore or key-generation failure surfaces from getInstance as an unchecked
            // exception, and nothing is cached for that alias.
            throw new IllegalStateException("Initialize CipherProvider fail", e);
        }
    }

    @NonNull
    private static SecretKey createSecretKeyAES(String alias)
            throws NoSuchAlgorithmException, NoSuchProviderException,
            InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
        // Randomized encryption is switched off so the keystore accepts the caller-supplied IV
        // from getIV when initializing for encryption.
        keyGenerator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setKeySize(128)
                .setDigests(KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA512)
                .setRandomizedEncryptionRequired(false)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());
        return keyGenerator.generateKey();
    }

    private static String getBrand() {
        // Reads sPref, so initialize must have run. Once a brand is stored it keeps being used
        // even if Build.BRAND later differs.
        if (sBrand == null) {
            String result = sPref.getString(BRAND_KEY, null);
            if (result == null) {
                result = Build.BRAND;
                sPref.edit().putString(BRAND_KEY, result).apply();
            }
            sBrand = result;
        }
        return sBrand;
    }

    /**
     * The same alias and aad always give the same IV. With withDeviceID, the uid and brand are
     * hashed before the alias, so the IV also varies with them.
     */
    private byte[] getIV(@NonNull byte[] aad, boolean withDeviceID) {
        byte[] iv;
        if (withDeviceID) {
            String uid = getUid();
            String brand = getBrand();
            if (uid == null || brand == null) {
                // should not happen
                throw new IllegalStateException("you need initialize first.");
            }

            iv = personalisedHash(PERSONALIZATION,
                    uid.getBytes(StandardCharsets.UTF_8),
                    brand.getBytes(StandardCharsets.UTF_8),
                    mAlias.getBytes(StandardCharsets.UTF_8),
                    Objects.requireNonNull(aad));
        } else {
            iv = personalisedHash(PERSONALIZATION, mAlias.getBytes(StandardCharsets.UTF_8),
                    Objects.requireNonNull(aad));
        }
        // SHA-512 gives 64 bytes, and only the first 16, one AES block, become the IV.
        return Arrays.copyOfRange(iv, 0, 16);
    }

    private static String getUid() {
        if (sUid == null) {
            String result = sPref.getString(UID_KEY, null);
            if (result == null) {
                // The uid stored on first use is kept from then on, even if Process.myUid() later
                // returns another value.
                result = String.valueOf(Process.myUid());
                sPref.edit().putString(UID_KEY, result).apply();
            }
            sUid = result;
        }
        return sUid;
    }

    public static void initialize(@NonNull Context context) {
        // Must come before any device-bound IV is built. A later call swaps the preferences but
        // leaves the already cached uid and brand in place.
        sPref = context.getSharedPreferences(".cpf", Context.MODE_PRIVATE);
    }

    private static byte[] personalisedHash(byte[] personalisation, byte[]... data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            if (personalisation.length > 128)
                throw new IllegalStateException("Personalisation too long");

            // Input longer than 128 bytes is rejected above, and shorter input is zero-padded to
            // exactly 128. The 15-byte "personalization" constant becomes those 15 bytes plus 113
            // zeros.
            digest.update(Arrays.copyOf(personalisation, 128));
            for (byte[] bytes : data) {
                // The parts are fed back to back, with no separators or lengths between them.
                digest.update(bytes);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("NoSuchAlgorithmException for SHA-512", e);
        }
    }

    public CipherEngine createCipherEngine(@NonNull byte[] aad) {
        // The IV comes from the alias and aad alone, without uid or brand.
        return new CipherEngineImpl(TRANSFORMATION, mSecretKey, getIV(aad, false));
    }

    /**
     * Adds uid and brand to the IV, so initialize must already have run.
     */
    public CipherEngine createLocalCipherEngine(@NonNull byte[] aad) {
        return new CipherEngineImpl(TRANSFORMATION, mSecretKey, getIV(aad, true));
    }

    public boolean isNewSecretKey() {
        return mNewSecretKey;
    }

    /**
     * Holds a key and a fixed IV, and each direction gets one Cipher that is created on first use
     * and reused for every later call.
     */
    static class CipherEngineImpl implements CipherEngine {
        private final byte[] mToken;
        private final String mTransformation;
        private Key mSecretKey;
        private Cipher mEncryptCipher;
        private Cipher mDecryptCipher;

        CipherEngineImpl(@NonNull String transformation, Key secretKey,
                         @NonNull byte[] token) {
            mTransformation = transformation;
            mSecretKey = secretKey;
            mToken = Objects.requireNonNull(token);
        }

        private Cipher createCipher(boolean isEncrypt)
                throws NoSuchAlgorithmException, NoSuchPaddingException,
                InvalidAlgorithmParameterException, InvalidKeyException {
            Cipher cipher = Cipher.getInstance(mTransformation);
            cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                            mSecretKey,
                            new IvParameterSpec(mToken));
            return cipher;
        }

        @Override
        public synchronized byte[] decrypt(byte[] cipherText) throws CipherException {
            try {
                // doFinal returns the cipher to its initialized state with the same IV, so one
                // instance can serve repeated calls. The method lock keeps calls from interleaving
                // on it.
                return getDecryptCipher().doFinal(cipherText);
            } catch (Exception e) {
                // Any failure, including an IllegalStateException from lazy cipher creation,
                // reaches the caller wrapped in CipherException.
                throw new CipherException("Decrypt fail", e);
            }
        }

        @Override
        public synchronized byte[] encrypt(byte[] plainText) throws CipherException {
            try {
                return getEncryptCipher().doFinal(plainText);
            } catch (Exception e) {
                throw new CipherException("Encrypt fail", e);
            }
        }

        Cipher getDecryptCipher() {
            Cipher cipher = this.mDecryptCipher;
            // Reads once without locking, then re-checks under the engine lock before creating the
            // cipher. Creation errors become IllegalStateException.
            if (cipher != null) return cipher;
            try {
                synchronized (this) {
                    if ((cipher = this.mDecryptCipher) != null) return cipher;
                    return this.mDecryptCipher = createCipher(false);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Initialize decrypt fail", e);
            }
        }

        Cipher getEncryptCipher() {
            Cipher cipher = this.mEncryptCipher;
            if (cipher != null) return cipher;
            try {
                synchronized (this) {
                    if ((cipher = this.mEncryptCipher) != null) return cipher;
                    return this.mEncryptCipher = createCipher(true);
                }
            } catch (Exception e) {
                throw new IllegalStateException("Initialize encrypt fail", e);
            }
        }
    }
}
