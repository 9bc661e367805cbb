package app.di.speech

import org.koin.dsl.module

object StateConstants {
    /** The speech module, as the app's module list names it. */
    @JvmField
    val settings = module(false, SpeechModule)
}
