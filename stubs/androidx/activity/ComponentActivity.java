package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.ViewModelProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for AndroidX's ComponentActivity (an AAR, which a Maven class path can't hold): context
 * listeners fire at the start of onCreate, before the subclass's own code, and results of activities
 * started through the activity result registry come back to their callbacks.
 */
public class ComponentActivity extends Activity {
	private final List<OnContextAvailableListener> contextListeners = new ArrayList<>();
	private final AtomicInteger nextKey = new AtomicInteger();
	private boolean contextAvailable;
	private final ActivityResultRegistry activityResultRegistry = new ActivityResultRegistry() {
		@Override
		public <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input) {
			startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
		}
	};

	public ComponentActivity() {
	}

	/**
	 * The layout id is ignored in this stub. AndroidX's ComponentActivity keeps it and sets it as
	 * the content view in onCreate.
	 */
	public ComponentActivity(int contentLayoutId) {
	}

	public final void addOnContextAvailableListener(OnContextAvailableListener listener) {
		if (contextAvailable) {
			listener.onContextAvailable(this);
		}
		contextListeners.add(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		contextAvailable = true;
		for (OnContextAvailableListener listener : new ArrayList<>(contextListeners)) {
			listener.onContextAvailable(this);
		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * This stub always gives a NewInstanceFactory. AndroidX's ComponentActivity gives a
	 * SavedStateViewModelFactory.
	 */
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return new ViewModelProvider.NewInstanceFactory();
	}

	public final ActivityResultRegistry getActivityResultRegistry() {
		return activityResultRegistry;
	}

	public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
			ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
		return activityResultRegistry.register("activity_rq#" + nextKey.getAndIncrement(), contract, callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!activityResultRegistry.dispatchResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
