/*
 * Combines five render or operation payload types under one polymorphic StatusHolder serializer
 * named "org.nortador.agent.model.Payload". Each subclass is paired with its serializer by
 * position in the two arrays, so the arrays must keep the same order.
 */
package agent.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object PayloadSerializerProvider {
  public fun serializer(): KSerializer<StatusHolder> =
    SealedClassSerializer("org.nortador.agent.model.Payload", StatusHolder::class,
      subclasses = arrayOf(
        AgentOperation::class,
        RenderAlert::class,
        RenderConfirmation::class,
        RenderEvent::class,
        RenderRecommendations::class,
      ), subclassSerializers = arrayOf(
        AgentOperationSerializer,
        RenderAlertSerializer,
        RenderConfirmationSerializer,
        RenderEventSerializer,
        RenderRecommendationsSerializer,
      )
    )
}
