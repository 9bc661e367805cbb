/*
 * Passes the visible flag to the view model's handleNotifyAppStopped as a suspending call.
 */
package app.overlay.ui

internal class PanelVisibilityUpdate(
    private val host: AvatarOverlayController,
    private val visible: Boolean
) {
    suspend operator fun invoke() {
        host.viewModel.handleNotifyAppStopped(visible)
    }
}
