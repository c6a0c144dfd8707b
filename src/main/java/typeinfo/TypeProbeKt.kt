/*
 * Returns T's KType, or null if typeOf throws for T.
 */
package typeinfo

import kotlin.reflect.KType
import kotlin.reflect.typeOf

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal inline fun <reified T> probeKType(): KType? = try {
    typeOf<T>()
} catch (e: Throwable) {
    null
}
