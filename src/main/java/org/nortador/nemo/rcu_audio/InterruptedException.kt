/*
 * Thrown when a new session starts while one still awaits a transcript.
 */
package org.nortador.nemo.rcu_audio

class InterruptedException :
    RuntimeException("New session created while one waiting for transcript")
