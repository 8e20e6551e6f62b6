/*
 * Posts and updates the update-download notification, built from a RemoteViews layout looked up by
 * name. notifaction creates the builder and views and posts them as ongoing. changeProgress reuses
 * both to swap the progress bar for text and lets the notification be swiped away, so it must come
 * after notifaction. One instance per process holds the application context.
 */
package com.garretix.version.container;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.garretix.version.tools.VsGetResource;

/** The download notification (layout vs_item_notification); a tap opens VsNotificationClick. */
public class VsNotificationUtil {
	private static final String CHANNEL_ID = "vs_update";
	/**
	 * Created on the first getInstance call; later calls ignore the context they pass.
	 */
	private static VsNotificationUtil instance;
	private final Context mContext;
	private final NotificationManager manager;
	private Notification.Builder builder;
	private RemoteViews views;

	private VsNotificationUtil(Context context) {
		mContext = context.getApplicationContext();
		manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static VsNotificationUtil getInstance(Context context) {
		if (instance == null) {
			instance = new VsNotificationUtil(context);
		}
		return instance;
	}

	private int id(String name) {
		return VsGetResource.getIdByName(mContext, "id", name);
	}

	public void notifaction(int id, String ticker, String title, String text, int iconId) {
		views = new RemoteViews(mContext.getPackageName(), VsGetResource.getIdByName(mContext, "layout", "vs_item_notification"));
		views.setImageViewResource(id("iv_icon"), iconId);
		views.setTextViewText(id("title"), title);
		views.setTextViewText(id("content"), text);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels exist from Android O on; creating one again with the same id adds no second
			// channel, and the ticker becomes its user-visible name.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ticker, NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(mContext, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(mContext);
		}
		// The request code is the notification id, so different ids keep separate PendingIntents,
		// and FLAG_UPDATE_CURRENT refreshes the intent for a repeated id.
		PendingIntent click = PendingIntent.getActivity(mContext, id, new Intent(mContext, VsNotificationClick.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(iconId).setTicker(ticker).setContent(views).setContentIntent(click).setOngoing(true);
		manager.notify(id, builder.build());
	}

	/** Shows text in place of the progress bar, e.g. "下载完成"; the notification can then be cleared. */
	public void changeProgress(int id, String text) {
		// There is nothing to update before notifaction has built the builder and views.
		if (builder == null) {
			return;
		}
		views.setTextViewText(id("content"), text);
		views.setViewVisibility(id("progressBar"), View.GONE);
		builder.setContent(views).setOngoing(false);
		manager.notify(id, builder.build());
	}

	public void cancelNotifaction(int id) {
		manager.cancel(id);
	}
}
