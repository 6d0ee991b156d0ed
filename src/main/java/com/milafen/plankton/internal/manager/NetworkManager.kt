/*
 * Keeps a clock sync with the server and sends API calls through Retrofit and RxJava, holding Rx
 * requests back until that sync is done. start runs attemptSync, which waits until
 * runtimeInfoManager reports the network online, fetches the server time, passes it to timeManager
 * and then flushes the queued requests. A 15-second interval meanwhile feeds connectivity results
 * into runtimeInfoManager. Rx requests sent while isOnline is false wait in pendingRequestsRx
 * until flushPendingRequests replays them, and their results arrive on the Android main thread.
 */
package com.milafen.plankton.internal.manager

import android.os.Handler
import android.os.Looper
import com.milafen.plankton.internal.callback.ResultCallback
import com.milafen.plankton.internal.data.ConnectionState
import com.milafen.plankton.internal.exception.ArgumentException
import com.milafen.plankton.internal.service.TimeService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class NetworkManager(
    private val runtimeInfoManager: RuntimeInfoManager,
    private var retrofit: Retrofit,
    private val timeManager: TimeManager,
) {
    companion object {
        // Delay between retry attempts in milliseconds
        const val RETRY_DELAY_MILLIS: Long = 5000
    }

    /**
     * Built on the first read of apiService, so retrofit must be ready by then; each later read
     * reuses the same proxy.
     */
    private val apiServiceLazy = lazy { getService(TimeService::class.java) }
    val apiService get() = apiServiceLazy.value
    /**
     * Set to true when a time fetch is sent, and back to false when it fails or returns a value
     * that is stored.
     */
    var syncing: Boolean = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private val pendingRequests: ArrayDeque<RequestData<*>?> = ArrayDeque()
    /**
     * Each entry keeps its retry settings, so a flush replays the request with the same retry
     * count and delay.
     */
    private val pendingRequestsRx: ArrayDeque<RxRequestData<*>?> = ArrayDeque()

    data class RequestData<T>(
        val call: Call<T>,
        val callback: Callback<T>
    )

    data class RxRequestData<T>(
        val observable: Observable<T>,
        val callback: ResultCallback<in T>,
        val retryCount: Int,
        val retryDelayMillis: Int
    )

    /**
     * The first sync attempt runs before the periodic check starts. If the stored state is not
     * online yet, that attempt retries every 5 seconds until the check marks the network online.
     */
    fun start() {
        attemptSync()
        startConnectionCheck()
    }

    /**
     * Replays the queued requests, or starts a time sync if the clock has not been synced yet.
     */
    fun resume() {
        flushPendingRequests()
    }

    // Checks connectivity right away and then every 15 seconds
    private fun startConnectionCheck() {
        Observable.interval(15, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<Long> {
                // interval first emits only after 15 seconds, so the immediate check runs here on
                // its own thread. shutdown lets that thread end once the task finishes.
                override fun onSubscribe(d: Disposable) {
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute {
                        checkOnlineStatus()
                    }
                    executor.shutdown()
                }

                override fun onNext(t: Long) = checkOnlineStatus()

                override fun onError(e: Throwable) {}

                override fun onComplete() {}
            })
    }

    /**
     * Blocks on the connectivity call, so it must run off the main thread. Retrofit's execute also
     * returns HTTP error responses, so only a thrown exception, such as an I/O failure, marks the
     * state Offline.
     */
    fun checkOnlineStatus() {
        try {
            apiService.checkConnectivity().execute()
            runtimeInfoManager.updateNetworkState(ConnectionState.Online)
        } catch (_: Exception) {
            runtimeInfoManager.updateNetworkState(ConnectionState.Offline)
        }
    }

    fun flushPendingRequests() {
        // Nothing to do when both queues are empty
        if (pendingRequests.isEmpty() && pendingRequestsRx.isEmpty()) {
            return
        }

        // isOnline means initialized and time-synced, not just connected. Until both hold, a sync
        // is started and the queues are left as they are.
        if (!isOnline()) {
            attemptSync()
            return
        }

        // Call-based entries are sent before Rx entries.
        synchronized(this) {
            for (request in pendingRequests) {
                sendRequest(request!!.call, request.callback)
                pendingRequests.pollFirst()
            }

            for (request in pendingRequestsRx) {
                // The cast drops the element type captured at enqueue time; the callback was
                // stored together with the matching observable.
                executeRequest(request!!.observable, request.callback as ResultCallback<Any?>, request.retryCount, request.retryDelayMillis)
                pendingRequestsRx.pollFirst()
            }
        }
    }

    /**
     * Creates a new Retrofit proxy on every call; only apiService caches one.
     */
    fun <T> getService(cls: Class<T>?): T {
        val t = cls?.let { retrofit.create(it) }
        return t ?: throw ArgumentException("Must call initialize before usage.")
    }

    /**
     * The retry runs on the main looper after RETRY_DELAY_MILLIS. attempt is passed along, but no
     * limit is checked here, so the sync repeats every 5 seconds until it succeeds.
     */
    private fun scheduleRetry(onSuccess: () -> Unit, attempt: Int = 0) {
        handler.postDelayed({ attemptSync(onSuccess, attempt) }, RETRY_DELAY_MILLIS)
    }

    fun attemptSync(onSuccess: () -> Unit = {}, attempt: Int = 0) {
        // Check if network is online
        if (!runtimeInfoManager.networkState.isOnline()) {
            scheduleRetry(onSuccess, attempt + 1)
            return
        }

        // Mark a time sync with the server as in progress
        syncing = true

        // The named queueIfOffline argument selects the Rx overload. With false, the time request
        // runs at once and is not queued behind the sync it is meant to complete. retryCount
        // defaults to 1, so a failure goes straight to onFailure.
        sendRequest(apiService.fetchTime(), object : ResultCallback<Long?> {
            // Called with the server time
            override fun onSuccess(value: Long?) {
                // Check if the server time is null
                if (value == null) {
                    // Schedule a retry
                    scheduleRetry(onSuccess, attempt + 1)
                    return
                }
                // The flush comes after setServerTime, so isOnline is now true and the queues are
                // sent. An exception from the store, the flush or onSuccess schedules another
                // sync.
                try {
                    // Update the server time
                    timeManager.setServerTime(value)
                    // The time sync is finished
                    syncing = false
                    // Flush the pending requests
                    flushPendingRequests()
                    // Execute the onSuccess callback
                    onSuccess()
                } catch (_: Exception) {
                    // Schedule a retry
                    scheduleRetry(onSuccess, attempt + 1)
                }
            }

            // Called when the request fails
            override fun onFailure(t: Throwable) {
                // The time sync is no longer in progress
                syncing = false
                // Schedule a retry
                scheduleRetry(onSuccess, attempt + 1)
            }
        }, queueIfOffline = false)
    }

    private fun isOnline(): Boolean =
        runtimeInfoManager.isInitialized && timeManager.isSynced()

    fun <T> sendRequest(
        observable: Observable<T>,
        callback: ResultCallback<in T>,
        queueIfOffline: Boolean = true,
        retryCount: Int = 1,
        retryDelayMillis: Int = 1000 // 1 second default
    ) {
        // The flush comes before enqueueing: if requests are already waiting, it starts another
        // sync, and this request then joins the back of the queue.
        if (!isOnline() && queueIfOffline) {
            flushPendingRequests()
            enqueueRxRequest(
                observable,
                callback,
                retryCount,
                retryDelayMillis
            )
        } else {
            executeRequest(observable, callback, retryCount, retryDelayMillis)
        }
    }

    /**
     * Hands the call to Retrofit's asynchronous queue. The callback cast is unchecked, so the
     * callback must match the call's type.
     */
    fun <T> sendRequest(call: Call<T>, callback: Callback<*>) {
        call.enqueue(callback as Callback<T>)
    }

    private fun <T> enqueueRxRequest(
        observable: Observable<T>,
        callback: ResultCallback<in T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        pendingRequestsRx.addLast(RxRequestData(observable, callback, retryCount, retryDelayMillis))
    }

    private fun <T> executeRequest(
        observable: Observable<T>,
        callback: ResultCallback<in T>,
        retryCount: Int,
        retryDelayMillis: Int
    ) {
        // The subscription is not kept, so the request cannot be cancelled from here. The retry
        // comes after subscribeOn, so each resubscription runs on an io thread again.
        observable.subscribeOn(Schedulers.io()) // Subscribe on background thread
            .observeOn(AndroidSchedulers.mainThread()) // Observe on main thread
            .applyRetry(retryCount, retryDelayMillis) // Apply retry logic
            .subscribe({ response -> callback.onSuccess(response) }) { error -> callback.onFailure(error) }
    }

    private fun <T> Observable<T>.applyRetry(
        maxRetries: Int,
        delayMillis: Int
    ): Observable<T> {
        // The counter is created once per applyRetry call and shared by every retry of that
        // stream. With maxRetries 3, two errors take the delayed branch and the third takes Observable.error.
        // With maxRetries 1, the first error takes Observable.error.
        var retryCount = 1
        // Each timer emission makes retryWhen resubscribe to the source after delayMillis.
        // Observable.error ends the stream and sends the error to onFailure. Example with
        // maxRetries 3 and delay 1000: attempts start at about 0 s, 1 s and 2 s, and the third
        // failure is passed on.
        return this.retryWhen { throwableObservable ->
            throwableObservable.flatMap { throwable ->
                return@flatMap if (retryCount < maxRetries) {
                    retryCount++
                    Observable.timer(
                        delayMillis.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                } else {
                    Observable.error(throwable)
                }
            }
        }
    }
}
