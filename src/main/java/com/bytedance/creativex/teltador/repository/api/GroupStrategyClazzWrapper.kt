/*
 * Holds the currently chosen sort-strategy class, which can be reassigned, together with the list
 * of candidate classes.
 */
package com.bytedance.creativex.teltador.repository.api

data class GroupStrategyClazzWrapper(
    var currentClazz: Class<out MaterialSortStrategy>,
    val clazzList: MutableList<Class<out MaterialSortStrategy>>
)
