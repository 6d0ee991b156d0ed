package com.milafen.plankton.internal.helper

import com.google.gson.GsonBuilder

/**
 * One shared Gson instance, so the date format and settings apply to every conversion.
 */
object GsonHelper {
    @JvmStatic
    val gson = GsonBuilder()
        .setDateFormat("dd-MM-yyyy HH:mm:ss")
        .create()

    @JvmStatic
    fun init() {
        // Calling this forces the object and its Gson instance to be created.
    }

    fun <T> fromJson(jsonString: String, type: Class<T>): T {
        return gson.fromJson(jsonString, type)
    }

    fun toJson(src: Any): String {
        return gson.toJson(src)
    }

    /**
     * K and V are erased at runtime, so values come back as Gson's default types, for example
     * numbers as Double.
     */
    fun <K, V> fromJsonToMap(jsonString: String): Map<K, V> {
        return gson.fromJson(jsonString, Map::class.java) as Map<K, V>
    }
}
