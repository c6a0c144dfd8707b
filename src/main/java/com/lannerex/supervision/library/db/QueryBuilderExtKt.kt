/*
 * Adds QueryBuilder shortcuts for equality and membership tests on string properties, both of
 * which always compare case-sensitively.
 */
package com.lannerex.supervision.library.db

import io.objectbox.Property
import io.objectbox.query.QueryBuilder

fun <T> QueryBuilder<T>.equalTo(property: Property<T>, value: String): QueryBuilder<T> = equal(property, value, QueryBuilder.StringOrder.CASE_SENSITIVE)
fun <T> QueryBuilder<T>.inList(property: Property<T>, value: Array<String>): QueryBuilder<T> = `in`(property, value, QueryBuilder.StringOrder.CASE_SENSITIVE)
