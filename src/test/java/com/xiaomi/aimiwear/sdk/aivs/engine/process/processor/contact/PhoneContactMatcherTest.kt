package com.xiaomi.aimiwear.sdk.aivs.engine.process.processor.contact

import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.wear.spec.contacts.UserPhoneInfo
import org.junit.Assert.assertEquals
import org.junit.Test

/** The assistant's "call <name>" match in the address book: a name heard only through its fuzzy initial is a fuzzy match. */
class PhoneContactMatcherTest {
    @Test
    fun aNameHeardWithTheFlatInitialIsAFuzzyMatch() {
        val shu = UserPhoneInfo.User(userId = "1", name = "舒", phoneList = listOf(UserPhoneInfo.PhoneNumber(2, "8000", 0, "13800138000")))
        val result = PhoneContactMatcher.match("苏", null, listOf(shu))
        assertEquals(listOf(Phone.MatchType.MATCH_FUZZY, "1"), listOf(result.matchType, result.users.single().userId))
    }
}
