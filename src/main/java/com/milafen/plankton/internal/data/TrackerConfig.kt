/*
 * Pairs a tracker key with string extras, mapped from JSON by Gson.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class TrackerConfig(
    @SerializedName("key") val key: String,
    @SerializedName("extras") val extras: Map<String, String>
)
