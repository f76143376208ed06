/*
 * All state is static and every method locks on the class, so worker and paused change under one
 * monitor. The wait in hold releases that monitor, so resume can clear the flag and wake the
 * waiter. After destroy, the next run makes a new single-thread worker.
 */
package com.minovo.fbdownloader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background worker that downloads run on, off the main thread. pause() holds a running
 * download between chunks until resume(); destroy() cancels it.
 */
public class FbDlnSession {

    private static ExecutorService worker;
    private static boolean paused;

    public static synchronized void run(Runnable download) {
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        worker.execute(download);
    }

    //Called by a download between chunks: waits while paused, throws once cancelled
    public static synchronized void hold() throws InterruptedException {
        while (paused) FbDlnSession.class.wait();
        if (Thread.interrupted()) throw new InterruptedException();
    }

    public static synchronized void pause() {
        paused = true;
    }

    public static synchronized void resume() {
        paused = false;
        FbDlnSession.class.notifyAll();
    }

    public static synchronized void destroy() {
        // shutdownNow interrupts the running download, so its wait or its next hold throws, and
        // tasks still queued are dropped.
        if (worker != null) worker.shutdownNow();
        worker = null;
    }
}
