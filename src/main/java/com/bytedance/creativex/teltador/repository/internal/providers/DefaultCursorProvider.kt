/*
 * Opens media-store cursors for a query as RxJava observables and caches, per query, the latest
 * non-empty cursor with the range it was fetched for. openCursor asks the range provider for a
 * range. It then re-emits the cached cursor, queries only the part beyond a closed cached cursor,
 * or runs a first query. Each row limit is capped by the max size for a first or a later load. The
 * emit helper reports each query's start and end to the listener, caches and emits non-empty
 * cursors and closes empty ones. The instance registers with the releaser at construction, and
 * release closes the open cached cursors and clears the subscriptions.
 */
package com.bytedance.creativex.teltador.repository.internal.providers

import com.bytedance.creativex.teltador.repository.api.contentUri
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.util.Log
import androidx.core.os.CancellationSignal
import com.bytedance.creativex.teltador.repository.api.BuiltInMaterialType
import com.bytedance.creativex.teltador.repository.api.CursorSource
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.MediaQuery
import com.bytedance.creativex.teltador.repository.api.MediaSelectionListener
import com.bytedance.creativex.teltador.repository.api.MediaType
import com.bytedance.creativex.teltador.repository.api.QueryParam
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryReleaser
import com.bytedance.creativex.teltador.repository.internal.main.Releasable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import media.util.MediaFileUtils

