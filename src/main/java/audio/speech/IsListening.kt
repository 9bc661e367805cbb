/*
 * Wraps a StateFlow<Boolean> as a distinct type that forwards every StateFlow member to it.
 */
package audio.speech

import kotlinx.coroutines.flow.StateFlow

@JvmInline
value class IsListening(val isListening: StateFlow<Boolean>): StateFlow<Boolean> by isListening
