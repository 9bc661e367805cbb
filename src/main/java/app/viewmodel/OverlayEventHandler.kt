/*
 * Adapts the view model to a plain (StateTransform) -> Unit function that hands each transform to
 * onAvatarEvent.
 */
package app.viewmodel

import app.avatar.StateTransform

class OverlayEventHandler(private val viewModel: OverlayViewModel) : (StateTransform) -> Unit {
    override fun invoke(transform: StateTransform) = viewModel.onAvatarEvent(transform)
}
