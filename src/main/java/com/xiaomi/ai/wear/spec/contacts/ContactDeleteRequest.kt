/*
 * Serializable request body with no fields: a delete call sends an empty object.
 */
package com.xiaomi.ai.wear.spec.contacts

import kotlinx.serialization.Serializable

@Serializable
class ContactDeleteRequest // 不需要参数
