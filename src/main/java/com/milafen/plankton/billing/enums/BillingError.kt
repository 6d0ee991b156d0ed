package com.milafen.plankton.billing.enums

/**
 * Constant list of possible error codes
 */
enum class BillingError(var reason: String) {
    /** When billing client is not ready to make any request */
    CLIENT_NOT_READY("client_not_ready"),

    /** Sku not found */
    SKU_NOT_FOUND("sku_not_found"),

    /** When the purchase state of a purchase is pending */
    PURCHASE_PENDING("purchase_pending"),

    /** When the received purchase state is unspecified */
    PURCHASE_UNSPECIFIED("purchase_unspecified"),

    /** When the received purchase is null. */
    PURCHASE_NULL("purchase_null"),

    /** Missing purchase dependencies */
    MISSING_DEPENDENCIES("missing_dependencies"),

    /** Activity result registry parameter missing for a Bazaar purchase */
    MISSING_BAZAAR_PURCHASE_PARAMETER("missing_activity_result_registry_parameter"),

    /** When the Bazaar billing screen could not be opened */
    FAILED_TO_OPEN_BAZAAR_BILLING_SCREEN("failed_to_open_bazaar_billing_screen"),

    /**
     * Entries from here on are returned by fromCode; the entries above have no numeric
     * code and it never returns them.
     */
    ERR_SERVICE_TIMEOUT("error_service_timeout"),

    ERR_FEATURE_NOT_SUPPORTED("error_feature_not_supported"),

    ERR_SERVICE_DISCONNECTED("error_service_disconnected"),

    ERR_USER_CANCELED("error_user_canceled"),

    ERR_SERVICE_UNAVAILABLE("error_service_unavailable"),

    ERR_BILLING_UNAVAILABLE("error_billing_unavailable"),

    ERR_ITEM_UNAVAILABLE("error_item_unavailable"),

    ERR_DEVELOPER_ERROR("error_developer_error"),

    /**
     * ERR_ERROR has no case of its own; it is the fallback for every unmatched code.
     */
    ERR_ERROR("error_error"),

    ERR_ITEM_NOT_OWNED("error_item_not_owned");

    companion object {
        /** Maps a billing response code to its error; unknown codes become [ERR_ERROR] */
        fun fromCode(code: Int): BillingError {
            // Zero, 6, 7 and any other unlisted code fall through to ERR_ERROR, so passing a
            // success code still yields an error.
            return when (code) {
                -3 -> ERR_SERVICE_TIMEOUT
                -2 -> ERR_FEATURE_NOT_SUPPORTED
                -1 -> ERR_SERVICE_DISCONNECTED
                1 -> ERR_USER_CANCELED
                2 -> ERR_SERVICE_UNAVAILABLE
                3 -> ERR_BILLING_UNAVAILABLE
                4 -> ERR_ITEM_UNAVAILABLE
                5 -> ERR_DEVELOPER_ERROR
                8 -> ERR_ITEM_NOT_OWNED
                else -> ERR_ERROR
            }
        }
    }
}
