/*
 * Wraps a MutableStateFlow<Boolean> as a distinct type that delegates every member to it.
 */
package audio.speech

import kotlinx.coroutines.flow.MutableStateFlow

@JvmInline
value class SetIsListening(val setIsListening: MutableStateFlow<Boolean>): MutableStateFlow<Boolean> by setIsListening
