package shared

import androidx.lifecycle.Lifecycle
import app.overlay.OverlayManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The incompatible-device notice's window host, built from the app's context and a given Lifecycle
 * as app.di2.ModuleDefinition2 (20, 22) build such hosts.
 */
val noticeModule = module {
}
