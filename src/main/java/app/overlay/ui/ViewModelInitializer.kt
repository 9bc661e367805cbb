/*
 * Fetches the host-scoped OverlayViewModel, using contextLazy's value as the factory.
 */
package app.overlay.ui

import androidx.lifecycle.ViewModelProvider
import app.viewmodel.OverlayViewModel

internal class ViewModelInitializer(
    private val host: AvatarOverlayController
) {
    operator fun invoke() = ViewModelProvider(
        host,
        host.contextLazy.value
    ).get(OverlayViewModel::class.java)
}
