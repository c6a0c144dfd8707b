/*
 * Loads material items page by page and pushes each page to subscribers as a PublisherResult. A
 * provider-built source (actualIterator) is wrapped by regroupBy with the indexer into
 * fixedIterator. The publisher pulls fixedIterator on the io scheduler, one page after another,
 * until a page is empty or hasNext is false. Three atomic flags coordinate this: started lets
 * loading begin only once, iterating blocks overlapping runs, and refreshPending holds back a
 * refreshAll that arrives mid-run until that run ends. By default, iterator() gives a gated view
 * that loads and emits pages only while the publisher has not started. All subscriptions are
 * disposed when the releaser releases.
 */
package com.bytedance.creativex.teltador.repository.internal.publisher

import android.util.Log
import androidx.annotation.CallSuper
import com.bytedance.creativex.teltador.repository.api.IndexProvider
import com.bytedance.creativex.teltador.repository.api.MaterialLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.bytedance.creativex.teltador.repository.api.PublisherResult
import com.bytedance.creativex.teltador.repository.api.RegroupSource
import com.bytedance.creativex.teltador.repository.api.RegroupSourceWithCount
import com.bytedance.creativex.teltador.repository.api.RegroupableRepository
import com.bytedance.creativex.teltador.repository.api.regroupBy
import com.bytedance.creativex.teltador.repository.internal.main.DefaultMaterialRepositoryReleaser
import com.bytedance.creativex.teltador.repository.internal.main.Releasable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

