package com.google.firebase.ktx

/** Stand-in for Firebase's Kotlin entry point: the receiver of the ktx extension properties. */
object Firebase
