/*
 * Status values a purchase can carry: Purchased, Pending, Acked or Failed.
 */
package com.milafen.plankton.billing.enums

enum class PurchaseStatus {
    Purchased, Pending, Acked, Failed
}
