/*
 * Serializable record holding a title, Confirmation and RequestContext, plus optional kind, under
 * serial name RENDER_CONFIRMATION.
 */
package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("RENDER_CONFIRMATION")
public data class RenderConfirmation(
    public val title: String,
    public val confirmedOperation: Confirmation,
    public val requestContext: RequestContext,
    public val kind: String? = null,
) : StatusHolder
