/*
 * Server reply whose only field is a non-null device id string.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class GeneralResponse(
    @SerializedName("deviceId") val deviceId: String
)
