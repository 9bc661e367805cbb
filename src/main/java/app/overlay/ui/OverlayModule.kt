package app.overlay.ui

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.clock.TimeFormatter
import audio.speech.IsListening
import app.viewmodel.OverlayViewModelFactory
import org.koin.dsl.module

/**
 * The overlay's view model factory, as app.di2.ModuleDefinition2 (19) builds it for a host. Moves to
 * shared/OverlayModule.kt, with its line in shared.ModuleRegistry, once it compiles.
 */
val overlayModule = module {
    factory<ViewModelProvider.Factory> { (context: Context, lifecycle: Lifecycle) ->
        OverlayViewModelFactory(
            get(), get(), TimeFormatter(context, lifecycle), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get<IsListening>().isListening, get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(),
        )
    }
}
