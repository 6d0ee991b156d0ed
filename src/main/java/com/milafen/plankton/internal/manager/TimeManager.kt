/*
 * Corrects the local clock by a server timestamp: setServerTime records the difference, which
 * getCurrentDate adds to each local reading.
 */
package com.milafen.plankton.internal.manager

import java.util.Date

class TimeManager {
  var timeOffset: Long = 0
  private var serverTime: Long = 0

  fun getCurrentDate(): Date {
    return Date(Date().time + timeOffset)
  }

  fun isSynced(): Boolean {
    return this.serverTime > 0
  }

  fun setServerTime(serverTime: Long) {
    this.serverTime = serverTime
    // Server 5000 and local 3000 give offset 2000, so later dates run 2000 ms ahead.
    this.timeOffset = serverTime - Date().time
  }

  companion object {
    const val TAG = "TimeManager"
  }
}
