/*
 * Static access through the companion object to the context, the current activity, manifest
 * meta-data, class availability checks and small text conversions. Nothing is cached here, so
 * every getter asks PlanktonApplication again on each call. Activity work goes through
 * withActivity, which hops to the UI thread, or addCallback, which hooks into the application's
 * resume listeners.
 */
package common

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Environment
import com.milafen.plankton.ads.data.AdType
import com.milafen.plankton.billing.enums.PurchaseStatus
import com.milafen.plankton.internal.PlanktonApplication
import com.milafen.plankton.internal.SdkClassNames
import com.milafen.plankton.internal.callback.ActivityCallback
import com.milafen.plankton.internal.helper.LogHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The context, the current activity and the small helpers that every area shares. It reads both
 * from PlanktonApplication, so it works from the Application's attachBaseContext on.
 */
class ActivityHolder private constructor() {
  companion object Instance {
    /**
     * Returns the companion itself, so Kotlin's ActivityHolder.instance and Java's
     * ActivityHolder.Instance reach the same members.
     */
    val instance: Instance
      get() = this

    fun getContext(): Context = PlanktonApplication.getInstance()

    /**
     * Falls back to the application object itself when applicationContext is null.
     */
    fun getApplicationContext(): Context = getContext().applicationContext ?: getContext()

    /**
     * Renamed on the JVM because the default getter name, getCurrentActivity, would clash with the
     * function of that name below.
     */
    @get:JvmName("currentActivityValue")
    val currentActivity: Activity?
      get() = PlanktonApplication.getInstance().getCurrentActivity()

    /**
     * currentActivity(), getCurrentActivity(), getActivity() and typeSafeRef() all read the same
     * property, fresh from the application on each call.
     */
    fun currentActivity(): Activity? = currentActivity

    fun getCurrentActivity(): Activity? = currentActivity

    fun getActivity(): Activity? = currentActivity

    fun typeSafeRef(): Activity? = currentActivity

    /** Runs the block on the UI thread of the current activity; does nothing without one. */
    fun withActivity(block: (Activity) -> Unit) {
      // Read once and captured. The block gets the activity that was current at call time, even if
      // another one resumes before the UI thread runs it.
      val activity = currentActivity ?: return
      activity.runOnUiThread { block(activity) }
    }

    fun attachToActivity(block: (Activity) -> Unit) = withActivity(block)

    /** Calls back on every later resume, and now as well when an activity is already current. */
    fun addCallback(callback: (Activity) -> Unit) {
      // Nothing here removes the listener, so the callback fires on every resume for as long as
      // the application keeps it.
      PlanktonApplication.getInstance().addListener(
        object : ActivityCallback {
          override fun onActivityResumed(activity: Activity) = callback(activity)
        }
      )
      // Runs on the calling thread, not the UI thread, unlike withActivity.
      currentActivity?.let(callback)
    }

    /** A boolean meta-data value of the application's manifest entry. */
    fun getBoolean(key: String, default: Boolean): Boolean {
      // A missing metaData bundle, a missing key and an unknown package all give the default.
      val context = getContext()
      return try {
        context.packageManager
          .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
          .metaData?.getBoolean(key, default) ?: default
      } catch (e: PackageManager.NameNotFoundException) {
        default
      }
    }

    /**
     * Class.forName also runs the class's static initializer. A class that is present but fails to
     * link or initialize throws a LinkageError, and it counts as absent.
     */
    fun isClassAvailable(className: String): Boolean =
      try {
        Class.forName(className)
        true
      } catch (e: ClassNotFoundException) {
        false
      } catch (e: LinkageError) {
        false
      }

    /** True when every class of the list loads. */
    fun isClassAvailable(classNames: List<String>): Boolean = classNames.all { isClassAvailable(it) }

    /**
     * Same as the list overload. An empty list gives true, because all() holds over no elements.
     * So isAnyAvailable with one empty list is true, and with no lists at all it is false.
     */
    fun isAvailable(classNames: List<String>): Boolean = isClassAvailable(classNames)

    /** True when the classes of any one of the lists all load. */
    fun isAnyAvailable(vararg classNameLists: List<String>): Boolean =
      classNameLists.any { isClassAvailable(it) }

    /**
     * Looked up again on every read.
     */
    val unityAvailable: Boolean
      get() = isClassAvailable(SdkClassNames.UNITY_PLAYER)

    /** A release build is one whose application is not debuggable. */
    fun isRelease(): Boolean =
      getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE == 0

    /** Hands back its argument: the code's hidden strings are not decoded here. */
    fun resolve(value: String): String = value

    fun log(tag: String, message: String) = LogHelper.logDebug(tag, message)

    fun logInfo(tag: String, message: String) = LogHelper.logDebug(tag, message)

    /**
     * Locale.US keeps digits and month names the same on every device language. A malformed
     * pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    fun formatCurrentDate(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date())

    /**
     * This and the next two give the text true or false.
     */
    fun booleanToString(value: Boolean): String = value.toString()

    fun toSuccessValue(value: Boolean): String = value.toString()

    fun asFlag(value: Boolean): String = value.toString()

    /**
     * lowercase() uses the root locale, so the result does not change with the device language.
     */
    fun formatAdType(adType: AdType): String = adType.name.lowercase()

    fun toFormat(adType: AdType): String = formatAdType(adType)

    /**
     * The constant's name as declared, with no case change, unlike formatAdType.
     */
    fun statusValue(status: PurchaseStatus): String = status.name

    fun fromStatus(status: PurchaseStatus): String = statusValue(status)

    /** The log goes to the internal files folder when external storage is not mounted. */
    fun shouldUseInternalStorage(): Boolean =
      Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED ||
        getContext().getExternalFilesDir(null) == null
  }
}
