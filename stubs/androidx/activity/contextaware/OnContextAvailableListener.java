package androidx.activity.contextaware;

import android.content.Context;

/** Stand-in for AndroidX's context-aware listener: told when the activity's context is there. */
public interface OnContextAvailableListener {
	void onContextAvailable(Context context);
}
