package app.net.socket

public data class CloseReason(val code: Int, val reason: String) {

    /**
     * Prints as ShutdownReason, replacing the data-class default text.
     */
    override fun toString(): String = "ShutdownReason(code=$code, reason=$reason)"

    public companion object {
        /**
         * 1000 is the WebSocket normal-closure status code.
         */
        private const val NORMAL_CODE = 1000
        private const val NORMAL_REASON = "Normal closure"

        // Predefined normal close reason you can use by default
        @JvmField
        public val NORMAL: CloseReason = CloseReason(NORMAL_CODE, NORMAL_REASON)
    }
}
