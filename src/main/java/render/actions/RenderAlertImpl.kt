/*
 * Render item for an alert, holding its title, originating request id and optional kind.
 */
package render.actions

data class RenderAlertImpl (
    override val title: String,
    override val requestId: String,
    override val kind: String?
) : RenderItem
