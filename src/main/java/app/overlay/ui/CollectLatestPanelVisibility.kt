package app.overlay.ui

import android.view.View
import app.launcher.PanelVisibilityUtils
import app.model.PanelVisibility
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

suspend fun collectLatestPanelVisibility(owner: AvatarOverlayController, flow: Flow<PanelVisibility>) {
    // The panel is made VISIBLE before it receives the new value. For other values, visibility
    // is left to setPanelVisibility.
    flow.collectLatest { panelVisibility ->
        if (PanelVisibilityUtils.isVisible(panelVisibility)) {
            owner.panelBinding.root.visibility = View.VISIBLE
        }
        owner.panelBinding.root.setPanelVisibility(panelVisibility)
    }
}
