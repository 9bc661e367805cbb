/*
 * Exposes the receiver's setVolume as a plain (Int) -> Unit function, bound at construction.
 */
package app.di2

import sound.SpeechConfig

class IntSinkReference(private val receiver: SpeechConfig) : (Int) -> Unit by receiver::setVolume
