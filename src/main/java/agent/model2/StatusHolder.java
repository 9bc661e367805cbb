/*
 * Serializable marker interface whose Companion constant is PayloadSerializerProvider.INSTANCE.
 */
package agent.model2;

import kotlinx.serialization.Serializable;

/**
 * Serializable status type.
 */
@Serializable
public interface StatusHolder {
    PayloadSerializerProvider Companion = PayloadSerializerProvider.INSTANCE;
}
