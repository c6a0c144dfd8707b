package com.xiaomi.ai.wear.spec.event.sync

/**
 * Permission that the app reports to the sdk.
 */
enum class PermissionType {
    PERMISSION_CONTACTS
}
