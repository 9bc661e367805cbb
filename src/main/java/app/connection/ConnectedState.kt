package app.connection

/** Connected to the space identified by [spaceId], if any. */
data class ConnectedState(val spaceId: String?) : ClientState {
    /**
     * Shorter than the generated data-class text; a missing id prints as Connected(spaceId=null).
     */
    override fun toString(): String = "Connected(spaceId=$spaceId)"
}
