/*
 * Builds TypeInfo from reified type parameters. reifiedTypeInfo captures T's Java Type and KClass
 * and leaves kotlinType null. The @PublishedApi helpers let inline callers in other modules reach
 * these internal conversions.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> reifiedTypeInfo(): TypeInfo = createTypeInfo(typeOf<T>().javaType, T::class, null)

@PublishedApi
internal fun createTypeInfo(reifiedType: Type, kClass: KClass<*>, type: KType?) = TypeInfo(type = kClass, reifiedType = reifiedType, kotlinType = type)

@PublishedApi
@OptIn(ExperimentalStdlibApi::class)
internal fun KType.toJavaType(): Type = javaType

@PublishedApi
internal fun Any.isInstanceOf(type: KClass<*>) = type.java.isInstance(this)

@PublishedApi
internal fun ignore(@Suppress("UNUSED_PARAMETER") type: KType) {}
