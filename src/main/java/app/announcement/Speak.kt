/*
 * Dialog effect carrying text that ResponsePresenter.render passes to SpeechPlayer.speak.
 */
package app.announcement

data class Speak(val text: String) : DialogEffect
