package com.milafen.plankton.billing.data

import com.milafen.plankton.billing.enums.PurchaseStatus
import com.google.gson.annotations.SerializedName
import common.ActivityHolder

/**
 * Purchase item details
 *
 * @property sku SKU of the purchased product
 * @property status Current purchase status
 * @property token Purchase token
 * @property payload Payload of the purchase, if any
 * @property obfuscatedAccountId Obfuscated account id, if any
 * @property obfuscatedProfileId Obfuscated profile id, if any
 */
data class PurchaseItem(
    @SerializedName("sku")
    val sku: String,
    @SerializedName("status")
    var status: PurchaseStatus,
    @SerializedName("token")
    val token: String,
    @SerializedName("payload")
    val payload: String? = "",
    @SerializedName("obfuscated_account_id")
    val obfuscatedAccountId: String? = "",
    @SerializedName("obfuscated_profile_id")
    val obfuscatedProfileId: String? = "",
) {

    /**
     * Null payload and account or profile ids become empty strings, so every value is non-null.
     * Status is read when this is called, because it is mutable after construction.
     */
    fun toMap(): Map<String, String> = mapOf(
        "sku" to sku,
        "token" to token,
        "status" to ActivityHolder.fromStatus(status),
        "payload" to (payload ?: ""),
        "obfuscated_account_id" to (obfuscatedAccountId ?: ""),
        "obfuscated_profile_id" to (obfuscatedProfileId ?: "")
    )
}
