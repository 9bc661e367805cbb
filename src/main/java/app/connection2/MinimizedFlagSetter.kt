package app.connection2

/** Stores whether the UI is minimized. */
suspend fun setMinimizedFlag(gate: RcuPairingGate, value: Boolean) {
    gate.preferences.putBoolean(PreferenceKey.IS_MINIMIZED_KEY.toString(), value)
}
