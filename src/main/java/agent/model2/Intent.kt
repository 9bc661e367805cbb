package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Polymorphic formats record this class under the serial name INTENT.
 */
@SerialName("INTENT")
@Serializable

public data class Intent(

  /**
   * The intent operation.
   */
  val intent: String,

  /**
   * The causal utterance.
   */
  val utterance: String,

  /**
   * A JSON structure of parameters for the intent.
   */
  val params: JsonObject? = null,

  ) : Envelope
