/*
 * Maps group names to TransactionImpl instances created on demand, and posts every create, add,
 * remove and clear step to mProcessHandler so the map and each transaction's state are changed on
 * that handler's thread. The add methods make the transaction id at once and return it before the
 * posted step runs, so callers can refer to the transaction right away. hasTransaction either
 * reads directly from the calling thread or posts the lookup and blocks for up to three seconds
 * waiting for the answer.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alipay.zoloz.common.threadpool.Priority;
import com.alipay.zoloz.common.threadpool.Transaction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class TransactionRunner {
    /**
     * Static, so ids are unique across all runners; the first id made for group "a" is
     * "Transaction_a_0".
     */
    private static final AtomicInteger COUNTER = new AtomicInteger(0);
    /**
     * Concurrent map, because hasTransaction with sync false reads it from the calling thread.
     */
    private final Map<String, Transaction> mTransactionMap = new ConcurrentHashMap<String, Transaction>();
    private final Handler mProcessHandler;

    public TransactionRunner(@NonNull Handler processHandler) {
        this.mProcessHandler = processHandler;
    }

    public static String generateId(String group) {
        return "Transaction_" + group + "_" + COUNTER.getAndIncrement();
    }

    /**
     * Only the add paths pass create as true; clear, remove and lookup never make a new
     * transaction.
     */
    private Transaction getTransaction(@NonNull String group, boolean create) {
        Transaction transaction = mTransactionMap.get(group);
        if (transaction == null && create) {
            transaction = new TransactionImpl(group);
            mTransactionMap.put(group, transaction);
        }
        return transaction;
    }

    public void clearTransactions(final String group) {
        // An empty or null group is ignored.
        if (TextUtils.isEmpty(group)) {
            return;
        }

        // must use handler to execute all create/add/remove operation !
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                Transaction transaction = getTransaction(group, false);
                if (null != transaction) {
                    transaction.clearTransactions();
                    // Removing the entry means a later add for this group builds a fresh
                    // TransactionImpl.
                    mTransactionMap.remove(group);
                }
            }
        });
    }

    public boolean hasTransaction(final String id, final String group, boolean sync) {
        // An empty group or id gives false without any lookup.
        if (TextUtils.isEmpty(group) || TextUtils.isEmpty(id)) {
            return false;
        }

        if (!sync) {
            // Reads from the calling thread, so an add that is still waiting on the handler is not
            // seen yet.
            Transaction transaction = getTransaction(group, false);
            if (transaction != null) {
                return transaction.hasTransaction(id);
            }
        } else {
            final AtomicBoolean ret = new AtomicBoolean();
            final CountDownLatch latch = new CountDownLatch(1);
            mProcessHandler.post(new Runnable() {
                @Override
                public void run() {
                    Transaction transaction = getTransaction(group, false);
                    if (transaction != null) {
                        ret.set(transaction.hasTransaction(id));
                    }
                    latch.countDown();
                }
            });
            try {
                // Waits at most three seconds; on timeout or interrupt ret is returned as it
                // stands, which is false if the lookup has not run. Called on the handler's own
                // thread, the posted lookup cannot run until this returns, so it waits the full
                // three seconds and returns false.
                latch.await(3L, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return ret.get();
        }
        // Reached only on the direct path when the group has no transaction.
        return false;
    }
    
    public String addTransaction(final Runnable transactionTask, final String name, final String group) {
        // Returns null and posts nothing for an empty group.
        if (TextUtils.isEmpty(group)) {
            return null;
        }

        // The id exists before the transaction does, so removeTransaction may be given this id
        // before the posted add has run.
        final String id = generateId(group);
        // must use handler to execute all create/add/remove operation !
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                Transaction transaction = getTransaction(group, true);
                if (null != transaction) {
                    transaction.addTransaction(id, transactionTask, name);
                }
            }
        });

        return id;
    }

    public String addTransaction(final Runnable transactionTask, final String name,
            final String group, final Priority priority) {
        // Same as the other overload, but the priority is passed through to the transaction.
        if (TextUtils.isEmpty(group)) {
            return null;
        }

        final String id = generateId(group);
        // must use handler to execute all create/add/remove operation !
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                Transaction transaction = getTransaction(group, true);
                if (null != transaction) {
                    transaction.addTransaction(id, transactionTask, name, priority);
                }
            }
        });

        return id;
    }

    public void removeTransaction(final String id, final String group) {
        // Only the empty-group check is made here; an unknown group or id is dropped on the
        // handler thread.
        if (TextUtils.isEmpty(group)) {
            return;
        }
        // must use handler to execute all create/add/remove operation !
        mProcessHandler.post(new Runnable() {
            @Override
            public void run() {
                Transaction transaction = getTransaction(group, false);
                if (null != transaction) {
                    transaction.removeTransaction(id);
                }
            }
        });
    }
}
