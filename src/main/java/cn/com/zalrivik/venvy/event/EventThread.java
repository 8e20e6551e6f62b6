/*
 * Runs posted tasks on one lazily created worker thread. sPendingCount, guarded by the class lock,
 * counts queued tasks. When CountingRunnable brings the count to zero, the executor is shut down
 * and cleared, and the next post creates a new one.
 */
package cn.com.zalrivik.venvy.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EventThread extends Thread {

	static EventThread sEventThread;
	static ExecutorService sExecutor;
	private static final ThreadFactory sThreadFactory = new EventThreadFactory();

	static int sPendingCount = 0;

	EventThread(Runnable runnable) {
		super(runnable);
	}

	// Runs the task at once when already on the event thread, otherwise queues it there.
	public static void post(Runnable task) {
		// Tasks posted from the worker itself run inline and are not counted.
		boolean onEventThread = Thread.currentThread() == sEventThread;
		if (onEventThread) {
			task.run();
		} else {
			postToWorker(task);
		}
	}

	public static void postToWorker(Runnable task) {
		ExecutorService executor;
		synchronized (EventThread.class) {
			sPendingCount++;
			if (sExecutor == null) {
				sExecutor = Executors.newSingleThreadExecutor(sThreadFactory);
			}
			executor = sExecutor;
		}
		executor.execute(new CountingRunnable(task));
	}

}
