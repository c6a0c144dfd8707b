/*
 * Creates threads named "AIVS-<name>-<index>", where the index counts up from zero per factory,
 * that set the given priority on themselves when they start and then run the task.
 */
package com.xiaomi.ai.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedPriorityThreadFactory implements ThreadFactory {
    private final AtomicInteger counter = new AtomicInteger();
    private final String threadName;
    private final int priority;

    public NamedPriorityThreadFactory(String threadName, int priority) {
        this.threadName = threadName;
        this.priority = priority;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "AIVS-" + this.threadName + "-" + this.counter.getAndIncrement()) {
            @Override
            public void run() {
                // The priority is set from inside the thread once it starts, not when the thread
                // is built.
                setPriority(NamedPriorityThreadFactory.this.priority);
                super.run();
            }
        };
    }
}
