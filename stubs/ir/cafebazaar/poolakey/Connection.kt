// Stand-in for Cafe Bazaar Poolakey's Connection and ConnectionState: the state of the link to the
// Bazaar store that Payment.connect returns.
package ir.cafebazaar.poolakey

interface Connection {
    fun getState(): ConnectionState
}

sealed class ConnectionState {
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
}
