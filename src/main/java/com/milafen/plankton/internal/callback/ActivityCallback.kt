/*
 * Activity resume and pause hooks; implementers override only those they need.
 */
package com.milafen.plankton.internal.callback

import android.app.Activity

interface ActivityCallback {
    fun onActivityResumed(activity: Activity) {}
    fun onActivityPaused(activity: Activity) {}
}
