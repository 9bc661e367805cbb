/*
 * Exposes a MutableStateFlow of VirtualRcuViewState that starts from a default instance.
 */
package app.audio

import androidx.lifecycle.ViewModel
import app.usb.rcu.RcuStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import org.nortador.nemo.rcu.virtual.OnVirtualKeyEvent

class AudioProviderViewModel(
    onVirtualKeyEvent: OnVirtualKeyEvent,
    rcuAudioProviderTypeObserver: RcuStateHolder
) : ViewModel() {
    val state = MutableStateFlow(VirtualRcuViewState())
}
