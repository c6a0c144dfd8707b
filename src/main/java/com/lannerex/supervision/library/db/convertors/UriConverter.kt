/*
 * Stores a Uri's toString form and rebuilds it with Uri.parse; null stays null both ways.
 */
package com.lannerex.supervision.library.db.convertors

import android.net.Uri
import io.objectbox.converter.PropertyConverter

/** Stores a Uri as its string form. */
class UriConverter : PropertyConverter<Uri?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): Uri? = databaseValue?.let(Uri::parse)

    override fun convertToDatabaseValue(entityProperty: Uri?): String? = entityProperty?.toString()
}
