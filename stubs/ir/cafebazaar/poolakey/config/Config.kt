// Stand-in for Cafe Bazaar Poolakey's configuration: the local security check (the store's RSA
// public key that purchases are verified with, or none) and the payment configuration.
package ir.cafebazaar.poolakey.config

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

sealed class SecurityCheck {
    object Disable : SecurityCheck()

    data class Enable(val rsaPublicKey: String) : SecurityCheck() {
        internal val publicKey: PublicKey = try {
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(rsaPublicKey, Base64.DEFAULT)))
        } catch (e: Exception) {
            throw IllegalArgumentException("Invalid RSA public key", e)
        }
    }
}

class PaymentConfiguration(val localSecurityCheck: SecurityCheck)
