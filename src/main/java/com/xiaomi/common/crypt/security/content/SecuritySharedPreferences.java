/*
 * Wraps a platform preferences file so every value is stored as an encrypted, Base64-encoded
 * string in a separate file derived from the given name. The constructor opens both the plain file
 * and the encrypted one, then starts a background thread that copies any plain entries into the
 * encrypted file and removes the plain file. Every read, edit and listener call waits on a shared
 * lock until that thread sets the completion flag. Writes go through an editor wrapper that turns
 * each typed value into text and encrypts it, and the typed getters decrypt and parse that text
 * back, falling back to the default on any failure.
 */
package com.xiaomi.common.crypt.security.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.common.crypt.security.CipherEngine;
import com.xiaomi.common.crypt.security.keystore.CipherException;
import com.xiaomi.common.crypt.security.keystore.CipherProvider;
import com.xiaomi.fitness.common.log.Logger;
import com.xiaomi.fitness.common.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class SecuritySharedPreferences implements SharedPreferences {
    private static final String TAG = "SecuritySharedPreferences";
    /**
     * Chooses between createLocalCipherEngine and createCipherEngine in getCipher.
     */
    private final boolean mLocalLimit;
    /**
     * Part of every per-key cipher seed, so the same key under another file name gets a different
     * engine.
     */
    private final String mName;
    private final SharedPreferences mPreferences;
    /**
     * Set once by loadSecuritySharedPreferences to "." + name + ".sec".
     */
    private String mSecurityFileName;
    /**
     * mInitLock guards the migration thread, and mInitComplete is volatile so waitInitComplete can
     * skip the lock once migration has finished.
     */
    private final Object mInitLock = new Object();
    private volatile boolean mInitComplete = false;

    /**
     * Editor returned by edit(). Every typed put is stored as an encrypted string, so the typed
     * getters must parse the text back. clear and remove pass through unchanged.
     */
    private class EditorDelegate implements Editor {
        private final Editor mEdit;

        EditorDelegate(Editor edit) {
            this.mEdit = edit;
        }

        @Override // android.content.SharedPreferences.Editor
        public void apply() {
            this.mEdit.apply();
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor clear() {
            this.mEdit.clear();
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public boolean commit() {
            return this.mEdit.commit();
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putBoolean(String key, boolean value) {
            this.mEdit.putString(key, valueConvertToString(key, value));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putFloat(String key, float value) {
            this.mEdit.putString(key, valueConvertToString(key, Float.valueOf(value)));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putInt(String key, int value) {
            this.mEdit.putString(key, valueConvertToString(key, Integer.valueOf(value)));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putLong(String key, long value) {
            this.mEdit.putString(key, valueConvertToString(key, Long.valueOf(value)));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putString(String key, @Nullable String value) {
            // A null result from valueConvertToString, whether from a null value or failed
            // encryption, is passed to putString, which the platform treats as removing the key.
            this.mEdit.putString(key, valueConvertToString(key, value));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor putStringSet(String key, @Nullable Set<String> set) {
            // Sets are stored as one encrypted JSON array string, e.g. {"a","b"} becomes the
            // encryption of ["a","b"] in the set's iteration order.
            this.mEdit.putString(key, valueConvertToString(key, set));
            return this;
        }

        @Override // android.content.SharedPreferences.Editor
        public Editor remove(String key) {
            this.mEdit.remove(key);
            return this;
        }
    }

    public SecuritySharedPreferences(@NonNull Context context, @NonNull String name) {
        this(context, name, false);
    }

    public SecuritySharedPreferences(@NonNull Context context, @NonNull String name, boolean localLimit) {
        // Checked explicitly because the name feeds both file names and every cipher seed.
        Objects.requireNonNull(name);
        this.mName = name;
        this.mLocalLimit = localLimit;
        // Starts the migration thread before the constructor returns, so the first reads may block
        // until it finishes.
        this.mPreferences = loadSecuritySharedPreferences(context, name);
    }

    // Moves the plain entries into the encrypted file on a background thread, then drops the plain file.
    private void asyncLoad(Context context, String name, SharedPreferences plainPreferences, SharedPreferences securityPreferences) {
        // Only a weak reference to the context is captured by the thread, so the thread does not
        // keep the context alive.
        Context safeContext = UIUtils.getSafeContext(context);
        WeakReference weakReference = new WeakReference(safeContext);
        Thread thread = new Thread(() -> {
            // Holding mInitLock for the whole migration lets waitInitComplete block on the same
            // monitor until the flag below is set.
            synchronized (this.mInitLock) {
                Map<String, ?> all = plainPreferences.getAll();
                if (!all.isEmpty()) {
                    Editor edit = securityPreferences.edit();
                    for (Map.Entry<String, ?> entry : all.entrySet()) {
                        Object value = entry.getValue();
                        String key = (String) entry.getKey();
                        // Uses the same conversion as the editor, so a migrated int 5 is stored as
                        // the encryption of "5" and read back correctly by getInt.
                        edit.putString(key, valueConvertToString(key, value));
                    }
                    // apply writes to disk asynchronously, but the platform makes the new values
                    // visible in memory at once, before the flag is set.
                    edit.apply();
                }
                // The plain file is removed even when it was empty. If the context has been
                // collected, its entries are cleared instead, because deleting the file needs a
                // context.
                Context currentContext = (Context) weakReference.get();
                if (currentContext != null) {
                    currentContext.deleteSharedPreferences(name);
                } else {
                    plainPreferences.edit().clear().apply();
                }
                // Set only after migration, so no reader sees the encrypted file before the plain
                // values have been copied in.
                this.mInitComplete = true;
                this.mInitLock.notifyAll();
            }
        });
        thread.setName("sec:" + name);
        thread.start();
    }

    /**
     * Returns null for missing data or a CipherException, and every getter treats null as "use the
     * default".
     */
    private String decrypt(String key, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // The Base64 flag must match the one in encrypt, and the bytes become text with the
            // platform default charset, as encrypt uses for the reverse step.
            return new String(getCipher(key).decrypt(Base64.decode(data, 8)));
        } catch (CipherException e) {
            Logger logger = Logger.INSTANCE;
            String tag = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Decrypt fail for ");
            sb.append(key);
            logger.e(tag, sb.toString(), e);
            return null;
        }
    }

    private String encrypt(String key, Object obj) {
        if (obj == null) {
            return null;
        }
        try {
            // Any object is turned into text with String.valueOf before encryption, e.g. Long 42
            // becomes "42".
            return Base64.encodeToString(getCipher(key).encrypt(String.valueOf(obj).getBytes()), 8);
        } catch (CipherException e) {
            Logger logger = Logger.INSTANCE;
            String tag = TAG;
            StringBuilder sb = new StringBuilder();
            sb.append("Encrypt fail for ");
            sb.append(key);
            logger.e(tag, sb.toString(), e);
            return null;
        }
    }

    private CipherEngine getCipher(String key) {
        // The seed is the decimal text of Objects.hash over the tag, file name and key, so each
        // key gets its own engine, and renaming the file or the key makes existing values
        // unreadable.
        byte[] bytes = String.valueOf(Objects.hash(new Object[]{TAG, this.mName, key})).getBytes();
        CipherProvider instance = CipherProvider.getInstance(TAG);
        return this.mLocalLimit ? instance.createLocalCipherEngine(bytes) : instance.createCipherEngine(bytes);
    }

    private static String getSecurityFile(String name) {
        // For name "settings" this yields ".settings.sec".
        return "." + name + ".sec";
    }

    @NonNull
    private SharedPreferences loadSecuritySharedPreferences(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        this.mSecurityFileName = getSecurityFile(name);
        SharedPreferences securityPreferences = context.getSharedPreferences(this.mSecurityFileName, 0);
        asyncLoad(context, name, sharedPreferences, securityPreferences);
        return securityPreferences;
    }

    @Nullable
    private String valueConvertToString(String key, Object obj) {
        if (obj == null) {
            return null;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            JSONArray jsonArray = new JSONArray();
            // Copying through an array puts the elements into the JSON array in the set's
            // iteration order.
            for (String item : (String[]) set.toArray(new String[0])) {
                jsonArray.put(item);
            }
            // The JSON text is then encrypted like any other value.
            return encrypt(key, jsonArray.toString());
        }
        return encrypt(key, obj);
    }

    private void waitInitComplete() {
        // Fast path: once the volatile flag is true, no locking happens.
        if (!this.mInitComplete) {
            synchronized (this.mInitLock) {
                while (!this.mInitComplete) {
                    try {
                        // Interrupts are swallowed and the loop keeps waiting, so this method
                        // returns only after migration completes.
                        this.mInitLock.wait();
                    } catch (InterruptedException ignored) {
                    }
                }
                // Passes the wakeup on to any other threads still waiting on the lock.
                this.mInitLock.notifyAll();
            }
        }
    }

    @Override // android.content.SharedPreferences
    public boolean contains(String key) {
        waitInitComplete();
        // Checks the encrypted file only, so this is true even for a value that no longer
        // decrypts.
        return this.mPreferences.contains(key);
    }

    @Override // android.content.SharedPreferences
    public Editor edit() {
        waitInitComplete();
        // Waiting first keeps new edits from being overwritten by values the migration copies in
        // later.
        return new EditorDelegate(this.mPreferences.edit());
    }

    @Override // android.content.SharedPreferences
    public Map<String, ?> getAll() {
        // Always throws, so callers must read each key through the typed getters.
        throw new UnsupportedOperationException("getAll is not support.");
    }

    @Override // android.content.SharedPreferences
    public boolean getBoolean(String key, boolean defValue) {
        waitInitComplete();
        // Every value is stored as a string, so reading the raw string and decrypting it serves
        // each typed getter.
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return defValue;
        }
        String decrypt = decrypt(key, string.getBytes());
        if (decrypt == null) {
            return defValue;
        }
        try {
            // Boolean.valueOf never throws, and any text other than "true" (ignoring case) yields
            // false, e.g. a stored "1" reads as false.
            return Boolean.valueOf(decrypt).booleanValue();
        } catch (Exception ignored) {
            return defValue;
        }
    }

    @Override // android.content.SharedPreferences
    public float getFloat(String key, float defValue) {
        waitInitComplete();
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return defValue;
        }
        String decrypt = decrypt(key, string.getBytes());
        if (decrypt == null) {
            return defValue;
        }
        try {
            // Text written by putInt, such as "3", parses here as 3.0.
            return Float.valueOf(decrypt).floatValue();
        } catch (NumberFormatException ignored) {
            return defValue;
        }
    }

    @Override // android.content.SharedPreferences
    public int getInt(String key, int defValue) {
        waitInitComplete();
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return defValue;
        }
        String decrypt = decrypt(key, string.getBytes());
        if (decrypt == null) {
            return defValue;
        }
        try {
            // A value written by putFloat, such as "1.5", throws NumberFormatException here, so
            // the default is returned.
            return Integer.valueOf(decrypt).intValue();
        } catch (NumberFormatException ignored) {
            return defValue;
        }
    }

    @Override // android.content.SharedPreferences
    public long getLong(String key, long defValue) {
        waitInitComplete();
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return defValue;
        }
        String decrypt = decrypt(key, string.getBytes());
        if (decrypt == null) {
            return defValue;
        }
        try {
            // A value stored by putInt, such as "7", also parses as the long 7.
            return Long.valueOf(decrypt).longValue();
        } catch (NumberFormatException ignored) {
            return defValue;
        }
    }

    public String getPreferenceFileName() {
        // Names the encrypted file, not the plain one given to the constructor.
        return this.mSecurityFileName;
    }

    @Override // android.content.SharedPreferences
    @Nullable
    public String getString(String key, @Nullable String defValue) {
        waitInitComplete();
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return defValue;
        }
        String decrypt = decrypt(key, string.getBytes());
        // A decryption failure yields the default rather than an exception.
        return decrypt != null ? decrypt : defValue;
    }

    @Override // android.content.SharedPreferences
    @Nullable
    public Set<String> getStringSet(String key, @Nullable Set<String> set) {
        waitInitComplete();
        String string = this.mPreferences.getString(key, null);
        if (string == null) {
            return set;
        }
        String decrypt = decrypt(key, string.getBytes());
        if (decrypt == null) {
            return set;
        }
        try {
            HashSet hashSet = new HashSet();
            // Malformed JSON is caught below and leaves the caller's default in place.
            JSONArray jsonArray = new JSONArray(decrypt);
            int i = 0;
            while (i < jsonArray.length()) {
                hashSet.add(jsonArray.getString(i));
                i++;
            }
            // An empty decoded array also leaves the caller's default, so storing an empty set
            // reads back as the default.
            if (!hashSet.isEmpty()) {
                set = hashSet;
            }
        } catch (JSONException ignored) {
        }
        return set;
    }

    @Override // android.content.SharedPreferences
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        waitInitComplete();
        // The listener is attached to the encrypted file, so the preferences object it receives
        // holds encrypted strings, not this wrapper.
        this.mPreferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override // android.content.SharedPreferences
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        waitInitComplete();
        this.mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
