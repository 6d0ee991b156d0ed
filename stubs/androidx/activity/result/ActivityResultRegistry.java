package androidx.activity.result;

import android.content.Intent;
import androidx.activity.result.contract.ActivityResultContract;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AndroidX's activity result registry: each registration gets a request code, and a
 * result that comes back with that code is parsed by its contract and handed to its callback.
 */
public abstract class ActivityResultRegistry {
	private static final int FIRST_REQUEST_CODE = 0x10000;
	private final Map<Integer, Registration<?>> registrations = new HashMap<>();
	private final Map<String, Integer> codes = new HashMap<>();

	public abstract <I, O> void onLaunch(int requestCode, ActivityResultContract<I, O> contract, I input);

	public final <I, O> ActivityResultLauncher<I> register(
			String key, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
		Integer known = codes.get(key);
		// Request codes here count up from 0x10000 in the order keys are first registered.
		// AndroidX picks random codes at or above that value.
		int requestCode = known != null ? known : FIRST_REQUEST_CODE + codes.size();
		codes.put(key, requestCode);
		registrations.put(requestCode, new Registration<>(contract, callback));
		return new ActivityResultLauncher<I>() {
			@Override
			public void launch(I input) {
				onLaunch(requestCode, contract, input);
			}
		};
	}

	public final boolean dispatchResult(int requestCode, int resultCode, Intent data) {
		Registration<?> registration = registrations.get(requestCode);
		if (registration == null) {
			return false;
		}
		registration.deliver(resultCode, data);
		return true;
	}

	private static final class Registration<O> {
		private final ActivityResultContract<?, O> contract;
		private final ActivityResultCallback<O> callback;

		Registration(ActivityResultContract<?, O> contract, ActivityResultCallback<O> callback) {
			this.contract = contract;
			this.callback = callback;
		}

		void deliver(int resultCode, Intent data) {
			callback.onActivityResult(contract.parseResult(resultCode, data));
		}
	}
}
