/*
 * A Future that is completed from outside by obtrudeValue or obtrudeException rather than by
 * running a task. get blocks in waitGet, which pushes a WaitNode for the calling thread and parks.
 * Each obtrude call moves state forward under the instance lock, then finishSet unparks every
 * queued thread. returnGet turns the final state into the value or an ExecutionException;
 * cancellation is not supported.
 */
package com.xiaomi.mis.future;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.LockSupport;

public class TaskFuture<T> implements Future<T> {

    /**
     * State starts at NEW, is ING briefly while the result is stored, then ends as NOR for a value
     * or EXC for a throwable; it only moves forward.
     */
    private static final int NEW = 0;
    private static final int ING = 1;
    private static final int NOR = 2;
    private static final int EXC = 3;

    private volatile int state = NEW;
    private Object result;
    /**
     * Stack of parked readers, pushed under the instance lock and drained by finishSet.
     */
    protected volatile WaitNode waiters;

    protected static final class WaitNode {
        volatile Thread thread;
        volatile WaitNode next;
        WaitNode() { thread = Thread.currentThread(); }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        // A completed null value also reports done.
        return state > ING;
    }

    @Override
    public T get() throws ExecutionException, InterruptedException {
        int s = state;
        return returnGet(s <= ING ? waitGet(false, 0L) : s);
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        if (unit == null)
            throw new NullPointerException();
        int s = state;
        if (s <= ING) {
            // Example: a timeout of 0 makes waitGet return NEW at once, so this throws
            // TimeoutException without parking.
            if ((s = waitGet(true, unit.toNanos(timeout))) <= ING)
                throw new TimeoutException();
        }
        return returnGet(s);
    }

    /**
     * Completes only from NEW; later calls leave the state alone and, when force is set, just
     * replace the stored result.
     */
    public void obtrudeValue(final T r, final boolean force) {
        synchronized (this) {
            if (state == NEW) {
                state = ING;
                result = r;
            }
            if (state == ING)
                state = NOR;
            if (force) {
                result = r;
            }
        }
        finishSet();
    }

    public void obtrudeException(final Throwable t, final boolean force) {
        if (t == null)
            throw new NullPointerException();
        synchronized (this) {
            if (state == NEW) {
                result = t;
                state = ING;
            }
            if (state == ING)
                state = EXC;
            if (force) {
                result = t;
            }
        }
        finishSet();
    }

    /**
     * Package-private, so instances come from subclasses or from classes in this package, such as
     * CallFuture.
     */
    TaskFuture() { }

    /**
     * Detaches the whole waiter stack, then unparks each node's thread and unlinks the node; a
     * node whose thread is already null is skipped.
     */
    private void finishSet() {
        WaitNode q;
        if ((q = waiters) != null) {
            waiters = null;
            for (;;) {
                Thread t = q.thread;
                if (t != null) {
                    q.thread = null;
                    LockSupport.unpark(t);
                }
                WaitNode next = q.next;
                if (next == null)
                    break;
                q.next = null;
                q = next;
            }
        }
    }

    /**
     * Clears the node's thread, then walks the stack unlinking every node whose thread is null,
     * replacing the head under the lock when that node is first.
     */
    private void removeWaiter(WaitNode node) {
        if (node != null) {
            node.thread = null;
            WaitNode pred = null, p = waiters;
            while (p != null) {
                WaitNode s = p.next;
                if (p.thread != null)
                    pred = p;
                else if (pred != null) {
                    pred.next = s;
                    try {
                    } catch (Throwable t) {
                        for (;;)
                            try {
                                throw new IllegalMonitorStateException();
                            } catch(Throwable ignore) { t = ignore; }
                    }
                } else {
                    synchronized (this) {
                        if (waiters == p)
                            waiters = s;
                    }
                }
                p = s;
            }
        }
    }

    /**
     * Any state other than NOR counts as failure, and the stored throwable is wrapped with its own
     * message.
     */
    private T returnGet(int repot) throws ExecutionException {
        Object x = result;
        if (repot == NOR)
            return (T)x;
        else {
            Throwable t = (Throwable)x;
            throw new ExecutionException(t.getMessage(), t);
        }
    }

    /**
     * Loops until state passes ING: the first pass creates a node, the next pushes it, and later
     * passes park. ING lasts only inside an obtrude lock, so it yields instead. It returns the
     * state it saw, which is still NEW only when a timed wait ran out.
     */
    private int waitGet(boolean timed, long nanos) throws InterruptedException {
        long startTime = 0L;
        WaitNode q = null;
        boolean queued = false;
        for (;;) {
            int s = state;
            if (s > ING) {
                if (q != null)
                    q.thread = null;
                return s;
            } else if (s == ING)
                Thread.yield();
            else if (Thread.interrupted()) {
                // An interrupt before completion unlinks this waiter and is reported as
                // InterruptedException; Thread.interrupted also clears the flag.
                removeWaiter(q);
                throw new InterruptedException();
            } else if (q == null) {
                if (timed && nanos <= 0L)
                    return s;
                q = new WaitNode();
            } else if (!queued)
                synchronized (this) {
                    q.next = waiters;
                    waiters = q;
                    queued = true;
                }
            else if (timed) {
                final long parkNanos;
                // A startTime of 0 means the clock has not started, so a real reading of 0 is
                // bumped to 1; the first park uses the full timeout.
                if (startTime == 0L) {
                    startTime = System.nanoTime();
                    if (startTime == 0L)
                        startTime = 1L;
                    parkNanos = nanos;
                } else {
                    // Example: with nanos 1000 and 400 elapsed it parks for 600 more; at 1000 or
                    // more the node is removed and the current state returned.
                    long elapsed = System.nanoTime() - startTime;
                    if (elapsed >= nanos) {
                        removeWaiter(q);
                        return state;
                    }
                    parkNanos = nanos - elapsed;
                }

                // Parks only while still NEW, since finishSet may already have run.
                if (state < ING)
                    LockSupport.parkNanos(this, parkNanos);
            }
            else
                LockSupport.park(this);
        }
    }

}
