/*
 * Content provider whose only job is to start the core manager; Android creates an app's providers
 * before Application.onCreate, so the manager starts that early. The manager comes from a Hilt
 * entry point resolved in the constructor, so the dependency graph must already be usable then.
 * Every data operation answers null or 0.
 */
package com.milafen.plankton.internal

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.milafen.plankton.internal.manager.PlanktonCoreManager
import common.ActivityHolder
import dagger.hilt.android.EntryPointAccessors

/** Content provider used only to start the core manager when the process starts. */
class PlanktonInitProvider : ContentProvider() {
  private val provider: ManagerProvider
  private val manager: PlanktonCoreManager

  init {
    // Uses the context from ActivityHolder because the provider's own context is not attached yet
    // while the constructor runs.
    provider =
      EntryPointAccessors.fromApplication(ActivityHolder.Instance.getContext(), ManagerProvider::class.java)
    manager = provider.manager
  }

  override fun onCreate(): Boolean {
    // Returning true reports to the system that the provider loaded.
    manager.start()
    return true
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
  ): Cursor? {
    return null
  }

  override fun getType(uri: Uri): String? {
    return null
  }

  override fun insert(uri: Uri, values: ContentValues?): Uri? {
    return null
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
    return 0
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<String>?,
  ): Int {
    return 0
  }

  /**
   * Interface requested from the application's component in the constructor; its manager property
   * supplies the instance started in onCreate.
   */
  interface ManagerProvider {
    val manager: PlanktonCoreManager
  }
}
