/*
 * Render item that shows a title together with a single confirmation option.
 */
package render.actions

data class RenderConfirmationImpl(
    override val title: String,
    override val requestId: String,
    override val kind: String?,
    val option: Confirmation
) : RenderItem
