package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the message intent's extras:
 * "from", the notification part under "gcm.notification.title"/"gcm.notification.body", and every
 * other string extra as data.
 */
public final class RemoteMessage {
	private static final String NOTIFICATION_PREFIX = "gcm.notification.";
	private final Bundle bundle;

	public RemoteMessage(Bundle bundle) {
		this.bundle = bundle;
	}

	public String getFrom() {
		return bundle.getString("from");
	}

	public Map<String, String> getData() {
		Map<String, String> data = new HashMap<>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			// Only "from" and the notification keys are left out here; FCM also drops reserved
			// keys such as "collapse_key" and keys starting "google.".
			if (!key.equals("from") && !key.startsWith(NOTIFICATION_PREFIX) && value instanceof String) {
				data.put(key, (String) value);
			}
		}
		return data;
	}

	public Notification getNotification() {
		String title = bundle.getString(NOTIFICATION_PREFIX + "title");
		String body = bundle.getString(NOTIFICATION_PREFIX + "body");
		return title == null && body == null ? null : new Notification(title, body);
	}

	public static final class Notification {
		private final String title;
		private final String body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
