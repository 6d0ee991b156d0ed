/*
 * Helpers shared by the billing tests. They run the main looper, wait for answers that arrive from
 * other threads, read the game's Unity messages and Firebase events from the log, and start
 * PlanktonBilling behind a resumed activity. StoreKeys holds the RSA pair that signs as the store
 * for Bazaar and Myket.
 */
package com.milafen.plankton.billing

import android.app.Activity
import android.os.Looper
import com.milafen.plankton.Plankton
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/** What the game received for [method], oldest first. */
fun unity(method: String): List<String> =
    ShadowLog.getLogsForTag("Unity").map { it.msg }
        .filter { it.startsWith("Plankton.$method ") }
        .map { it.removePrefix("Plankton.$method ") }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper until [found] gives [count] items (the Play client answers from a worker thread). */
fun <T> await(count: Int = 1, found: () -> List<T>): List<T> {
    val deadline = System.currentTimeMillis() + 5000
    while (true) {
        idle()
        val items = found()
        // After the deadline, whatever was found is returned even if it falls short of count, so
        // the caller's assertion reports the shortfall.
        if (items.size >= count || System.currentTimeMillis() > deadline) return items
        Thread.sleep(10)
    }
}

fun awaitUnity(method: String, count: Int = 1): List<String> = await(count) { unity(method) }

fun awaitJson(method: String, count: Int = 1): List<JSONObject> = awaitUnity(method, count).map(::JSONObject)

/** The analytics events named [name] that reached Firebase. */
fun events(name: String): List<String> =
    ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("logEvent $name ") }

fun skus(result: JSONObject): List<String> =
    result.getJSONArray("result").let { items -> (0 until items.length()).map { items.getJSONObject(it).getString("sku") } }

/** The game's activity in front, then `new Plankton().billing` initialized with [config]. */
fun startBilling(config: String): PlanktonBilling {
    Robolectric.buildActivity(Activity::class.java).setup()
    return Plankton().billing.apply { initialize(config) }
}

/** The store's RSA key pair: the public half is the game's store key, the private half signs paid purchases. */
object StoreKeys {
    /**
     * Generated once, on first use of StoreKeys, so every test in the process shares the same
     * pair.
     */
    private val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    val publicKey: String = Base64.getEncoder().encodeToString(pair.public.encoded)

    fun sign(data: String): String = Signature.getInstance("SHA1withRSA").run {
        initSign(pair.private)
        update(data.toByteArray())
        Base64.getEncoder().encodeToString(sign())
    }
}
