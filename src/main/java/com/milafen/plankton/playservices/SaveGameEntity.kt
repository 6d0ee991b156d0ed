/*
 * Holds one saved game as three strings: a file name, its data and a description.
 */
package com.milafen.plankton.playservices

data class SaveGameEntity(
    val fileName: String,
    val data: String,
    val description: String
)
