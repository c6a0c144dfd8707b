package com.xiaomi.ability.contacts

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.xiaomi.ability.contacts.network.AuthManager
import com.xiaomi.ai.wear.spec.common.InnerExecutionResult
import com.xiaomi.ai.wear.spec.contacts.IDeviceCall
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** Calling a contact by name through the service ContactModuleFactory builds, on the phone's address book. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class ContactModuleFactoryTest {

    /** The phone's address book: one contact with one mobile number. */
    class AddressBook : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            MatrixCursor(projection).apply { if (uri == Phone.CONTENT_URI) addRow(arrayOf<Any>("7", "Alice", "138 0013 8000", Phone.TYPE_MOBILE)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun callByNameRebuildsTheLocalContactsAndDialsTheNumber() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Robolectric.setupContentProvider(AddressBook::class.java, ContactsContract.AUTHORITY)
        val signedOut = object : AuthManager {
            override suspend fun getCurrentToken(): String? = null
            override suspend fun refreshToken(): String? = null
        }
        val service = ContactModuleFactory(app).createContactService("u1", "app", "did", "ua", signedOut)
        val dialed = mutableListOf<String>()
        val result = service.findAndCallByNameOnly("r1", "Alice", object : IDeviceCall {
            override fun makeCall(phoneNumber: String, dialogId: String) { dialed += phoneNumber }
        })
        assertTrue(result.isSuccess)
        assertEquals(listOf("13800138000"), dialed)
        assertEquals(listOf("Alice"), (service.getAllLocalContacts() as InnerExecutionResult.Success).data.map { it.name })
    }
}
