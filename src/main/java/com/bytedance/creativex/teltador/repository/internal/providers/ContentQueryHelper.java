/*
 * Helpers for querying content providers: one runs a SQL-style query through the compat content
 * resolver, the other packs a QueryParam and a MaterialRange into a query-argument Bundle. They
 * share no state.
 */
package com.bytedance.creativex.teltador.repository.internal.providers;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import com.bytedance.creativex.teltador.repository.api.MaterialRange;
import com.bytedance.creativex.teltador.repository.api.QueryParam;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContentQueryHelper {

    /**
     * Delegates straight to resolveQuery, so the cancellation signal and nullable arguments pass
     * through unchanged; the result may be null.
     */
    @Nullable
    public static final Cursor query(
            @NotNull Context context,
            @NotNull Uri uri,
            @Nullable String[] projection,
            @Nullable String selection,
            @Nullable String[] selectionArgs,
            @Nullable String sortOrder,
            @Nullable final CancellationSignal cancellationSignal) {
        return resolveQuery(context, uri, projection, selection, selectionArgs, sortOrder,cancellationSignal);
    }

    /**
     * Builds the Bundle form of the query, with the page range turned into sort and limit text by
     * QueryParam.
     */
    @NotNull
    public static final Bundle createQueryArgs(@NotNull final QueryParam queryParam, @NotNull MaterialRange range) {
        return buildQueryBundle(queryParam, range);
    }

    /**
     * The annotation only silences lint API-level checks; it adds no runtime guard.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private static final Bundle buildQueryBundle(QueryParam queryParam, MaterialRange range) {
        Bundle bundle = new Bundle();
        String selection = queryParam.getSelectionText();
        String[] selectionArgs = queryParam.getSelectionArgs();
        // Both sort order and limit are derived from the same range, so the Bundle carries
        // whatever each QueryParam method returns for that page.
        String sortOrder = queryParam.buildSortAndLimit(range);
        String limit = queryParam.buildLimitClause(range);
        // Each key is the string value of a ContentResolver SQL query-argument key; a null part
        // adds no key at all, so the Bundle holds only the parts that were set.
        if (selection != null) {
            bundle.putString("android:query-arg-sql-selection", selection);
        }
        if (sortOrder != null) {
            bundle.putString("android:query-arg-sql-sort-order", sortOrder);
        }
        if (limit != null) {
            bundle.putString("android:query-arg-sql-limit", limit);
        }
        if (selectionArgs != null) {
            bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
        }
        return bundle;
    }

    /**
     * Uses the context's content resolver; a non-null CancellationSignal lets the caller abort a
     * running query.
     */
    private static final Cursor resolveQuery(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,@Nullable final CancellationSignal cancellationSignal) {
        return ContentResolverCompat.query(context.getContentResolver(), uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }
}
