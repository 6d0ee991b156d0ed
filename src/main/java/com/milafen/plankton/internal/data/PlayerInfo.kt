/*
 * Holds one player's play state as a record that Gson maps to and from JSON keys matching the
 * property names.
 */
package com.milafen.plankton.internal.data

import com.google.gson.annotations.SerializedName

/**
 * sessionNumber starts at 1, while every other counter defaults to zero or empty.
 */
data class PlayerInfo(
    @SerializedName("playId") val playId: String,
    @SerializedName("startingTime") val startingTime: Long,
    @SerializedName("sessionNumber") val sessionNumber: Int = 1,
    @SerializedName("levelCount") val levelCount: Int = 0,
    @SerializedName("currentMode") val currentMode: String = "",
    @SerializedName("currentLevel") val currentLevel: Long = 0,
    @SerializedName("currencies") val currencies: Map<String, Long> = emptyMap()
)
