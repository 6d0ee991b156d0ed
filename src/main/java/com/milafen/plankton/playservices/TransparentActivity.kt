/*
 * Shows the sign-in screen passed in the "signInIntent" extra, hands the returned result to
 * PlanktonPlayServices.onSignInResult, and then finishes.
 */
package com.milafen.plankton.playservices

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.milafen.plankton.internal.helper.LogHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import javax.inject.Inject

class TransparentActivity : InjectedActivity() {

    companion object {
        private const val TAG = "PlanktonTransparentActivity"
    }

    @Inject
    lateinit var planktonPlayServices: PlanktonPlayServices

    /**
     * Registering in a property initializer happens before the activity starts, as the Activity
     * Result API requires.
     */
    val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        LogHelper.logDebug(TAG, "ActivityResult. intent: $data")
        // Runs for any result code, so a cancelled sign-in also reaches onSignInResult as a task.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        planktonPlayServices.onSignInResult(task)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra makes this cast throw.
        val signInIntent = intent.extras?.get("signInIntent") as Intent
        signInLauncher.launch(signInIntent)
    }

}
