/*
 * Checks for the legacy write-external-storage permission from an activity and asks for it if it
 * is missing. requestStoragePermission returns true only when the permission is already granted.
 * Otherwise it shows the system prompt and returns false, and the user's answer arrives later in
 * the activity's onRequestPermissionsResult under request code 123.
 */
package com.milafen.plankton.internal.helper

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object StoragePermissions {
    private const val STORAGE_REQUEST_CODE = 123
    @JvmStatic
    fun hasStoragePermission(activity: Activity): Boolean {
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        val res = ContextCompat.checkSelfPermission(activity, permission)
        return res == PackageManager.PERMISSION_GRANTED;
    }

    @JvmStatic
    fun requestStoragePermission(activity: Activity): Boolean {
        return if (!hasStoragePermission(activity)) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_REQUEST_CODE)
            false;
        } else true
    }

}
