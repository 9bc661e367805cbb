package app.overlay

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.overlay.ui.AvatarOverlayController
import org.koin.core.context.GlobalContext
import org.nortador.nemo.OverlayService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Android's part: the service the app's start asked for is created and started (not through the controller's
 * create, which idles the main looper: the windows' animations never let it idle); its overlay host is returned.
 */
fun startedOverlay(): AvatarOverlayController {
    val intent = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedService
    Robolectric.buildService(OverlayService::class.java, intent).get().apply { onCreate(); onStartCommand(intent, 0, 1) }
    return GlobalContext.get().get()
}
