/*
 * Application subclass that publishes itself through a static instance, tries to install a helper
 * class found by reflection before startup continues, and, only in the main process, tracks the
 * most recently created, started or resumed activity. The activity is held through a weak
 * reference, so tracking does not keep it alive. Registered ActivityCallback listeners hear resume
 * and pause events. The instance is set in the constructor, so the companion accessors work from
 * attachBaseContext onward; reading them before the application object exists throws, because the
 * lateinit property is still unset.
 */
package com.milafen.plankton.internal

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import com.milafen.plankton.internal.callback.ActivityCallback
import com.milafen.plankton.internal.helper.LogHelper
import common.ActivityHolder
import java.lang.ref.WeakReference

class PlanktonApplication : PlanktonBaseApplication() {
  private val listeners: MutableList<ActivityCallback> = mutableListOf()
  private var currentActivity: WeakReference<Activity>? = null

  init {
    // Assigned during construction, before attachBaseContext runs, so static accessors already
    // work inside it.
    instance = this
  }

  override fun attachBaseContext(context: Context) {
    super.attachBaseContext(context)
    LogHelper.logDebug(TAG, "attachBaseContext() called", true)
    // Runs before the flags are read and before onCreate; a missing class or a failed install is
    // only logged, so startup continues either way.
    installMultiDex()
    ActivityHolder.Instance.run {
      // Each flag can only switch logging on; a missing key reads as false and leaves the level
      // unchanged.
      if (getBoolean("com.milafen.DEBUG_MODE", false)) {
        LogHelper.enableDebug()
      }

      if (getBoolean("com.milafen.DEVELOPER_DEBUG", false)) {
        LogHelper.enableDeveloperDebug()
      }
    }
  }

  fun getCurrentActivity(): Activity? {
    return currentActivity?.get()
  }

  fun findMultiDexClass(): Class<*>? {
    // Each constant is stored reversed and is turned back before loading; the second name is tried
    // only when the first class is absent, and null means neither could be loaded.
    return tryLoadClass(StringBuilder(MULTIDEX_CLASS_NAME).reverse().toString())
      ?: tryLoadClass(StringBuilder(MULTIDEX_FALLBACK_CLASS_NAME).reverse().toString())
  }

  fun installMultiDex() {
    val multiDexClass = findMultiDexClass()

    if (multiDexClass == null) {
      LogHelper.logError(TAG, "MultiDex not available", true)
      return
    }

    try {
      // The receiver is null because install is called as a static method; any reflection or
      // install failure is caught and logged rather than thrown.
      multiDexClass.getMethod("install", Context::class.java).invoke(null, this)
    } catch (e: Exception) {
      LogHelper.logErrorWithThrowable(TAG, "MultiDex install failed", e, true)
    }
  }

  /**
   * Finds this process's entry by pid and compares its name with the package name; an empty or
   * null list, or a pid missing from it, yields false.
   */
  fun isMainProcess(): Boolean {
    val pid = Process.myPid()
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val runningAppProcesses = activityManager.runningAppProcesses
    if (!runningAppProcesses.isNullOrEmpty()) {
      for (process in activityManager.runningAppProcesses) {
        if (pid == process.pid) {
          return applicationContext.packageName == process.processName
        }
      }
    }
    return false
  }

  override fun onCreate() {
    super.onCreate()
    LogHelper.logDebug(TAG, "PlanktonApplication created.", true)
    // Other processes stop here, so they never track activities and getCurrentActivity always
    // returns null in them.
    if (!isMainProcess()) {
      return
    }
    registerActivityLifecycleCallbacks(
      object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
          setCurrentActivity(activity)
        }

        override fun onActivityStarted(activity: Activity) {
          setCurrentActivity(activity)
        }

        override fun onActivityResumed(activity: Activity) {
          setCurrentActivity(activity)
          notifyListeners(activity, false)
        }

        override fun onActivityPaused(activity: Activity) {
          // Pausing does not clear currentActivity, so the paused activity stays current until
          // another one is created, started or resumed.
          notifyListeners(activity, true)
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}
      },
    )
  }

  /**
   * Listeners run in the order they were added, and a listener added twice is called twice.
   */
  fun notifyListeners(activity: Activity, isPause: Boolean) {
    for (listener in listeners) {
      if (isPause) {
        listener.onActivityPaused(activity)
      } else {
        listener.onActivityResumed(activity)
      }
    }
  }

  fun setCurrentActivity(activity: Activity) {
    // A weak reference lets a destroyed activity be collected; getCurrentActivity then returns
    // null.
    currentActivity = WeakReference(activity)
  }

  fun addListener(listener: ActivityCallback) {
    listeners.add(listener)
  }

  companion object {
    private const val TAG: String = "PlanktonApplication"
    private const val MULTIDEX_CLASS_NAME: String = "xeDitluM.xeditlum.troppus.diordna"
    private const val MULTIDEX_FALLBACK_CLASS_NAME: String = "xeDitluM.xeditlum.xdiordna"

    /**
     * Renames the generated getter, which would otherwise clash on the JVM with the getInstance
     * function declared below.
     */
    @get:JvmName("requireInstanceValue")
    lateinit var instance: PlanktonApplication
      private set

    fun getInstance(): PlanktonApplication {
      return instance
    }

    fun requireInstance(): PlanktonApplication = instance

    /**
     * Falls back to the instance itself when applicationContext is null.
     */
    fun getApplicationContext(): Context = instance.applicationContext ?: instance

    val context: Context
      get() = instance

    fun activityTracker(): PlanktonApplication = instance

    /**
     * Only ClassNotFoundException is caught, logged and turned into null; any other loading error
     * propagates to the caller.
     */
    fun tryLoadClass(className: String): Class<*>? {
      return try {
        Class.forName(className)
      } catch (e: ClassNotFoundException) {
        LogHelper.logError(TAG, "$className does not exist.", true)
        null
      }
    }
  }
}
