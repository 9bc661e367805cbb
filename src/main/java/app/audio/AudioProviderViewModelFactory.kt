/*
 * Supplies AudioProviderViewModel instances to ViewModelProvider from the two stored dependencies.
 */
package app.audio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.usb.rcu.RcuStateHolder
import org.nortador.nemo.rcu.virtual.OnVirtualKeyEvent

class AudioProviderViewModelFactory(
    private val onVirtualKeyEvent: OnVirtualKeyEvent,
    private val rcuAudioProviderTypeObserver: RcuStateHolder
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored and the cast to T is unchecked, so this only fits requests for
     * AudioProviderViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AudioProviderViewModel(onVirtualKeyEvent, rcuAudioProviderTypeObserver) as T
}
