package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a message arrives as an intent
 * with the action "com.google.firebase.MESSAGING_EVENT" (the manifest's filter); its extras become
 * the RemoteMessage handed to onMessageReceived.
 */
public abstract class FirebaseMessagingService extends Service {
	static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	public void onMessageReceived(RemoteMessage message) {
	}

	public void onNewToken(String token) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
			Bundle extras = intent.getExtras();
			// Called on the main thread here, not FCM's background thread, and onNewToken is never
			// called.
			onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
