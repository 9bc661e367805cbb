package app.launcher

import app.model.PanelVisibility

object PanelVisibilityUtils {
    /** The panel shows, full or minimized. */
    @JvmStatic
    fun isVisible(visibility: PanelVisibility) =
        visibility == PanelVisibility.FullVisible || visibility == PanelVisibility.MinimizedVisible

    @JvmStatic
    fun isFullOverlayVisible(visibility: PanelVisibility) = visibility == PanelVisibility.FullVisible
}
