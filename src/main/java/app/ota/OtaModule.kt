/*
 * Koin module that provides one shared OtaUpdater, with its three dependencies resolved by type.
 */
package app.ota

import org.koin.dsl.module

val otaModule = module {
    single { OtaUpdater(get(), get(), get()) }
}
