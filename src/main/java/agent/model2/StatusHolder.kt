package agent.model2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The payload of a Message: an operation or something to render. */
@Serializable
@SerialName("org.nortador.agent.model.Payload")
sealed interface StatusHolder

/** A recommendation inside RenderRecommendations. */
@Serializable
@SerialName("org.nortador.agent.model.Recommendation")
sealed interface ConfigHolder
