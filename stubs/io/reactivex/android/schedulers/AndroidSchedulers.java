package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxAndroid's AndroidSchedulers (RxAndroid ships only as an AAR): work posted to the main looper. */
public final class AndroidSchedulers {
	private static final Scheduler MAIN_THREAD =
			Schedulers.from(runnable -> new Handler(Looper.getMainLooper()).post(runnable));

	private AndroidSchedulers() {
	}

	public static Scheduler mainThread() {
		return MAIN_THREAD;
	}
}
