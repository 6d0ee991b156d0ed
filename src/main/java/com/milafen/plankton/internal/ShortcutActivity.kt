/*
 * Activity that reads an "action" string extra and either shares logs through PlanktonSharing or
 * wipes the app's user data. Without the extra it returns at once, and any unknown action is
 * ignored. Only the clear-data branch finishes the activity.
 */
package com.milafen.plankton.internal

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.sharing.PlanktonSharing

/** Handles shortcut actions for Plankton, such as clearing data or sharing logs. */
class ShortcutActivity : PlanktonBaseActivity() {
  /**
   * Must be assigned before the share branch runs, or reading it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var planktonSharing: PlanktonSharing

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val intentExtras = intent.extras
    val action = intentExtras?.getString(EXTRA_ACTION) ?: return

    when (action) {
      ACTION_SHARE_LOG -> {
        LogHelper.logDebug(TAG, "Sharing logs...")
        planktonSharing.shareLog()
      }

      ACTION_CLEAR_DATA -> {
        LogHelper.logDebug(TAG, "Clearing app data...")
        // The toast is shown before clearing, because clearApplicationUserData also kills the
        // app's process.
        Toast.makeText(this, "Data cleared", Toast.LENGTH_SHORT).show()
        // Clear all of the app's user data.
        val activityManager: ActivityManager =
          getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()
        finish()
      }
    }
  }

  companion object {
    private const val TAG = "ShortcutActivity"
    private const val EXTRA_ACTION = "action"
    private const val ACTION_SHARE_LOG = "share_log"
    private const val ACTION_CLEAR_DATA = "clear_data"
  }
}
