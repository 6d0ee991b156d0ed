package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the registration token is made on
 * the first request and the same token is handed out after that.
 */
public final class FirebaseMessaging {
	private static FirebaseMessaging instance;
	private String token;

	private FirebaseMessaging() {
	}

	public static synchronized FirebaseMessaging getInstance() {
		if (instance == null) {
			instance = new FirebaseMessaging();
		}
		return instance;
	}

	public synchronized Task<String> getToken() {
		if (token == null) {
			// Kept in memory only, so each process gets a new token, unlike FCM.
			token = UUID.randomUUID().toString().replace("-", "");
		}
		return Tasks.forResult(token);
	}
}
