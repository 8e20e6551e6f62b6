package cn.com.zalrivik.venvy.event;

final class CountingRunnable implements Runnable {
	private final Runnable mTask;
	CountingRunnable(Runnable task) {
		this.mTask = task;
	}

	@Override
	public final void run() {
		// The count goes down in finally, so a throwing task still lets the executor shut down.
		try {
			mTask.run();
		} finally {
			// The last finished task shuts the executor down and clears the event thread.
			synchronized (EventThread.class) {
				EventThread.sPendingCount--;
				if (EventThread.sPendingCount != 0)
					return;
				EventThread.sExecutor.shutdown();
				EventThread.sExecutor = null;
				EventThread.sEventThread = null;
			}
		}
	}

}
