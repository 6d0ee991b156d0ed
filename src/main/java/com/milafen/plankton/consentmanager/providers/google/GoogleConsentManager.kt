package com.milafen.plankton.consentmanager.providers.google

import android.app.Activity
import android.content.Context
import com.milafen.plankton.internal.aspect.AspectType
import com.milafen.plankton.internal.aspect.Counted
import com.milafen.plankton.internal.aspect.Logged
import com.milafen.plankton.internal.helper.LogHelper
import com.milafen.plankton.internal.unity.UnityMessenger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

/**
 * Manages the consent process using Google UMP (User Messaging Platform) SDK.
 * 
 * This class provides methods to handle all consent-related operations including:
 * - Requesting consent information updates
 * - Checking if ads can be requested (based on consent status)
 * - Handling privacy options forms
 * - Resetting consent information
 */
class GoogleConsentManager(private val context: Context) {
    companion object {
        const val TAG = "GoogleConsentManager"
    }
    
    // Lazy initialization of the ConsentInformation instance
    private val consentInformationLazy: Lazy<ConsentInformation> = lazy {
        UserMessagingPlatform.getConsentInformation(context)
    }
    
    /**
     * Gets the ConsentInformation instance for interaction with the GDPR consent system.
     */
    fun getConsentInformation(): ConsentInformation {
        return consentInformationLazy.value
    }
    
    /**
     * Checks if an ad request can be made based on the current consent status.
     * 
     * @return true if ads can be requested, false otherwise
     */
    @Counted(type = AspectType.UMP)
    fun canRequestAds(): Boolean {
        return getConsentInformation().canRequestAds()
    }
    
    /**
     * Checks if privacy options are required to be presented to the user.
     * 
     * @return true if privacy options are required, false otherwise
     */
    @Counted(type = AspectType.UMP)
    fun isPrivacyOptionsRequired(): Boolean {
        // Only REQUIRED counts; NOT_REQUIRED and UNKNOWN both yield false, including before any
        // consent info update has completed.
        return getConsentInformation().privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }
    
    /**
     * Requests consent information update.
     * 
     * @param activity The activity to be used for the consent dialogs
     * @param setDebugGeography If true, sets the debug geography to EEA
     * @param testDeviceHashedId Optional device ID as hash
     * @param setTagForUnderAgeOfConsent True if setting tag for under age of consent
     */
    @Logged(type = AspectType.UMP)
    fun requestConsentInfoUpdate(
        activity: Activity?,
        setDebugGeography: Boolean = false,
        testDeviceHashedId: String = "",
        setTagForUnderAgeOfConsent: Boolean = false
    ) {
        LogHelper.logDebug(TAG, "requestConsentInfoUpdate called")

        // A null activity returns before any UMP call, so no listener runs and no Unity message is
        // sent for this request.
        if (activity == null) {
            LogHelper.logDebug(TAG, "Activity is null, can't gather consent")
            return
        }
        
        // Create debug settings if needed
        val debugSettings = if (setDebugGeography) {
            ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId(testDeviceHashedId)
                .build()
                .also {
                    LogHelper.logDebug(
                        TAG,
                        "in debug build, setting debug geography and test device hashed ID"
                    )
                }
        } else {
            null
        }
        
        // Create consent request parameters
        val paramsBuilder = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(debugSettings)

        // The under-age tag is set only when true; otherwise the builder's default is left
        // untouched.
        if (setTagForUnderAgeOfConsent) {
            paramsBuilder.setTagForUnderAgeOfConsent(true)
        }

        val params = paramsBuilder.build()
        
        // Request consent info update
        getConsentInformation().requestConsentInfoUpdate(
            activity,
            params,
            ConsentInfoUpdateSuccessListener,
            ConsentInfoUpdateFailureListener
        )
    }
    
    /**
     * Stateless singleton listeners hold no reference to the activity, so one instance serves
     * every request.
     */
    private object ConsentInfoUpdateSuccessListener : ConsentInformation.OnConsentInfoUpdateSuccessListener {
        override fun onConsentInfoUpdateSuccess() {
            LogHelper.logDebug(TAG, "requestConsentInfoUpdate: Success")
            UnityMessenger.ConsentEvents.sendConsentInfoUpdate(true)
        }
    }
    
    /**
     * Failures go through the consent-info-update channel too, with false and the error.
     */
    private object ConsentInfoUpdateFailureListener : ConsentInformation.OnConsentInfoUpdateFailureListener {
        override fun onConsentInfoUpdateFailure(error: FormError) {
            LogHelper.logDebug(TAG, 
                "requestConsentInfoUpdate: Failure -> error code: ${error.errorCode}, error message: ${error.message}")
            UnityMessenger.ConsentEvents.sendConsentInfoUpdate(false, error)
        }
    }
    
    /**
     * Loads and shows the consent form if required by the consent message.
     * 
     * @param activity The activity to be used for the consent dialogs
     */
    @Logged(type = AspectType.UMP)
    fun loadAndShowConsentFormIfRequired(activity: Activity?) {
        // With a null activity the call only logs, and the dismissed listener is never invoked.
        if (activity != null) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, LoadFormDismissedListener)
        } else {
            LogHelper.logDebug(TAG, "Activity is null, can't load and show consent form if required")
        }
    }
    
    private object LoadFormDismissedListener : ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            LogHelper.logDebug(TAG, 
                "loadAndShowConsentFormIfRequired: OnConsentFormDismissedListener -> error code: ${formError?.errorCode}, error message: ${formError?.message}")
            // Success is derived only from the absence of an error; a null formError reports true
            // and passes no error.
            UnityMessenger.ConsentEvents.sendFormDismissed(formError == null, formError)
        }
    }
    
    /**
     * Shows the privacy options form for the user to change their consent.
     * 
     * @param activity The activity to be used for the privacy options form
     */
    @Logged(type = AspectType.UMP)
    fun showPrivacyOptionsForm(activity: Activity?) {
        // With a null activity the call only logs, and the dismissed listener is never invoked.
        if (activity != null) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity, ShowFormDismissedListener)
        } else {
            LogHelper.logDebug(TAG, "Activity is null, can't show privacy options form")
        }
    }
    
    private object ShowFormDismissedListener : ConsentForm.OnConsentFormDismissedListener {
        override fun onConsentFormDismissed(formError: FormError?) {
            LogHelper.logDebug(TAG,
                "showPrivacyOptionsForm: OnConsentFormDismissedListener -> error code: ${formError?.errorCode}, error message: ${formError?.message}")
            UnityMessenger.ConsentEvents.sendFormDismissed(formError == null, formError)
        }
    }
    
    /**
     * Resets the consent information.
     */
    @Logged(type = AspectType.UMP)
    fun resetConsentInformation() {
        // Clears the stored consent state; a new requestConsentInfoUpdate is needed before the
        // status reflects the user again.
        getConsentInformation().reset()
    }
}
