/*
 * Serves ranges of material items, either straight from the upstream iterator or, when indexed,
 * from an in-memory buffer that only grows. An indexed fetch answers from the buffer when it
 * covers the range or upstream is exhausted. Otherwise one caller claims the requesting flag,
 * pulls more items into the buffer and retries, while concurrent callers wait for the end signal
 * and retry too. The flag and the end subject are the shared state that orders these calls.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.bytedance.creativex.teltador.repository.api.isInvalid
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

internal class DefaultMaterialBroadcastSource(
    private val materialIterator: PagedDataIterator<IMaterialItem>,
    private val indexed: Boolean,
    private val indexer: IndexProvider
) : IterableDataSource<IMaterialItem> {
    private var materialItems: Array<IMaterialItem> = emptyArray()
    private val requesting = AtomicBoolean(false)
    private val _endRequestSubject = PublishSubject.create<Unit>()
    private val endRequestSubject = _endRequestSubject.toSerialized()

    override fun loadItems(req: MaterialRange): Single<List<IMaterialItem>> {
        // Without indexing, the range start is ignored and each call pulls the next totalCount
        // items from upstream.
        return if (indexed)
            fetchItems(req)
        else
            materialIterator.next(req.totalCount)
    }

    private fun fetchItems(range: MaterialRange): Single<List<IMaterialItem>> {
        // Reads as (valid range and buffer reaching its end) or upstream exhausted.
        return if (!range.isInvalid() && materialItems.size >= range.endPosition || !materialIterator.hasNext()) {
            Single.create { emitter ->
                emitAvailable(range, emitter)
            }
        } else if (range.isInvalid() && !materialIterator.hasNext() && !requesting.get()) {
            Single.create { emitter ->
                emitRemaining(range, emitter)
            }
        } else {
            Single.defer<List<IMaterialItem>> {
                // Only the caller that flips the flag from false to true issues an upstream
                // request; merging in a single Unit lets a waiter that subscribes after the
                // request ended proceed at once.
                if (!requesting.compareAndSet(false, true)) {
                    // a request is in flight: wait for it to end (or find it ended), then try again
                    Observable.merge(endRequestSubject, Observable.just(Unit))
                        .filter { !requesting.get() }
                        .take(1)
                        .singleOrError()
                        .flatMap { fetchAfterEnd(range, it) }
                } else {
                    // Error or dispose clears the flag here, success clears it in appendMaterials,
                    // and then fetchItems runs again against the larger buffer.
                    requestMaterials(range)
                        .doOnError { endRequest() }
                        .doOnDispose { endRequest() }
                        .flatMap { fetchAfterRequest(range, it) }
                }
            }
        }
    }

    override fun hasNext(): Boolean {
        return materialIterator.hasNext()
    }

    private fun emitRemaining(range: MaterialRange, emitter: SingleEmitter<List<IMaterialItem>>) {
        val count = materialItems.size - range.startPosition
        val result = materialItems.copyOfRange(range.startPosition, range.startPosition + count)
        emitter.onSuccess(result.toList())
    }

    private fun emitAvailable(range: MaterialRange, emitter: SingleEmitter<List<IMaterialItem>>) {
        // Example: with a buffer of 25, start 20 and upstream exhausted, 5 items come back; with
        // more upstream, totalCount items are copied from the start.
        val count = if (materialIterator.hasNext()) {
            range.totalCount
        } else {
            materialItems.size - range.startPosition
        }
        val result = materialItems.copyOfRange(range.startPosition, range.startPosition + count)
        emitter.onSuccess(result.toList())
    }

    private fun fetchAfterEnd(range: MaterialRange, unit: Unit): SingleSource<List<IMaterialItem>> {
        return fetchItems(range)
    }

    private fun fetchAfterRequest(range: MaterialRange, unit: Unit): SingleSource<List<IMaterialItem>> {
        return fetchItems(range)
    }

    private fun requestMaterials(range: MaterialRange): Single<Unit> {
        // Asks for at least enough to reach the range end: end 30, 20 buffered and nextIndex 5
        // requests max(5, 10) = 10 items.
        val currentCount = range.endPosition - materialItems.size
        val nextCount = indexer.nextIndex().coerceAtLeast(currentCount)
        return materialIterator.next(nextCount)
            .map {
                appendMaterials(it)
            }
    }

    private fun appendMaterials(items: List<IMaterialItem>) {
        materialItems += items.toTypedArray()
        endRequest()
    }

    private fun endRequest() {
        requesting.set(false)
        // Emitting on the raw subject reaches waiters subscribed through the serialized wrapper,
        // which then retry fetchItems.
        _endRequestSubject.onNext(Unit)
    }
}
