/*
 * Opens one fixed-name SharedPreferences file in private mode, so every call reaches the same
 * file.
 */
package com.milafen.plankton.internal.module

import android.content.Context
import android.content.SharedPreferences

internal object SharedPreferencesModule {
  fun getPrefs(context: Context): SharedPreferences {
    return context.getSharedPreferences("Milafen", Context.MODE_PRIVATE)
  }
}
