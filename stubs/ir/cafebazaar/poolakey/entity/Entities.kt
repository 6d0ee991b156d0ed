// Stand-in for Cafe Bazaar Poolakey's entities: a purchase, its state and a product's sku details.
package ir.cafebazaar.poolakey.entity

data class PurchaseInfo(
    val orderId: String,
    val purchaseToken: String,
    val payload: String,
    val packageName: String,
    val purchaseState: PurchaseState,
    val purchaseTime: Long,
    val productId: String,
    val originalJson: String,
    val dataSignature: String
)

enum class PurchaseState { PURCHASED, REFUNDED }

data class SkuDetails(val sku: String, val type: String, val price: String, val title: String, val description: String)
