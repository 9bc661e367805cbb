package app.di.modules

import android.content.Context
import android.net.ConnectivityManager
import config.NetworkState
import config.Preferences2
import org.koin.dsl.module

/**
 * The code's PLATFORM definitions as app.launcher.ModuleRegistry loads them, with the two instances they read that
 * no loaded module gives yet: the ConnectivityManager (app.di2.DefinitionLambda3 16) and the remote's key table that
 * StatePublisher (id 12) reads, as shared.RoutingModule's key decoder is built with.
 */
val platformModule = module {
    ModuleDefinitions.PLATFORM(this)
    factory { get<Context>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }
    single<Preferences2> { NetworkState() }
}
