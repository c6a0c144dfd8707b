/*
 * Looks up contacts in both directions, number to display name and name to number, through the
 * contacts content provider. Each lookup returns null when READ_CONTACTS is not granted, when the
 * provider gives no cursor, or when nothing matches.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.tools

import android.Manifest
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.PhoneLookup
import com.lannerex.supervision.library.base.basecommon.extension.hasPermission

/**
 * 联系人相关工具类，用于处理联系人的查询功能
 */
object ContactsHelper {

    /**
     * 根据电话号码获取联系人名称
     * - 权限不足时返回 null
     */
    fun getContactNameByPhone(context: Context, phone: String): String? {
        if (!Manifest.permission.READ_CONTACTS.hasPermission(context))
            return null

        // The number is URL-encoded and appended to the phone-lookup filter URI, so the provider
        // matches the number itself instead of comparing strings.
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
        val cursor = context.contentResolver.query(uri, arrayOf(PhoneLookup.DISPLAY_NAME), null, null, null)
        @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        return cursor?.use {
            // Only the first matching row is read; other contacts with the same number are
            // ignored.
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndex(PhoneLookup.DISPLAY_NAME))
            } else {
                null
            }
        }
    }

    /**
     * 根据联系人名称获取电话号码
     * - 权限不足时返回 null
     */
    fun getPhoneByContactName(context: Context, name: String): String? {
        if (!Manifest.permission.READ_CONTACTS.hasPermission(context))
            return null

        // The display name must match exactly and is passed as a bound argument; if a contact has
        // several numbers, only the first row returned is used.
        val cursor = context.contentResolver.query(
            Phone.CONTENT_URI,
            arrayOf(Phone.NUMBER),
            "${Phone.DISPLAY_NAME} = ?",
            arrayOf(name),
            null
        )
        @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        return cursor?.use {
            if (it.moveToFirst()) {
                it.getString(it.getColumnIndex(Phone.NUMBER))
            } else {
                null
            }
        }
    }
}
