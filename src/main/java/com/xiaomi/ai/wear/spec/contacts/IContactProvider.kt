package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User

/**
 * Contact provider contract.
 */
interface IContactProvider {
    /** Whether READ_CONTACTS permission is currently granted. */
    fun hasReadContactsPermission(): Boolean

    /** Whether READ_CALL_LOG permission is currently granted. */
    fun hasReadCallLogPermission(): Boolean

    /**
     * Query system contacts.
     *
     * @return Contact entries returned by the provider.
     */
    fun getSystemContacts(): List<User>

    /**
     * Start contact-change observation; [onContactsChanged] is invoked on changes.
     */
    fun startContactsObserver(onContactsChanged: () -> Unit)

    /** Stop previously started contact-change observation. */
    fun stopContactsObserver()
}
