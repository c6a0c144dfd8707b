/*
 * Pools values by key so they can be reused. Acquire searches the deque of released entries and
 * either removes a match or calls create, then returns a wrapper. Closing the wrapper passes the
 * value through recycle and appends the result to the deque. The deque is locked for each search
 * and each return, while create and recycle run outside the lock.
 */
package com.xiaomi.algoprocessor.core.utils.memory;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps up to maxPooledItems released values; acquire reuses the most recently released value of
 * the same key, else creates one, and the least recently released values are dropped first.
 */
public abstract class SimpleLruResourcePool<TKey, TValue> implements LruResourcePool<TKey, TValue> {
    private final int mMaxPooledItems;
    /**
     * The oldest release sits at the head and the newest at the tail. Entries of all keys share
     * this one queue and one limit.
     */
    private final ArrayDeque<Map.Entry<TKey, TValue>> mPool = new ArrayDeque<>();

    protected SimpleLruResourcePool(int maxPooledItems) {
        mMaxPooledItems = maxPooledItems;
    }

    protected abstract TValue create(TKey key);

    protected abstract TValue recycle(TKey key, TValue value);

    @Override
    public Resource<TValue> acquire(TKey key) {
        TValue value = null;
        synchronized (mPool) {
            // The search walks from the tail so the newest match wins: after releases A1, B, A2, a
            // request for key A gets A2.
            for (Iterator<Map.Entry<TKey, TValue>> it = mPool.descendingIterator(); it.hasNext(); ) {
                Map.Entry<TKey, TValue> entry = it.next();
                if (entry.getKey().equals(key)) {
                    value = entry.getValue();
                    it.remove();
                    break;
                }
            }
        }
        final TValue acquired = value != null ? value : create(key);
        return new Resource<TValue>() {
            private boolean mClosed;

            @Override
            public TValue get() {
                // After close, get returns null, because the value may already be pooled for
                // another acquirer.
                return mClosed ? null : acquired;
            }

            @Override
            public void close() {
                if (mClosed) {
                    return;
                }
                mClosed = true;
                // The value put back is whatever recycle returns, which is not necessarily the
                // acquired object.
                TValue recycled = recycle(key, acquired);
                synchronized (mPool) {
                    mPool.addLast(new java.util.AbstractMap.SimpleImmutableEntry<>(key, recycled));
                    // With a limit of 2 and entries A, B, releasing C evicts A. A limit of 0 keeps
                    // nothing.
                    while (mPool.size() > mMaxPooledItems) {
                        mPool.removeFirst();
                    }
                }
            }
        };
    }
}
