// Stand-in for objectbox-kotlin's QueryBuilder extension (io.objectbox:objectbox-kotlin, dropped with
// objectbox-java, whose native library is served for x86-64 Linux only): equal with an Int value.
package io.objectbox.kotlin

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

fun <T> QueryBuilder<T>.equal(property: Property<T>, value: Int): QueryBuilder<T> = equal(property, value.toLong())
