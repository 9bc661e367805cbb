package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Identity information
 */
@Serializable
@SerialName("org.nortador.agent.model.Identity")
public data class Identity(

  /**
   * Locale
   */
  val locale: String? = null,

  /**
   * Requester ID
   */
  val requesterId: String? = null,

  /**
   * Requester MAR
   */
  val requesterMAR: String? = null,


  /**
   * Organization ID
   */
  val organizationId: String? = null,

  /**
   * Scope
   */
  val scope: List<String>? = null
) {
}