@SuppressLint("RestrictedApi")
class DefaultCursorProvider(
    releaser: DefaultMaterialRepositoryReleaser,
    private val maxCursorSizeProvider: (isFirstLoad: Boolean) -> Int,
    private val context: () -> Context,
    private val materialRangeProvider: (MediaQuery) -> MaterialRange
) : CursorSource, Releasable {

    /**
     * Written only by emitCursor and read by openCursor; a later non-empty result for the same
     * query replaces the earlier pair.
     */
    private val cursorCache = mutableMapOf<QueryParam, Pair<Cursor, MaterialRange>>()
    /**
     * Used as a set: a key is present once that query has resolved its max cursor size for the
     * first time.
     */
    private val firstLoadFlags = mutableMapOf<QueryParam, Unit>()

    private val disposables = CompositeDisposable()

    private var observer: MediaSelectionListener? = null

    init {
        releaser.addReleaser(this)
    }

    /**
     * A non-positive max means no cap, so the request passes through with anything below -1 raised
     * to -1; a positive max replaces a negative request and otherwise caps it. Examples: (50, 0)
     * gives 50, (-5, 0) gives -1, (-1, 200) gives 200 and (500, 200) gives 200.
     */
    private fun computeLimit(requestCount: Int, maxCursorSize: Int): Int =
        when {
            maxCursorSize <= 0 -> requestCount.coerceAtLeast(-1)
            maxCursorSize > 0 && requestCount < 0 -> maxCursorSize
            else -> requestCount.coerceAtMost(maxCursorSize)
        }

    /**
     * Only the first call for a query passes isFirstLoad true, and the key is recorded before the
     * query runs, so a failed first query still counts as the first load.
     */
    private fun resolveMaxCursorSize(
        queryParam: QueryParam
    ) = if (firstLoadFlags[queryParam] == null) {
        firstLoadFlags[queryParam] = Unit
        maxCursorSizeProvider(true)
    } else {
        maxCursorSizeProvider(false)
    }

    /**
     * Each observable owns its own cancellation signal. The signal is cancelled on completion,
     * error or dispose, and the subscription joins the shared composite so release can clear it.
     */
    private fun createQueryObservable(
        queryParam: QueryParam, range: MaterialRange
    ): Observable<Cursor> {
        val signal = CancellationSignal()
        return Observable.create<Cursor> {
            emitCursor(range, queryParam, this, signal, it)
        }.doOnSubscribe { addDisposable(this, it) }
            .doOnTerminate { cancelOnTerminate(signal) }
            .doOnDispose { cancelOnDispose(signal) }
    }

    override fun openCursor(queryParam: QueryParam): Observable<Cursor> {
        // Any media type other than IMAGE uses the video range.
        val range = when ((queryParam.mediaType)) {
            MediaType.IMAGE -> materialRangeProvider(BuiltInMaterialType.IMAGE)
            else -> materialRangeProvider(BuiltInMaterialType.VIDEO)
        }

        val cachePair = cursorCache[queryParam]
        return if (cachePair != null) {
            val (cachedCursor, cachedRange) = cachePair
            // Queries again only when the cached cursor is closed and compareRanges puts the
            // cached range below the requested one. The new range starts at the cached end.
            // Example: cached end 100, requested end 300 and max 150 give a range from 100 with
            // limit min(200, 150) = 150.
            if (cachedCursor.isClosed && cachedRange.compareRanges(range) < 0) {
                createQueryObservable(
                    queryParam, MaterialRange(
                        cachedRange.endPosition,
                        computeLimit(
                            range.endPosition - cachedRange.endPosition,
                            resolveMaxCursorSize(queryParam)
                        )
                    )
                )
            } else {
                // In every other case the cached cursor is emitted directly with no new query.
                Observable.just(cachedCursor)
            }
        } else {
            // First query for this key: starts at the provider's start position, with the total
            // count capped by the max cursor size.
            createQueryObservable(
                queryParam, MaterialRange(
                    range.startPosition,
                    computeLimit(
                        range.totalCount,
                        resolveMaxCursorSize(queryParam)
                    )
                )
            )
        }

    }

    private fun queryCursor(
        context: Context,
        queryParam: QueryParam,
        range: MaterialRange,
        signal: CancellationSignal? = null
    ) = try {
        // When the Android R adapter is needed, the range goes into a query-args bundle, and the
        // platform signal is unwrapped from the compat one. Otherwise the helper receives a
        // selection and a sort-and-limit clause built from the range.
        if (MediaFileUtils.isAndroidRAdapterNeeded()) {
            context.contentResolver.query(
                queryParam.mediaType.contentUri,
                queryParam.getColumnArray(),
                ContentQueryHelper.createQueryArgs(queryParam, range),
                signal?.cancellationSignalObject as? android.os.CancellationSignal
            )
        } else {
            ContentQueryHelper.query(
                this.context(),
                queryParam.mediaType.contentUri,
                queryParam.getColumnArray(),
                queryParam.getSelectionText(),
                queryParam.getSelectionArgs(),
                queryParam.buildSortAndLimit(
                    range
                ),
                signal
            )
        }
    } catch (e: Exception) {
        // Any exception becomes null, which emitCursor reports with a count of -1 and completes
        // without emitting.
        null
    }

    fun setObserver(observer: MediaSelectionListener) {
        this.observer = observer
    }

    /**
     * Only cursors that are still open are closed. clear() disposes every tracked subscription and
     * keeps the composite usable.
     */
    override fun release() {
        for ((cursor, _) in cursorCache.values) {
            if (!cursor.isClosed) {
                cursor.close()
                Log.d("AlbumKit", "cursor close!")
            }
        }
        disposables.clear()
    }

    companion object {

        @JvmStatic
        private fun emitCursor(
            range: MaterialRange,
            request: QueryParam,
            provider: DefaultCursorProvider,
            signal: CancellationSignal?,
            emitter: ObservableEmitter<Cursor>
        ) {
            if (!emitter.isDisposed) {
                // A range with zero total count completes at once, without querying or notifying
                // the listener.
                if (range.totalCount == 0) {
                    emitter.onComplete()
                    return
                }
                val mediaType = request.mediaType
                val observer = provider.observer
                // The listener hears true before the query and false afterwards with the row
                // count, or -1 when the query returned null.
                observer?.onMediaSelectionChanged(
                    true, mediaType, range, -1
                )
                val cursor = provider.queryCursor(
                    provider.context(), request, range, signal
                )
                val observer2 = provider.observer
                observer2?.onMediaSelectionChanged(
                    false, mediaType, range, cursor?.count ?: -1
                )
                // Only cursors with rows are cached and emitted; an empty open cursor is closed.
                // The stream completes in every case.
                if (cursor != null && cursor.count > 0) {
                    provider.cursorCache[request] = cursor to range
                    emitter.onNext(cursor)
                }
                if (cursor != null && !cursor.isClosed) {
                    if (cursor.count == 0) {
                        cursor.close()
                    }
                }
                emitter.onComplete()
            }
        }

        @JvmStatic
        private fun addDisposable(provider: DefaultCursorProvider, disposable: Disposable) {
            provider.disposables.add(disposable)
        }

        @JvmStatic
        private fun cancelOnTerminate(cancellationSignal: CancellationSignal) {
            cancellationSignal.cancel()
        }

        @JvmStatic
        private fun cancelOnDispose(cancellationSignal: CancellationSignal) {
            cancellationSignal.cancel()
        }
    }
}
