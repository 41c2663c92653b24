/*
 * Runs Action0 callbacks on a fixed set of background worker threads that share one WorkQueue. The
 * constructor builds the queue and starts the workers, and start(work) wraps the callback in a
 * WorkItem and enqueues it. Each WorkerThread.run loops without end, dequeuing the next item and
 * calling its work. WorkQueue forwards to a BlockingQueue and casts each dequeued object back to
 * WorkItem.
 */
package com.sap.cloud.mobile.odata.core;

public class SimpleThreadPool {

static class WorkItem { 
    private Action0 work;

public final Action0 getWork() {
    return CheckProperty.isDefined(this,"work",this.work);
    }

public final void setWork(Action0 work) {
    this.work = work;
    }
}

static class WorkQueue {

    private BlockingQueue queue;

public WorkQueue() {
    this(16);
    }

public WorkQueue(int capacity) {
    setQueue(new BlockingQueue(capacity));
    }

public WorkItem dequeue() {
    return Any_as_core_SimpleThreadPool_WorkItem.cast(getQueue().dequeue());
    }

public void enqueue(WorkItem workItem) {
    getQueue().enqueue(workItem);
    }

private final BlockingQueue getQueue() {
    return CheckProperty.isDefined(this,"queue",this.queue);
    }

private final void setQueue(BlockingQueue queue) {
    this.queue = queue;
    }
}

static class WorkerThread implements Runnable {

    private WorkQueue queue;

public final WorkQueue getQueue() {
    return CheckProperty.isDefined(this,"queue",this.queue);
    }

@Override
public void run() {
    for(;;) {
        WorkItem workItem = getQueue().dequeue();
        Action0 work = workItem.getWork();
        // Only RuntimeException is caught and logged, so one failing item does not stop the
        // worker; an Error escapes run and ends this thread.
        try {
            work.call();
            }
        catch(RuntimeException ex) {
            DebugConsole.error("HTTP Worker Thread: work() failed!",ex);
            }}}

public final void setQueue(WorkQueue queue) {
    this.queue = queue;
    }

public void start() {
    ThreadStart.inBackground(this);
    }
}

private WorkQueue queue;

public SimpleThreadPool(int numWorkerThreads) {
    WorkQueue toolWorkQueue = new WorkQueue(0);
    setQueue(toolWorkQueue);
    // Starts numWorkerThreads workers on the shared queue; with a count of zero or less none
    // start, and enqueued work is never taken.
    for( int i = 1; i <= numWorkerThreads; ++i ) {
        WorkerThread toolWorkerThread = createWorker(toolWorkQueue);
        toolWorkerThread.start();
        }}

private final WorkQueue getQueue() {
    return CheckProperty.isDefined(this,"_queue",this.queue);
    }

private final void setQueue(WorkQueue queue) {
    this.queue = queue;
    }

/**
 * Nothing is returned to the caller; the work runs later on whichever worker dequeues it.
 */
public void start(Action0 work) {
    WorkItem workItem = new WorkItem();
    workItem.setWork(work);
    getQueue().enqueue(workItem);
    }

private static WorkerThread createWorker(WorkQueue queue) {
    WorkerThread workerThread = new WorkerThread();
    workerThread.setQueue(queue);
    return workerThread;
    }
}
