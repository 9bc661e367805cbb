/*
 * Registers StateHolder in a Koin module as a single shared instance built by ServiceFactory.
 */
package app.di.speech

import org.koin.core.module.Module

object SpeechModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<StateHolder>(definition = ServiceFactory())
    }
}
