package com.milafen.plankton.internal.manager

import android.content.Context
import android.os.Build
import com.milafen.plankton.internal.callback.DoneCallback
import com.milafen.plankton.internal.data.AppInfo
import com.milafen.plankton.internal.data.ConnectionState
import com.milafen.plankton.internal.data.DeviceInfo
import com.milafen.plankton.internal.data.PlanktonConfig
import com.milafen.plankton.internal.data.PlayerInfo
import com.milafen.plankton.internal.exception.ArgumentException
import com.milafen.plankton.internal.exception.ConfigException
import com.milafen.plankton.internal.helper.ConfigHelper
import com.milafen.plankton.internal.helper.DeviceInfoHelper
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.helper.PreferenceStore
import java.util.UUID

/**
 * Holds app, device, player and network state. Device info is only available after initialize()
 * completes.
 */
class RuntimeInfoManager(
  private val context: Context,
  private val deviceInfoHelper: DeviceInfoHelper,
  private val sharedPrefHelper: PreferenceStore,
  configHelper: ConfigHelper
) {
  /**
   * initializing and initialized change together under the lock on this; initialized never returns
   * to false.
   */
  private var initialized = false
  private var initializing = false
  val isInitialized: Boolean get() = initialized
  lateinit var appInfo: AppInfo
    private set
  lateinit var deviceInfo: DeviceInfo
    private set
  lateinit var playerInfo: PlayerInfo
    private set
  val config: PlanktonConfig? = configHelper.config
  var networkState: ConnectionState = ConnectionState.Unknown
    private set

  /**
   * loadAppInfo runs first and initPlayerInfo second. Device info is left for initialize() because
   * its helper must finish first.
   */
  init {
    loadAppInfo()
    initPlayerInfo()
  }

  /**
   * Make sure other thread do not use the manager until it has been initialized.
   * @throws ArgumentException
   */
  fun checkInitialized() {
    if (!initialized) {
      throw ArgumentException("must call initialize before usage")
    }
  }

  /**
   * Load application information to a cache var [appInfo] once the SDK is created.
   */
  fun loadAppInfo() {
    val packageName = context.packageName
    val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
    val buildName = packageInfo.versionName
    val buildCode = packageInfo.versionCode
    // Keep these two in step: "5.4.0" gives 5*10000 + 4*100 + 0 = 50400.
    val sdkVersion = "5.4.0"
    val sdkVersionCode = 50400
    appInfo = AppInfo(packageName, buildName ?: "", buildCode, sdkVersion, sdkVersionCode)
    LogHelper.logDeveloperDebug(TAG, "AppInfo is: $appInfo")
    logSdkVersion()
  }

  /**
   * Load device information to a cache var [deviceInfo] when the device information is ready.
   * The device information may not be already when the SDK is created.
   */
  fun loadDeviceInfo() {
    val adId = deviceInfoHelper.adId
    val adIdLimited = deviceInfoHelper.adIdLimited
    val appInstallId = deviceInfoHelper.appInstallId
    val deviceId = deviceInfoHelper.deviceId
    val appMetricaId = deviceInfoHelper.appMetricaId
    val deviceModel = Build.MODEL
    val deviceBrand = Build.BRAND
    val osVersion = Build.VERSION.RELEASE
    val osVersionInt = Build.VERSION.SDK_INT
    deviceInfo = DeviceInfo(
      adId,
      adIdLimited,
      appInstallId,
      deviceId,
      appMetricaId,
      deviceModel,
      deviceBrand,
      osVersion,
      osVersionInt
    )
    LogHelper.logDebug(TAG, "Device info is: $deviceInfo")
  }

  /**
   * Initialize the player info.
   * The manager will read the data from SharedPref and decide the data to be refreshed or created new.
   */
  fun initPlayerInfo() {
    LogHelper.logDebug(TAG, "Initializing player info...")
    var pi = readPlayerInfo()
    if (pi == null) {
      LogHelper.logDebug(TAG, "Player info doesn't exist. Creating a new one...")
      pi = PlayerInfo(generatePlayerId(), System.currentTimeMillis())
    }
    // Saving straight away means the next launch reads PLAYER_INFO_KEY, so the legacy keys are
    // read at most once.
    updatePlayerInfo(pi)
  }

  /**
   * Log the local SDK version.
   */
  fun logSdkVersion() {
    LogHelper.logDebug(TAG, "Plankton Android SDK Version: ${appInfo.sdkVersion}", force = true)
  }

  /**
   * Generate a new player id for user.
   * @return UUID string
   */
  fun generatePlayerId(): String {
    // craete playerId
    return UUID.randomUUID().toString()
  }

  /**
   * Get player info from SharedPref.
   * A new gotten player info will update its starting time and increase the session number.
   * @return [PlayerInfo] data object
   */
  fun readPlayerInfo(): PlayerInfo? {
    // read from new info
    LogHelper.logDebug(TAG, "Reading player info from new key")
    // Each read of the stored record starts a new session: for example, a stored sessionNumber of
    // 3 becomes 4 with startingTime set to now.
    var pi = sharedPrefHelper.getObject(PLAYER_INFO_KEY, PlayerInfo::class.java)
    if (pi != null) {
      pi = pi.copy(startingTime = System.currentTimeMillis(), sessionNumber = pi.sessionNumber + 1)
    }
    // read from old infos
    if (pi == null) {
      LogHelper.logDebug(TAG, "Reading player info from old keys")
      // No legacy session key means a first run; returning null makes the caller create a fresh
      // player.
      if (!sharedPrefHelper.hasKey(SESSION_KEY)) {
        LogHelper.logDebug(TAG, "Old keys don't exist")
        return null
      }
      // The legacy session count may be stored as an Int or as a String. getInt throws
      // ClassCastException for a String, so the text is parsed instead.
      val sessions = try {
        sharedPrefHelper.getInt(SESSION_KEY, 0)
      } catch (e: ClassCastException) {
        val sessionsString = sharedPrefHelper.getString(SESSION_KEY, "0")
        sessionsString!!.toInt()
      }
      // A stored count of 4 gives session 5, matching the +1 applied to the new record.
      val sessionNumber = sessions + 1
      val currentLevelCount = sharedPrefHelper.getInt(LEVEL_COUNT_KEY, 0)
      val currentModeName = sharedPrefHelper.getString(CURRENT_MODE_KEY) ?: ""
      val currentLevel = sharedPrefHelper.getLong(CURRENT_LEVEL_KEY)
      val mapData: Map<String, String>? = sharedPrefHelper.getMap(CURRENCIES_KEY)
      val currencies: MutableMap<String, Long> = mutableMapOf()
      // Legacy currencies are stored as strings and converted here, for example "120" to 120L.
      mapData?.forEach { (key, value) ->
        currencies[key] = value.toLong()
      }
      LogHelper.logDebug(
        TAG,
        "\nSN: $sessionNumber\nCM: $currentModeName\nCL: $currentLevel\nC: $currencies\n",
        force = true
      )
      // Migrated players keep their progress but receive a newly generated id.
      pi = PlayerInfo(
        generatePlayerId(),
        System.currentTimeMillis(),
        sessionNumber,
        currentLevelCount,
        currentModeName,
        currentLevel,
        currencies
      )
    }
    return pi
  }

  /**
   * Reset the status and forced the manager were initialized.
   */
  private fun markInitialized() {
    synchronized(this) {
      initializing = false
      initialized = true
    }
  }

  /**
   * Save the local player data to SharedPref.
   * The [playerInfo] must be updated for use in other functions.
   */
  private fun savePlayerInfo() {
    sharedPrefHelper.putObject(PLAYER_INFO_KEY, playerInfo)
  }

  /**
   * Initialize the manager with related helpers.
   * @param callback a closure called when the initialization is completed.
   */
  fun initialize(callback: DoneCallback) {
    // Once initialized, the callback runs at once on the caller's thread.
    if (initialized) {
      callback.onDone()
      return
    }
    synchronized(this) {
      // A second call made while initialization is running throws instead of waiting for the first
      // to finish.
      if (initializing) {
        throw ConfigException("already initializing")
      }
      initializing = true
    }
    deviceInfoHelper.initialize(object : DoneCallback {
      override fun onDone() {
        // deviceInfo is loaded before the flag is set, so isInitialized never reports true while
        // deviceInfo is unset.
        loadDeviceInfo()
        markInitialized()
        callback.onDone()
      }
    })
  }

  /**
   * Update the player info and save it.
   * @param playerInfo a new information to be updated.
   */
  fun updatePlayerInfo(playerInfo: PlayerInfo) {
    LogHelper.logDebug(TAG, "Updating Player info: $playerInfo")
    this.playerInfo = playerInfo
    savePlayerInfo()
  }

  /**
   * Update the push token.
   * @param pushToken a new information to be updated.
   */
  fun setPushToken(pushToken: String?) {
    // Null or empty values are ignored and the current id is kept. deviceInfo must already be
    // loaded, or the lateinit access throws.
    if (pushToken == null || pushToken.isEmpty()) {
      return
    }
    // The id is stored through the helper and the cached copy is updated, so both stay the same.
    deviceInfoHelper.deviceId = pushToken
    deviceInfo = deviceInfo.copy(deviceId = pushToken)
  }

  /**
   * Update the AppMetrica id.
   * @param appMetricaId a new information to be updated.
   */
  fun setAppMetricaId(appMetricaId: String?) {
    if (appMetricaId == null || appMetricaId.isEmpty()) {
      return
    }
    deviceInfoHelper.appMetricaId = appMetricaId
    deviceInfo = deviceInfo.copy(appMetricaId = appMetricaId)
  }

  /**
   * Update the network status to the manager.
   * @param networkState new information to be updated.
   */
  fun updateNetworkState(networkState: ConnectionState) {
    // Only real changes are logged, but the assignment always happens.
    if (this.networkState != networkState) {
      LogHelper.logDebug(TAG, "Internet state changed from ${this.networkState} to $networkState")
    }
    this.networkState = networkState
  }

  companion object {
    const val TAG = "RuntimeInfoManager"
    private const val PLAYER_INFO_KEY = "PlayerInfo"

    // for data migration
    private const val SESSION_KEY = "PlanktonSessionKey"
    /**
     * These keys are read only when PLAYER_INFO_KEY is absent.
     */
    private const val LEVEL_COUNT_KEY = "PlanktonLevelCountKey"
    private const val CURRENT_MODE_KEY = "PlanktonCurrentModeKey"
    private const val CURRENT_LEVEL_KEY = "PlanktonCurrentLevelKey"
    private const val CURRENCIES_KEY = "PlanktonCurrenciesKey"
  }

}
