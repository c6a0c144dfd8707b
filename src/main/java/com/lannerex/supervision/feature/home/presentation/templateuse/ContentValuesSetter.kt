/*
 * Stores the received ContentValues in a shared cell that the export listener later reads and
 * updates.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.content.ContentValues

import kotlin.jvm.internal.Ref

internal class SetContentValues(
    private val contentValues: Ref.ObjectRef<ContentValues?>
) : (ContentValues) -> Unit {
    override fun invoke(it: ContentValues) {
        contentValues.element = it
    }
}
