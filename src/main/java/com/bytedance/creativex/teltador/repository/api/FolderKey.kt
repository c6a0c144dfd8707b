/*
 * Pairs a folder's name with its id; equality compares both.
 */
package com.bytedance.creativex.teltador.repository.api

data class FolderKey(val name: String, val id: String)
