/*
 * Creates the worker as an EventThread named "EventThread" and records it in sEventThread so post
 * can recognise it.
 */
package cn.com.zalrivik.venvy.event;

import java.util.concurrent.ThreadFactory;

final class EventThreadFactory implements ThreadFactory {
	 @Override
	    public final Thread newThread(Runnable r) {
		 EventThread.sEventThread = new EventThread(r);
		 EventThread.sEventThread.setName("EventThread");
		 return EventThread.sEventThread;
	    }
}
