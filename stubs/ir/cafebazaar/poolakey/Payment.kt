// Stand-in for Cafe Bazaar Poolakey's Payment: it connects at once, answers sku queries with the
// ids asked (no price), owns only what was paid through it, and ends every purchase flow cancelled
// (unpaid) unless a test has handed in a paid purchase first. A paid purchase must carry a
// signature that the configured RSA key verifies. Callbacks are posted to the main looper.
package ir.cafebazaar.poolakey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import ir.cafebazaar.poolakey.callback.ConnectionCallback
import ir.cafebazaar.poolakey.callback.ConsumeCallback
import ir.cafebazaar.poolakey.callback.GetSkuDetailsCallback
import ir.cafebazaar.poolakey.callback.PurchaseCallback
import ir.cafebazaar.poolakey.callback.PurchaseQueryCallback
import ir.cafebazaar.poolakey.config.PaymentConfiguration
import ir.cafebazaar.poolakey.config.SecurityCheck
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.cafebazaar.poolakey.entity.PurchaseState
import ir.cafebazaar.poolakey.entity.SkuDetails
import ir.cafebazaar.poolakey.request.PurchaseRequest
import org.json.JSONObject
import java.security.Signature

/**
 * The context is ignored in this stub, while the real Payment uses it to reach the Bazaar app.
 */
class Payment(context: Context, private val config: PaymentConfiguration) {
    private val main = Handler(Looper.getMainLooper())
    private val owned = LinkedHashMap<String, PurchaseInfo>()
    private var connection: ConnectionCallback? = null

    /**
     * Here the state only ever becomes Connected, and connectionFailed and disconnected are never
     * called, while the real library reports a failure when Bazaar is missing or the link drops.
     */
    fun connect(callback: ConnectionCallback.() -> Unit = {}): Connection {
        val connectionCallback = ConnectionCallback().apply(callback)
        connection = connectionCallback
        main.post {
            connectionCallback.state = ConnectionState.Connected
            connectionCallback.onSucceed()
        }
        return connectionCallback
    }

    fun purchaseProduct(registry: ActivityResultRegistry, request: PurchaseRequest, callback: PurchaseCallback.() -> Unit) {
        val purchaseCallback = PurchaseCallback().apply(callback)
        if (connection?.getState() != ConnectionState.Connected) {
            main.post { purchaseCallback.onFailedToBeginFlow(IllegalStateException("Not connected to Bazaar")) }
            return
        }
        val onResult = ActivityResultCallback<ActivityResult> { finishPurchase(it, purchaseCallback) }
        registry.register(PURCHASE_KEY, ActivityResultContracts.StartActivityForResult(), onResult)
            .launch(Intent(ACTION_PURCHASE).putExtra("sku", request.productId).putExtra("payload", request.payload))
        val answer = takeStoreAnswer()
        main.post { purchaseCallback.onFlowBegan() }
        // The store's screen answers through the registered result callback.
        main.post { onResult.onActivityResult(answer) }
    }

    private fun finishPurchase(result: ActivityResult, callback: PurchaseCallback) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            callback.onCanceled()
            return
        }
        val originalJson = data.getStringExtra(EXTRA_PURCHASE_DATA).orEmpty()
        val signature = data.getStringExtra(EXTRA_DATA_SIGNATURE).orEmpty()
        if (!verify(originalJson, signature)) {
            callback.onFailed(SecurityException("The purchase signature is not valid"))
            return
        }
        val json = JSONObject(originalJson)
        val purchase = PurchaseInfo(
            json.optString("orderId"), json.optString("purchaseToken"), json.optString("developerPayload"),
            json.optString("packageName"),
            if (json.optInt("purchaseState") == 0) PurchaseState.PURCHASED else PurchaseState.REFUNDED,
            json.optLong("purchaseTime"), json.optString("productId"), originalJson, signature
        )
        owned[purchase.purchaseToken] = purchase
        callback.onSucceed(purchase)
    }

    private fun verify(originalJson: String, signature: String): Boolean {
        val check = config.localSecurityCheck as? SecurityCheck.Enable ?: return true
        return try {
            Signature.getInstance("SHA1withRSA").run {
                initVerify(check.publicKey)
                update(originalJson.toByteArray())
                verify(Base64.decode(signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }

    fun consumeProduct(purchaseToken: String, callback: ConsumeCallback.() -> Unit) {
        val consumeCallback = ConsumeCallback().apply(callback)
        val consumed = owned.remove(purchaseToken) != null
        main.post {
            if (consumed) consumeCallback.onSucceed() else consumeCallback.onFailed(IllegalStateException("Item not owned"))
        }
    }

    /**
     * queryFailed is never called here, while the real library reports query errors through it.
     */
    fun getPurchasedProducts(callback: PurchaseQueryCallback.() -> Unit) {
        val queryCallback = PurchaseQueryCallback().apply(callback)
        val purchases = owned.values.toList()
        main.post { queryCallback.onSucceed(purchases) }
    }

    fun getInAppSkuDetails(skuIds: List<String>, callback: GetSkuDetailsCallback.() -> Unit) {
        val skuCallback = GetSkuDetailsCallback().apply(callback)
        // The title is the sku id and the description is empty here, while the real library
        // returns Bazaar's listing; getSkuDetailsFailed is never called.
        val details = skuIds.map { SkuDetails(it, "inapp", "", it, "") }
        main.post { skuCallback.onSucceed(details) }
    }

    companion object {
        private const val PURCHASE_KEY = "poolakey_purchase"
        private const val ACTION_PURCHASE = "ir.cafebazaar.poolakey.action.PURCHASE"
        private const val EXTRA_PURCHASE_DATA = "purchaseData"
        private const val EXTRA_DATA_SIGNATURE = "dataSignature"
        private var storeAnswer: ActivityResult? = null

        /** Test only: the next purchase flow ends paid, the store answering with this JSON and signature. */
        @JvmStatic
        fun answerNextPurchaseForTest(originalJson: String, dataSignature: String) {
            storeAnswer = ActivityResult(
                Activity.RESULT_OK,
                Intent().putExtra(EXTRA_PURCHASE_DATA, originalJson).putExtra(EXTRA_DATA_SIGNATURE, dataSignature)
            )
        }

        private fun takeStoreAnswer(): ActivityResult =
            (storeAnswer ?: ActivityResult(Activity.RESULT_CANCELED, null)).also { storeAnswer = null }
    }
}
