/*
 * Pairs one flat list of values with lists of values grouped under keys.
 */
package com.ss.android.ugc.tools.repository.api

data class CategoryList<K, V>(val list: List<V>, val table: List<Pair<K, List<V>>>)
