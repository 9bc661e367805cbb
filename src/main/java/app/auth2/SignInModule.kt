package app.auth2

import app.di2.ScopedIdProvider
import app.di2.ScopedNameProvider
import app.flow4.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.koin.core.module.dsl.onClose
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The sign-in graph as NemoApplication loads it: [AppModules.dataModule], with the four parts it
 * takes from DI files not built yet (the scope as app.di2.ModuleDefinition's coroutinesModule has it).
 */
@Suppress("UNCHECKED_CAST")
val signInModule = module {
    includes(module(moduleDeclaration = AppModules.dataModule as ModuleDeclaration))
    // Cancelled when Koin stops, so the session DataStore's file is free for the next start.
    single<CoroutineScope> { CoroutineScope(SupervisorJob() + Dispatchers.Default) }.onOptions { onClose { it?.cancel() } }
    single { ScopedIdProvider(this) }
    single { ScopedNameProvider(this) }
    single { TimeUtils() }
}
