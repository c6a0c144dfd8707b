/*
 * One process-wide lock that serializes callback-style frame requests and destroy across all
 * proxies.
 */
@file:JvmName("VEEditorProxyKt")

package com.bytedance.ies.talnenor.veadapter

import kotlinx.coroutines.sync.Mutex

val IMAGE_GETTER_MUTEX = Mutex()
