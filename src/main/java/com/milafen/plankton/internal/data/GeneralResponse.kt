package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName as JsonName

/**
 * deviceId is the only field and is declared non-null.
 */
data class GeneralResponse(
    @JsonName("deviceId") val deviceId: String
)
