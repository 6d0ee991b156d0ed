/*
 * In release builds, confirms with a server that this app is recognized, and keeps the outcome in
 * a shared verified flag. verifyOnReady waits for the network manager's sync to succeed,
 * checkSignature hashes the package name joined with the current time, and sendVerification sends
 * the package, time and hash to VerificationService. Waits while offline and retries after failed
 * requests are posted on the main-thread handler every five seconds, and a server answer
 * overwrites the flag that isVerified reads.
 */
package com.milafen.plankton.internal.security

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.milafen.plankton.internal.callback.ResultCallback
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.manager.NetworkManager
import com.milafen.plankton.internal.manager.RuntimeInfoManager
import com.milafen.plankton.internal.manager.TimeManager
import com.milafen.plankton.internal.service.VerificationService
import dagger.Lazy
import common.ActivityHolder as AndroidUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.atomic.AtomicBoolean

class SecurityChecker(
    private val context: Context,
    private val networkManagerProvider: Lazy<NetworkManager>,
    private val timeManager: TimeManager,
    private val runtimeInfoManager: RuntimeInfoManager
) {
    companion object {
        private const val TAG = "PlanktonSecurity"

        /**
         * Kept in the companion, so every instance shares one value; it starts true and stays true
         * until a hashing failure or a server answer changes it.
         */
        private val verified = AtomicBoolean(true)
        /**
         * Passed through AndroidUtils.Instance.resolve to get the name handed to
         * MessageDigest.getInstance.
         */
        private const val HASH_ALGORITHM = "U0hBMjU2"

        fun isVerified(): Boolean {
            if (AndroidUtils.Instance.isRelease()) {
                return verified.get()
            }
            return true
        }

        private const val RETRY_DELAY_MS = 5000L
        private const val MAX_RETRIES = 10
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * get is called on the Lazy during construction, so the network manager is created together
     * with SecurityChecker.
     */
    private val serverApi = networkManagerProvider.get().getService(VerificationService::class.java)
    private val responseReceived = AtomicBoolean(false)

    private fun buildSignString(timestamp: Long) : String {
        // Joined with no separator, e.g. package "a.b" at time 1700000000000 gives
        // "a.b1700000000000"; the same time is also sent in the request.
        return "${context.packageName}$timestamp"
    }

    private fun hashSignature(signatureString: String): String {
        val md = MessageDigest.getInstance(AndroidUtils.Instance.resolve(HASH_ALGORITHM))
        // NO_WRAP keeps the Base64 digest on one line with no newline characters.
        return Base64.encodeToString(md.digest(signatureString.toByteArray()), Base64.NO_WRAP)
    }

    fun verifyOnReady() {
        networkManagerProvider.get().attemptSync(onSuccess = {
            if (AndroidUtils.Instance.isRelease()) {
                checkSignature()
            } else {
                LogHelper.logDebug(TAG, "Build type is debug, no security verification is done", force = true)
            }
        })
    }

    private fun checkSignature() {
        // One timestamp is taken here and reused by every retry, so all attempts send the same
        // time and hash.
        val timestamp = timeManager.getCurrentDate().time
        val signString = buildSignString(timestamp)
        val signStringHashed = try {
            hashSignature(signString)
        } catch (e: NoSuchAlgorithmException) {
            // A signature that can't be made counts as not verified
            verified.set(false)
            LogHelper.logErrorWithThrowable(TAG, "Signature can't be made", e, force = true)
            return
        }
        sendVerification(signStringHashed, timestamp) // Start the verification process
    }

    private fun sendVerification(signStringHashed: String, timestamp: Long, retries: Int = 0) {
        // Check for internet connectivity before making network requests
        if (!runtimeInfoManager.networkState.isOnline()) {
            // Try again later when there is no internet
            handler.postDelayed({ sendVerification(signStringHashed, timestamp, retries) }, RETRY_DELAY_MS)
            return  // Exit the function if there is no internet
        }
        val packageName = context.packageName
        val call = serverApi.verifySignature(packageName, timestamp, signStringHashed)
        networkManagerProvider.get().sendRequest(call, object : ResultCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                responseReceived.set(true) // Mark response as received
                // A null result leaves the flag unchanged.
                result?.let { verified.set(it) } // Update the verified status
            }

            override fun onFailure(e: Throwable) {
                // retries starts at 0 and the test uses <=, so a failure is retried while retries
                // is 0 through 10, which allows up to eleven retries after the first request;
                // after that the flag keeps its last value.
                if (retries <= MAX_RETRIES) {
                    // Retry only while the retry limit is not exceeded
                    handler.postDelayed({
                        // Recursive call to retry the verification
                        sendVerification(signStringHashed, timestamp, retries + 1)
                    }, RETRY_DELAY_MS)
                }
            }
        }, queueIfOffline = false)
    }
}
