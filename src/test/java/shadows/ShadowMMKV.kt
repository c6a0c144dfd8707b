package shadows

import com.tencent.mmkv.MMKV
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * MMKV's native library is built for Android only, so under Robolectric its JNI calls land in one
 * in-memory map per process; MMKV's own Java code stays in front of it.
 */
@Implements(MMKV::class)
class ShadowMMKV {
    companion object {
        val store = HashMap<String, Any?>()

        /**
         * The host a test points the app at (HostConfig's BASE_URL_NEW) while StartedApp starts it: the
         * start's region reset (HostRedirector) removes the saved host before the start's first
         * requests, and RetrofitFactory keeps the first base URL it reads. Null outside a start.
         */
        var hostKeptThroughStart: String? = null

        @JvmStatic @Implementation
        fun defaultMMKV(): MMKV =
            ReflectionHelpers.callConstructor(MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType!!, 1L))

        /** A named store (the feedback upload's) lands in the same map. */
        @JvmStatic @Implementation
        fun mmkvWithID(mmapID: String, mode: Int): MMKV = defaultMMKV()
    }

    @Implementation protected fun encodeBool(h: Long, k: String, v: Boolean) = put(k, v)
    @Implementation protected fun decodeBool(h: Long, k: String, d: Boolean) = store[k] as? Boolean ?: d
    @Implementation protected fun encodeInt(h: Long, k: String, v: Int) = put(k, v)
    @Implementation protected fun decodeInt(h: Long, k: String, d: Int) = store[k] as? Int ?: d
    @Implementation protected fun encodeLong(h: Long, k: String, v: Long) = put(k, v)
    @Implementation protected fun decodeLong(h: Long, k: String, d: Long) = store[k] as? Long ?: d
    @Implementation protected fun encodeFloat(h: Long, k: String, v: Float) = put(k, v)
    @Implementation protected fun decodeFloat(h: Long, k: String, d: Float) = store[k] as? Float ?: d
    @Implementation protected fun encodeDouble(h: Long, k: String, v: Double) = put(k, v)
    @Implementation protected fun decodeDouble(h: Long, k: String, d: Double) = store[k] as? Double ?: d
    @Implementation protected fun encodeString(h: Long, k: String, v: String?) = put(k, v)
    @Implementation protected fun decodeString(h: Long, k: String, d: String?) = store[k] as? String ?: d
    @Implementation protected fun encodeSet(h: Long, k: String, v: Array<String>?) = put(k, v?.copyOf())
    @Implementation protected fun decodeStringSet(h: Long, k: String) = store[k] as? Array<String>
    @Implementation protected fun encodeBytes(h: Long, k: String, v: ByteArray?) = put(k, v?.copyOf())
    @Implementation protected fun decodeBytes(h: Long, k: String) = store[k] as? ByteArray
    @Implementation protected fun containsKey(h: Long, k: String) = store.containsKey(k)
    @Implementation protected fun removeValueForKey(h: Long, k: String) {
        if (k == "BASE_URL_NEW" && hostKeptThroughStart != null) store[k] = hostKeptThroughStart else store.remove(k)
    }
    @Implementation protected fun clearAll() = store.clear()

    private fun put(k: String, v: Any?): Boolean {
        if (v == null) store.remove(k) else store[k] = v
        return true
    }
}
