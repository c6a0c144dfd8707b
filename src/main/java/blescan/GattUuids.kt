/*
 * Holds the service, notification and write UUIDs, plus an optional extra one.
 */
package blescan

import java.util.UUID

open class GattUuids(val serviceUUID: UUID,
                     val notificationUUID: UUID,
                     val writeUUID: UUID,
                     val extraUuid: UUID? = null)
