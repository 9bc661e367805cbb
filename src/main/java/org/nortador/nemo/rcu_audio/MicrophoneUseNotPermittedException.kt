/*
 * Thrown as an illegal state when the microphone may not be used.
 */
package org.nortador.nemo.rcu_audio

class MicrophoneUseNotPermittedException : IllegalStateException("Microphone use not permitted")
