/*
 * Pairs a group's name with its id; equality compares both.
 */
package com.bytedance.creativex.teltador.repository.api

data class GroupKey(val name: String, val id: String)
