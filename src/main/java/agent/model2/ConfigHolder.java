/*
 * Serializable marker whose Companion constant is the RecommendationSerializerProvider.INSTANCE
 * object.
 */
package agent.model2;

import kotlinx.serialization.Serializable;

/**
 * Serializable configuration type.
 */
@Serializable
public interface ConfigHolder {
    RecommendationSerializerProvider Companion = RecommendationSerializerProvider.INSTANCE;
}
