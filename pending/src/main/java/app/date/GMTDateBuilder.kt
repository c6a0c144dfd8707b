/*
 * Collects date fields one by one for build(), which throws when any is unset:
 * NullPointerException for nullable fields, UninitializedPropertyAccessException for month.
 */
package app.date

import io.ktor.util.date.Month
import io.ktor.util.date.a_2

class GMTDateBuilder {
    var seconds: Int? = null
    var minutes: Int? = null
    var hours: Int? = null
    var dayOfMonth: Int? = null
    lateinit var month: Month
    var year: Int? = null

    fun build(): GMTDate {
        return a_2.a(
            seconds!!, minutes!!, hours!!,
            dayOfMonth!!, month, year!!
        )
    }

}
