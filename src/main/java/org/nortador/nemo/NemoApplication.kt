package org.nortador.nemo

import android.app.Application
import android.content.Intent
import app.contracts.SettingsSource
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.nortador.nemo.logback.initLogger
import shared.ModuleRegistry

class NemoApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // The start block of app.lambdas.DispatchLambda kind 13.
        startKoin {
            androidLogger(Level.INFO)
            androidContext(this@NemoApplication)
            modules(ModuleRegistry.modules)
        }
        // The in-app log buffer and file; the logback appenders take their parts from Koin.
        initLogger()
        // Fetches and activates the remote flags; until then their defaults answer.
        GlobalContext.get().get<SettingsSource>().initialize()
        // The overlay's windows live on this service's lifecycle.
        startForegroundService(Intent(this, OverlayService::class.java))
    }
}
