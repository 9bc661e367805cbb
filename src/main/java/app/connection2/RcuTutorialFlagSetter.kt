package app.connection2

/** Stores whether the RCU pairing tutorial has been completed. */
suspend fun setTutorialFlag(gate: RcuPairingGate, value: Boolean) {
    gate.preferences.putBoolean(PreferenceKey.IS_RCU_PAIRING_TUTORIAL_COMPLETED.toString(), value)
}
