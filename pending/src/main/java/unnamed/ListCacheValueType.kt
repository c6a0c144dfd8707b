/*
 * Finds the value type V of an AbstractListCache subclass. It walks up the superclass chain to the
 * class that directly extends AbstractListCache, then reads that class's generic arguments.
 */
package unnamed

import com.bytedance.jedi.model.cache.AbstractListCache
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
fun <K, V> AbstractListCache<K, V>.vClass(): Class<V>? {
    var sub: Class<*> = this::class.java
    var c = this::class.java.superclass
    while (true) {
        // The top of the hierarchy is reached only when AbstractListCache is not an ancestor.
        if (c == null || c == Any::class.java) break
        if (c == AbstractListCache::class.java) {
            // sub is the direct subclass, and its genericSuperclass carries the type arguments.
            // The result is null if sub extends the raw type.
            val p = sub.genericSuperclass as? ParameterizedType
            val args = p?.actualTypeArguments
            if (args != null) {
                // With two arguments, V is the second, and a single argument is taken as V. An
                // argument that is not a Class, such as a type variable, gives null.
                if (args.size == 2) {
                    return args[1] as? Class<V>
                }
                if (args.size == 1) {
                    return args[0] as? Class<V>
                }
            }
            return null
        }
        sub = c
        c = c.superclass
    }
    return null
}
