package com.milafen.plankton.analytics.data

import com.google.gson.annotations.SerializedName
import com.milafen.plankton.internal.helper.GsonHelper
import java.io.Serializable

/**
 * Default session params.
 *
 * @param sessionNumber Session number
 * @param sessionTime Session time
 * @param internet Internet state
 */
data class DefaultParams(
    @SerializedName("session_number") val sessionNumber: Int?,
    @SerializedName("session_time") val sessionTime: Long?,
    @SerializedName("internet") val internet: String?
) {

    /**
     * Converts through a JSON round trip, so the map's keys and value types are whatever that
     * serialization produces.
     */
    fun toMap(): Map<String, Serializable> {
        val json = GsonHelper.toJson(this)
        return GsonHelper.fromJsonToMap(json)
    }
}
