/*
 * Factory helpers that build Selection clauses over the media_type, mime_type, _size, _data and
 * date_modified columns and combine them with or and and.
 */
package com.bytedance.creativex.teltador.repository.api

import java.util.Calendar

fun byMediaType(args: String, operator: UnaryOperator = UnaryOperator.EQUAL): Selection = createSelection("media_type", operator, args)
fun byMimeType(args: String, operator: UnaryOperator = UnaryOperator.EQUAL): Selection = createSelection("mime_type", operator, args)
/**
 * Returns null for an empty iterable. Otherwise the first type starts the clause and each later
 * type is ORed onto it in order.
 */
fun Iterable<MimeType>.orAllMimeTypes(): Selection? {
    return fold<MimeType, Selection?>(null) { selection, type ->
        selection?.orMimeType(type) ?: byMimeType(type.mimeType)
    }
}

fun MimeType.mimeTypeOr(other: MimeType): Selection = byMimeType(mimeType) or byMimeType(other.mimeType)

fun Selection.orMimeType(other: MimeType): Selection = this or byMimeType(other.mimeType)

fun Selection.andMimeType(other: MimeType): Selection = this and byMimeType(other.mimeType)

fun bySize(size: Int = 0, operator: UnaryOperator = UnaryOperator.GREATER): Selection = createSelection("_size", operator, size.toString())

/**
 * The LIKE clause is negated, so it keeps only rows whose _data does not match the pattern.
 */
fun byFilePattern(filePattern: String): Selection = createSelection("_data", UnaryOperator.LIKE, filePattern).negate()

fun modifiedWithinDays(days: Int): Selection {
    // The cutoff is in epoch seconds. For example, days 7 subtracts 604800 from the current second
    // count.
    val target = Calendar.getInstance().timeInMillis / 1000 - days * 86400
    val current = target.toString()
    return createSelection("date_modified", UnaryOperator.GREATER, current)
}

/**
 * Joins a GREATER clause on start with an LOE clause on end.
 */
fun modifiedBetween(start: Long, end: Long): Selection {
    val greaterThanStart = createSelection("date_modified", UnaryOperator.GREATER, start.toString())
    val lessThanEnd = createSelection("date_modified", UnaryOperator.LOE, end.toString())
    return greaterThanStart and lessThanEnd
}
