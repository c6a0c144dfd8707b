/*
 * Wraps the UUID that identifies a channel.
 */
package com.xiaomi.wearable

import java.util.UUID

data class ChannelInfo(val uuid: UUID)
