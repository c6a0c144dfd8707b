/*
 * Merges several paged loaders into one paged iterator. Each request splits the wanted count
 * across the loaders whose cursor is not exhausted for their range, loads them in parallel and
 * concatenates the results in fetcher order. If some loaders come up short, it repeats the request
 * for the missing amount with the loaders that filled their share and still have more. Per-fetcher
 * cursors live in cursorReferenceList. The combined cursor advances by the sum of their moves and
 * keeps hasNext while any loaded fetcher reports more. Call setObserver before requesting if
 * loading notifications are wanted.
 */
package com.bytedance.creativex.teltador.repository.internal.iterablesource

import android.util.Log
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.bytedance.creativex.teltador.repository.api.ImportStateListener
import com.bytedance.creativex.teltador.repository.api.MaterialCursor
import com.bytedance.creativex.teltador.repository.api.MaterialRange
import com.bytedance.creativex.teltador.repository.api.EMPTY_CURSOR
import com.bytedance.creativex.teltador.repository.api.EMPTY_RANGE
import com.bytedance.creativex.teltador.repository.api.isInvalid
import com.bytedance.creativex.teltador.repository.api.PagedCursorLoader
import com.bytedance.creativex.teltador.repository.api.PagedDataIterator
import com.ss.android.ugc.tools.repository.internal.fetcher.AbstractCukaieIterator

import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

import java.util.concurrent.atomic.AtomicReference

