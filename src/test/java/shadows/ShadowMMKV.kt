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
        /**
         * The app's saved host (HostConfig) and the speech services' host (ConfigCache.envHost) point at the cloud stand-in from the start, and again
         * after a test clears the store or the start removes it: RetrofitFactory keeps the first base URL it reads.
         */
        val store = object : HashMap<String, Any?>() {
            init { put("BASE_URL_NEW", cloud.CloudServer.shared.baseUrl); put("env_host_new", cloud.CloudServer.shared.baseUrl) }
            override fun clear() { super.clear(); put("BASE_URL_NEW", cloud.CloudServer.shared.baseUrl); put("env_host_new", cloud.CloudServer.shared.baseUrl) }
            // The start's region reset (HostRedirector) removes the saved host: it stays on the stand-in too.
            override fun remove(key: String): Any? = super.remove(key).also { if (key == "BASE_URL_NEW") put(key, cloud.CloudServer.shared.baseUrl) }
        }

        @JvmStatic @Implementation
        fun defaultMMKV(): MMKV =
            ReflectionHelpers.callConstructor(MMKV::class.java, ClassParameter.from(Long::class.javaPrimitiveType!!, 1L))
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
    @Implementation protected fun removeValueForKey(h: Long, k: String) { store.remove(k) }
    @Implementation protected fun clearAll() = store.clear()

    private fun put(k: String, v: Any?): Boolean {
        if (v == null) store.remove(k) else store[k] = v
        return true
    }
}
