/*
 * Builds a polymorphic serializer for IntentEventBase that handles two recommendation subclasses.
 * Each class is paired by position with its serializer, so reordering one array without the other
 * breaks that pairing.
 */
package agent.model2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
public object RecommendationSerializerProvider {
  public fun serializer(): KSerializer<IntentEventBase> =
    SealedClassSerializer("org.nortador.agent.model.Recommendation", IntentEventBase::class, subclasses = arrayOf(
      ActionRecommendation::class,
      IntentRecommendation::class,
    ), subclassSerializers = arrayOf(
      ActionRecommendationSerializer,
      IntentSerializer,
    ))
}
