/*
 * Looks up a match group by name. It throws UnsupportedOperationException when the collection does
 * not support names.
 */
package app.regex

@Suppress("unused")
fun MatchGroupCollection.getNamedGroup(name: String): MatchGroup? {
    val namedGroups = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroups[name]
}