internal open class DefaultMaterialPublisher<DATA : Any, REGROUP_PARAM : Any>(
        private val iteratorProvider: () -> RegroupSourceWithCount<DATA, REGROUP_PARAM>,
        private val iteratorIndexer: IndexProvider,
        releaser: DefaultMaterialRepositoryReleaser
) : RegroupableRepository<DATA, REGROUP_PARAM> {

    /**
     * Replaced by a fresh provider result on every forced rebuild, and fixedIterator is rebuilt
     * with it.
     */
    protected lateinit var actualIterator: RegroupSourceWithCount<DATA, REGROUP_PARAM>
    private lateinit var outerIterator: RegroupSourceWithCount<DATA, REGROUP_PARAM>
    private lateinit var fixedIterator: RegroupSource<DATA, REGROUP_PARAM>

    private val disposables = CompositeDisposable()

    private val _itemListSubject = PublishSubject.create<PublisherResult<DATA>>()

    /**
     * Pages arrive on io threads, and the serialized wrapper keeps concurrent onNext calls from
     * overlapping.
     */
    private val itemListSubject = _itemListSubject.toSerialized()

    protected val started = AtomicBoolean(false)
    private val refreshPending = AtomicBoolean(false)

    private val iterating = AtomicBoolean(false)

    init {
        // Disposing the composite cancels any page still loading and any later subscription added
        // to it.
        releaser.addReleaser(object : Releasable {
            override fun release() {
                disposables.dispose()
            }
        })
    }

    /**
     * force: 是否强制刷新actualIterator，true：刷新；false：只有在actualIterator还没有创建的时候才进行创建
     **/
    private fun checkActualIterator(force: Boolean = false) {
        // Without force, only the first call builds anything. On that first build outerIterator is
        // left unset, and iterator() creates it later through ensureOuterIterator.
        if (!this::actualIterator.isInitialized || force) {
            actualIterator = iteratorProvider()
            fixedIterator = createFixedIterator()

            // A forced rebuild also replaces the outer view, because the gated view keeps its own
            // reference to the old source.
            if (force) {
                outerIterator = createOuterIterator()
            }
        }
    }

    private fun ensureOuterIterator() {
        if (!this::outerIterator.isInitialized) {
            outerIterator = createOuterIterator()
        }
    }

    private fun finishIteration() {
        iterating.compareAndSet(true, false)

        // Clears the running flag first so the deferred refresh can claim it again in
        // startIteration.
        if (refreshPending.compareAndSet(true, false)) {
            checkActualIterator(force = true)
            startIteration()
        }
    }

    protected fun emitItemList(itemList: List<DATA>, hasMore: Boolean, e: Throwable? = null) {
        itemListSubject.onNext(
                PublisherResult(
                        itemList,
                        if (hasMore) {
                            PublisherResult.Status.RUNNING
                        } else {
                            PublisherResult.Status.END
                        },
                        e
                )
        )
    }

    private fun iterateFixedIterator(afterIterate: () -> Unit = {}) {
        val startTime = System.currentTimeMillis()

        // There is no observeOn, so both callbacks run on an io thread.
        val disposable = fixedIterator.next().subscribeOn(Schedulers.io()).subscribe(
                { itemList: List<DATA> ->
                    Log.d(
                        "AlbumKit",
                        "FolderPublisher.actualIterate, itemList -> ${itemList.size}, time cost -> ${System.currentTimeMillis() - startTime}"
                    )

                    // hasNext is read after the page is loaded, so the last non-empty page is
                    // already reported with END status.
                    emitItemList(itemList, fixedIterator.hasNext())

                    // For a full run, afterIterate is actualIterate, which requests the next page.
                    // regroup passes a no-op, so it loads a single page.
                    if (itemList.isEmpty()) {
                        // 没有数据时，结束
                        finishIteration()
                    } else {
                        afterIterate.invoke()
                    }
                },
                { e: Throwable ->
                    if (!_itemListSubject.hasComplete()) {
                        emitItemList(listOf(), fixedIterator.hasNext(), e)
                    }
                    e.printStackTrace()
                    finishIteration()
                }
        )

        disposable.addTo(disposables)
    }

    private fun actualIterate() {
        checkActualIterator()

        // An exhausted source ends the run without emitting anything.
        if (!fixedIterator.hasNext()) {
            finishIteration()
            return
        }

        if (fixedIterator.hasNext()) {
            iterateFixedIterator(::actualIterate)
        }
    }

    private fun startIteration() {

        // Only one run at a time. A second start while a run is active is dropped.
        if (!iterating.compareAndSet(false, true)) {
            // 正在迭代，不执行
            return
        }

        actualIterate()
    }

    private fun requestStart() {
        // Only the first call starts loading. Later calls just return.
        if (!started.compareAndSet(false, true)) {
            return
        }
        startIteration()
    }

    final override fun regroup(param: REGROUP_PARAM) {
        // Before any source exists, a regroup is ignored.
        if (!this::actualIterator.isInitialized) {
            return
        }

        fixedIterator.regroup(param)
        iterateFixedIterator()
    }

    final override fun observeResults(): Observable<PublisherResult<DATA>> {
        // The first subscriber triggers loading. The subject does not replay, so later subscribers
        // miss pages that were already emitted.
        requestStart()
        return itemListSubject.hide()
    }

    @CallSuper
    override fun iterator(): RegroupSourceWithCount<DATA, REGROUP_PARAM> {
        checkActualIterator()

        ensureOuterIterator()

        return outerIterator
    }

    protected open fun createFixedIterator(): RegroupSource<DATA, REGROUP_PARAM> {
        return actualIterator.regroupBy(iteratorIndexer)
    }

    protected open fun createOuterIterator(): RegroupSourceWithCount<DATA, REGROUP_PARAM> {
        return GatedIterator()
    }

    final override fun refreshAll() {
        // During a run, a refresh is only flagged. finishIteration performs it once the current
        // run ends.
        if (iterating.get()) {
            refreshPending.compareAndSet(false, true)
            return
        }

        checkActualIterator(force = true)
        startIteration()
    }

    private inner class GatedIterator : RegroupSourceWithCount<DATA, REGROUP_PARAM> {

        /**
         * Captured when the view is created. regroup and nextWithExtra instead read the
         * actualIterator field as it is at call time.
         */
        private val delegate = actualIterator

        override fun regroup(param: REGROUP_PARAM) {
            if (started.get()) {
                // 数据已经开始加载时，不允许regroup
                return
            }
            actualIterator.regroup(param)
        }

        override fun <PROCESSOR_DATA : Any> getProcessor(processorClazz: Class<out MaterialLoader<PROCESSOR_DATA>>): PagedDataIterator<PROCESSOR_DATA> {
            return delegate.getProcessor(processorClazz)
        }

        override fun getPosition(): Int {
            return delegate.getPosition()
        }

        override fun hasNext(): Boolean {
            return delegate.hasNext()
        }

        override fun next(count: Int): Single<List<DATA>> {
            return delegate.next(count)
        }

        override fun nextWithExtra(count: Int): Single<Pair<List<DATA>, Unit>> {
            // After loading has started, this view returns an empty page, leaving the publisher's
            // own run to deliver data.
            return if (started.get()) {
                Single.just(listOf<DATA>() to Unit)
            } else {
                actualIterator.nextWithExtra(count).map {
                    // A page loaded through this view is also pushed to the publisher's
                    // subscribers.
                    emitItemList(it.first, actualIterator.hasNext())
                    it
                }
            }
        }
    }
}
