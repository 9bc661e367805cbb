/*
 * Groups an overlay panel's visibility, its untyped background list and its screen state.
 */
package app.model

data class OverlayPanelViewState2(
    val visibility: PanelVisibility,
    val backgrounds: List<Any>,
    val screen: ScreenState,
)
