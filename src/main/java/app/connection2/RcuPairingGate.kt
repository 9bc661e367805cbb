package app.connection2

import settings.SettingsRepository
import app.stub.DispatcherProvider
import app.usb.rcu.AccountManager
import app.usb.rcu.AuthStore
import app.usb.rcu.KeyActionKind
import org.nortador.nemo.rcu.RcuConnection

/**
 * Resolves the RCU pairing tutorial flag; only Bluetooth remotes consult the stored value.
 */
class RcuPairingGate(
    val preferences: SettingsRepository,
    private val keyFlows: AuthStore,
    private val dispatchers: DispatcherProvider,
    private val accounts: AccountManager,
): OverlayPrefsUseCase {

    override suspend fun isRcuPairingTutorialCompleted(): Boolean {
        val device = accounts.service.findSupportedDevice()
        if (device?.connectionType() != RcuConnection.BT) {
            return true
        }
        val key = PreferenceKey.IS_RCU_PAIRING_TUTORIAL_COMPLETED.toString()
        val defValue = keyFlows.stateFlow.value !is KeyActionKind
        val isTutorialCompleted: Boolean = preferences.prefs.getBoolean(key, defValue)
        if (keyFlows.stateFlow.value !is KeyActionKind) {
            setTutorialFlag(this, true)
        }
        return isTutorialCompleted
    }
}
