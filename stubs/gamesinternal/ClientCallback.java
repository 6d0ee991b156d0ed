package gamesinternal;

import android.os.Bundle;

/** Stand-in for Play Games' client callback: the popup info a connection is registered with. */
public final class ClientCallback {
	private final Bundle popupInfo;

	public ClientCallback(Bundle popupInfo) {
		this.popupInfo = popupInfo;
	}

	public Bundle getPopupInfo() {
		return popupInfo;
	}
}
