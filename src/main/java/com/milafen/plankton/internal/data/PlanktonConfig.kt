/*
 * Top-level config mapping string keys to tracker settings; the map is nullable.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

data class PlanktonConfig(
    @SerializedName("trackerConfigMap") val trackerConfigMap: Map<String, TrackerConfig>?
)
