package com.xiaomi.ai.wear.spec.contacts

import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo.User

/**
 * The contact data access operation.
 * Execution APIs are suspend functions and must be called from coroutines.
 */
interface IContactDao {
    /**
     * Insert one contact record.
     *
     * @param user Contact model to persist.
     * @return Execution result of the write.
     */
    suspend fun insertContact(user: User): InnerExecutionResult<Unit>

    /**
     * Update one contact record.
     *
     * @param user Contact model to update.
     * @return Execution result of the update.
     */
    suspend fun updateContact(user: User): InnerExecutionResult<Unit>

    /**
     * Delete one contact record by id.
     *
     * @param userId Local contact id.
     * @return Execution result of the delete.
     */
    suspend fun deleteContact(userId: Long): InnerExecutionResult<Unit>

    /**
     * Delete all contact records.
     *
     * @return Execution result of the delete.
     */
    suspend fun deleteAllContacts(): InnerExecutionResult<Unit>

    /**
     * Replace all local contacts with the given list.
     *
     * @param users New full contact snapshot to persist.
     * @return Execution result of the replacement.
     */
    suspend fun replaceAllContacts(users: List<User>): InnerExecutionResult<Unit>

    /**
     * Read all local contacts.
     *
     * @return All persisted contacts.
     */
    suspend fun selectAllContacts(): List<User>

    /**
     * Query one contact by phone number.
     *
     * @param phoneNumber Phone number to look up.
     * @return Matched contact on success, Failure otherwise.
     */
    suspend fun selectContactByPhoneNumber(phoneNumber: String): InnerExecutionResult<User?>

    /**
     * Query one contact by name and phone suffix.
     *
     * @param name Target display name.
     * @param phoneSuffix Target phone suffix.
     * @return Matched contact on success, Failure otherwise.
     */
    suspend fun selectContactByNameAndSuffix(
        name: String,
        phoneSuffix: String
    ): InnerExecutionResult<User?>

    /**
     * Select the first contact matching [name].
     *
     * @param name Contact name.
     * @return First matched contact on success, Failure otherwise.
     */
    suspend fun selectFirstByName(name: String): InnerExecutionResult<User?>

    /**
     * Select the first contact whose number ends with [phoneSuffix].
     *
     * @param phoneSuffix Phone suffix string.
     * @return First matched contact on success, Failure otherwise.
     */
    suspend fun selectFirstByTail(phoneSuffix: String): InnerExecutionResult<User?>

    /**
     * Count all persisted contacts.
     *
     * @return Total persisted contacts count.
     */
    suspend fun countContacts(): Int
}
