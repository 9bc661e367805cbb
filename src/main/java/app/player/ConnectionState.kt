package app.player

sealed interface ConnectionState

/** No connection loop runs. */
data object IdleState : ConnectionState
