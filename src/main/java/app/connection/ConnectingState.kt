package app.connection

/** Connecting, with an optional [cause]. */
data class ConnectingState(val cause: Throwable?) : ClientState {
    /**
     * The cause appears via its own toString; no cause prints cause=null.
     */
    override fun toString(): String = "Connecting(cause=$cause)"
}
