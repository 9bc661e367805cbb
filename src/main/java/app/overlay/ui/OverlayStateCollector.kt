/*
 * Applies each value from an overlay state flow to the controller's avatar or panel views, with
 * the kind fixed at construction deciding how the untyped value is cast and where it goes. A value
 * whose type does not match its kind fails the cast with ClassCastException inside emit, which
 * ends that collection. Kinds 0 to 3 drive avatar visibility and the avatar ball's window
 * position. Kinds 4 to 10 feed screen, background, role, header and footer state into the panel,
 * and any other kind treats the value as avatar state.
 */
package app.overlay.ui

import backgrounds.BackgroundResource

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import app.avatar.AvatarStateData
import app.model.FooterViewState
import app.model.HeaderViewState
import app.model.RoleProvider
import app.model.ScreenState
import ui.overlay.AnchorPosition

class OverlayStateCollector(
    private val owner: AvatarOverlayController,
    private val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val listening = value as Boolean
                val visibility =
                    if (!listening) View.INVISIBLE else View.VISIBLE
                owner.avatarBinding.root.visibility = visibility
            }

            1 -> {
                val anchorPosition = value as AnchorPosition
                // The anchor's x and y become fresh window layout params for the avatar ball,
                // which the controller uses to reposition its window.
                owner.updateOverlay(
                    owner.avatarBallView,
                    LayoutParamsFactory.create(owner.avatarBallView, anchorPosition.x, anchorPosition.y)
                )
            }

            2 -> {
                val microPhoneShouldEnabled = value as Boolean
                val visibility =
                    if (!microPhoneShouldEnabled) View.INVISIBLE else View.VISIBLE
                owner.avatarBinding.root.visibility = visibility
            }

            3 -> {
                val anchorPosition = value as AnchorPosition
                owner.updateOverlay(
                    owner.avatarBallView, LayoutParamsFactory.create(owner.avatarBallView, anchorPosition.x, anchorPosition.y)
                )
            }

            4 -> {
                val newScreenState = value as ScreenState
                owner.panelBinding.root.setScreen(newScreenState)
            }

            5 -> {
                val panelBackgrounds = value as List<*>
                @Suppress("UNCHECKED_CAST")
                owner.panelBinding.root.apply { setPanelBackgrounds(panelBackgrounds as List<BackgroundResource>) }
            }

            6 -> {
                // The Unit value carries no data, so each emission just advances the panel to its
                // next background.
                val customActionHistoryState = value as Unit
                owner.panelBinding.root.showNextBackground()
            }

            7 -> {
                val parentAccountsAddedChildren = value as Unit
                owner.panelBinding.root.showNextBackground()
            }

            8 -> {
                val roleProvider = value as RoleProvider
                owner.panelBinding.root.setComponentsStateBasedOnAuthenticationAndConnectionStatus(
                    roleProvider
                )
            }

            9 -> {
                val headerViewState = value as HeaderViewState
                owner.panelBinding.root.setHeaderState(headerViewState)
            }

            10 -> {
                val footerViewState = value as FooterViewState
                owner.panelBinding.root.setFooterState(footerViewState)
            }

            else -> {
                // Kind 11, used by repeatOnLifecycleFlowCollect, lands here, and the same state is
                // pushed to both the avatar binding and the avatar ball view.
                val avatarState = value as AvatarStateData
                owner.log2.debug("Avatar state changed : {}", avatarState)
                owner.avatarBinding.root.setState(avatarState)
                val state = avatarState.avatarState
                owner.avatarBallView.setAvatarState(state)
            }
        }
    }
}
