package app.auth2

import app.di2.ScopedIdProvider
import app.di2.ScopedNameProvider
import app.flow4.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeCallback
import org.koin.dsl.ModuleDeclaration
import org.koin.dsl.module

/**
 * The sign-in graph as NemoApplication loads it: [AppModules.dataModule], with the four parts it
 * takes from DI files not built yet (the scope as app.di2.ModuleDefinition's coroutinesModule has it).
 */
@Suppress("UNCHECKED_CAST")
val signInModule = module {
    includes(module(moduleDeclaration = AppModules.dataModule as ModuleDeclaration))
    single<CoroutineScope> {
        CoroutineScope(SupervisorJob() + Dispatchers.Default).also { work ->
            // Ended while the container is still open, so no running work resolves from a closed one
            // and the session DataStore's file is free for the next start.
            registerCallback(object : ScopeCallback {
                override fun onScopeClose(scope: Scope) {
                    runBlocking { withTimeoutOrNull(5_000) { work.coroutineContext.job.cancelAndJoin() } }
                }
            })
        }
    }
    single { ScopedIdProvider(this) }
    single { ScopedNameProvider(this) }
    single { TimeUtils() }
}