internal open class CombinedFetchIterator(
    private val fetchers: List<PagedCursorLoader<IMaterialItem, MaterialCursor>>,
    private val ranges: List<MaterialRange> = List(fetchers.size) { EMPTY_RANGE },
    startCursor: MaterialCursor = EMPTY_CURSOR
) : AbstractCukaieIterator<IMaterialItem, MaterialCursor, Unit>(startCursor), PagedDataIterator<IMaterialItem> {

    //每个fetcher当前读取到的位置
    private val cursorReferenceList: List<AtomicReference<MaterialCursor>>

    // Told true when a fetch round starts and false when the combined page is emitted; while null,
    // nothing is notified.
    private var stateObserver: ImportStateListener? = null

    // Guards the cursor snapshot taken in combineFetch and each write-back of a fetcher's new
    // cursor.
    private val lock = Any()

    init {
        // Each fetcher starts at its own range's startPosition with hasNext true, independent of
        // startCursor.
        cursorReferenceList = ranges.mapIndexed { index, _ ->
            AtomicReference<MaterialCursor>().apply {
                set(MaterialCursor(ranges[index].startPosition, true))
            }
        }
    }

    fun setObserver(observer: ImportStateListener) {
        stateObserver = observer
    }

    // This is the combined cursor kept by the base class, not any single fetcher's cursor.
    override fun getPosition(): Int =
        cursorReference.get().position

    override fun hasNext(): Boolean {
        return cursorReference.get().hasNext
    }

    override fun isSameCursor(a: MaterialCursor, b: MaterialCursor): Boolean {
        return a == b
    }

    override fun requestActual(req: Pair<Int, MaterialCursor>): Observable<Pair<MaterialCursor, Pair<List<IMaterialItem>, Unit>>> {
        val (loadCount, cursor) = req

        // With no fetchers, an empty page at the unchanged position with hasNext false ends
        // iteration.
        if (fetchers.isEmpty()) {
            return Observable.just(
                MaterialCursor(
                    cursor.position,
                    false
                ) to (emptyList<IMaterialItem>() to Unit)
            )
        }
        val activeIndices = findActiveFetchers(ranges, cursorReferenceList)
        // Every fetcher is exhausted for its range, so the same empty final page is returned.
        if (activeIndices.isEmpty()) {
            Log.d("AlbumKit", this@CombinedFetchIterator::class.java.simpleName + " requestActual over")
            return Observable.just(
                MaterialCursor(
                    cursor.position,
                    false
                ) to (emptyList<IMaterialItem>() to Unit)
            )
        }
        stateObserver?.onLoadingChanged(true)
        // Any negative loadCount becomes -1, which distribute hands unchanged to every fetcher.
        // Such a request never recurses, because -1 minus the loaded items stays below zero.
        return combineFetch(
            cursor,
            emptyList(),
            activeIndices,
            loadCount.coerceAtLeast(-1)
        ).doOnNext {
            stateObserver?.onLoadingChanged(false)
        }
    }

    private fun findActiveFetchers(
        rangeList: List<MaterialRange>,
        cursorList: List<AtomicReference<MaterialCursor>>
    ): List<Int> {
        if (rangeList.isEmpty() || rangeList.size != cursorList.size) return throw IllegalArgumentException(
            "rangeList.size is not equal to cursorList.size"
        )
        return mutableListOf<Int>().also {
            for (i in rangeList.indices) {
                val containerRange = rangeList[i]   //不变化
                val childCursor = cursorList[i].get() //会变化的cursor
                if (!isCursorExhausted(containerRange, childCursor)) {
                    it.add(i)
                }
            }
        }
    }

    private fun combineFetch(
        cursor: MaterialCursor,
        loadedDataList: List<IMaterialItem>,
        fetcherIndexList: List<Int>,
        count: Int
    ): Observable<Pair<MaterialCursor, Pair<List<IMaterialItem>, Unit>>> {
        val lastCursorList: List<MaterialCursor>
        // Cursors are copied under the lock, so every loadPage call in this round starts from this
        // snapshot.
        synchronized(lock) {
            val cursors = fetcherIndexList.map {
                cursorReferenceList[it].get()
            }
            lastCursorList = ArrayList(cursors)
        }

        val states = fetcherIndexList.mapIndexed { index, fetcherIndex ->
            MaterialCursorState(fetcherIndex, cursorReferenceList[fetcherIndex].get(), index)
        }.toMutableList()


        // Indexed by position in fetcherIndexList, not by fetcher index. distribute fills this
        // array in place and returns it, so the shortfall check later compares against the same
        // counts.
        val fetchCountArray = IntArray(fetcherIndexList.size) { 0 }

        val distribute = distribute(states, fetchCountArray, count)
        Log.d(
            "AlbumKit",
            this@CombinedFetchIterator::class.java.simpleName + ", count -> " + count + ", fetchCountArray -> " + distribute?.contentToString()
        )
        // Each fetcher loads its share on the io scheduler. A failure becomes (its last cursor,
        // empty list), so the zip still completes and that fetcher's cursor stays where it was.
        return Observable.zip(fetcherIndexList.mapIndexed { fetchIndex, fetcherIndex ->
            val fetch: PagedCursorLoader<IMaterialItem, MaterialCursor> = fetchers[fetcherIndex]
            fetch.loadPage(
                distribute!![fetchIndex],
                lastCursorList[fetchIndex]
            ).onErrorReturnItem(lastCursorList[fetchIndex] to emptyList()).subscribeOn(Schedulers.io())
        }) { resultArray ->
            val actualLoadedList = mutableListOf<IMaterialItem>()
            actualLoadedList.addAll(loadedDataList)
            val activeIndices = mutableListOf<Int>()
            var nextPosition = cursor.position
            var hasMore = false
            // Results arrive in fetcherIndexList order, so this round's items are appended after
            // those of earlier rounds in that order.
            resultArray.forEachIndexed { index, it ->
                val (childCursor, realLoadList) = it as Pair<MaterialCursor, List<IMaterialItem>>

                val fetchIndex = fetcherIndexList[index]
                // A fetcher is retried only if it returned at least its assigned count and reports
                // more; one that fell short or ended is dropped from the next round.
                if (realLoadList.size >= fetchCountArray[index] && childCursor.hasNext) {
                    activeIndices.add(fetchIndex)
                }
                actualLoadedList.addAll(realLoadList)
                Log.d(
                    "AlbumKit",
                    this@CombinedFetchIterator::class.java.simpleName + " combineFetch, position -> " + nextPosition + ", cursor.position -> " + childCursor.position + ", cursorReferenceList[fetcherIndex].get().position -> " + cursorReferenceList[fetchIndex].get().position + ", cursor.hasNext -> " + childCursor.hasNext
                )
                // The delta must be taken before the write at 183 replaces the stored cursor.
                // Example: combined position 100, A moves 10→13 and B 50→57, giving 110.
                nextPosition += (childCursor.position - cursorReferenceList[fetchIndex].get().position)
                hasMore = hasMore || childCursor.hasNext
                synchronized(lock) {
                    cursorReferenceList[fetchIndex].set(childCursor)
                }
            }

            // The zip combiner works on an untyped array, so the Triple passes through as Any? and
            // is cast back in flatMap.
            Triple(
                MaterialCursor(
                    nextPosition,
                    hasMore
                ), actualLoadedList, activeIndices
            ) as Any?
        }
            .flatMap {
                val (loadedCursor, loadData, activeFetchersIndex) = it as Triple<MaterialCursor, MutableList<IMaterialItem>, MutableList<Int>>
                // Example: count 10 and this round added 7 items, so 3 more are requested from the
                // fetchers still active. The accumulated list and the new cursor are carried into
                // the recursive call.
                val loadCount = count - (loadData.size - loadedDataList.size)
                if (activeFetchersIndex.isNotEmpty() && loadCount > 0 && loadedCursor.hasNext) {
                    return@flatMap combineFetch(
                        loadedCursor,
                        loadData,
                        activeFetchersIndex,
                        loadCount
                    )
                }
                Observable.just(loadedCursor to (loadData to Unit))
            }
    }


    /**
     * 分配每个fetcher读取的数量
     * 比如两个操作对象：A和B，需要总共拉取10个数据
     * 默认情况：A和B各拉取5条数据
     * 若某个fetcher剩余数据不足，差额累计后再次分配
     */
    private fun distribute(
        states: MutableList<MaterialCursorState>,
        fetchCountArray: IntArray,
        leftRightDiff: Int
    ): IntArray {
        // -1 is not split: every fetcher gets -1.
        if (leftRightDiff == -1) {
            fetchCountArray.fill(-1)
            return fetchCountArray
        }
        val retryLeftStates = mutableListOf<MaterialCursorState>()
        val defaultAssignCount =
            leftRightDiff / states.size  //每个fetcher最少保底分配的数量
        var assignLeftAcc = leftRightDiff % states.size  //除以N不能整除的累计值
        // Example: count 10 over two fetchers with 3 and 20 left. The first takes 3 and carries 2,
        // and the second takes 5+2=7, giving [3,7]. In the reverse order, the roomy fetcher takes
        // 5 and the other takes 3 with carry 2. The recursive pass then gives the roomy fetcher 2
        // more, again 7 and 3. With count 11, the remainder 1 goes to the first fetcher able to
        // take it.
        states.forEach {
            val (fetchIndex, cursor, fetchItemIndex) = it
            val fetchRange = ranges[fetchIndex]
            var hasMore = true
            var newCursor = cursor
            // Without a valid range there is no capacity cap: the fetcher takes its share plus all
            // carried extra and stays eligible for retry with its cursor unchanged.
            if (fetchRange.isInvalid()) {
                fetchCountArray[fetchItemIndex] += (assignLeftAcc + defaultAssignCount)
                assignLeftAcc = 0
            } else {
                val sizeFromLeftToRight =
                    fetchRange.endPosition - cursor.position   //fetcher的容量
                val assignCount =
                    assignLeftAcc + defaultAssignCount  //这次fetcher需要分配的数量
                // When capacity is below the share, the fetcher takes all its capacity and leaves
                // the retry list. For default 5 and carry 2: capacity 6 takes 6 and leaves carry
                // 1, while capacity 3 takes 3 and raises carry to 4.
                if (sizeFromLeftToRight < assignCount) {
                    if (sizeFromLeftToRight >= defaultAssignCount) {
                        fetchCountArray[fetchItemIndex] += sizeFromLeftToRight
                        assignLeftAcc -= (sizeFromLeftToRight - defaultAssignCount)
                    } else {
                        fetchCountArray[fetchItemIndex] += sizeFromLeftToRight
                        assignLeftAcc += defaultAssignCount - sizeFromLeftToRight
                    }
                    hasMore = false
                } else {
                    fetchCountArray[fetchItemIndex] += assignCount
                    // The advanced cursor exists only for the retry pass, so a second round sees
                    // the capacity reduced by what was just assigned.
                    newCursor = MaterialCursor(
                        cursor.position + (assignCount), true
                    )
                    assignLeftAcc = 0
                }
            }
            if (hasMore) {
                retryLeftStates.add(
                    MaterialCursorState(
                        fetchIndex,
                        newCursor,
                        fetchItemIndex
                    )
                )
            }
        }
        // Any shortfall that nobody absorbed is spread again over the states that still have room,
        // adding onto the counts already assigned.
        return if (assignLeftAcc > 0 && retryLeftStates.isNotEmpty()) distribute(
            retryLeftStates,
            fetchCountArray,
            assignLeftAcc
        ) else fetchCountArray
    }
}
