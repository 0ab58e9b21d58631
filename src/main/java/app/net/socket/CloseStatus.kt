/*
 * Close state: no reason, or a CloseReason defaulting to NORMAL.
 */
package app.net.socket

sealed class CloseStatus {
    object NoReason : CloseStatus()
    sealed class Reasoned : CloseStatus() {
        data class WithReason(val shutdownReason: CloseReason = CloseReason.NORMAL) : Reasoned()
    }
}
