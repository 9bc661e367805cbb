/*
 * Render item describing an event, holding its title, request id and optional kind.
 */
package render.actions

data class RenderEventImpl (
    override val title: String,
    override val requestId: String,
    override val kind: String?
) : RenderItem
