/*
 * Plays the listening sound effect each time the observed listening state is true. It runs as a
 * suspend function taking a coroutine scope.
 */
package org.nortador.nemo.soundeffect

import androidx.annotation.RawRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import org.nortador.nemo.R

internal class ChimeOnListeningStart(
    private val isListening: StateFlow<Boolean>,
    private val playSoundEffect: (Int) -> Unit
) : suspend (CoroutineScope) -> Unit {

    @RawRes
    private val effectRes = R.raw.listening

    /**
     * A StateFlow delivers its current value first, so an already-true state plays at once.
     * Repeated equal values are not re-emitted, and collection suspends until cancelled.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Unit = isListening.collect { listen ->
        if (listen) playSoundEffect(
            effectRes
        )
    }
}
