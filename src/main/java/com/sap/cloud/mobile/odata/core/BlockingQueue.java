/*
 * Wraps a LinkedBlockingQueue, so enqueue waits while the queue is full and dequeue waits while it
 * is empty. An interrupt during either wait sets the thread's interrupt flag again and surfaces as
 * UnexpectedException.
 */
package com.sap.cloud.mobile.odata.core;

/**
 * A bounded queue whose dequeue waits for an item and whose enqueue waits for room.
 */
public class BlockingQueue {
    private final java.util.concurrent.BlockingQueue<Object> queue;

    public BlockingQueue(int capacity) {
        // A capacity of zero or less means no practical bound: Integer.MAX_VALUE items.
        queue = new java.util.concurrent.LinkedBlockingQueue<Object>(capacity > 0 ? capacity : Integer.MAX_VALUE);
    }

    public final void enqueue(Object item) {
        try {
            queue.put(item);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw UnexpectedException.withMessage("Interrupted while enqueuing.");
        }
    }

    public final Object dequeue() {
        try {
            return queue.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw UnexpectedException.withMessage("Interrupted while dequeuing.");
        }
    }
}
