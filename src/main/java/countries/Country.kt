/*
 * Holds a country's name, its code and a separate key for sorting.
 */
package countries

data class Country(
    val name: String,
    val code: String,
    val sortKey: String
)
